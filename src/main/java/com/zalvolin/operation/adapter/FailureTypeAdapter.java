/*
 * Feeds a list widget with one row per failure type, each row showing only that type's name. Rows
 * are recycled through a holder stored as the view's tag, so each inflated row looks up its name
 * view only once.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.FailtypeBean;

import java.util.List;

public class FailureTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as is. It must be non-null before the widget first asks for a
     * count, and the rows follow its contents at the time they are drawn.
     */
    private List<FailtypeBean> failureTypes;

    public FailureTypeAdapter(Context context, List<FailtypeBean> failureTypes) {
        this.context = context;
        this.failureTypes = failureTypes;
    }

    @Override
    public int getCount() {
        return failureTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FailtypeBean failuretype = failureTypes.get(position);
        ViewHolder viewHolder = null;
        // With no row to recycle, inflate one, find its name view and tag it with the holder so
        // that later calls can reuse it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_failure_type, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_failure_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String typeName = failuretype.getFailure_name();


        viewHolder.nameView.setText(typeName);


        return convertView;
    }
}
