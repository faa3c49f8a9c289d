/*
 * Lists device failure-history records, binding each DataListBean's title, failure type,
 * description, analysis, solution and time into one row. setItems swaps in a new list and redraws;
 * rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.device.DeviceHistoryBean;

import java.util.List;

public class DeviceHistoryAdapter extends BaseAdapter {

    private Context context;

    private List<DeviceHistoryBean.DataListBean> items;

    public DeviceHistoryAdapter(Context context, List<DeviceHistoryBean.DataListBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Stores the new reference without copying; it must be non-null because getCount reads its
     * size.
     */
    public void setItems(List<DeviceHistoryBean.DataListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is fetched before the recycle check, so position must lie within items.size().
        DeviceHistoryBean.DataListBean bean = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_history, null);
            holder.title = (TextView) convertView.findViewById(R.id.device_fail_title);
            holder.failType = (TextView) convertView.findViewById(R.id.device_fail_type_input);
            holder.description = (TextView) convertView.findViewById(R.id.device_fail_description_input);
            holder.reason = (TextView) convertView.findViewById(R.id.device_fail_reason_input);
            holder.solution = (TextView) convertView.findViewById(R.id.device_fail_solvement_input);
            holder.time = (TextView) convertView.findViewById(R.id.device_fail_time_input);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = bean.getTitle();
        holder.title.setText(title);
        holder.failType.setText(bean.getFail_type());
        holder.description.setText(bean.getDescription());
        // The row's reason field shows the bean's analysis text.
        holder.reason.setText(bean.getAnalysis());
        holder.solution.setText(bean.getSolution());
        // Appending "" converts whatever getCtimestr returns into a String; a null reference shows
        // as the text "null".
        holder.time.setText(bean.getCtimestr() + "");
        return convertView;
    }

    /**
     * Holds the six TextViews looked up once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView failType;
        TextView description;
        TextView solution;
        TextView reason;
        TextView time;
    }
}
