/*
 * Mutable holder of one list item: code, type id and name, brand, model, image URL, purchase date,
 * department, staff and warehouse names, an int status, a String belong_type and a selection flag.
 * All values are stored and returned unchanged, with no parsing or checks.
 */
package com.zalvolin.operation.model.device;

/**
 * DeviceListBean holds a page of these in data_list.
 */
public class DeviceItemBean {
    /**
     * belong_type is a String here, whereas DeviceDetailBean and EquipListBean keep it as an int.
     */
    private String belong_type;
    private String brand;
    private String department_name;
    private String equ_code;
    private String equ_type_id;
    private String equ_type_name;
    private String id;
    private String img_url;
    /**
     * Read through isSelected and written through setSelected, so a name-based property tool sees
     * a property called selected; the flag starts false.
     */
    private boolean isSelected;
    private String model;
    /**
     * Kept as a String and never parsed here, so its format is whatever was stored.
     */
    private String purchase_date;
    private String staff_name;
    /**
     * status is the only int field and reads 0 until set.
     */
    private int status;
    private String ware_house_name;

    public String getBelong_type() {
        return belong_type;
    }

    public String getBrand() {
        return brand;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getEqu_code() {
        return equ_code;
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

    public String getImg_url() {
        return img_url;
    }

    public String getModel() {
        return model;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public int getStatus() {
        return status;
    }

    public String getWare_house_name() {
        return ware_house_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBelong_type(String belong_type) {
        this.belong_type = belong_type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setEqu_code(String equ_code) {
        this.equ_code = equ_code;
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

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWare_house_name(String ware_house_name) {
        this.ware_house_name = ware_house_name;
    }
}
