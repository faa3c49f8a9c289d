/*
 * Renders order cards in a list. Each row is built from an order bean through ViewHolderHelper,
 * which supplies the row view and looks up its children. When emptyState is set, every row shows a
 * no-order placeholder instead of the card. The bean decides which card fields are shown or
 * hidden: dispatch time, a rule or creation date, status, expiry marker, divider, priority badge,
 * shortened address and type tag.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.model.order.MyOrderItemBean;

import java.util.List;

public class MyOrderPageAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderItemBean> items;
    /**
     * When true, every row hides its card and shows the placeholder. Rows are still counted from
     * items, though, so the placeholder appears only if the list holds at least one bean.
     */
    private boolean emptyState;

    public MyOrderPageAdapter(Context context, List<MyOrderItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<MyOrderItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEmptyState(boolean emptyState) {
        this.emptyState = emptyState;
        notifyDataSetChanged();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final MyOrderItemBean bean = items.get(position);
        ViewHolderHelper helper = ViewHolderHelper.obtain(context, convertView, viewGroup, R.layout.item_my_order_list, position);

        CardView mCardView = (CardView) helper.findView(R.id.my_card_view);
        LinearLayout mNoOrder = (LinearLayout) helper.findView(R.id.ll_no_order);

        if (emptyState) {
            mCardView.setVisibility(View.GONE);
            mNoOrder.setVisibility(View.VISIBLE);
        } else {
            mCardView.setVisibility(View.VISIBLE);
            mNoOrder.setVisibility(View.GONE);
        }

        helper.setText2(R.id.item_my_order_title, bean.getTitle());
        helper.setText2(R.id.item_my_order_distance, bean.getDistance());
        String outStatusStr;
        // A non-null outStatus wins. Otherwise the numeric status is turned into text, so status 3
        // becomes "3" before the name lookup.
        if (bean.getOutStatus() != null) {
            outStatusStr = bean.getOutStatus();
        } else {
            outStatusStr = "" + bean.getStatus();
        }
        String statusName = OrderStatus.getStatusName(outStatusStr);

        TextView item_my_order_desc = (TextView) helper.findView(R.id.item_my_order_desc);
        TextView item_my_order_create_date = (TextView) helper.findView(R.id.item_my_order_create_date);
        TextView item_my_order_date = (TextView) helper.findView(R.id.item_my_order_date);
        TextView item_my_order_outtime = (TextView) helper.findView(R.id.item_my_order_outtime);
        TextView item_my_order_priority = (TextView) helper.findView(R.id.item_my_order_priority);
        TextView item_my_order_status = (TextView) helper.findView(R.id.item_my_order_status);
        View item_my_order_divide = helper.findView(R.id.item_my_order_divide);

        // With no dispatch time, both its value view and its caption view are hidden; otherwise
        // both are shown, with the dispatch time as the value.
        if (TextUtils.isEmpty(bean.getDispatchTimeStr())) {
            item_my_order_create_date.setVisibility(View.GONE);
            item_my_order_desc.setVisibility(View.GONE);
        } else {
            item_my_order_create_date.setVisibility(View.VISIBLE);
            item_my_order_desc.setVisibility(View.VISIBLE);
            item_my_order_create_date.setText(bean.getDispatchTimeStr());
        }
        // The date shows the rule time if there is one. Otherwise it shows the creation time text,
        // but only when there is no dispatch time and create_time is positive. In every other case
        // it is hidden, so an empty rule time with a set dispatch time hides the date whatever
        // create_time holds.
        if (TextUtils.isEmpty(bean.getRuleTime())) {
            if (TextUtils.isEmpty(bean.getDispatchTimeStr()) && bean.getCreate_time() > 0) {
                item_my_order_date.setVisibility(View.VISIBLE);
                item_my_order_date.setText(bean.getCtimeStr());
            } else {
                item_my_order_date.setVisibility(View.GONE);
            }
        } else {
            item_my_order_date.setVisibility(View.VISIBLE);
            item_my_order_date.setText(bean.getRuleTime());
        }

        if (TextUtils.isEmpty(statusName)) {
            item_my_order_status.setVisibility(View.GONE);

        } else {
            item_my_order_status.setVisibility(View.VISIBLE);
            item_my_order_status.setText(statusName);
        }

        if (bean.isExpired()) {
            item_my_order_outtime.setVisibility(View.VISIBLE);
        } else {
            item_my_order_outtime.setVisibility(View.GONE);
        }

        // The divider appears when the expiry marker or the status label is visible, and is hidden
        // only when both are hidden.
        if (bean.isExpired() || !TextUtils.isEmpty(statusName)) {
            item_my_order_divide.setVisibility(View.VISIBLE);
        } else {
            item_my_order_divide.setVisibility(View.GONE);

        }

        // Priority id "1" shows the very urgent text and "2" the urgent text; any other value,
        // whether empty or null, hides the badge.
        if (!TextUtils.isEmpty(bean.getPriority_id())) {
            if (bean.getPriority_id().equals("1")) {
                item_my_order_priority.setVisibility(View.VISIBLE);
                item_my_order_priority.setText(R.string.timeout_rule_very_urgent);
            } else if (bean.getPriority_id().equals("2")) {
                item_my_order_priority.setVisibility(View.VISIBLE);
                item_my_order_priority.setText(R.string.timeout_rule_urgent);
            } else {
                item_my_order_priority.setVisibility(View.GONE);
            }
        } else {
            item_my_order_priority.setVisibility(View.GONE);
        }

        TextView item_my_order_address = (TextView) helper.findView(R.id.item_my_order_address);
        TextView item_my_order_institution = (TextView) helper.findView(R.id.item_my_order_institution);

        // Appending an empty string turns a null location into the four-character text null, which
        // skips truncation. A location longer than 16 characters is cut to its first 16 plus
        // "...", so a 20-character address shows 16 characters and three dots.
        String locationStr = bean.getLocation() + "";
        item_my_order_address.setText(locationStr.length() > 16 ? bean.getLocation().substring(0, 16) + "..." : locationStr);

        // Type "2" selects the inspection tag; any other type, including empty or null, falls back
        // to the failure tag.
        helper.setTextFromRes(R.id.item_my_order_tag,
                !TextUtils.isEmpty(bean.getType()) && bean.getType().equals("2") ? R.string.order_detail_type_inspect : R.string.order_detail_type_failure);

        item_my_order_institution.setVisibility(View.GONE);

        return helper.getRootView();
    }
}
