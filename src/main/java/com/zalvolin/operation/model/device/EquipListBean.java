/*
 * Mutable holder of paging values, id lists and single-value selectors: page_num and page_size,
 * belong_type and status ints, a buy_time_begin and buy_time_end pair, a department id,
 * select_type with select_value, and lists of type, project and warehouse ids.
 */
package com.zalvolin.operation.model.device;

import java.util.List;

public class EquipListBean {
    private int belong_type;
    /**
     * buy_time_begin and buy_time_end are ints that read 0 until set, and nothing here checks that
     * begin is not after end.
     */
    private int buy_time_begin;
    private int buy_time_end;
    private String department_id;
    /**
     * The three id lists are stored by reference and read null until set, which is distinct from
     * an empty list.
     */
    private List<String> equ_type_ids;
    /**
     * page_num and page_size also default to 0; no range is enforced.
     */
    private int page_num;
    private int page_size;
    private List<String> project_ids;
    /**
     * select_type and select_value are set separately, so nothing ties a value to its type.
     */
    private int select_type;
    private String select_value;
    /**
     * status and belong_type are ints defaulting to 0, so an unset value cannot be told apart from
     * an explicit 0.
     */
    private int status;
    private List<String> ware_house_ids;

    public int getBelong_type() {
        return belong_type;
    }

    public int getBuy_time_begin() {
        return buy_time_begin;
    }

    public int getBuy_time_end() {
        return buy_time_end;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public List<String> getEqu_type_ids() {
        return equ_type_ids;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<String> getProject_ids() {
        return project_ids;
    }

    public int getSelect_type() {
        return select_type;
    }

    public String getSelect_value() {
        return select_value;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getWare_house_ids() {
        return ware_house_ids;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setBuy_time_begin(int buy_time_begin) {
        this.buy_time_begin = buy_time_begin;
    }

    public void setBuy_time_end(int buy_time_end) {
        this.buy_time_end = buy_time_end;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setEqu_type_ids(List<String> equ_type_ids) {
        this.equ_type_ids = equ_type_ids;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setProject_ids(List<String> project_ids) {
        this.project_ids = project_ids;
    }

    public void setSelect_type(int select_type) {
        this.select_type = select_type;
    }

    public void setSelect_value(String select_value) {
        this.select_value = select_value;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWare_house_ids(List<String> ware_house_ids) {
        this.ware_house_ids = ware_house_ids;
    }
}
