/*
 * Collects the conditions for an order search: status, type, a combined title-or-number text,
 * staff and enterprise ids, and a dispatch time range, plus paging values. Every field is stored
 * exactly as set, with no validation, so unset strings read back as null and unset page values as
 * 0.
 */
package com.zalvolin.operation.model.order;

import java.io.Serializable;

/**
 * 工单查询条件表
 */

public class SearchOrderBean  implements Serializable {
    private String status;//工单状态
    private String type;//类型
    private String titleOrNbr;//描述或者工单号
    private String staffId;//员工id
    /**
     * The range bounds are plain strings, and nothing here checks their format or that the start
     * precedes the end.
     */
    private String dispatch_start;//开始时间
    private String dispatch_end;//结束时间
    /**
     * Being ints, these cannot be null; a caller that never sets them gets 0.
     */
    private int page_size;
    private int page_num;
    private String enterpriseId;

    public String getDispatch_end() {
        return dispatch_end;
    }

    public String getDispatch_start() {
        return dispatch_start;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitleOrNbr() {
        return titleOrNbr;
    }

    public String getType() {
        return type;
    }

    public void setDispatch_end(String dispatch_end) {
        this.dispatch_end = dispatch_end;
    }

    public void setDispatch_start(String dispatch_start) {
        this.dispatch_start = dispatch_start;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitleOrNbr(String titleOrNbr) {
        this.titleOrNbr = titleOrNbr;
    }

    public void setType(String type) {
        this.type = type;
    }
}
