/*
 * Feeds a ListView with an order's execution history drawn as a vertical timeline, taking the
 * order summary and its flow list from one FlowInfosBean given at construction. Row 0 is a header
 * that puts the order's status name on the ScheduleView. Each later row shows flowList entry
 * position − 1, except when the order is out of time: then row 1 is a timeout block with the
 * overdue span, the status text and a link to the timeout rules. The type field picks how the
 * operator's company is added to names, and the last row closes the timeline by hiding its bottom
 * line.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.model.order.FlowInfosBean;
import com.zalvolin.operation.model.order.FlowItemBean;
import com.zalvolin.operation.ui.activity.order.TimeoutRuleActivity;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.widget.ScheduleView;

import java.util.List;

public class OrderExeHistoryListAdapter extends BaseAdapter {
    /**
     * Taken by reference from flowInfo.getFlowList(), not copied, and read on every call.
     */
    private List<FlowItemBean> flowList;
    private Context context;
    private FlowInfosBean flowInfo;
    private LayoutInflater inflater;
    /**
     * Chooses the name-suffix rule in getView: 1 tags operators whose is_self is "0", 2 tags
     * operators whose enterprise_id differs from the logged-in one, and any other value adds no
     * suffix.
     */
    private int type;

    public OrderExeHistoryListAdapter(Context context, FlowInfosBean flowInfo, int type) {
        this.flowInfo = flowInfo;
        this.flowList = flowInfo.getFlowList();
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the status header, so an empty flow list still yields one row.
        return flowList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifted by one because row 0 is the header, so position must be at least 1.
        return flowList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the holder caches the lookups so
            // later binds skip findViewById.
            convertView = inflater.inflate(R.layout.item_schedule_exe_history, null);
            holder = new ViewHolder();
            holder.actionNormal = (RelativeLayout) convertView.findViewById(R.id.action_normal);

            holder.actionAbnormal = (RelativeLayout) convertView.findViewById(R.id.action_abnormal);

            holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.actionTime = (TextView) convertView.findViewById(R.id.action_time);
            holder.actionTime2 = (TextView) convertView.findViewById(R.id.action_time2);
            holder.actionTxt = (TextView) convertView.findViewById(R.id.action_txt);
            holder.timeOutInfo = (TextView) convertView.findViewById(R.id.time_out_info);

            holder.actionStatus = (TextView) convertView.findViewById(R.id.action_status);
            holder.actionTimeOut = (TextView) convertView.findViewById(R.id.action_time_out);
            holder.actionTimeoutRule = (TextView) convertView.findViewById(R.id.action_timeout_rule);
            holder.scheduleTimeline = (ScheduleView) convertView.findViewById(R.id.schedule_timeline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header row: shows the status name as the head node with no line above it, hides the
        // normal block but keeps its space, and returns early so the last-row timeline setup below
        // does not override it.
        if (position == 0) {
            String status = OrderStatus.getStatusName(flowInfo.getStatus());
            holder.scheduleTimeline.setHeadNode(status);
            holder.scheduleTimeline.setHiddenTopLine(true);
            holder.scheduleTimeline.setHiddenBottomLine(false);
            holder.actionNormal.setVisibility(View.INVISIBLE);
            holder.actionAbnormal.setVisibility(View.GONE);
            return convertView;
        }

        // When overdue, row 1 shows the timeout block in place of flowList's first entry.
        if (flowInfo.isOutTime() && position == 1) {
            holder.actionNormal.setVisibility(View.GONE);
            holder.actionAbnormal.setVisibility(View.VISIBLE);
            // The overdue span in minutes is shown in the largest fitting unit: under 60 as
            // minutes (45 gives 超时：45分钟), under a day as hours plus leftover minutes (150 gives
            // 2小时30分钟, 120 gives 2小时).
            if (flowInfo.getOutTime() < 60) {
                holder.actionTimeOut.setText("超时：" + flowInfo.getOutTime() + "分钟");
            } else if (flowInfo.getOutTime() < 24 * 60) {
                int minuteInt = (int) (flowInfo.getOutTime() % 60);
                int hourInt = (int) (flowInfo.getOutTime() / 60);
                if (minuteInt == 0) {
                    holder.actionTimeOut.setText("超时：" + hourInt + "小时");
                } else {
                    holder.actionTimeOut.setText("超时：" + hourInt + "小时" + minuteInt + "分钟");
                }
            } else {
                // Here minuteInt carries the leftover hours and hourInt the whole days, both
                // truncated by the int cast: 1500 minutes gives 60 / 60 = 1 and 1500 / 24 / 60 =
                // 1, so 超时：1天1小时; 2880 leaves 0 hours and prints 超时：2天.
                int minuteInt = (int) ((flowInfo.getOutTime() % (24 * 60)) / 60);
                int hourInt = (int) ((flowInfo.getOutTime() / 24) / 60);
                if (minuteInt == 0) {
                    holder.actionTimeOut.setText("超时：" + hourInt + "天");
                } else {
                    holder.actionTimeOut.setText("超时：" + hourInt + "天" + minuteInt + "小时");
                }
            }
            holder.actionStatus.setText(OrderStatus.getStatusText(flowInfo.getStatus()));
            holder.actionTimeoutRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TimeoutRuleActivity.class));
                }
            });
        } else {
            FlowItemBean flowItem = flowList.get(position - 1);


            // Both blocks are set on every bind because convertView may come from a header or
            // timeout row.
            holder.actionNormal.setVisibility(View.VISIBLE);
            holder.actionAbnormal.setVisibility(View.GONE);
            String operate_user_name = flowItem.getOperate_user_name();
            String enterprise_name = flowItem.getEnterprise_name();
            String is_self = flowItem.getIs_self();
            String enterprise_id = flowItem.getEnterprise_id();  //当前操作人所代表的企业
            // Empty default, so when no id is stored any non-empty enterprise_id counts as
            // different under type 2.
            String currentEId = (String) SPUtil.get("enterprise_id", ""); //当前登陆人所代表的企业
            // Adds the operator's company, so operator A of company B becomes A(B). Type 1 needs
            // is_self to be "0", type 2 needs an enterprise_id other than the logged-in one, and
            // both need a non-empty enterprise_name.
            if (type == 1
                    && !(TextUtils.isEmpty(is_self)) && is_self.equals("0")
                    && !TextUtils.isEmpty(enterprise_name)) {
                operate_user_name = operate_user_name + "(" + enterprise_name + ")";
            } else if (type == 2
                    && !TextUtils.isEmpty(enterprise_id) && !enterprise_id.equals(currentEId)
                    && !TextUtils.isEmpty(enterprise_name)) {
                operate_user_name = operate_user_name + "(" + enterprise_name + ")";
            }

            holder.userName.setText(operate_user_name);
            holder.actionTxt.setText(flowItem.getSimple_desc());
            // create_time is taken as seconds and scaled to milliseconds; Long.parseLong throws on
            // a null or non-numeric value.
            String timeFormat = DateUtil.formatDateTime(Long.parseLong(flowItem.getCreate_time()) * 1000);
            // The combined length of name and time decides below whether the time fits on the
            // name's line.
            String name2ndtime = operate_user_name + timeFormat;
            if (operate_user_name != null && timeFormat != null) {
                LogUtil.log("username " + operate_user_name.length() + " time " + timeFormat.length() + " name2ndtime:" + name2ndtime.length());
            }
            // The character budget is 25 when the formatted time has at least 14 characters and 18
            // otherwise. Going over moves the time to actionTime2 on its own line: a 12-character
            // name plus a 16-character time is 28 > 25, so the second line is used.
            if (!TextUtils.isEmpty(timeFormat) && timeFormat.length() >= 14) { //控制在一行里放得下
                if (!TextUtils.isEmpty(name2ndtime) && name2ndtime.length() > 25) {
                    holder.actionTime.setVisibility(View.GONE);
                    holder.actionTime2.setVisibility(View.VISIBLE);
                    holder.actionTime2.setText(timeFormat);
                } else {
                    holder.actionTime.setVisibility(View.VISIBLE);
                    holder.actionTime2.setVisibility(View.GONE);
                    holder.actionTime.setText(timeFormat);
                }
            } else {
                if (!TextUtils.isEmpty(name2ndtime) && name2ndtime.length() > 18) {
                    holder.actionTime.setVisibility(View.GONE);
                    holder.actionTime2.setVisibility(View.VISIBLE);
                    holder.actionTime2.setText(timeFormat);
                } else {
                    holder.actionTime.setVisibility(View.VISIBLE);
                    holder.actionTime2.setVisibility(View.GONE);
                    holder.actionTime.setText(timeFormat);
                }
            }
            // Per-step timeout note, hidden when empty so a recycled row does not keep an earlier
            // item's text.
            String timeoutInfo = flowItem.getTime_out_info_str();
            if (TextUtils.isEmpty(timeoutInfo)) {
                holder.timeOutInfo.setVisibility(View.GONE);
            } else {
                holder.timeOutInfo.setVisibility(View.VISIBLE);
                holder.timeOutInfo.setText(timeoutInfo);
            }

            ImageLoaderUtil.loadLogoImage(context, holder.userPhoto, flowItem.getOperate_user_icon());
        }

        // The last row is at position flowList.size(). It keeps the line from above but hides the
        // one below, closing the timeline. The head node is cleared on every item row because a
        // recycled header view may still carry the status label.
        if (position == flowList.size()) {
            holder.scheduleTimeline.setHeadNode(null);
            holder.scheduleTimeline.setHiddenTopLine(false);
            holder.scheduleTimeline.setHiddenBottomLine(true);
        } else {
            holder.scheduleTimeline.setHeadNode(null);
            holder.scheduleTimeline.setHiddenTopLine(false);
            holder.scheduleTimeline.setHiddenBottomLine(false);
        }
        return convertView;
    }

    /**
     * Caches one row's view lookups and is stored as that view's tag.
     */
    static class ViewHolder {
        protected ScheduleView scheduleTimeline;

        protected TextView actionTime;
        protected TextView actionTime2;
        protected TextView actionTxt;
        protected TextView userName;
        protected ImageView userPhoto;
        protected TextView actionStatus;
        protected TextView actionTimeOut;
        protected TextView actionTimeoutRule;
        protected TextView timeOutInfo;

        protected RelativeLayout actionNormal;
        protected RelativeLayout actionAbnormal;
    }

}
