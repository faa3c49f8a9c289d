/*
 * Describes an order flow: a list of FlowItemBean steps, an overtime flag, an overtime amount and
 * a status. Both classes implement Serializable.
 */
package com.zalvolin.operation.model.order;

import java.io.Serializable;
import java.util.List;

public class FlowInfosBean implements Serializable {
  private List<FlowItemBean> flowList;
  private boolean isOutTime;
  private long outTime;
  private String status;

  public List<FlowItemBean> getFlowList() {
    return flowList;
  }

  public long getOutTime() {
    return outTime;
  }

  public String getStatus() {
    return status;
  }

  public boolean isOutTime() {
    return isOutTime;
  }

  public void setFlowList(List<FlowItemBean> flowList) {
    this.flowList = flowList;
  }

  /**
   * The setter is named setIsOutTime while the getter is isOutTime. The flag and outTime are set
   * separately and never checked against each other.
   */
  public void setIsOutTime(boolean isOutTime) {
    this.isOutTime = isOutTime;
  }

  public void setOutTime(long outTime) {
    this.outTime = outTime;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
