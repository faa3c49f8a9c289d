/*
 * Pairs a page of MsgItemBean rows with a separate total count. Nothing checks that total matches
 * rows.size(), and rows stays null until set.
 */
package com.zalvolin.operation.model.msg;

import java.util.List;

public class MsgListBean {
  private List<MsgItemBean> rows;
  private int total;

  public List<MsgItemBean> getRows() {
    return rows;
  }

  public int getTotal() {
    return total;
  }

  public void setRows(List<MsgItemBean> rows) {
    this.rows = rows;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
