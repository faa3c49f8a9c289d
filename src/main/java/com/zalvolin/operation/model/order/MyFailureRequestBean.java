/*
 * Carries the filters and paging for a failure-list query: who asks (enterprise, staff,
 * department), text and id filters, a status, a time range and the page to fetch. Every member
 * only reads or writes its own field, so unset filters stay null and the two page ints stay 0.
 */
package com.zalvolin.operation.model.order;

public class MyFailureRequestBean {
    private String enterprise_id;
    private String staff_id;
    private String department_id;
    private String submit_staff_name;
    private String title_no;
    private String priority_id;
    private String fail_type_id;
    private String status;
    /**
     * start_time and end_time are plain strings, and no member checks their format or that the
     * start comes before the end.
     */
    private String start_time;
    private String end_time;
    /**
     * page_num and page_size have no range check and both default to 0, so callers must set them.
     */
    private int    page_num;
    private int    page_size;

    public String getDepartment_id() {
        return department_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getFail_type_id() {
        return fail_type_id;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_staff_name() {
        return submit_staff_name;
    }

    public String getTitle_no() {
        return title_no;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmit_staff_name(String submit_staff_name) {
        this.submit_staff_name = submit_staff_name;
    }

    public void setTitle_no(String title_no) {
        this.title_no = title_no;
    }
}
