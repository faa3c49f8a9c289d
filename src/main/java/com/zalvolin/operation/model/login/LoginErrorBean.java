/*
 * Holds an error reply: an integer code, a message, a request id typed as Object and an s_id
 * string.
 */
package com.zalvolin.operation.model.login;

public class LoginErrorBean {
    /**
     * As an int, this defaults to 0 until it is set.
     */
    private int err_code;
    private String err_msg;
    /**
     * Typed as Object, so a caller must check its runtime type before using it.
     */
    private Object request_id;
    private String s_id;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public Object getRequest_id() {
        return request_id;
    }

    public String getS_id() {
        return s_id;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setRequest_id(Object request_id) {
        this.request_id = request_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }
}
