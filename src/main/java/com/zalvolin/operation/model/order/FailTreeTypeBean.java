package com.zalvolin.operation.model.order;

import com.jalrovex.treelist.TreeNodeId;
import com.jalrovex.treelist.TreeNodeLabel;
import com.jalrovex.treelist.TreeNodePid;
import com.jalrovex.treelist.TreeNodeSId;

/**
 * Tree node for one failure type. _id/parentId place it in the tree (0 is the parent of roots);
 * id is the failure type's own id and name its label.
 */
public class FailTreeTypeBean {
  @TreeNodeId
  private int _id;
  @TreeNodePid
  private int parentId;
  @TreeNodeLabel
  private String name;
  @TreeNodeSId
  private String id;

  public FailTreeTypeBean(int _id, int parentId, String name, String id) {
    this._id = _id;
    this.parentId = parentId;
    this.name = name;
    this.id = id;
  }
}
