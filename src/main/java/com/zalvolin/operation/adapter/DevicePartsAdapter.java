/*
 * Shows a list of parts, one row each with a combined name and type title, part code, brand,
 * model, spec and total quantity. The caller's list is kept as given, so edits to it appear only
 * after notifyDataSetChanged.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.device.PartItemBean;

import java.util.List;

/**
 * 设备零件列表数据适配器
 */
public class DevicePartsAdapter extends BaseAdapter {

    private Context context;

    private List<PartItemBean> parts;

    public DevicePartsAdapter(Context context, List<PartItemBean> parts) {
        this.parts = parts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return parts.size();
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
        // The bean is read before the view is prepared, so position must lie within parts.size().
        PartItemBean partItemBean = parts.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_parts, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_add_parts_title);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_add_parts_amount);
            holder.number = (TextView) convertView.findViewById(R.id.tv_add_parts_number);
            holder.brand = (TextView) convertView.findViewById(R.id.tv_add_parts_brand);
            holder.type = (TextView) convertView.findViewById(R.id.tv_add_parts_type);
            holder.spec = (TextView) convertView.findViewById(R.id.tv_add_parts_spec);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type name is appended after " - " only when non-empty, e.g. "Pump" with type "Seal"
        // shows "Pump - Seal", otherwise just "Pump".
        String title = partItemBean.getEqu_part_name();
        if (!TextUtils.isEmpty(partItemBean.getEqu_part_type_name())) {
            title += " - " + partItemBean.getEqu_part_type_name();
        }
        holder.title.setText(title);
        holder.number.setText(partItemBean.getEqu_part_code());
        holder.brand.setText(partItemBean.getBrand());
        holder.type.setText(partItemBean.getModel());
        holder.spec.setText(partItemBean.getSpec());

        // Concatenation yields a String so setText(CharSequence) is used; a bare int would pick
        // setText(int), which treats the number as a string resource ID.
        String num = partItemBean.getTotal_num() + "";
        holder.amount.setText(num);
        return convertView;
    }

    /**
     * Six TextViews looked up once per inflated row and reused when the row is recycled.
     */
    static class ViewHolder {
        TextView title;
        TextView amount;
        TextView number;
        TextView brand;
        TextView type;
        TextView spec;
    }
}
