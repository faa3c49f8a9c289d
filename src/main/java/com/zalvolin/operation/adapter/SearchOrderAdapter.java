/*
 * Binds a list of OrderItemBean orders into rows of the item_my_order_list layout for a ListView.
 * getView builds each row through ViewHolderHelper, which reuses a recycled row and caches its
 * child views. The row then gets a title, date lines, distance, status, overdue and priority
 * badges, a shortened address and a type tag. Every optional view is shown or hidden in both
 * branches of each check, because a recycled row still carries the visibility left by the order it
 * showed before.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.model.order.OrderItemBean;

import java.util.List;

public class SearchOrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderItemBean> items;

	public SearchOrderAdapter(Context context, List<OrderItemBean> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Keeps the given list itself rather than a copy, then calls notifyDataSetChanged so the
	 * ListView asks for rows again; getCount calls size() on it, so it must not be null.
	 */
	public void setItems(List<OrderItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int postition) {
		return items.get(postition);
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemBean orderItemData = items.get(position);

		// Returns the helper stored on convertView when that view was built from this same layout,
		// otherwise inflates a fresh row.
		ViewHolderHelper helper = ViewHolderHelper.obtain(context, convertView,
				parent, R.layout.item_my_order_list, position);
		helper.setText2(R.id.item_my_order_title, orderItemData.getTitle());// 设置订单标题

		TextView orderDate = helper.findView(R.id.item_my_order_date);
		TextView orderCreateDate = helper
				.findView(R.id.item_my_order_create_date);
		TextView orderDescriable = helper.findView(R.id.item_my_order_desc);
		// A dispatch time above zero shows the second date view with the dispatch time and the
		// description view; zero or below hides both.
		if (orderItemData.getDispatch_time() > 0) {// 已指派
			orderCreateDate.setVisibility(View.VISIBLE);
			orderDescriable.setVisibility(View.VISIBLE);
			orderCreateDate.setText(orderItemData.getDispatchTimeStr());
		} else {// 未指派
			orderCreateDate.setVisibility(View.GONE);
			orderDescriable.setVisibility(View.GONE);
		}

		// Only type "1" takes this branch. An appointment time wins, then the creation time when
		// neither dispatch nor appointment time is set. For example dispatch 0, appointment 0,
		// create > 0 shows the creation time, but dispatch > 0 with appointment 0 hides this date,
		// since the dispatch time already sits in the other view.
		if ("1".equals(orderItemData.getType())) {// 告警
			if (orderItemData.getAppointment_time() > 0) {
				// getAppointment_time()记录的是客户预约处理时间
				orderDate.setVisibility(View.VISIBLE);
				orderDate.setText(orderItemData.getAtimeStr());
			} else if (orderItemData.getDispatch_time() <= 0
					&& orderItemData.getAppointment_time() <= 0
					&& orderItemData.getCreate_time() > 0) {
				// 未指派，未预约记录订单的创建时间
				orderDate.setVisibility(View.VISIBLE);
				orderDate.setText(orderItemData.getCtimeStr());
			} else {
				orderDate.setVisibility(View.GONE);
			}
		} else {// 巡检
			// Any type other than "1", including null, shows the rule time string, or hides the
			// date when that string is empty.
			if (!TextUtils.isEmpty(orderItemData.getRuleTime())) {
				orderDate.setVisibility(View.VISIBLE);
				orderDate.setText(orderItemData.getRuleTime());
			} else {
				orderDate.setVisibility(View.GONE);
			}
		}

		helper.setText2(R.id.item_my_order_distance, orderItemData.getDistance()); // 设置订单距离
		// Appending "" turns the status into its string form before the name lookup, e.g. status 3
		// looks up "3"; an empty name hides the status view.
		String statusTag = OrderStatus.getStatusName(orderItemData.getStatus()
				+ "");// 订单状态名称
		TextView outOfTimeNullBg = helper.findView(R.id.item_my_order_outtime);
		TextView priorityNullBg = helper.findView(R.id.item_my_order_priority);
		TextView statusNullBg = helper.findView(R.id.item_my_order_status);
		View statusNullBgDivide = helper.findView(R.id.item_my_order_divide);
		if (TextUtils.isEmpty(statusTag)) {
			statusNullBg.setVisibility(View.GONE);
		} else {
			statusNullBg.setVisibility(View.VISIBLE);
			statusNullBg.setText(statusTag);
		}

		// 设置是否超时
		if (orderItemData.getIs_out_time() == 1) { // 超时
			outOfTimeNullBg.setVisibility(View.VISIBLE);
		} else { // 非超时
			outOfTimeNullBg.setVisibility(View.GONE);
		}

		// The divider is hidden only when both the overdue badge and the status view are hidden.
		if (orderItemData.getIs_out_time() != 1
				&& TextUtils.isEmpty(statusTag)) {
			statusNullBgDivide.setVisibility(View.GONE);
		} else {
			statusNullBgDivide.setVisibility(View.VISIBLE);
		}

		// 优先级名字显示
		if (!TextUtils.isEmpty(orderItemData.getPriority_id())) {
			// Priority "1" and "2" map to the two urgency labels; any other value, empty or null,
			// hides the badge.
			if (orderItemData.getPriority_id().equals("1")) {
				priorityNullBg.setVisibility(View.VISIBLE);
				priorityNullBg.setText(R.string.timeout_rule_very_urgent);
			} else if (orderItemData.getPriority_id().equals("2")) {
				priorityNullBg.setVisibility(View.VISIBLE);
				priorityNullBg.setText(R.string.timeout_rule_urgent);
			} else {
				priorityNullBg.setVisibility(View.GONE);
			}
		} else {
			priorityNullBg.setVisibility(View.GONE);
		}

		TextView tvAddress = helper.findView(R.id.item_my_order_address);
		TextView tvInstitution = helper
				.findView(R.id.item_my_order_institution);

		// Appending "" turns a null location into "null" (4 characters), so substring below only
		// runs on a real string.
		String address = orderItemData.getLocation() + "";
		// For example, a 20-character location becomes its first 16 characters plus "...", 19
		// characters in all.
		if (address.length() > 16) {
			address = orderItemData.getLocation().substring(0, 16) + "...";
		}
		tvAddress.setText(address);

		int typeTag;
		// Only type "2" gets the inspection tag; "1", empty, null or any other value gets the
		// failure tag.
		if (!TextUtils.isEmpty(orderItemData.getType())
				&& orderItemData.getType().equals("2")) {// 巡检订单
			typeTag = R.string.order_detail_type_inspect;
		} else {
			typeTag = R.string.order_detail_type_failure;
		}
		helper.setTextFromRes(R.id.item_my_order_tag, typeTag);
		tvInstitution.setVisibility(View.GONE);
		return helper.getRootView();
	}

}
