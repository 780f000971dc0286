/*
 * Read-only envelope with getters only, so its fields are filled from outside. getData returns
 * Object, so callers must check its type before use.
 */
package com.prinerel.spending.entity.response;

/**
 * Envelope of every reply: status "000" is success, message is shown otherwise, and data holds
 * the payload as a JSON string or an already parsed object.
 */
public class BaseResponse {

    private String status;
    private String message;
    private Object data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
