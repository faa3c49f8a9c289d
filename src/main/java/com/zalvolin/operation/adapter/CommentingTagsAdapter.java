/*
 * Turns a list of tag strings into toggleable rows: the constructor wraps each string in a
 * CommentTagBean, getView colours each row from the bean's selected flag, and a tap flips that
 * flag, reports the tag text to the OnTagsOperationListener and redraws. Selection lives only in
 * the adapter's private bean list, not in the string list passed in.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.CommentTagBean;

import java.util.ArrayList;
import java.util.List;

public class CommentingTagsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Initialised here so a null or empty constructor argument yields an empty adapter with a
     * count of zero.
     */
    private List<CommentTagBean> tags = new ArrayList<>();

    private OnTagsOperationListener listener;

    public CommentingTagsAdapter(Context context, List<String> tags, OnTagsOperationListener listener) {
        this.context = context;
        this.listener = listener;
        if (tags != null && tags.size() > 0) {
            // Each string becomes its own bean with only the text set, so duplicate strings give
            // separate rows that toggle independently.
            for (String s : tags) {
                CommentTagBean tag = new CommentTagBean();
                tag.setTag(s);
                this.tags.add(tag);
            }
        }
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_tags, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_comment_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tag = tags.get(position).getTag();
        holder.textView.setText(tag);
        // Both branches set background and text colour, so a recycled row never keeps the colours
        // of the tag it showed before.
        if (tags.get(position).isSelect()) {
            // 选中
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.login_btn));
            holder.textView.setTextColor(context.getResources().getColor(R.color.main_txt_color));
        } else {
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.textView.setTextColor(context.getResources().getColor(R.color.sub_txt_color));
        }
        // A new listener replaces the old one on every bind, so a recycled row's click acts on its
        // current position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flag flips, so during the callback the bean
                // still holds its previous state; the listener must be non-null.
                boolean isSelect = tags.get(position).isSelect();
                if (!isSelect) {
                    listener.onTagSelected(tags.get(position).getTag());
                } else {
                    listener.onTagDeselected(tags.get(position).getTag());
                }
                tags.get(position).setSelect(!isSelect);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }

    /**
     * 标签选中/取消选中 回调
     */
    public interface OnTagsOperationListener {
        /**
         * 标签被选中
         *
         * @param tag 标签内容
         */
        void onTagSelected(String tag);

        /**
         * 标签被取消选中
         *
         * @param tag 标签内容
         */
        void onTagDeselected(String tag);
    }
}
