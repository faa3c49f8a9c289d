/*
 * Binds failure order beans to list rows, one row per bean, showing title, priority, location,
 * creation time text and a status label. The adapter holds the list by reference, and setItems
 * swaps it and triggers a redraw. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag, so findViewById runs only when a row is first inflated.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.model.order.MyFailureItemBean;

import java.util.List;

public class MyFailureAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount, getItem and getView all dereference it without a check.
     */
    private List<MyFailureItemBean> items;
    private Context context;
    private LayoutInflater inflater;

    public MyFailureAdapter(Context context, List<MyFailureItemBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference without copying, then notifies so the attached list view re-queries
     * getCount and rebinds the visible rows.
     */
    public void setItems(List<MyFailureItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int id) {
        // Returns the position itself as the id, so a row's id changes if items are inserted or
        // removed before it.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_failure_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.my_failure_order_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.my_failure_order_status);
            holder.priorityView = (TextView) convertView.findViewById(R.id.my_failure_priority_input);
            holder.addressView = (TextView) convertView.findViewById(R.id.my_failure_address_input);
            holder.timeView = (TextView) convertView.findViewById(R.id.my_failure_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getOrder_title());
        holder.priorityView.setText(items.get(position).getPriority());
        holder.addressView.setText(items.get(position).getLocation());
        holder.timeView.setText(items.get(position).getCreate_time_str());

        // OrderStatus maps the raw status value to a display name, and the row shows that name
        // rather than the raw value.
        String statusString = OrderStatus.getStatusName(items.get(position).getStatus());
        holder.statusView.setText(statusString);
        return convertView;
    }

    static class ViewHolder {
        protected TextView titleView;
        protected TextView statusView;
        protected TextView priorityView;
        protected TextView addressView;
        protected TextView timeView;
    }
}
