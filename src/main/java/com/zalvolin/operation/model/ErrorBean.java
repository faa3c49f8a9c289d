package com.zalvolin.operation.model;

/**
 * Error body that carries its text under "message".
 */
public class ErrorBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
