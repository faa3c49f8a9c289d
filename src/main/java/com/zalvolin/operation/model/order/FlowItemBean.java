/*
 * Holds one step of an order flow: its time, enterprise, operator name and icon, a self flag, a
 * description and a timeout value. It also turns the timeout, read as milliseconds in text form,
 * into a label giving minutes, hours and minutes, or days and hours.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

import java.io.Serializable;

public class FlowItemBean implements Serializable {

  private String create_time;
  private String enterprise_id;
  private String enterprise_name;
  private String is_self;
  private String operate_user_icon;
  private String operate_user_name;
  private String simple_desc;
  private String time_out_info;

  public String getCreate_time() {
    return create_time;
  }

  public String getEnterprise_id() {
    return enterprise_id;
  }

  public String getEnterprise_name() {
    return enterprise_name;
  }

  public String getIs_self() {
    return is_self;
  }

  public String getOperate_user_icon() {
    return operate_user_icon;
  }

  public String getOperate_user_name() {
    return operate_user_name;
  }

  public String getSimple_desc() {
    return simple_desc;
  }

  public String getTime_out_info() {
    return time_out_info;
  }

  /**
   * Returns null for an empty or null timeout. Otherwise it converts the value to whole minutes
   * and picks a format by size. Under 60 minutes it shows minutes only, under 1,440 minutes hours
   * and minutes, and from a full day upward days and hours.
   */
  public String getTime_out_info_str() {
    if (TextUtils.isEmpty(time_out_info)) {
      return null;
    }
    // The cast applies to the parsed double before the divisions, so any fraction is dropped
    // first. Text that is not a number makes parseDouble throw NumberFormatException, and a
    // negative value falls into the first branch as negative minutes.
    long outMin = (long) Double.parseDouble(time_out_info) / 1000 / 60;
    if (outMin < 60) {
      return "超时：" + outMin + "分钟";
    } else if (outMin < 24 * 60) {
      // In this branch, day holds the leftover minutes and hour holds the whole hours: 5,400,000
      // ms gives 90 minutes, shown as 1 hour and 30 minutes.
      int day = (int) (outMin % 60);
      int hour = (int) (outMin / 60);
      return "超时：" + hour + "小时" + day + "分钟";
    } else {
      // For example, 1,590 minutes gives 1,590 / 1,440 = 1 day and (1,590 % 1,440) / 60 = 150 / 60
      // = 2 hours; the remaining 30 minutes are not shown.
      int day = (int) (outMin / 24 / 60);
      int hour = (int) (outMin % (24 * 60) / 60);
      return "超时：" + day + "天" + hour + "小时";
    }
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setEnterprise_id(String enterprise_id) {
    this.enterprise_id = enterprise_id;
  }

  public void setEnterprise_name(String enterprise_name) {
    this.enterprise_name = enterprise_name;
  }

  public void setIs_self(String is_self) {
    this.is_self = is_self;
  }

  public void setOperate_user_icon(String operate_user_icon) {
    this.operate_user_icon = operate_user_icon;
  }

  public void setOperate_user_name(String operate_user_name) {
    this.operate_user_name = operate_user_name;
  }

  public void setSimple_desc(String simple_desc) {
    this.simple_desc = simple_desc;
  }

  public void setTime_out_info(String time_out_info) {
    this.time_out_info = time_out_info;
  }
}
