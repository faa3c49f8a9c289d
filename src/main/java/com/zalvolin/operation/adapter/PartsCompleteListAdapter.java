/*
 * Lists the accessories recorded on a completed job as read-only rows, one per AccessoryInfoBean
 * in the list given at construction. Each row has a title naming the kind of change, the accessory
 * type and its number, plus a count.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.AccessoryInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PartsCompleteListAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor's argument, which is held by reference.
     */
    private List<AccessoryInfoBean> accessoryList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public PartsCompleteListAdapter(Context context, List<AccessoryInfoBean> accessoryList) {
        this.accessoryList = accessoryList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return accessoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return accessoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read before the recycling check, so position must lie within the list.
        final AccessoryInfoBean accessoryInfoBean = accessoryList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parts_complete_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_parts_title);
            holder.count = (TextView) convertView.findViewById(R.id.item_parts_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String type = "";
        // is_add 1 means added (新增); every other value is shown as a replacement (更换).
        if (accessoryInfoBean.getIs_add() == 1) {
            type = "新增";
        } else {
            type = "更换";
        }
        // For example, is_add 1, type X and number 7 give 新增X(编号7), and a count of 3 shows as 3个.
        holder.title.setText(type + accessoryInfoBean.getAccessory_type() + "(" + "编号" + accessoryInfoBean.getAccessory_no() + ")");
        holder.count.setText(accessoryInfoBean.getNumber() + "个");

        return convertView;
    }


    static class ViewHolder {
        protected TextView title;
        protected TextView count;
    }
}
