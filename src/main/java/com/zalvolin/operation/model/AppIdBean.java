package com.zalvolin.operation.model;

/**
 * App identity handed out by the server: id, name and secret.
 */
public class AppIdBean {
    private String id;
    private String name;
    private String secret;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSecret() {
        return secret;
    }
}
