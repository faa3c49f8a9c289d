/*
 * Pairs an app package name with its list of permission strings. It is Serializable, so it can be
 * written as part of a serialized UserInfoBean, which holds a list of these.
 */
package com.zalvolin.operation.model.login;

import java.io.Serializable;
import java.util.List;

public class PermissionBean implements Serializable {
    private String package_name;
    private List<String> perm_list;

    public String getPackage_name() {
        return package_name;
    }

    public List<String> getPerm_list() {
        return perm_list;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPerm_list(List<String> perm_list) {
        this.perm_list = perm_list;
    }
}
