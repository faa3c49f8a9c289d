/*
 * Shows a list of invite options. Each row takes its title from a string in the list, while its
 * icon and hint text alternate by position. Rows are recycled through a ViewHolder kept in the
 * view tag, so each binding must set every view again.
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

import java.util.List;

public class MyInviteAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    private LayoutInflater inflater;

    public MyInviteAdapter(Context context, List<String> items) {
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
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_invite_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.my_invite_title);
            holder.noticeView = (TextView) convertView.findViewById(R.id.my_invite_notice);
            holder.imageView = (ImageView) convertView.findViewById(R.id.my_invite_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position));
        // Even positions get the my_invite_wechat icon and hint, and odd positions get the
        // my_invite_copy icon and hint; for example, positions 0 and 2 show the first style and
        // positions 1 and 3 the second. Both branches set both views, so a recycled row never
        // keeps the other style.
        if ((position % 2) == 0) {
            holder.imageView.setImageResource(R.mipmap.my_invite_wechat);
            holder.noticeView.setText(R.string.my_invite_wechat);
        } else {
            holder.imageView.setImageResource(R.mipmap.my_invite_copy);
            holder.noticeView.setText(R.string.my_invite_copy_content);
        }
        return convertView;
    }

    static class ViewHolder {
        protected TextView titleView;
        protected TextView noticeView;
        protected ImageView imageView;
    }
}
