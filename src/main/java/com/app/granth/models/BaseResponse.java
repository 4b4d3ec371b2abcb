package com.app.granth.models;

/**
 * Common part of every server answer: the message to show to the user.
 */
public class BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
