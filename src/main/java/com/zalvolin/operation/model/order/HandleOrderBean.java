/*
 * Groups an order id, a type, a remark, a staff member's id, name and icon, and a separate
 * head_icon. Every field is a string that the plain accessors store and return unchanged.
 */
package com.zalvolin.operation.model.order;

public class HandleOrderBean {
  /**
   * head_icon and staff_icon are two distinct fields. Nothing here copies one to the other, so
   * each must be set on its own.
   */
  private String head_icon;
  private String order_id;
  private String remark;
  private String staff_icon;
  private String staff_id;
  private String staff_name;
  private String type;

  public String getHead_icon() {
    return head_icon;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getRemark() {
    return remark;
  }

  public String getStaff_icon() {
    return staff_icon;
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

  public void setHead_icon(String head_icon) {
    this.head_icon = head_icon;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setStaff_icon(String staff_icon) {
    this.staff_icon = staff_icon;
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
