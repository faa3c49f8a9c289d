/*
 * Describes one accessory line: its identifiers, type, the staff member and branch, price,
 * quantity and stock count, each set and read through plain accessors. OrderFillBean holds a list
 * of these alongside its fee totals. An instance can be built empty or with its type, accessory
 * number and quantity preset.
 */
package com.zalvolin.operation.model.failure;

import java.io.Serializable;

public class AccessoryInfoBean implements Serializable {

    private String type;
    private String accessory_id;
    private String accessory_no;
    private String accessory_type;
    private String staff_id;
    private String staff_name;
    private String branch;
    /**
     * total_price and price are independent ints. No method here derives total_price from price
     * and number, so callers must keep the two consistent themselves.
     */
    private int total_price;
    private int price;
    private int number;
    /**
     * is_add is an int with no fixed set of values enforced here, and it defaults to 0.
     */
    private int is_add;
    private int kucun_num;
    /**
     * initNumber is stored apart from number and nothing links them, so a later setNumber leaves
     * initNumber unchanged.
     */
    private int initNumber;
    private String spec;
    private String id;
    private String froms;

    /**
     * Sets only type, accessory_no and number. Every other String stays null and every other int
     * stays 0 until its setter runs.
     */
    public AccessoryInfoBean(String type, String accessory_no, int number) {
        this.type = type;
        this.accessory_no = accessory_no;
        this.number = number;
    }

    /**
     * Leaves every String null and every int 0, for code that fills the object through setters.
     */
    public AccessoryInfoBean() {
    }

    public String getAccessory_id() {
        return accessory_id;
    }

    public String getAccessory_no() {
        return accessory_no;
    }

    public String getAccessory_type() {
        return accessory_type;
    }

    public String getBranch() {
        return branch;
    }

    public String getFroms() {
        return froms;
    }

    public String getId() {
        return id;
    }

    public int getInitNumber() {
        return initNumber;
    }

    public int getIs_add() {
        return is_add;
    }

    public int getKucun_num() {
        return kucun_num;
    }

    public int getNumber() {
        return number;
    }

    public int getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public int getTotal_price() {
        return total_price;
    }

    public String getType() {
        return type;
    }

    public void setAccessory_id(String accessory_id) {
        this.accessory_id = accessory_id;
    }

    public void setAccessory_no(String accessory_no) {
        this.accessory_no = accessory_no;
    }

    public void setAccessory_type(String accessory_type) {
        this.accessory_type = accessory_type;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitNumber(int initNumber) {
        this.initNumber = initNumber;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public void setKucun_num(int kucun_num) {
        this.kucun_num = kucun_num;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
