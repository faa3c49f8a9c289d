/*
 * Holds the filter and paging parameters for listing work orders: department, level, dispatch and
 * creation time ranges, failure type, title, assigned engineer, enterprise and page position. Each
 * value is stored and returned unchanged through its own accessor, with no defaults other than
 * null and 0.
 */
package com.zalvolin.operation.model.failure;

/**
 * Each time range is two separate Strings. Nothing here checks their format or that a start comes
 * before its end, and a range with only one bound set leaves the other null.
 */
public class OrderFillBean2 {
    //设备所属部门
    private String department_id;
    //运维等级
    private String type;
    //工单指派时间起
    private String dispatch_time_start;
    //工单指派时间止
    private String dispatch_time_end;
    //故障类型 ID.
    private String fail_type_id;
    //问题标题
    private String title;
    //创建时间段起
    private String create_time_start;
    //创建时间段止
    private String create_time_end;
    //指派工程师ID
    private String staff_id;
    //公司id
    private String enterprise_id;
    //当前页
    private int page_num;
    //每页页数
    private int page_size;

    public String getCreate_time_end() {
        return create_time_end;
    }

    public String getCreate_time_start() {
        return create_time_start;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDispatch_time_end() {
        return dispatch_time_end;
    }

    public String getDispatch_time_start() {
        return dispatch_time_start;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getFail_type_id() {
        return fail_type_id;
    }

    /**
     * page_num and page_size default to 0 when never set, and no lower or upper bound is enforced.
     */
    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Setting one bound of a range never touches the other, so moving a whole range takes two
     * setter calls.
     */
    public void setCreate_time_end(String create_time_end) {
        this.create_time_end = create_time_end;
    }

    public void setCreate_time_start(String create_time_start) {
        this.create_time_start = create_time_start;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDispatch_time_end(String dispatch_time_end) {
        this.dispatch_time_end = dispatch_time_end;
    }

    public void setDispatch_time_start(String dispatch_time_start) {
        this.dispatch_time_start = dispatch_time_start;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setFail_type_id(String fail_type_id) {
        this.fail_type_id = fail_type_id;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
