/*
 * Feeds a ListView with an order's execution history as a timeline in a compact layout, from one
 * FlowInfosBean given at construction. Row 0 is a header carrying the order's status name on the
 * ScheduleView. Each later row shows flowList entry position − 1 as one text block of operator
 * name, time and description beside the operator's icon. The last row hides the timeline's bottom
 * line, and each item row is measured after binding only to log its height.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.model.order.FlowInfosBean;
import com.zalvolin.operation.model.order.FlowItemBean;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.widget.ScheduleView;

import java.util.List;

public class OrderExeHistoryListAdapter2 extends BaseAdapter {
    private List<FlowItemBean> flowList;
    private Context context;
    private FlowInfosBean flowInfo;
    private LayoutInflater inflater;

    public OrderExeHistoryListAdapter2(Context context, FlowInfosBean flowInfo) {
        this.flowInfo = flowInfo;
        this.flowList = flowInfo.getFlowList();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Plus one for the header row, so item rows start at position 1.
        return flowList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position must be at least 1, because row 0 has no backing entry.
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
            convertView = inflater.inflate(R.layout.item_schedule_exe_history2, null);
            holder = new ViewHolder();
            holder.actionNormal = (LinearLayout) convertView.findViewById(R.id.action_normal);
            holder.actionAbnormal = (RelativeLayout) convertView.findViewById(R.id.action_abnormal);

            holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
            holder.actionTxt = (TextView) convertView.findViewById(R.id.action_txt);

            holder.actionTxt = (TextView) convertView.findViewById(R.id.action_txt);

            holder.actionStatus = (TextView) convertView.findViewById(R.id.action_status);
            holder.actionTimeOut = (TextView) convertView.findViewById(R.id.action_time_out);
            holder.actionTimeoutRule = (TextView) convertView.findViewById(R.id.action_timeout_rule);
            holder.scheduleTimeline = (ScheduleView) convertView.findViewById(R.id.schedule_timeline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header: keeps actionNormal's space but makes its photo and text INVISIBLE, so the status
        // node lines up with item rows. It returns before the item binding below.
        if (position == 0) {
            String status = OrderStatus.getStatusName(flowInfo.getStatus());
            holder.scheduleTimeline.setHeadNode(status);
            holder.scheduleTimeline.setHiddenTopLine(true);
            holder.scheduleTimeline.setHiddenBottomLine(false);
            holder.actionNormal.setVisibility(View.VISIBLE);
            holder.userPhoto.setVisibility(View.INVISIBLE);
            holder.actionTxt.setVisibility(View.INVISIBLE);
            return convertView;
        }

        FlowItemBean flowItem = flowList.get(position - 1);

        // Restores the views that a recycled header row left invisible.
        holder.actionNormal.setVisibility(View.VISIBLE);
        holder.userPhoto.setVisibility(View.VISIBLE);
        holder.actionTxt.setVisibility(View.VISIBLE);
        holder.actionAbnormal.setVisibility(View.GONE);


        // create_time is taken as seconds and scaled to milliseconds; Long.parseLong throws on a
        // null or non-numeric value.
        String timeFormat = DateUtil.formatDateTime(Long.parseLong(flowItem.getCreate_time()) * 1000);
        StringBuffer sb = new StringBuffer();
        // Two lines in one TextView: the name, two spaces and the time on the first, then the
        // description on the second.
        sb.append(flowItem.getOperate_user_name() + "  " + timeFormat + "\n"); //姓名+时间
        sb.append(flowItem.getSimple_desc());
        holder.actionTxt.setText(sb.toString());

        ImageLoaderUtil.loadLogoImage(context, holder.userPhoto, flowItem.getOperate_user_icon());

        // Position flowList.size() is the last row, which hides the bottom line. The head node is
        // cleared on every item row because a recycled header view may still carry the status
        // label.
        if (position == flowList.size()) {
            holder.scheduleTimeline.setHeadNode(null);
            holder.scheduleTimeline.setHiddenTopLine(false);
            holder.scheduleTimeline.setHiddenBottomLine(true);
        } else {
            holder.scheduleTimeline.setHeadNode(null);
            holder.scheduleTimeline.setHiddenTopLine(false);
            holder.scheduleTimeline.setHiddenBottomLine(false);
        }
        //计算item的高度
        convertView.measure(0, 0);
        holder.scheduleTimeline.getLayoutParams();
        // measure(0, 0) above passes UNSPECIFIED specs (mode 0), so this is the row's
        // unconstrained height. It is only logged and does not change the layout.
        LogUtil.log("item height " + position + " " + convertView.getMeasuredHeight());
        return convertView;
    }

    /**
     * Caches one row's view lookups and is stored as that view's tag.
     */
    static class ViewHolder {
        protected ScheduleView scheduleTimeline;

        protected TextView actionTxt;
        protected ImageView userPhoto;
        protected TextView actionStatus;
        protected TextView actionTimeOut;
        protected TextView actionTimeoutRule;

        protected LinearLayout actionNormal;
        protected RelativeLayout actionAbnormal;
    }

}
