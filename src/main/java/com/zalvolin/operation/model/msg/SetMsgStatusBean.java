/*
 * Wraps one list of MsgStatusBean entries. The getter hands back the very list passed to the
 * setter, or null before any set.
 */
package com.zalvolin.operation.model.msg;

import java.util.List;

public class SetMsgStatusBean {
  private List<MsgStatusBean> msg_tip_set;

  public List<MsgStatusBean> getMsg_tip_set() {
    return msg_tip_set;
  }

  public void setMsg_tip_set(List<MsgStatusBean> msg_tip_set) {
    this.msg_tip_set = msg_tip_set;
  }
}
