/*
 * Pairs a tag string with a selection flag that starts false and changes only through setSelect.
 */
package com.zalvolin.operation.model.order;

public class CommentTagBean {
  private String tag;
  private boolean isSelect;

  public String getTag() {
    return tag;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }
}
