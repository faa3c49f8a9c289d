package com.zalvolin.operation.model.msg;

/**
 * One notice switch: tip_type 5 is order status changes, 6 is new orders; status 1 is on, 0 off.
 */
public class MsgStatusBean {
  private int tip_type;
  private int status;

  public int getStatus() {
    return status;
  }

  public int getTip_type() {
    return tip_type;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
