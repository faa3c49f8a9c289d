/*
 * Wraps one page of spare-part results: the page number, page size, overall total and the
 * PartItemBean list for that page, all kept as unchecked mutable state.
 */
package com.zalvolin.operation.model.device;

import java.util.List;

public class PartsBean {

    private int page_num;
    private int page_size;
    private int total_num;
    private List<PartItemBean> data_list;

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * The list is stored in data_list but accessed through methods named part_list, so field-based
     * and accessor-based tools see different names for it.
     */
    public List<PartItemBean> getPart_list() {
        return data_list;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPart_list(List<PartItemBean> part_list) {
        this.data_list = part_list;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }


}
