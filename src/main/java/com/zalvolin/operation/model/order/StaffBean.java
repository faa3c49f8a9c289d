/*
 * Holds one staff member's id, account id, name, department, phone and head image reference, all
 * as strings, plus a selection flag.
 */
package com.zalvolin.operation.model.order;

import java.io.Serializable;

public class StaffBean implements Serializable {

    private String id;
    private String department_name;
    private String staff_name;
    private String phone;
    private String account_id;
    private String head_img;

    /**
     * The only non-string field. It starts false and changes only through setSelected, and its
     * getter is isSelected(), following the boolean accessor convention.
     */
    private boolean isSelected;

    public String getAccount_id() {
        return account_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }
}
