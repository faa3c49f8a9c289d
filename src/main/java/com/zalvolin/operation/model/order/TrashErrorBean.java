package com.zalvolin.operation.model.order;

/**
 * Error body {err_code, err_msg} of the order and general requests.
 */
public class TrashErrorBean {
    private int err_code;
    private String err_msg;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
