/*
 * Mutable holder of one entry with a title, a value and an id, all Strings that stay null until
 * set.
 */
package com.zalvolin.operation.model.device;

/**
 * DeviceDetailBean keeps a list of these in diy_field_list.
 */
public class DeviceDiyBean {
    private String field_title;
    private String field_value;
    private String id;

    public String getField_title() {
        return field_title;
    }

    public String getField_value() {
        return field_value;
    }

    public String getId() {
        return id;
    }

    public void setField_title(String field_title) {
        this.field_title = field_title;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    public void setId(String id) {
        this.id = id;
    }
}
