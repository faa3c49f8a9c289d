/*
 * Shows a list of PartItemBean records as rows, one item_add_parts row per part, with its type
 * name, code, brand, model, spec and total count. The adapter keeps a reference to the caller's
 * list, and setParts can swap it for another list and trigger a redraw. getCount and getView both
 * read whichever list is current, so that list must never be null. Each row's views are looked up
 * once and cached in a ViewHolder stored as the row's tag.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.device.PartItemBean;

import java.util.List;

/**
 * 添加零件申请基础适配器
 */
public class AddPartsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is assigned, not copied, so items changed in it appear on the next redraw.
     */
    private List<PartItemBean> parts;

    public AddPartsAdapter(Context context, List<PartItemBean> parts) {
        this.parts = parts;
        this.context = context;
    }

    /**
     * 设置新的零件list
     *
     * @param parts
     */
    public void setParts(List<PartItemBean> parts) {
        this.parts = parts;
        // notifyDataSetChanged makes the list call getCount and getView again; without it the rows
        // of the old list stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.parts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads the part straight from the list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final PartItemBean part = parts.get(position);
        // Only a fresh row is inflated and searched with findViewById; a recycled row gets its
        // cached views back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_parts, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_add_parts_title);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_add_parts_amount);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_add_parts_number);
            holder.brandView = (TextView) convertView.findViewById(R.id.tv_add_parts_brand);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_add_parts_type);
            holder.specView = (TextView) convertView.findViewById(R.id.tv_add_parts_spec);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String part_type_name = part.getEqu_part_type_name();
        holder.titleView.setText(part_type_name);
        holder.numberView.setText(part.getEqu_part_code());
        holder.brandView.setText(part.getBrand());
        holder.typeView.setText(part.getModel());
        holder.specView.setText(part.getSpec());
        // Appending "" turns the count into text, so setText gets a string; a bare int would be
        // read as a string resource id.
        holder.amountView.setText(part.getTotal_num() + "");
        return convertView;
    }

    /**
     * Cached child views of one row, created once per inflated row.
     */
    static class ViewHolder {
        //零件名称
        TextView titleView;
        //零件数量
        TextView amountView;
        //零件编号
        TextView numberView;
        //零件品牌
        TextView brandView;
        //零件型号
        TextView typeView;
        //零件规格
        TextView specView;
    }
}
