package com.prinerel.spending.entity.response;

/**
 * Login reply: the session token sent as req_token afterwards, and the user id.
 */
public class ResponseLogin {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
