/*
 * Mutable holder of one detail record: code, type, department, resource, staff, warehouse and
 * industry ids and names, int status and type fields, and three lists of nested beans. Getters
 * return the stored list references and setters store the given ones. A caller that changes a
 * returned list therefore changes this bean, and any list reads as null until it is set.
 */
package com.zalvolin.operation.model.device;

import java.util.List;

public class DeviceDetailBean {
    /**
     * belong_type is an int here, while DeviceItemBean keeps a field of the same name as a String,
     * so values moved between the two must be converted.
     */
    private int belong_type;
    /**
     * Holds DeviceAttrBean entries; DeviceDiyBean entries are in diy_field_list and PartItemBean
     * entries in equ_part_list, and none of the three is created by this class.
     */
    private List<DeviceAttrBean> common_attr_list;
    /**
     * Ids and names come in pairs (department, equ_type, staff, ware_house) with separate setters,
     * so nothing keeps a name in step with its id.
     */
    private String department_id;
    private String department_name;
    private List<DeviceDiyBean> diy_field_list;
    private String equ_code;
    private List<PartItemBean> equ_part_list;
    private String equ_type_id;
    private String equ_type_name;
    private String id;
    private String industry_id;
    /**
     * industry_type is an int beside the String industry_id; it defaults to 0 when not set, as do
     * belong_type and status.
     */
    private int industry_type;
    /**
     * resource_code pairs with resource_name the same way the id fields pair with their names.
     */
    private String resource_code;
    private String resource_name;
    private String staff_id;
    private String staff_name;
    private int status;
    private String ware_house_id;
    private String ware_house_name;

    public int getBelong_type() {
        return belong_type;
    }

    public List<DeviceAttrBean> getCommon_attr_list() {
        return common_attr_list;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public List<DeviceDiyBean> getDiy_field_list() {
        return diy_field_list;
    }

    public String getEqu_code() {
        return equ_code;
    }

    public List<PartItemBean> getEqu_part_list() {
        return equ_part_list;
    }

    public String getEqu_type_id() {
        return equ_type_id;
    }

    public String getEqu_type_name() {
        return equ_type_name;
    }

    public String getId() {
        return id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public int getIndustry_type() {
        return industry_type;
    }

    public String getResource_code() {
        return resource_code;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public int getStatus() {
        return status;
    }

    public String getWare_house_id() {
        return ware_house_id;
    }

    public String getWare_house_name() {
        return ware_house_name;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setCommon_attr_list(List<DeviceAttrBean> common_attr_list) {
        this.common_attr_list = common_attr_list;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDiy_field_list(List<DeviceDiyBean> diy_field_list) {
        this.diy_field_list = diy_field_list;
    }

    public void setEqu_code(String equ_code) {
        this.equ_code = equ_code;
    }

    public void setEqu_part_list(List<PartItemBean> equ_part_list) {
        this.equ_part_list = equ_part_list;
    }

    public void setEqu_type_id(String equ_type_id) {
        this.equ_type_id = equ_type_id;
    }

    public void setEqu_type_name(String equ_type_name) {
        this.equ_type_name = equ_type_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_type(int industry_type) {
        this.industry_type = industry_type;
    }

    public void setResource_code(String resource_code) {
        this.resource_code = resource_code;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWare_house_id(String ware_house_id) {
        this.ware_house_id = ware_house_id;
    }

    public void setWare_house_name(String ware_house_name) {
        this.ware_house_name = ware_house_name;
    }
}
