/*
 * Holds five profile fields: birth day as an int, email, head image, remark and wechat number,
 * each with a getter and setter.
 */
package com.zalvolin.operation.model.login;

public class UserUpdateBean {

    /**
     * birth_day is an int, not a date or a string, so how it is encoded is up to callers. It is 0
     * until set.
     */
    private int birth_day;
    private String email;
    private String head_img;
    private String remark;
    private String wechat_no;

    public int getBirth_day() {
        return birth_day;
    }

    public String getEmail() {
        return email;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getRemark() {
        return remark;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public void setBirth_day(int birth_day) {
        this.birth_day = birth_day;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }
}
