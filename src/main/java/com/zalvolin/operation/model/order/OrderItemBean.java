/*
 * Holds one work order entry as a Serializable object, with the same accessors and computing
 * setters as OrderInfoBean. Raw values come in through ordinary setters. The display fields
 * distance, ruleTime, ctimeStr, atimeStr and dispatchTimeStr are filled only when their
 * no-argument setters are called and stay null before that. setDistance also reads the device
 * position saved through SPUtil, so its result depends on app preferences as well as on this
 * object.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.zalvolin.operation.map.MapUtil;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.NumberUtil;
import com.zalvolin.operation.utils.SPUtil;

import java.io.Serializable;

public class OrderItemBean implements Serializable {

    //id
    private String id;

    /**
     * 任务描述
     */
    private String title;


    /**
     * 类型
     */
    private String type;

    /**
     * 任务状态
     */
    private String status;


    //X坐标
    private String location_x;

    //Y坐标
    private String location_y;

    //位置描述
    private String location;
    //优先级别
    private String priority_id;

    //优先级描述
    private String priority_desc;

    //下派时间
    private long dispatch_time;

    //客户预约时间
    private long appointment_time;
    private long create_time;

    private String is_from_out;
    private String enterprise_id;
    //任务归属企业
    private String enterprise_name;

    //结束时间
    private String end_time;


    //开始时间
    private String start_time;


    private int is_out_time;
    private String is_out_dispatch;
    private String outStatus;


    private boolean isNoOrder;//是否无巡检任务

    /**
     * Written only by setDistance: either the text from MapUtil.getDistance or null when a
     * position is unavailable.
     */
    private String distance; //距离
    /**
     * Set by setRuleTime from start_time and not from any caller value; null covers both an empty
     * and an unparsable start time.
     */
    private String ruleTime;
    private String ctimeStr;
    private String atimeStr;
    private String dispatchTimeStr;

    public long getAppointment_time() {
        return appointment_time;
    }

    public String getAtimeStr() {
        return atimeStr;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCtimeStr() {
        return ctimeStr;
    }

    public String getDispatchTimeStr() {
        return dispatchTimeStr;
    }

    public long getDispatch_time() {
        return dispatch_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getId() {
        return id;
    }

    public String getIs_from_out() {
        return is_from_out;
    }

    public int getIs_out_time() {
        return is_out_time;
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

    public String getPriority_desc() {
        return priority_desc;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public String getRuleTime() {
        return ruleTime;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isNoOrder() {
        return isNoOrder;
    }

    public void setAppointment_time(long appointment_time) {
        this.appointment_time = appointment_time;
    }

    /**
     * Formatting errors from DateUtil are caught and logged. atimeStr then keeps its previous
     * value instead of being cleared, so a stale string can remain after appointment_time changes.
     */
    public void setAtimeStr() {
        try {
            this.atimeStr = DateUtil.formatRelativeTime(appointment_time);
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Same guarded pattern applied to create_time; a failure leaves ctimeStr untouched.
     */
    public void setCtimeStr() {

        try {
            this.ctimeStr = DateUtil.formatRelativeTime(create_time);

        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }

    }

    /**
     * Formats dispatch_time, including the default 0 if it was never set.
     */
    public void setDispatchTimeStr() {
        try {
            this.dispatchTimeStr = DateUtil.formatRelativeTime(dispatch_time);
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }

    }

    public void setDispatch_time(long dispatch_time) {
        this.dispatch_time = dispatch_time;
    }

    /**
     * The preference values are longs scaled by a million with a default of 0. For example, a
     * stored 121473701 yields 121.473701. Both scaled values must be above zero and both order
     * coordinates non-empty; otherwise distance becomes null, replacing any earlier result.
     */
    public void setDistance() {
        double lat = NumberUtil.toDouble((long) SPUtil.getAppSpValue("latitude", 0L)) / 1e6;
        double lon = NumberUtil.toDouble((long) SPUtil.getAppSpValue("longitude", 0L)) / 1e6;
        String distanceStr = null;
        if (lat > 0 && lon > 0 && location_x != null && location_y != null && !location_x.equals("") && !location_y.equals("")) {
            LatLng userLatlng = new LatLng(lat, lon);
            // LatLng takes latitude first, so location_y is read as latitude and location_x as
            // longitude. Text that is not a number makes Double.parseDouble throw here without
            // being caught.
            LatLng orderLatlng = new LatLng(Double.parseDouble(location_y), Double.parseDouble(location_x));
            distanceStr = MapUtil.getDistance(userLatlng, orderLatlng);
        }

        this.distance = distanceStr;

    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_from_out(String is_from_out) {
        this.is_from_out = is_from_out;
    }

    public void setIs_out_time(int is_out_time) {
        this.is_out_time = is_out_time;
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

    public void setNoOrder(boolean noOrder) {
        isNoOrder = noOrder;
    }

    public void setPriority_desc(String priority_desc) {
        this.priority_desc = priority_desc;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    /**
     * Empty or null start_time, or a parse result of 0 from DateUtil.parseDateTime, gives a null
     * ruleTime. Any other value is formatted relative to now by DateUtil.formatRelativeTime.
     * Exceptions are not caught here, unlike the three time-string setters.
     */
    public void setRuleTime() {
        if (!TextUtils.isEmpty(start_time)) {
            long startTime = DateUtil.parseDateTime(start_time);
            if (startTime == 0) {
                this.ruleTime = null;
            } else {
                this.ruleTime = DateUtil.formatRelativeTime(startTime);
            }
         } else {
            this.ruleTime = null;
        }


    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
