/*
 * Draws failure-type tree rows for a ListView on top of TreeListViewAdapter and records the chosen
 * type in the static FailureTypesActivity.selectedFailType, state shared with that activity. Rows
 * where node.a() returns -1 hide both icons and report node.g() and node.d() to the listener on
 * click, but only while node.o() is true. Other rows show an arrow and a select icon; tapping the
 * icon updates the nodes and selectedFailType, while tapping the row passes its position to the
 * inherited a(int).
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovex.treelist.Node;
import com.jalrovex.treelist.TreeListViewAdapter;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureTypesActivity;

import java.util.List;

/**
 * 故障类型flat list adapter
 */
public class FailTypeTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private OnFailItemClickedListener itemClickListener;

    /**
     * The superclass constructor declares IllegalAccessException, which is passed on to whoever
     * builds the adapter.
     */
    public FailTypeTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, OnFailItemClickedListener listener)
            throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.itemClickListener = listener;
    }

    @Override
    public View a(final Node node, final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the ListView's layout
            // params while the list adds it itself.
            convertView = c.inflate(R.layout.item_failure_type_tree, parent, false);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.assign_item_layout);
            holder.title = (TextView) convertView.findViewById(R.id.assign_item_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.assign_item_arrow);
            holder.select = (ImageView) convertView.findViewById(R.id.assign_item_select);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind from node.i(), so a recycled row shows the current node's state.
        if (node.i()) {
            holder.select.setImageResource(R.mipmap.ic_selected);
        } else {
            holder.select.setImageResource(R.mipmap.ic_unselect);
        }
        holder.title.setText(node.d());
        if (node.a() == -1) {
            // GONE removes the select icon from the layout, while INVISIBLE below keeps the
            // arrow's space.
            holder.select.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node.o()) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClicked(node.g(), node.d());
                        }
                    }
                }
            });
        } else {
            // node.a() is passed straight to setImageResource, so it must be a valid drawable
            // resource ID whenever it is not -1.
            holder.arrow.setImageResource(node.a());
            holder.arrow.setVisibility(View.VISIBLE);
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If node.i() is true the node gets a(false) and selectedFailType is marked
                    // unselected; otherwise every node in d gets a(false) before this one gets
                    // a(true), and selectedFailType takes node.g() as id and node.d() as failure
                    // name. selectedFailType must already exist, as it is dereferenced
                    // unconditionally.
                    if (node.i()) {
                        node.a(false);
                        FailureTypesActivity.selectedFailType.setSelected(false);
                    } else {
                        for (Node node2 : d) {
                            node2.a(false);
                        }
                        node.a(true);
                        FailureTypesActivity.selectedFailType.setSelected(true);
                        FailureTypesActivity.selectedFailType.setId(node.g());
                        FailureTypesActivity.selectedFailType.setFailure_name(node.d());
                    }
                    // Redraws every row, because the loop above may have changed nodes other than
                    // the tapped one.
                    notifyDataSetChanged();
                }
            });
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the position captured at bind time to the inherited a(int).
                    FailTypeTreeAdapter.this.a(position);
                }
            });
        }
        return convertView;
    }

    public interface OnFailItemClickedListener {
        void onItemClicked(String id, String title);
    }

    private final class ViewHolder {
        LinearLayout layout;
        TextView title;
        ImageView arrow;
        ImageView select;
        View divider;
    }
}
