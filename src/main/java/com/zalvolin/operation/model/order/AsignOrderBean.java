/*
 * Groups an order id, the operating staff member's id, name and icon, a target's id, name and
 * type, and a free-text remark. All are strings, stored and returned unchanged by plain getters
 * and setters with no validation.
 */
package com.zalvolin.operation.model.order;

public class AsignOrderBean {
  /**
   * The three operate_staff fields describe one person but are set independently, and nothing
   * keeps them in step; the same holds for the three target fields.
   */
  private String operate_staff_icon;
  private String operate_staff_id;
  private String operate_staff_name;
  private String order_id;
  private String remark;
  private String target_id;
  private String target_name;
  /**
   * target_type is free text. No set of allowed values is enforced here, so how it is read is up
   * to the caller.
   */
  private String target_type;

  public String getOperate_staff_icon() {
    return operate_staff_icon;
  }

  public String getOperate_staff_id() {
    return operate_staff_id;
  }

  public String getOperate_staff_name() {
    return operate_staff_name;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getRemark() {
    return remark;
  }

  public String getTarget_id() {
    return target_id;
  }

  public String getTarget_name() {
    return target_name;
  }

  public String getTarget_type() {
    return target_type;
  }

  public void setOperate_staff_icon(String operate_staff_icon) {
    this.operate_staff_icon = operate_staff_icon;
  }

  public void setOperate_staff_id(String operate_staff_id) {
    this.operate_staff_id = operate_staff_id;
  }

  public void setOperate_staff_name(String operate_staff_name) {
    this.operate_staff_name = operate_staff_name;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setTarget_id(String target_id) {
    this.target_id = target_id;
  }

  public void setTarget_name(String target_name) {
    this.target_name = target_name;
  }

  public void setTarget_type(String target_type) {
    this.target_type = target_type;
  }
}
