/*
 * Holds an id string and an int ret, with a toString for logging.
 */
package com.zalvolin.operation.model.login;

public class RegisterBean {

    private String id;
    private int ret;

    public String getId() {
        return id;
    }

    public int getRet() {
        return ret;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "RegisterBean{" +
                "id=" + id +
                ", ret=" + ret +
                '}';
    }
}
