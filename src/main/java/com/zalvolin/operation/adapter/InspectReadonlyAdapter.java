/*
 * Shows inspection types read-only as a list whose rows each hold a title and a nested list of
 * that type's item names. The outer adapter recycles row views through a holder and hides the
 * title when the type's name is empty. It gives each row a fresh inner adapter over that type's
 * items. The inner adapter inflates a new view for every item and sets only the item's name.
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
import com.zalvolin.operation.model.inspect.InspectContentBean;
import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class InspectReadonlyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list, which is used directly.
     */
    private List<InspectTypesBean> types = new ArrayList<>();

    public InspectReadonlyAdapter(Context context, List<InspectTypesBean> types) {
        this.types = types;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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

        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier type that had no name.
        if (TextUtils.isEmpty(types.get(position).getType_name())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(types.get(position).getType_name());
        }

        //count the items of the preceding types
        int totalItems = 0;
        // Sums the item counts of every type before this position. For types holding 3, 2 and 4
        // items, position 2 gives 3 + 2 = 5.
        for (int i = 0; i < position; i++) {
            totalItems += types.get(i).getItems().size();
        }

        // A new inner adapter is built on every bind, so a recycled row always lists the items of
        // the type now at this position.
        viewHolder.itemList.setAdapter(new InspectItemAdapter(context, types
                .get(position).getItems()));
        return convertView;
    }

    class InspectItemAdapter extends BaseAdapter {

        private List<InspectContentBean> items = new ArrayList<>();
        private LayoutInflater inflater;

        public InspectItemAdapter(Context context,
                                  List<InspectContentBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a row is inflated afresh on each call, so no item view
            // carries state from another item.
            convertView = inflater.inflate(R.layout.item_inspect_item_readable, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.inspect_item_title);
            titleView.setText(items.get(position).getItem_name());

            return convertView;
        }
    }
}
