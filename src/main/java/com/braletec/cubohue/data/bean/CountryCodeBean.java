package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * The country list: each row holds name, ISO code and dialing code at indexes 1, 2 and 3.
 */
public class CountryCodeBean {

    public List<List<String>> data;
}
