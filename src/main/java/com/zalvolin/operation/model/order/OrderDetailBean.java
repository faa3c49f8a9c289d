/*
 * Holds the full record of one work order as strings, numbers, nested beans and lists. It also
 * holds two values that the object computes from its own fields instead of taking them from a
 * caller. The timeout flag comes from status, and the response duration comes from current and
 * create_time. So each of those no-argument setters must run after its inputs are filled in, and
 * again whenever those inputs change. The nested OrderFailDealLogBean carries the reason analysis
 * and solution text. Both the outer class and the nested type implement Serializable.
 */
package com.zalvolin.operation.model.order;

import com.zalvolin.operation.model.failure.AccessoryInfoBean;
import com.zalvolin.operation.model.failure.FeeInfosBean;
import com.zalvolin.operation.model.failure.PhotosBean;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields are strings even where they hold times, ids or coordinates. equ_type is the only int
 * among the scalar fields, and responseDuration and deal_long_time are the only doubles.
 */
public class OrderDetailBean implements Serializable {

    private String id;
    private String order_nbr;
    private String simple_desc;
    /**
     * Text form of the creation time, passed as the second argument to
     * DateUtil.minutesBetweenStrings in setResponseDuration.
     */
    private String create_time;
    private String appointment_time;
    private String dispatch_time;
    private String link_man;
    private String link_phone;
    private String location;
    private String submit_enterprise_id;
    private String submit_enterprise_name;
    private String submit_staff_id;
    private String accept_staff_id;
    private String accept_staff_name;
    private String accept_staff_phone;
    //设备类型
    private int equ_type;
    /**
     * Compared by exact string equality in setNeedTimeout, so it must be non-null there. A padded
     * or otherwise reformatted value such as " 1" does not match.
     */
    private String status;
    private String company_id;
    private String company_name;
    /**
     * A single string kept alongside the structured photos list; nothing in this class converts
     * one into the other.
     */
    private String photo_urls;
    /**
     * Kept as strings; this class never parses the coordinates.
     */
    private String location_x;
    private String location_y;
    private String priority_id;
    private String level_desc;
    private String failure_type_name;
    /**
     * Passed as the first argument to DateUtil.minutesBetweenStrings in setResponseDuration, so it
     * has to be set before that call.
     */
    private String current;  //当前时间
    //故障描述标题
    private String failure_title;
    private String device_id;
    private String device_name;
    private String is_from_out;


    /**
     * Filled only by the no-argument setResponseDuration and never from a caller-supplied value,
     * so it stays 0.0 until that method runs.
     */
    private double responseDuration; //响应时长
    /**
     * Unlike responseDuration, this has a plain setter and is stored exactly as given.
     */
    private double deal_long_time; //处理时长

    /**
     * The list fields are stored and returned by reference, so changes made through a returned
     * list are seen by this object and the reverse.
     */
    private List<FlowItemBean> flow_infos;
    private OrderFailDealLogBean order_fail_deal_log;//反馈信息
    private List<PhotosBean> photos;
    private EvaluateBean evaluate; //评价
    /**
     * Derived by setNeedTimeout from status. It is false until that method runs, and a later
     * setStatus does not update it.
     */
    private boolean isNeedTimeout; //是否需要监控超时
    //故障类型id
    private String failure_type_id;
    private List<FeeInfosBean> fee_infos;//备件配件
    private List<AccessoryInfoBean> accessory_infos;//附件

    public String getAccept_staff_id() {
        return accept_staff_id;
    }

    public String getAccept_staff_name() {
        return accept_staff_name;
    }

    public String getAccept_staff_phone() {
        return accept_staff_phone;
    }

