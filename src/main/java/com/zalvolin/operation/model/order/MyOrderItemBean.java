/*
 * Holds one row of the mixed order list, where type "2" marks an inspection order, and derives
 * display values from its raw fields. Some values are computed on each read from the device clock:
 * getResponseDuration counts minutes since time, getOutTimeDuration adjusts that by the priority
 * rule for other rows, and getOutTimeStr renders it. Others are cached by the no-argument setters
 * setCtimeStr, setDispatchTimeStr, setRuleTime and setDistance, and setDistance also reads the
 * saved device location through SPUtil. Those setters must run after the raw fields are filled,
 * and nothing re-runs them when a field changes.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.map.MapUtil;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.NumberUtil;
import com.zalvolin.operation.utils.SPUtil;

public class MyOrderItemBean {

    private String id;
    private String type;//2:巡检单
    private String is_out_dispatch;//委外服务
    /**
     * An int, unlike the string flag in InspectDetailBean, so getOutStatus compares it with 0
     * directly.
     */
    private int is_from_out;//委外订单
    private String title;
    private String order_nbr;
    private String location;
    private String location_x;
    private String location_y;
    /**
     * Source for both getResponseDuration and setRuleTime, which parse it with different DateUtil
     * methods, parseDateMinute and parseDateTime.
     */
    private String time;
    private String priority_desc;
    private String priority_id;
    private String status;

    private String dispatch_time;//巡检事件指派时间
    private String timeStr;

    private long   create_time;//维修提报时间
    private String ctimeStr;//string time

    private String submit_staff_name;
    private String ruleTime;//处理时限规则时间
    private String distance;
    /**
     * Changed only through setExpired, and nothing in this class derives it.
     */
    private boolean isExpired;

    public long getCreate_time() {
        return create_time;
    }
    public String getCtimeStr() {
        return ctimeStr;
    }
    /**
     * Returns the text cached by setDispatchTimeStr, which is null until that runs with a positive
     * dispatch_time.
     */
    public String getDispatchTimeStr(){return timeStr;}
    public String getDispatch_time() {
        return dispatch_time;
    }
    /**
     * Null until setDistance runs with usable coordinates on both sides.
     */
    public String getDistance() {
        return distance;
    }
    public String getId() {
        return id;
    }

    public int getIs_from_out() {
        return is_from_out;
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
    public String getOrder_nbr() {
        return order_nbr;
    }

    /**
     * Only inspection rows (type "2") with is_from_out 0 and is_out_dispatch "1" get a code.
     * Status "12" gives "16", and status "3", "4", "5", "6", "10" or "14" gives "17". Anything
     * else returns null.
     */
    public String getOutStatus() {
        // A null type, status or is_out_dispatch throws inside the try, and the empty catch
        // swallows it, so the result is null.
        try {
            if (type.equals("2") && status.equals("12") && is_from_out == 0 && is_out_dispatch.equals("1")) {
                return "16";
            } else if (type.equals("2") && (status.equals("3") || status.equals("4") || status.equals("5") || status.equals("6") || status.equals("10") || status.equals("14"))
                    && is_from_out == 0 && is_out_dispatch.equals("1")) {
                return "17";
            }
        } catch (Exception e) {
        }
        return null;
    }

    public long getOutTimeDuration() {
        // Inspection rows return the raw minutes from getResponseDuration. Other rows, including a
        // null or empty type, subtract OrderStatus.getResponseTime(priority_id) times 60 and
        // truncate to long. For example, 200 minutes elapsed with a response time of 2 gives 200 -
        // 120 = 80.
        return !TextUtils.isEmpty(type) && type.equals("2") ? getResponseDuration() : (long) (getResponseDuration() - OrderStatus.getResponseTime(priority_id) * 60.0);
    }

    public String getOutTimeStr() {
        // Each branch calls getOutTimeDuration again, and each call reads the clock, so the chosen
        // branch and the printed number can come from different readings. Below 60 it prints
        // minutes. Below 2880, which is two days, it prints whole hours by integer division, so
        // 150 gives 2. Otherwise it prints whole days, so 3000 gives 3000 / 60 / 24 = 2. A
        // negative duration falls into the minute branch.
        return getOutTimeDuration() < 60 ? "超时" + getOutTimeDuration() + "分钟" : getOutTimeDuration() < 60 * 24 * 2 ? "超时" + getOutTimeDuration() / 60 + "小时" : "超时" + getOutTimeDuration() / 60 / 24 + "天";
    }

    public String getPriority_desc() {
        return priority_desc;
    }

    public String getPriority_id() {
        return priority_id;
    }

    /**
     * 相差的分钟数
     */
    public long getResponseDuration() {
        long currentTimeMillis = System.currentTimeMillis();
        // An empty time gives 0, and so does a time that DateUtil.parseDateMinute returns 0 for,
        // so an unparsable time reads the same as no elapsed time.
        if (TextUtils.isEmpty(time)) return 0;
        long timeMillis = DateUtil.parseDateMinute(time);
        if (timeMillis == 0) return 0;
        return DateUtil.minutesBetween(currentTimeMillis, timeMillis);
    }

    public String getRuleTime() {
        return ruleTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_staff_name() {
        return submit_staff_name;
    }

    public String getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public boolean isExpired() {
        return isExpired;
    }

    public boolean isNeedTimeout() {
        // A null or empty status gives false, and only "1", "3", "4" and "5" give true.
        // InspectDetailBean.setNeedTimeout also counts "12".
        if (TextUtils.isEmpty(status)) return false;
        if (status.equals("1")) return true;
        if (status.equals("3")) return true;
        if (status.equals("4")) return true;
        if (status.equals("5")) return true;
        return false;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
    /**
     * Caches the relative text for create_time, so call it after setCreate_time. If formatting
     * throws, the error is logged and ctimeStr keeps its earlier value, which is null if it was
     * never set.
     */
    public void setCtimeStr() {
        try {
            ctimeStr = DateUtil.formatRelativeTime(create_time);
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }
    }

    public void setDispatchTimeStr() {
        try {
            if (!TextUtils.isEmpty(dispatch_time)) {
                // Non-numeric text throws NumberFormatException, which the catch logs. A value of
                // 0 or less leaves timeStr unchanged.
                long time = Long.parseLong(dispatch_time);
                if (time > 0) this.timeStr = DateUtil.formatRelativeTime(time);
            }
        } catch (Exception e) {
            LogUtil.logError(e.toString());
        }
    }

    public void setDispatch_time(String dispatch_time) {
        this.dispatch_time = dispatch_time;
    }

    /**
     * Recomputes distance from the saved device location and this order's coordinates, and sets it
     * to null when either side is missing.
     */
    public void setDistance() {
        String distance = null;
        // The stored values are longs scaled by one million, so 31230416 becomes 31.230416
        // degrees. The cast needs the stored value to be a Long, and the 0L default covers a
        // missing key.
        double myLatitude = NumberUtil.toDouble((Long) SPUtil.getAppSpValue("latitude", 0L)) / 1000000.0;
        double myLongitude = NumberUtil.toDouble((Long) SPUtil.getAppSpValue("longitude", 0L)) / 1000000.0;
        // Both device coordinates must be above 0, so a zero, missing or negative reading skips
        // the distance. Both order coordinates must be non-null and non-empty.
        if (myLatitude > 0 && myLongitude > 0 && location_x != null && location_y != null && !location_x.equals("") && !location_y.equals("")) {
            LatLng myLatLng = new LatLng(myLatitude, myLongitude);
            // location_y is the latitude and location_x the longitude. Text that is not a number
            // throws NumberFormatException, and nothing here catches it.
            LatLng orderLatLng = new LatLng(Double.parseDouble(location_y), Double.parseDouble(location_x));
            distance = MapUtil.getDistance(myLatLng, orderLatLng);
        }
        this.distance = distance;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setIs_from_out(int is_from_out) {
        this.is_from_out = is_from_out;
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
    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }
    public void setPriority_desc(String priority_desc) {
        this.priority_desc = priority_desc;
    }
    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }
    /**
     * Caches relative text for time. An empty time, or one that DateUtil.parseDateTime returns 0
     * for, leaves ruleTime null.
     */
    public void setRuleTime() {
        if (!TextUtils.isEmpty(time)) {
            long keytime = DateUtil.parseDateTime(time);
            if (keytime == 0) {
                ruleTime = null;
            } else {
                ruleTime = DateUtil.formatRelativeTime(keytime);
            }
        } else {
            ruleTime = null;
        }
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setSubmit_staff_name(String submit_staff_name) {
        this.submit_staff_name = submit_staff_name;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }
}
