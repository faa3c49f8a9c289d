/*
 * Holds the full record of one message as plain mutable fields. Each setter stores its value
 * unchanged and each getter returns it unchanged. There are no checks, conversions or defaults
 * beyond Java's own, so strings start as null and the int starts at 0. Nothing in the class ties
 * one field to another, so callers must keep related values consistent themselves.
 */
package com.zalvolin.operation.model.msg;

public class MsgDetailBean {
  private String content;
  /**
   * The creation time is kept twice, as text here and as an int below. Neither setter touches the
   * other field, so a caller that sets only one leaves the other at null or 0.
   */
  private String create_time;
  private int create_time_int;
  private String extras;
  private String id;
  private String modified_time;
  /**
   * module, sender and sender_type appear here but not in MsgItemBean of this package, so a detail
   * record carries more than a list row.
   */
  private String module;
  private String sender;
  private String sender_type;
  private String subtitle;
  private String target;
  private String target_type;
  private String title;
  private String type;
  private String url;

  public String getContent() {
    return content;
  }

  public String getCreate_time() {
    return create_time;
  }

  public int getCreate_time_int() {
    return create_time_int;
  }

  public String getExtras() {
    return extras;
  }

  public String getId() {
    return id;
  }

  public String getModified_time() {
    return modified_time;
  }

  public String getModule() {
    return module;
  }

  public String getSender() {
    return sender;
  }

  public String getSender_type() {
    return sender_type;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTarget() {
    return target;
  }

  public String getTarget_type() {
    return target_type;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  /**
   * There is no range check, so any int, including 0 or a negative value, is stored as given.
   */
  public void setCreate_time_int(int create_time_int) {
    this.create_time_int = create_time_int;
  }

  public void setExtras(String extras) {
    this.extras = extras;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setModified_time(String modified_time) {
    this.modified_time = modified_time;
  }

  public void setModule(String module) {
    this.module = module;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setSender_type(String sender_type) {
    this.sender_type = sender_type;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public void setTarget_type(String target_type) {
    this.target_type = target_type;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
