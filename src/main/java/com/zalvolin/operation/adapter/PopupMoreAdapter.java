/*
 * Backs a popup menu built from a list of strings. Each row shows its string, an icon looked up
 * for that string through OrderStatus, and a divider below every row except the last.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;

import java.util.List;

public class PopupMoreAdapter extends BaseAdapter {
    /**
     * Held by reference; each label is also the key for its icon lookup.
     */
    private List<String> items;
    private LayoutInflater inflater;
    private Context context;

    public PopupMoreAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_window, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_popup_imageview);
            holder.text = (TextView) convertView.findViewById(R.id.item_popup_textview);
            holder.divider = convertView.findViewById(R.id.popup_view_divider); //分割线隐藏
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text, icon and divider are all set on every bind, so a recycled row keeps nothing from
        // its earlier label.
        holder.text.setText(items.get(position));
        // getIconRes returns -1 when the label has no icon. The ImageView is then GONE, and it is
        // made VISIBLE again when a recycled row gets a label that has one.
        int iconId = OrderStatus.getIconRes(items.get(position));
        if (iconId == -1) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconId);
        }
        // The last row hides its divider so the popup does not end with a line; the others show
        // it.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one row's view lookups and is stored as that view's tag.
     */
    static class ViewHolder {
        protected ImageView icon;
        protected TextView text;
        protected View divider;
    }
}
