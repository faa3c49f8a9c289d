/*
 * Lists issue beans as rows, each showing the issue's title and a labelled reason. setItems swaps
 * the list reference and notifies the view to redraw. Rows are recycled through a ViewHolder in
 * the view tag, and retView always points to the row being returned, whether it was freshly
 * inflated or reused.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.IssueItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyIssuesAdapter extends BaseAdapter {
    /**
     * The constructor argument replaces this initial empty list, so a null argument leaves the
     * adapter without a list and getCount would fail.
     */
    private List<IssueItemBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    public MyIssuesAdapter(Context context, List<IssueItemBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<IssueItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int itemId) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        final View retView;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_issues_list_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_issue_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_issue_name);
            holder.reasonView = (TextView) convertView.findViewById(R.id.item_isssue_content);
            convertView.setTag(holder);
            retView = convertView;
        } else {
            retView = convertView;
            holder = (ViewHolder) retView.getTag();
        }

        holder.titleView.setText(items.get(position).getTitle());
        // The reason follows a fixed label string, so an empty reason still shows the label, and
        // string concatenation renders a null reason as the text null.
        holder.reasonView.setText("故障原因：" + items.get(position).getReason());

        return retView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView reasonView;
    }
}
