package com.zalvolin.operation.model.login;

/**
 * Change-password request: the old and new passwords, both already MD5-hashed.
 */
public class ModifyPwdBean {
    private String old_password;
    private String new_password;

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }
}
