/*
 * Gathers the inputs for a login: a user name, a password, an integer type, an s_id, a verify code
 * and an app type string. Each field has a getter and setter, and no value is checked or
 * transformed.
 */
package com.zalvolin.operation.model.login;

public class LoginParam {
    private String user_name;
    private String password;
    private int type;
    /**
     * Same name and type as the s_id field of LoginErrorBean.
     */
    private String s_id;
    private String verify_code;
    private String app_type;

    public String getApp_type() {
        return app_type;
    }

    public String getPassword() {
        return password;
    }

    public String getS_id() {
        return s_id;
    }

    public int getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
