/*
 * Shows a list of tag strings as simple text rows, one row per string, reusing recycled row views
 * through a ViewHolder kept as each row's tag.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;

import java.util.List;

public class CommentTagsAdapter extends BaseAdapter {

    private Context context;

    private List<String> tags;

    public CommentTagsAdapter(Context context, List<String> tags) {
        // The caller's list is stored as given, not copied, so it must be non-null and later edits
        // to it appear only after notifyDataSetChanged.
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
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
        ViewHolder holder;
        // With no recycled view, a row is inflated and its TextView looked up once; recycled rows
        // get the holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_tags, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_comment_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tag = tags.get(position);
        holder.textView.setText(tag);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
