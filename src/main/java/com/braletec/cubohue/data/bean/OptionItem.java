package com.braletec.cubohue.data.bean;

/**
 * An option picked in the delete dialog.
 */
public class OptionItem {
}
