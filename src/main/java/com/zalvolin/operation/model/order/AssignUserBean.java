/*
 * Represents one node of a tree that mixes departments and people: an int _id and parentId, a
 * display name, mobile, image, count, a String id, and a boolean telling a department from a
 * person. Every field carries a marker annotation from the treelist package. The constructor fills
 * all fields except isSelected, which starts false.
 */
package com.zalvolin.operation.model.order;

import com.jalrovex.treelist.TreeNodeCount;
import com.jalrovex.treelist.TreeNodeId;
import com.jalrovex.treelist.TreeNodeImage;
import com.jalrovex.treelist.TreeNodeIsDepart;
import com.jalrovex.treelist.TreeNodeLabel;
import com.jalrovex.treelist.TreeNodeMobile;
import com.jalrovex.treelist.TreeNodePid;
import com.jalrovex.treelist.TreeNodeSId;
import com.jalrovex.treelist.TreeNodeSelect;

public class AssignUserBean {
  /**
   * _id and parentId are ints held apart from the String id below. No method reads or changes _id
   * or parentId once the constructor has set them.
   */
  @TreeNodeId
  private int _id;
  @TreeNodePid
  private int parentId;
  @TreeNodeLabel
  private String name;
  @TreeNodeMobile
  private String mobile;
  @TreeNodeImage
  private String image;
  @TreeNodeCount
  private int count;
  @TreeNodeSId
  private String id;
  @TreeNodeIsDepart
  private boolean isDeaprtment;
  /**
   * isSelected is not a constructor argument, so every new node starts unselected until
   * setSelected is called.
   */
  @TreeNodeSelect
  private boolean isSelected;

  public AssignUserBean(int _id, int parentId, String name, String mobile, String image, int count, String id, boolean isDeaprtment) {
    this._id = _id;
    this.parentId = parentId;
    this.name = name;
    this.mobile = mobile;
    this.image = image;
    this.count = count;
    this.id = id;
    this.isDeaprtment = isDeaprtment;
  }

  public int getCount() {
    return count;
  }

  public String getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  /**
   * The phone accessors read and write the mobile field; no getter or setter is named after mobile
   * itself.
   */
  public String getPhone() {
    return mobile;
  }

  public boolean isDeaprtment() {
    return isDeaprtment;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setDeaprtment(boolean deaprtment) {
    isDeaprtment = deaprtment;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String mobile) {
    this.mobile = mobile;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
