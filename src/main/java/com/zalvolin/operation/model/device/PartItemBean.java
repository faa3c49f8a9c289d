/*
 * Holds one spare part's record as plain mutable state: its code, name and type, brand, model,
 * spec, serial number, manufacture data, warehouse, and stock counts with lower and upper limits.
 * Each field is reached only through its own getter and setter. There are no checks, conversions
 * or cross-field rules, so values leave exactly as they were set. PartsBean carries a page of
 * these objects in its list.
 */
package com.zalvolin.operation.model.device;

import java.io.Serializable;

/**
 * 配件
 */

public class PartItemBean implements Serializable{

    /**
     * Accessor names mirror the snake_case field names. Renaming a field together with its
     * accessors changes the property name that JavaBeans-style introspection sees.
     */
    private String equ_part_code;
    private int total_num;
    private String equ_part_name;
    /**
     * The stock count and both limits are plain ints that default to 0. Nothing here compares
     * stock_num against stock_down_limit or stock_up_limit, so any low-stock or overstock check
     * has to happen in the calling code.
     */
    private int stock_num;
    private int stock_down_limit;
    private String measure_unit;
    private String ware_house_name;
    private String brand;
    private String model;
    private String spec;
    private String sn;
    /**
     * Manufacture time is kept as a String. Its format is whatever the setter received, and no
     * date parsing or validation happens here.
     */
    private String manufacture_time;
    private int stock_up_limit;
    private String manufacture_id;
    private String equ_part_type_id;
    private String equ_part_type_name;
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape.
     * Adding, removing or retyping any field here makes previously serialized forms incompatible.
     */
    private String id;

    public String getBrand() {
        return brand;
    }

    public String getEqu_part_code() {
        return equ_part_code;
    }

    public String getEqu_part_name() {
        return equ_part_name;
    }

    public String getEqu_part_type_id() {
        return equ_part_type_id;
    }

    public String getEqu_part_type_name() {
        return equ_part_type_name;
    }

    public String getId() {
        return id;
    }

    public String getManufacture_id() {
        return manufacture_id;
    }

    public String getManufacture_time() {
        return manufacture_time;
    }

    public String getMeasure_unit() {
        return measure_unit;
    }

    public String getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    public String getSpec() {
        return spec;
    }

    public int getStock_down_limit() {
        return stock_down_limit;
    }

    public int getStock_num() {
        return stock_num;
    }

    public int getStock_up_limit() {
        return stock_up_limit;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getWare_house_name() {
        return ware_house_name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEqu_part_code(String equ_part_code) {
        this.equ_part_code = equ_part_code;
    }

    public void setEqu_part_name(String equ_part_name) {
        this.equ_part_name = equ_part_name;
    }

    public void setEqu_part_type_id(String equ_part_type_id) {
        this.equ_part_type_id = equ_part_type_id;
    }

    public void setEqu_part_type_name(String equ_part_type_name) {
        this.equ_part_type_name = equ_part_type_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacture_id(String manufacture_id) {
        this.manufacture_id = manufacture_id;
    }

    public void setManufacture_time(String manufacture_time) {
        this.manufacture_time = manufacture_time;
    }

    public void setMeasure_unit(String measure_unit) {
        this.measure_unit = measure_unit;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStock_down_limit(int stock_down_limit) {
        this.stock_down_limit = stock_down_limit;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public void setStock_up_limit(int stock_up_limit) {
        this.stock_up_limit = stock_up_limit;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setWare_house_name(String ware_house_name) {
        this.ware_house_name = ware_house_name;
    }
}
