/*
 * Wraps one page of inspection-list results: data_list holds InspectItemBean rows, with page_num,
 * page_size and total_num for paging. Plain accessors only; the ints default to 0 and the list to
 * null until set.
 */
package com.zalvolin.operation.model.order;

import java.util.List;

public class MyInspectBean {
    private List<InspectItemBean> data_list;
    private int              page_num;
    private int              page_size;
    /**
     * Stored as given and never checked against the size of data_list.
     */
    private int              total_num;

    public List<InspectItemBean> getData_list() {
        return data_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setData_list(List<InspectItemBean> data_list) {
        this.data_list = data_list;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
