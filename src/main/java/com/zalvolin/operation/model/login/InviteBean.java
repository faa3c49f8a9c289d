/*
 * Holds an invite code and its invite URL as two plain strings, with getters and setters and no
 * serialization support.
 */
package com.zalvolin.operation.model.login;

public class InviteBean {
    private String invite_code;
    private String invite_url;

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }
}
