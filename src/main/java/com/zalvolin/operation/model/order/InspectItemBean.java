/*
 * Holds one row of a paged inspection list, the kind MyInspectBean carries in data_list. Every
 * member only reads or writes its own field, with no derived values and no checks.
 */
package com.zalvolin.operation.model.order;

/**
 * Does not implement Serializable, unlike InspectDetailBean, so it cannot be passed where Java
 * serialization of the object is required.
 */
public class InspectItemBean {
    private String id;
    private String type;
    private String title;
    private String order_nbr;
    private String location;
    /**
     * An int here that defaults to 0 when unset, while MyOrderItemBean keeps its dispatch_time as
     * a string and parses it itself.
     */
    private int    dispatch_time;
    private String status;
    /**
     * The plan and real execution times are kept as raw strings, and no member here parses or
     * formats them.
     */
    private String plan_excute_time;
    private String real_excute_time;
    private String excute_man_name;
    private String submit_staff_name;
    private String check_result;


    public String getCheck_result() {
        return check_result;
    }

    public int getDispatch_time() {
        return dispatch_time;
    }

    public String getExcute_man_name() {
        return excute_man_name;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOrder_nbr() {
        return order_nbr;
    }

    public String getPlan_excute_time() {
        return plan_excute_time;
    }

    public String getReal_excute_time() {
        return real_excute_time;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_staff_name() {
        return submit_staff_name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public void setDispatch_time(int dispatch_time) {
        this.dispatch_time = dispatch_time;
    }

    public void setExcute_man_name(String excute_man_name) {
        this.excute_man_name = excute_man_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }

    public void setPlan_excute_time(String plan_excute_time) {
        this.plan_excute_time = plan_excute_time;
    }

    public void setReal_excute_time(String real_excute_time) {
        this.real_excute_time = real_excute_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmit_staff_name(String submit_staff_name) {
        this.submit_staff_name = submit_staff_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
