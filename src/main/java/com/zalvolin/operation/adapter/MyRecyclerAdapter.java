/*
 * Drives a recycler view that draws an order's processing history as a vertical timeline. Position
 * 0 is a head node naming the order's overall status. Each later position shows one flow entry
 * with its operator name, photo, description and relative time. In each row a ScheduleView draws
 * the timeline segment: its top line is hidden on the head and its bottom line on the last entry,
 * so the line starts and ends with the list.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<FlowItemBean> flowItems;
    private FlowInfosBean flowInfo;

    public MyRecyclerAdapter(Context context, FlowInfosBean flowInfo) {
        this.context = context;
        this.flowInfo = flowInfo;
        // A null flow list makes getItemCount report no rows at all, not even the head node.
        this.flowItems = flowInfo.getFlowList();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ScheduleView scheduleView;
        RelativeLayout normalAction;
        RelativeLayout abnormalAction;
        ImageView userPhoto;
        TextView userName;
        TextView actionTime;
        TextView actionText;
        TextView statusText;
        TextView timeOutText;
        TextView timeoutRuleText;

        public ViewHolder(View itemView) {
            super(itemView);
            normalAction = (RelativeLayout) itemView.findViewById(R.id.action_normal);
            abnormalAction = (RelativeLayout) itemView.findViewById(R.id.action_abnormal);
            userPhoto = (ImageView) itemView.findViewById(R.id.user_photo);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            actionTime = (TextView) itemView.findViewById(R.id.action_time);
            actionText = (TextView) itemView.findViewById(R.id.action_txt);
            actionText = (TextView) itemView.findViewById(R.id.action_txt);
            statusText = (TextView) itemView.findViewById(R.id.action_status);
            timeOutText = (TextView) itemView.findViewById(R.id.action_time_out);
            timeoutRuleText = (TextView) itemView.findViewById(R.id.action_timeout_rule);
            scheduleView = (ScheduleView) itemView.findViewById(R.id.schedule_timeline);
            // Measures the freshly inflated row with unconstrained specs and sets the timeline
            // view's height to that measured height, so the strip matches the row's height at
            // creation; binding later does not re-measure it.
            ViewGroup.LayoutParams layoutParams = scheduleView.getLayoutParams();
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(w, h);
            layoutParams.height = itemView.getMeasuredHeight();
            scheduleView.setLayoutParams(layoutParams);
            LogUtil.logInfo("scheduleView measureheight " + itemView.getMeasuredHeight());
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View scheduleExeItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_exe_history, parent, false);
        return new ViewHolder(scheduleExeItem);
    }

    public void bindItem(ViewHolder holder, int position) {
        // Position 0 is the head node, built from flowInfo's overall status rather than from a
        // flow entry. Its normal action area is made invisible, so it still takes up its space.
        if (position == 0) {
            String statusString = OrderStatus.getStatusName(flowInfo.getStatus());
            holder.scheduleView.setHeadNode(statusString);
            holder.scheduleView.setHiddenTopLine(true);
            holder.scheduleView.setHiddenBottomLine(false);
            holder.normalAction.setVisibility(View.INVISIBLE);
        } else {
            // Flow entries are offset by one because the head occupies position 0, so with three
            // entries, positions 1 to 3 read indexes 0 to 2.
            FlowItemBean flowItemBean = flowItems.get(position - 1);
            holder.normalAction.setVisibility(View.VISIBLE);
            holder.abnormalAction.setVisibility(View.GONE);
            holder.userName.setText(flowItemBean.getOperate_user_name());
            holder.actionText.setText(flowItemBean.getSimple_desc());
            // create_time holds seconds as a string and is scaled to milliseconds before
            // formatting; a non-numeric value throws NumberFormatException.
            long timeStamp = Long.parseLong(flowItemBean.getCreate_time()) * 1000;
            String relativeTimeSpanStr = DateUtil.formatRelativeTime(timeStamp);
            holder.actionTime.setText(relativeTimeSpanStr);
            ImageLoaderUtil.loadLogoImage(context, holder.userPhoto, flowItemBean.getOperate_user_icon());

            // The last row, where position equals the entry count, hides the bottom line to end
            // the timeline; with three entries, that is position 3. Both branches clear the head
            // node because a recycled holder may have been the head.
            if (position == flowItems.size()) {
                holder.scheduleView.setHeadNode(null);
                holder.scheduleView.setHiddenTopLine(false);
                holder.scheduleView.setHiddenBottomLine(true);
            } else {
                holder.scheduleView.setHeadNode(null);
                holder.scheduleView.setHiddenTopLine(false);
                holder.scheduleView.setHiddenBottomLine(false);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the head node, so three entries give four rows.
        return flowItems == null ? 0 : flowItems.size() + 1;
    }
}
