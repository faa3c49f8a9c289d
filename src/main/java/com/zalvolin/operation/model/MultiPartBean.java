/*
 * Pairs a name with an OkHttp RequestBody, both held by reference and replaceable through setters.
 */
package com.zalvolin.operation.model;

import okhttp3.RequestBody;

public class MultiPartBean {
    private String name;
    private RequestBody body;

    /**
     * Neither argument is checked, so null values are stored as given.
     */
    public MultiPartBean(String name, RequestBody body) {
        this.name = name;
        this.body = body;
    }

    public RequestBody getBody() {
        return body;
    }

    public String getName() {
        return name;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setName(String name) {
        this.name = name;
    }
}
