/*
 * Carries the result of a login: staff, session, account and enterprise ids, a mac_key string, an
 * integer type, the logged-in user's UserInfoBean, the app packages with their permission lists,
 * and the enterprises on offer. It also has three loosely typed members. The class has no
 * serialization interface of its own, unlike UserInfoBean and PermissionBean, which it holds.
 */
package com.zalvolin.operation.model.login;

import com.zalvolin.operation.model.EnterpriseBean;

import java.util.List;

public class LoginBean {
    private String staff_id;
    private String session_id;
    private String mac_key;
    private String account_id;
    private String enterprise_id;
    private int type;
    private UserInfoBean rsp_login_user;
    /**
     * Each PermissionBean pairs a package name with its permission strings. UserInfoBean has a
     * field with the same name and type; the two are separate fields, so setting one does not
     * change the other.
     */
    private List<PermissionBean> app_package_list;
    private List<EnterpriseBean> enterprise_list;
    /**
     * Declared as Object, as are isSelected and partner_enterprise_list. Their getters return
     * Object, so callers must check the runtime type and cast before use.
     */
    private Object enterprise_name;
    private Object isSelected;
    private Object partner_enterprise_list;

    public String getAccount_id() {
        return account_id;
    }

    public List<PermissionBean> getApp_package_list() {
        return app_package_list;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public List<EnterpriseBean> getEnterprise_list() {
        return enterprise_list;
    }

    public Object getEnterprise_name() {
        return enterprise_name;
    }

    public Object getIsSelected() {
        return isSelected;
    }

    public String getMac_key() {
        return mac_key;
    }

    public Object getPartner_enterprise_list() {
        return partner_enterprise_list;
    }

    public UserInfoBean getRsp_login_user() {
        return rsp_login_user;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public int getType() {
        return type;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApp_package_list(List<PermissionBean> app_package_list) {
        this.app_package_list = app_package_list;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_list(List<EnterpriseBean> enterprise_list) {
        this.enterprise_list = enterprise_list;
    }

    public void setEnterprise_name(Object enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setIsSelected(Object isSelected) {
        this.isSelected = isSelected;
    }

    public void setMac_key(String mac_key) {
        this.mac_key = mac_key;
    }

    public void setPartner_enterprise_list(Object partner_enterprise_list) {
        this.partner_enterprise_list = partner_enterprise_list;
    }

    public void setRsp_login_user(UserInfoBean rsp_login_user) {
        this.rsp_login_user = rsp_login_user;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
