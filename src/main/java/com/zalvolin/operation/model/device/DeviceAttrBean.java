/*
 * Mutable holder of one attribute as a key, a descriptive name and a value, each a String that
 * stays null until set.
 */
package com.zalvolin.operation.model.device;

/**
 * DeviceDetailBean keeps a list of these in common_attr_list.
 */
public class DeviceAttrBean {
    private String field_key;
    private String field_name_desc;
    private String field_value;

    public String getField_key() {
        return field_key;
    }

    public String getField_name_desc() {
        return field_name_desc;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public void setField_name_desc(String field_name_desc) {
        this.field_name_desc = field_name_desc;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }
}
