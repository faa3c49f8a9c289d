/*
 * Holds one comment option with a code, content, name, sort order, parent id and int type. It also
 * builds a display string that adds a star-level label to the content.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

public class CommentBean {
  private String code;
  private String content;
  private String id;
  private String name;
  private int orders;
  private String parent_id;
  private int type;

  public String getCode() {
    return code;
  }

  public String getContent() {
    return content;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getOrders() {
    return orders;
  }

  public String getParent_id() {
    return parent_id;
  }

  /**
   * Returns an empty string when content is empty, and content unchanged when it already contains
   * the star character. When code is "1" to "5" it returns content plus the matching star label.
   * Any other non-empty code gives an empty string, and an empty code returns content as is. For
   * example, content "A" with code "3" gives "A(三星)", while content "A" with code "7" gives "".
   */
  public String getStarResult() {
    if (TextUtils.isEmpty(content)) {
      return "";
    } else if (content.contains("星")) {
      return content;
    } else if (!TextUtils.isEmpty(code)) {
      switch (code) {
        case "1":
          return content + "(一星)";
        case "2":
          return content + "(二星)";
        case "3":
          return content + "(三星)";
        case "4":
          return content + "(四星)";
        case "5":
          return content + "(五星)";
      }
      return "";
    }
    return content;
  }

  public int getType() {
    return type;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrders(int orders) {
    this.orders = orders;
  }

  public void setParent_id(String parent_id) {
    this.parent_id = parent_id;
  }

  public void setType(int type) {
    this.type = type;
  }
}
