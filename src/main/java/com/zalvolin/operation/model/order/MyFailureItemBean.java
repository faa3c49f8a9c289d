/*
 * Holds one row of the failure list, mostly as raw strings, and formats create_time into relative
 * text on demand. create_time must hold a whole number in decimal digits or be empty, because
 * getCreate_time_str parses it with Long.parseLong.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

import com.zalvolin.operation.utils.DateUtil;

public class MyFailureItemBean {
    private String id;
    private String order_nbr;
    private String type;
    private String order_title;
    private String location;
    private String status;
    private String create_time;
    private String priority_id;
    private String priority;
    private String submit_staff_name;
    private String device_name;
    private String fail_type;
    private String create_time_str;

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Rebuilt from create_time on every call. Null or empty gives "". Digits such as "12345" are
     * parsed to a long and passed to DateUtil.formatRelativeTime. Non-numeric text throws
     * NumberFormatException out of this getter, because nothing catches it.
     */
    public String getCreate_time_str() {
        return !TextUtils.isEmpty(create_time) ? DateUtil.formatRelativeTime(Long.parseLong(create_time)) : "";
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getFail_type() {
        return fail_type;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOrder_nbr() {
        return order_nbr;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getPriority() {
        return priority;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_staff_name() {
        return submit_staff_name;
    }

    public String getType() {
        return type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setFail_type(String fail_type) {
        this.fail_type = fail_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmit_staff_name(String submit_staff_name) {
        this.submit_staff_name = submit_staff_name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
