/*
 * Holds one row of a message list as plain mutable fields whose getters and setters store and
 * return values unchanged; MsgListBean keeps these rows in its rows list. Compared with
 * MsgDetailBean, it adds push_no and read_status and drops module, sender, sender_type and the int
 * creation time.
 */
package com.zalvolin.operation.model.msg;

public class MsgItemBean {
  private String content;
  private String create_time;
  private String extras;
  private String id;
  private String modified_time;
  /**
   * push_no is held as text, so no numeric parsing or overflow can happen here.
   */
  private String push_no;
  /**
   * read_status is free text: nothing here limits it to a fixed set of values, so any string or
   * null is accepted.
   */
  private String read_status;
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

  public String getExtras() {
    return extras;
  }

  public String getId() {
    return id;
  }

  public String getModified_time() {
    return modified_time;
  }

  public String getPush_no() {
    return push_no;
  }

  public String getRead_status() {
    return read_status;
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

  public void setExtras(String extras) {
    this.extras = extras;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setModified_time(String modified_time) {
    this.modified_time = modified_time;
  }

  public void setPush_no(String push_no) {
    this.push_no = push_no;
  }

  public void setRead_status(String read_status) {
    this.read_status = read_status;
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
