/*
 * Holds an evaluation: order id, star code and star content, label code, type and extra info, all
 * as strings. It also builds a display string from the two star fields in the same way CommentBean
 * builds its own.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

public class EvaluateBean {

  private String ext_info;
  private String label_code;
  private String order_id;
  private String star_code;
  private String star_content;
  private String type;

  public String getExt_info() {
    return ext_info;
  }

  public String getLabel_code() {
    return label_code;
  }

  public String getOrder_id() {
    return order_id;
  }

  /**
   * An empty star_content gives "", and star_content that already holds the star character is
   * returned as is. Otherwise, star_code "1" to "5" appends the matching label, any other
   * non-empty code gives "", and an empty code returns star_content alone. For example, "A" with
   * star_code "5" yields "A(五星)".
   */
  public String getStarResult() {
    if (TextUtils.isEmpty(star_content)) {
      return "";
    } else if (star_content.contains("星")) {
      return star_content;
    } else if (!TextUtils.isEmpty(star_code)) {
      switch (star_code) {
        case "1":
          return star_content + "(一星)";
        case "2":
          return star_content + "(二星)";
        case "3":
          return star_content + "(三星)";
        case "4":
          return star_content + "(四星)";
        case "5":
          return star_content + "(五星)";
      }
      return "";
    }
    return star_content;
  }

  public String getStar_code() {
    return star_code;
  }

  public String getStar_content() {
    return star_content;
  }

  public String getType() {
    return type;
  }

  public void setExt_info(String ext_info) {
    this.ext_info = ext_info;
  }

  public void setLabel_code(String label_code) {
    this.label_code = label_code;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setStar_code(String star_code) {
    this.star_code = star_code;
  }

  public void setStar_content(String star_content) {
    this.star_content = star_content;
  }

  public void setType(String type) {
    this.type = type;
  }
}
