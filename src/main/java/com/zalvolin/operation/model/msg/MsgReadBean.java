package com.zalvolin.operation.model.msg;

import java.util.List;

/**
 * Ids of the messages to mark as read.
 */
public class MsgReadBean {
  private List<String> ids;

  public void setIds(List<String> ids) {
    this.ids = ids;
  }
}
