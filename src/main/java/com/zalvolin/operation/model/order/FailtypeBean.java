/*
 * Models a tree of failure types. Each node has a name, a String id, int cid and pid, a list of
 * child nodes of the same type, and a selection flag that starts false.
 */
package com.zalvolin.operation.model.order;

import java.util.List;

public class FailtypeBean {

  private int cid;
  private String failure_name;
  private String id;
  private int pid;
  /**
   * children is null until set and may hold nodes that have children of their own, so code that
   * walks the tree must guard against null at every level.
   */
  private List<FailtypeBean> children;
  private boolean isSelected;

  public List<FailtypeBean> getChildren() {
    return children;
  }

  public int getCid() {
    return cid;
  }

  public String getFailure_name() {
    return failure_name;
  }

  public String getId() {
    return id;
  }

  public int getPid() {
    return pid;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setChildren(List<FailtypeBean> children) {
    this.children = children;
  }

  public void setCid(int cid) {
    this.cid = cid;
  }

  public void setFailure_name(String failure_name) {
    this.failure_name = failure_name;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
