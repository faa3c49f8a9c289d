/*
 * Describes a user: identity fields, contact details such as phone, office phone, email and a
 * wechat number, department and duty names, a head image, integer sex and status codes, and three
 * lists for app package permissions, services and work menu entries. Because it is Serializable,
 * it can be written as one object graph. That also requires the objects held in its three lists to
 * be serializable; otherwise writing fails with NotSerializableException.
 */
package com.zalvolin.operation.model.login;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable{

    private String account_id;
    private String department_name;
    private String duty_name;
    private String email;
    private String enterprise_id;
    private String head_img;
    private String id;
    private String job_no;
    private String office_phone;
    private String phone;
    /**
     * sex and status are raw ints that default to 0 until set. Nothing here maps them to meanings.
     */
    private int sex;
    private String staff_name;
    private int status;
    private String wechat_no;
    /**
     * Same field name and type as in LoginBean. The two are independent fields, so setting one
     * does not change the other.
     */
    private List<PermissionBean> app_package_list;
    private List<ServiceListBean> service_list;
    /**
     * The setters keep the list passed in rather than a copy. Later changes to that list therefore
     * show through the getters, and this holds for app_package_list and service_list as well.
     */
    private List<MenuBean> user_work_menu;

    public String getAccount_id() {
        return account_id;
    }

    public List<PermissionBean> getApp_package_list() {
        return app_package_list;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getDuty_name() {
        return duty_name;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getJob_no() {
        return job_no;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public String getPhone() {
        return phone;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public int getSex() {
        return sex;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public int getStatus() {
        return status;
    }

    public List<MenuBean> getUser_work_menu() {
        return user_work_menu;
    }

    public String getWechat_no() {
        return wechat_no;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApp_package_list(List<PermissionBean> app_package_list) {
        this.app_package_list = app_package_list;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDuty_name(String duty_name) {
        this.duty_name = duty_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
    }

    public void setOffice_phone(String office_phone) {
        this.office_phone = office_phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_work_menu(List<MenuBean> user_work_menu) {
        this.user_work_menu = user_work_menu;
    }

    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }

}
