/*
 * Serializable holder of an enterprise id and name plus a selection flag, all set and read through
 * unchecked accessors.
 */
package com.zalvolin.operation.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and older serialized copies fail to load.
 */
public class EnterpriseBean implements Serializable {
    private String enterprise_id;
    private String enterprise_name;
    private boolean isSelected;

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
