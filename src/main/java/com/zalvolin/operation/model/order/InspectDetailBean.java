/*
 * Holds the detail of one inspection order as fields, mostly strings, along with its inspection
 * types, flow items and evaluation, and can go through Java serialization. Most members only read
 * or write their own field. Three members derive values: getOutStatus maps status and the two out
 * flags to a code, setNeedTimeout turns status into a flag, and setResponseDuration computes
 * responseDuration from current and excute_start_time. The two no-argument setters read other
 * fields, so they must run after status, current and excute_start_time are filled. Nothing else
 * refreshes their results later.
 */
package com.zalvolin.operation.model.order;

import android.text.TextUtils;

import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

public class InspectDetailBean implements Serializable {
    private String            order_title;
    private String            id;
    private String            order_nbr;
    private String            priority_id;
    private String            location;
    private String            create_time;
    private String            link_man;
    private String            link_phone;
    private String            plan_content;
    private String            status;
    /**
     * May be replaced by setResponseDuration with the clock in epoch milliseconds, written as a
     * decimal string, when it is null or empty.
     */
    private String            current;    //当前时间
    private String            excute_start_time;  //开始巡检时间
    private String            excute_end_time;  //完成巡检时间
    private String            accept_staff_id;
    private String            accept_staff_name;
    private String            accept_staff_phone; //接收人电话
    private String            location_x;
    private String            location_y;
    private String            is_from_out;
    private String            is_out_dispatch;
    private String            outStatus;
    private String            check_result;
    private String            check_remark;
    /**
     * types and flows are held by reference as set, and the getters return those same list
     * objects.
     */
    private List<InspectTypesBean> types;
    private List<FlowItemBean> flows;
    private int               from;
    private EvaluateBean      evaluate;
    /**
     * Stays false until setNeedTimeout runs, and setStatus does not update it.
     */
    private boolean            isNeedTimeout;
    /**
     * Filled only by setResponseDuration, so it stays 0 until that call.
     */
    private long                responseDuration;// 响应时长，单位分钟

    public String getAccept_staff_id() {
        return accept_staff_id;
    }

    public String getAccept_staff_name() {
        return accept_staff_name;
    }

    public String getAccept_staff_phone() {
        return accept_staff_phone;
    }

    public String getCheck_remark() {
        return check_remark;
    }

    public String getCheck_result() {
        return check_result;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrent() {
        return current;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public String getExcute_end_time() {
        return excute_end_time;
    }

    public String getExcute_start_time() {
        return excute_start_time;
    }

    public List<FlowItemBean> getFlows() {
        return flows;
    }

    public int getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getIs_from_out() {
        return is_from_out;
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

    public String getOrder_nbr() {
        return order_nbr;
    }

    public String getOrder_title() {
        return order_title;
    }

    /**
     * Computed on each call from status, is_from_out and is_out_dispatch. With is_from_out "0" and
     * is_out_dispatch "1", status "12" gives "16" and status "3", "4", "6" or "14" gives "17". Any
     * other mix gives null.
     */
    public String getOutStatus() {
        // A null status or flag throws NullPointerException inside the try, and the empty catch
        // swallows it, so the method returns null instead of failing.
        try {
            if (status.equals("12") && is_from_out.equals("0") && is_out_dispatch.equals("1")) {
                return "16";
            } else if ((status.equals("3") || status.equals("4") || status.equals("6") || status.equals("14"))
                    && is_from_out.equals("0") && is_out_dispatch.equals("1")) {
                return "17";
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getPlan_content() {
        return plan_content;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public long getResponseDuration() {
        return responseDuration;
    }

    public String getStatus() {
        return status;
    }

    public List<InspectTypesBean> getTypes() {
        return types;
    }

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

    public void setCheck_remark(String check_remark) {
        this.check_remark = check_remark;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public void setExcute_end_time(String excute_end_time) {
        this.excute_end_time = excute_end_time;
    }

    public void setExcute_start_time(String excute_start_time) {
        this.excute_start_time = excute_start_time;
    }

    public void setFlows(List<FlowItemBean> flows) {
        this.flows = flows;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_from_out(String is_from_out) {
        this.is_from_out = is_from_out;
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
     * Needs a non-null status, because status.equals runs outside any try. Status "1", "3", "4",
     * "5" or "12" sets the flag true, and any other value sets it false.
     */
    public void setNeedTimeout() {
        isNeedTimeout = status.equals("1") || status.equals("3") || status.equals("4") || status.equals("5") || status.equals("12");
    }

    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public void setPlan_content(String plan_content) {
        this.plan_content = plan_content;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    /**
     * Recomputes responseDuration from current and excute_start_time and logs it, so call it after
     * both are set.
     */
    public void setResponseDuration() {
        // Side effect: a null or empty current is overwritten with the present time in epoch
        // milliseconds, so later getCurrent calls return that value.
        if (TextUtils.isEmpty(current)) current = String.valueOf(System.currentTimeMillis());
        // An empty start time gives 0. Otherwise excute_start_time is parsed by
        // DateUtil.parseDateTime, and the result is turned back into a string and compared with
        // current by DateUtil.minutesBetweenStrings, so both arguments reach it as strings.
        long startTime = TextUtils.isEmpty(excute_start_time) ? 0 : DateUtil.minutesBetweenStrings(current, String.valueOf(DateUtil.parseDateTime(excute_start_time)));
        responseDuration = startTime;
        LogUtil.logInfo("responseDuration:" + responseDuration);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTypes(List<InspectTypesBean> types) {
        this.types = types;
    }
}
