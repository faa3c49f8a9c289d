/*
 * Carries one page of issue-library entries: the IssueItemBean list plus the page number, page
 * size and overall total.
 */
package com.zalvolin.operation.model.failure;

import java.util.List;

/**
 * 问题库bean
 */

public class IssueBean {
    private List<IssueItemBean> data_list;

    private int page_num;
    private int page_size;
    /**
     * total_num is set independently of data_list. Nothing here ties it to the list's size; both
     * stay exactly as given.
     */
    private int total_num;

    public List<IssueItemBean> getData_list() {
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

    public void setData_list(List<IssueItemBean> data_list) {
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
