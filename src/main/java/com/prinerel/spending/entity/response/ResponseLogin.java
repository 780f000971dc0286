/*
 * Carries the token from the checkIn reply, read through getToken.
 */
package com.prinerel.spending.entity.response;

/**
 * Login reply: the session token sent as req_token afterwards.
 */
public class ResponseLogin {

    private String token;

    public String getToken() {
        return token;
    }
}