    public List<AccessoryInfoBean> getAccessory_infos() {
        return accessory_infos;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrent() {
        return current;
    }

    public double getDeal_long_time() {
        return deal_long_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDispatch_time() {
        return dispatch_time;
    }

    public int getEqu_type() {
        return equ_type;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public String getFailure_title() {
        return failure_title;
    }

    public String getFailure_type_id() {
        return failure_type_id;
    }

    public String getFailure_type_name() {
        return failure_type_name;
    }

    public List<FeeInfosBean> getFee_infos() {
        return fee_infos;
    }

    public List<FlowItemBean> getFlow_infos() {
        return flow_infos;
    }

    public String getId() {
        return id;
    }

    public String getIs_from_out() {
        return is_from_out;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public String getLink_man() {
        return link_man;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public String getLocation() {
        return location;
    }

    public String getLocation_x() {
        return location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public OrderFailDealLogBean getOrder_fail_deal_log() {
        return order_fail_deal_log;
    }

    public String getOrder_nbr() {
        return order_nbr;
    }

    public String getPhoto_urls() {
        return photo_urls;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public double getResponseDuration() {
        return responseDuration;
    }

    public String getSimple_desc() {
        return simple_desc;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_enterprise_id() {
        return submit_enterprise_id;
    }

    public String getSubmit_enterprise_name() {
        return submit_enterprise_name;
    }

    public String getSubmit_staff_id() {
        return submit_staff_id;
    }

    /**
     * Reads the derived timeout flag; the matching setter is setNeedTimeout, which takes no
     * argument.
     */
    public boolean isNeedTimeout() {
        return isNeedTimeout;
    }

    public void setAccept_staff_id(String accept_staff_id) {
        this.accept_staff_id = accept_staff_id;
    }

    public void setAccept_staff_name(String accept_staff_name) {
        this.accept_staff_name = accept_staff_name;
    }

    public void setAccept_staff_phone(String accept_staff_phone) {
        this.accept_staff_phone = accept_staff_phone;
    }

    public void setAccessory_infos(List<AccessoryInfoBean> accessory_infos) {
        this.accessory_infos = accessory_infos;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDeal_long_time(double deal_long_time) {
        this.deal_long_time = deal_long_time;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDispatch_time(String dispatch_time) {
        this.dispatch_time = dispatch_time;
    }

    public void setEqu_type(int equ_type) {
        this.equ_type = equ_type;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public void setFailure_title(String failure_title) {
        this.failure_title = failure_title;
    }

    public void setFailure_type_id(String failure_type_id) {
        this.failure_type_id = failure_type_id;
    }

    public void setFailure_type_name(String failure_type_name) {
        this.failure_type_name = failure_type_name;
    }

    public void setFee_infos(List<FeeInfosBean> fee_infos) {
        this.fee_infos = fee_infos;
    }

    public void setFlow_infos(List<FlowItemBean> flow_infos) {
        this.flow_infos = flow_infos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_from_out(String is_from_out) {
        this.is_from_out = is_from_out;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    /**
     * Sets the flag to true only when status is exactly "1", "3", "4", "5" or "12", and to false
     * for anything else, for example "2" or "13". Because equals is called on status itself, a
     * null status throws NullPointerException, so setStatus must have stored a non-null value
     * first.
     */
    public void setNeedTimeout() {
        isNeedTimeout = status.equals("1")
                || status.equals("3")
                || status.equals("4")
                || status.equals("5")
                || status.equals("12");
    }

    public void setOrder_fail_deal_log(OrderFailDealLogBean order_fail_deal_log) {
        this.order_fail_deal_log = order_fail_deal_log;
    }

    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }

    public void setPhoto_urls(String photo_urls) {
        this.photo_urls = photo_urls;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    /**
     * Computes the value from current and create_time with DateUtil.minutesBetweenStrings,
     * overwrites any earlier value, then logs the result. Both strings must be set beforehand; how
     * null or unparsable text is treated is decided by DateUtil.
     */
    public void setResponseDuration() {
        this.responseDuration = DateUtil.minutesBetweenStrings(current, create_time);
        LogUtil.logInfo("responseDuration:" + responseDuration);
    }

    public void setSimple_desc(String simple_desc) {
        this.simple_desc = simple_desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmit_enterprise_id(String submit_enterprise_id) {
        this.submit_enterprise_id = submit_enterprise_id;
    }

    public void setSubmit_enterprise_name(String submit_enterprise_name) {
        this.submit_enterprise_name = submit_enterprise_name;
    }

    public void setSubmit_staff_id(String submit_staff_id) {
        this.submit_staff_id = submit_staff_id;
    }

    /**
     * Static nested holder for the feedback text. Being static, it keeps no reference to an
     * enclosing OrderDetailBean and can be built on its own.
     */
    public static class OrderFailDealLogBean implements Serializable{

        private String reason_analysis;
        private String solution;

        /**
         * This is the only constructor and it needs both texts, so there is no no-argument
         * constructor; either value can still be replaced later through its setter.
         */
        public OrderFailDealLogBean(String reason_analysis, String solution) {
            this.reason_analysis = reason_analysis;
            this.solution = solution;
        }

        public String getReason_analysis() {
            return reason_analysis;
        }

        public String getSolution() {
            return solution;
        }

        public void setReason_analysis(String reason_analysis) {
            this.reason_analysis = reason_analysis;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }
    }
}
