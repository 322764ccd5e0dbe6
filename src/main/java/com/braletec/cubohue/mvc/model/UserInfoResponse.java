/*
 * Wrapper whose data field carries the UserInfo of a reply.
 */
package com.braletec.cubohue.mvc.model;

public class UserInfoResponse {

    public UserInfo data;
}
