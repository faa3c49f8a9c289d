/*
 * Collects what is filled in for a work order: the order id and type, reason analysis and solution
 * text, handling duration, labour and accessory fees, and the handling staff member with head icon
 * and time. It also holds lists of photos and accessories. Every field is plain mutable state with
 * no derived values or checks. The photos are PhotosBean objects and the accessories are
 * AccessoryInfoBean objects.
 */
package com.zalvolin.operation.model.failure;

import java.util.List;

/**
 * Unlike the PhotosBean and AccessoryInfoBean objects it holds, this class does not implement
 * Serializable.
 */
public class OrderFillBean {
    private String order_id;
    private String type;
    private String reason_analysis;
    private String solution;
    private double deal_long_time;
    /**
     * people_fee and accessory_fee are stored on their own. Nothing here sums them or derives
     * accessory_fee from the prices in the accessory list.
     */
    private double people_fee;
    private double accessory_fee;
    private String head_icon;
    private String staff_name;
    private String staff_id;
    private String deal_time;
    /**
     * Both lists stay null until set. Getters return the stored list reference itself, so changes
     * made through a returned list show up in this object.
     */
    private List<PhotosBean> photos;
    private List<AccessoryInfoBean> accessory;

    public List<AccessoryInfoBean> getAccessory() {
        return accessory;
    }

    public double getAccessory_fee() {
        return accessory_fee;
    }

    public double getDeal_long_time() {
        return deal_long_time;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getPeople_fee() {
        return people_fee;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getReason_analysis() {
        return reason_analysis;
    }

    public String getSolution() {
        return solution;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getType() {
        return type;
    }

    public void setAccessory(List<AccessoryInfoBean> accessory) {
        this.accessory = accessory;
    }

    public void setAccessory_fee(double accessory_fee) {
        this.accessory_fee = accessory_fee;
    }

    public void setDeal_long_time(double deal_long_time) {
        this.deal_long_time = deal_long_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPeople_fee(double people_fee) {
        this.people_fee = people_fee;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setReason_analysis(String reason_analysis) {
        this.reason_analysis = reason_analysis;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
