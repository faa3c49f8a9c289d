/*
 * Lists an order's inspection types, each row holding a title and a nested list of items that show
 * an inspection status and can be tapped. The outer adapter counts every item across all types
 * once, at construction. For each row it also counts the items of the types before it and passes
 * both numbers, with the type's position, to a new inner adapter. The inner adapter picks a
 * coloured circle and status text from each item's checked flags and the check type. A tap starts
 * the detail activity for a result, carrying the type position, the item's overall index, the
 * overall total and the order id.
 */
package com.zalvolin.operation.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.inspect.InspectContentBean;
import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class InspectWritableAdapter extends BaseAdapter {

    private InspectOrderActivity activity;
    private LayoutInflater inflater;
    private List<InspectTypesBean> types = new ArrayList<>();
    protected String orderId;
    protected String checkType;

    public InspectWritableAdapter(InspectOrderActivity activity, List<InspectTypesBean> types, String order_id, String checkType) {
        this.types = types;
        this.activity = activity;
        this.orderId = order_id;
        this.checkType = checkType;
        this.inflater = LayoutInflater.from(activity);
        // The total is summed only here, so items added to the lists after construction are not
        // counted. Types with 3, 2 and 4 items give 9.
        for (int i = 0; i < this.types.size(); i++) {
            totalItems += this.types.get(i).getItems().size();
        }
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        protected TextView titleView;
        protected ScrollListView itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inspect_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.inspect_detail_title);
            viewHolder.itemList = (ScrollListView) convertView.findViewById(R.id.inspect_detail_item_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because rows are recycled and may keep GONE from a type
        // that had no name.
        if (TextUtils.isEmpty(types.get(position).getType_name())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(types.get(position).getType_name());
        }

        // This is the offset of this type's first item in a numbering that runs across all types.
        // With item counts 3, 2 and 4, the type at position 2 starts at 5.
        int totalItems = 0;
        for (int i = 0; i < position; i++) {
            totalItems += types.get(i).getItems().size();
        }
        // this.totalItems is the order-wide count from the constructor. The local totalItems of
        // the same name is this type's offset.
        viewHolder.itemList.setAdapter(new InspectItemAdapter(activity, types
                .get(position).getItems(), totalItems, this.totalItems,
                position));
        return convertView;
    }

    /**
     * Holds the item count across all types, set by the constructor and handed to every inner
     * adapter as its totalPages.
     */
    protected int totalItems;

    class InspectItemAdapter extends BaseAdapter {

        private InspectOrderActivity activity;
        private List<InspectContentBean> items = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * Holds the index of the owning type in the outer list. It is separate from getView's
         * position parameter, which is the item's index within this type.
         */
        private int position;
        private int pageOffset;
        private int totalPages;

        public InspectItemAdapter(InspectOrderActivity activity,
                                  List<InspectContentBean> items, int pageOffset,
                                  int totalPages, int position) {
            this.items = items;
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            this.pageOffset = pageOffset;
            this.totalPages = totalPages;
            this.position = position;
        }

        @Override
        public int getCount() {
            return items.size();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A fresh row is inflated on every call, so the circles, text and listener below never
            // come from another item.
            convertView = inflater.inflate(R.layout.item_inspect_item_writable, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.inspect_item_title);
            TextView isInspected_red = (TextView) convertView.findViewById(R.id.circle_red);
            TextView isInspected_green = (TextView) convertView.findViewById(R.id.circle_green);
            TextView isInspected_grey = (TextView) convertView.findViewById(R.id.circle_grey);
            TextView isInspected_state = (TextView) convertView.findViewById(R.id.inspect_item_status);
            LinearLayout item_layout = (LinearLayout) convertView.findViewById(R.id.inspect_item_layout);
            View itemDevider = convertView.findViewById(R.id.inspect_item_divider);
            titleView.setText(items.get(position).getItem_name());
            // Only the last item of a type hides its divider. INVISIBLE keeps the divider's space
            // in the layout, where GONE would not.
            if (position == (items.size() - 1)) {
                itemDevider.setVisibility(View.INVISIBLE);
            } else {
                itemDevider.setVisibility(View.VISIBLE);
            }
            boolean isItemInspected = items.get(position).isChecked();
            boolean isItemNull = items.get(position).isCheckedNull();

            // Each branch shows exactly one of the three circles. A checked item shows green
            // regardless of isCheckedNull.
            if (isItemInspected) {
                isInspected_red.setVisibility(View.GONE);
                isInspected_green.setVisibility(View.VISIBLE);
                isInspected_grey.setVisibility(View.GONE);
                isInspected_state.setText("已检完");
                int state = activity.getResources().getColor(R.color.circle_green);
                isInspected_state.setTextColor(state);
            } else {
                // An unchecked item with the null flag gets the red circle and a status text only
                // when checkType is "7", "8" or "15". For any other check type it gets the grey
                // circle and empty text. checkType must be non-null here, because equals is called
                // on it.
                if (isItemNull && (checkType.equals("7") || checkType.equals("8") || checkType.equals("15"))) {
                    isInspected_red.setVisibility(View.VISIBLE);
                    isInspected_green.setVisibility(View.GONE);
                    isInspected_grey.setVisibility(View.GONE);
                    isInspected_state.setText("未巡检");
                    int state = activity.getResources().getColor(R.color.status_red);
                    isInspected_state.setTextColor(state);
                } else if (isItemNull) {
                    isInspected_red.setVisibility(View.GONE);
                    isInspected_green.setVisibility(View.GONE);
                    isInspected_grey.setVisibility(View.VISIBLE);
                    isInspected_state.setText("");
                } else {
                    // An unchecked item without the null flag always shows red, with its own
                    // status text in the red colour.
                    isInspected_red.setVisibility(View.VISIBLE);
                    isInspected_green.setVisibility(View.GONE);
                    isInspected_grey.setVisibility(View.GONE);
                    isInspected_state.setText("未检完");
                    int state = activity.getResources().getColor(R.color.status_red);
                    isInspected_state.setTextColor(state);
                }
            }

            item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The extras are the type index, the item's flat index across all types, the
                    // order-wide total and the order id. For example, item 1 of a type with offset
                    // 5 is sent as currentpage 6.
                    Intent intent = new Intent(activity,
                            InspectDetailActivity.class);
                    intent.putExtra("position", InspectItemAdapter.this.position); // inspect type position
                    intent.putExtra("currentpage", position
                            + InspectItemAdapter.this.pageOffset); //inspect item position
                    intent.putExtra("totalpage", totalPages); //total pages
                    intent.putExtra("order_id", orderId);
                    activity.startActivityForResultWithAnim(intent,
                            208);
                }
            });
            return convertView;
        }
    }
}
