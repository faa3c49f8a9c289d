/*
 * Collects everything about one failure report as strings, plus one int equipment type. This
 * covers the accepting staff member, appointment time, department, device, failure title and type,
 * attachments, contact person, location and coordinates, photos, priority, post-repair description
 * and status. Every accessor stores or returns its field unchanged, with no parsing or validation,
 * so coordinates and times keep whatever text format the caller supplies.
 */
package com.zalvolin.operation.model.order;

public class FailureReportBean {
  /**
   * The accepting staff member's id and name are separate fields; setting one does not update the
   * other.
   */
  private String accept_staff_id;
  private String accept_staff_name;
  private String appointment_time;
  private String department_id;
  private String device_id;
  private String device_name;
    /**
     * device_id, device_name and device_type_id are independent strings. equ_type below is the
     * only int field, so it defaults to 0, not null, when never set.
     */
    private String device_type_id;
  private int equ_type;
  private String failure_title;
  private String failure_type_id;
  // 附件的http地址
  private String file_urls;
  private String id;
  private String link_man;
  private String link_phone;
  // 部件地点
  private String location;
  //经度
  private String location_x;
  // 纬度
  private String location_y;
  // 报修照片
  private String photo_urls;
  // 优先级
  private String priority_desc;
  /**
   * priority_id sits beside priority_desc, but nothing in this class derives one from the other,
   * so both must be set.
   */
  private String priority_id;
  // 维修反馈后的维修说明
  private String simple_desc;
  // 维修状态
  private String status;

  public String getAccept_staff_id() {
    return accept_staff_id;
  }

  public String getAccept_staff_name() {
    return accept_staff_name;
  }

  public String getAppointment_time() {
    return appointment_time;
  }

  public String getDepartment_id() {
    return department_id;
  }

  public String getDevice_id() {
    return device_id;
  }

  public String getDevice_name() {
    return device_name;
  }

  public String getDevice_type_id() {
    return device_type_id;
  }

  public int getEqu_type() {
    return equ_type;
  }

  public String getFailure_title() {
    return failure_title;
  }

  public String getFailure_type_id() {
    return failure_type_id;
  }

  /**
   * file_urls and photo_urls are each a single string that this class never splits, so how several
   * addresses share one value is left to callers.
   */
  public String getFile_urls() {
    return file_urls;
  }

  public String getId() {
    return id;
  }

  public String getLink_man() {
    return link_man;
  }

  public String getLink_phone() {
    return link_phone;
  }

  public String getLocation() {
    return location;
  }

  /**
   * Longitude and latitude are kept as text and never parsed here, so a malformed number is caught
   * only by whatever code converts it.
   */
  public String getLocation_x() {
    return location_x;
  }

  public String getLocation_y() {
    return location_y;
  }

  public String getPhoto_urls() {
    return photo_urls;
  }

  public String getPriority_desc() {
    return priority_desc;
  }

  public String getPriority_id() {
    return priority_id;
  }

  public String getSimple_desc() {
    return simple_desc;
  }

  /**
   * status is free text with no allowed-value check; any string, including null, is accepted.
   */
  public String getStatus() {
    return status;
  }

  public void setAccept_staff_id(String accept_staff_id) {
    this.accept_staff_id = accept_staff_id;
  }

  public void setAccept_staff_name(String accept_staff_name) {
    this.accept_staff_name = accept_staff_name;
  }

  public void setAppointment_time(String appointment_time) {
    this.appointment_time = appointment_time;
  }

  public void setDepartment_id(String department_id) {
    this.department_id = department_id;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  public void setDevice_name(String device_name) {
    this.device_name = device_name;
  }

  public void setDevice_type_id(String device_type_id) {
    this.device_type_id = device_type_id;
  }

  public void setEqu_type(int equ_type) {
    this.equ_type = equ_type;
  }

  public void setFailure_title(String failure_title) {
    this.failure_title = failure_title;
  }

  public void setFailure_type_id(String failure_type_id) {
    this.failure_type_id = failure_type_id;
  }

  public void setFile_urls(String file_urls) {
    this.file_urls = file_urls;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLink_man(String link_man) {
    this.link_man = link_man;
  }

  public void setLink_phone(String link_phone) {
    this.link_phone = link_phone;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setLocation_x(String location_x) {
    this.location_x = location_x;
  }

  public void setLocation_y(String location_y) {
    this.location_y = location_y;
  }

  public void setPhoto_urls(String photo_urls) {
    this.photo_urls = photo_urls;
  }

  public void setPriority_desc(String priority_desc) {
    this.priority_desc = priority_desc;
  }

  public void setPriority_id(String priority_id) {
    this.priority_id = priority_id;
  }

  public void setSimple_desc(String simple_desc) {
    this.simple_desc = simple_desc;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
