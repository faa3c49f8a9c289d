/*
 * Mutable holder of one attribute with a key, title, name description, value, id, an int type and
 * two int flags. The constructor fills title, value and type, and every other field is set later
 * through setters.
 */
package com.zalvolin.operation.model.device;

public class DeviceComAttrBean {
    private String field_key;
    private String field_name_desc;
    private String field_title;
    /**
     * field_type is a plain int with no allowed values checked here; whatever the constructor or
     * setter receives is kept.
     */
    private int field_type;
    private String field_value;
    private String id;
    /**
     * is_default and is_required are ints, not booleans, and read as 0 until set.
     */
    private int is_default;
    private int is_required;

    /**
     * With no no-argument constructor, every new instance must supply these three values;
     * field_key, field_name_desc and id start null.
     */
    public DeviceComAttrBean(String field_title, String field_value, int field_type) {
        this.field_title = field_title;
        this.field_value = field_value;
        this.field_type = field_type;
    }

    public String getField_key() {
        return field_key;
    }

    public String getField_name_desc() {
        return field_name_desc;
    }

    public String getField_title() {
        return field_title;
    }

    public int getField_type() {
        return field_type;
    }

    public String getField_value() {
        return field_value;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public void setField_name_desc(String field_name_desc) {
        this.field_name_desc = field_name_desc;
    }

    public void setField_title(String field_title) {
        this.field_title = field_title;
    }

    public void setField_type(int field_type) {
        this.field_type = field_type;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }
}
