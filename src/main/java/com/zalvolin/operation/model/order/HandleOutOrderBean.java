/*
 * Groups an order id and order type, a type, the operating staff member's id and name, and a
 * second staff member's id, name and icon. All are strings with plain accessors and no validation.
 */
package com.zalvolin.operation.model.order;

public class HandleOutOrderBean {
  /**
   * Two people can be recorded here: the operate_staff pair and the staff trio below. The class
   * keeps them apart, and only the second has an icon field.
   */
  private String operate_staff_id;
  private String operate_staff_name;
  private String order_id;
  /**
   * order_type and type are separate strings with no allowed-value check, and neither constrains
   * the other.
   */
  private String order_type;
  private String staff_icon;
  private String staff_id;
  private String staff_name;
  private String type;

  public String getOperate_staff_id() {
    return operate_staff_id;
  }

  public String getOperate_staff_name() {
    return operate_staff_name;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getOrder_type() {
    return order_type;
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

  public void setOperate_staff_id(String operate_staff_id) {
    this.operate_staff_id = operate_staff_id;
  }

  public void setOperate_staff_name(String operate_staff_name) {
    this.operate_staff_name = operate_staff_name;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setOrder_type(String order_type) {
    this.order_type = order_type;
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
