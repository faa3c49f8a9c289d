/*
 * Binds completed-order rows to the item_my_order_list layout, one OrderInfoBean per position.
 * Each getView call gets its row from ViewHolderHelper and sets every text and visibility from
 * that bean: the dispatch time, a date chosen by order type, status and overdue labels, priority,
 * a shortened location and a type tag. setOrders swaps in a new list and asks the list view to
 * redraw.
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
import com.zalvolin.operation.model.order.OrderInfoBean;

import java.util.List;

public class MainOrderCompleteAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held by reference, not copied; getCount and getView read it directly, so it must be
	 * non-null.
	 */
	private List<OrderInfoBean> orders;

	public MainOrderCompleteAdapter(Context context,List<OrderInfoBean> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOrders(List<OrderInfoBean> orders){
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderInfoBean bean = orders.get(position);

		ViewHolderHelper holder = ViewHolderHelper.obtain(context, convertView,
				parent, R.layout.item_my_order_list, position);

		holder.setText2(R.id.item_my_order_title,bean.getTitle());
		TextView date = holder.findView(R.id.item_my_order_date);
		TextView crate = holder.findView(R.id.item_my_order_create_date);
		TextView desc = holder.findView(R.id.item_my_order_desc);
		// The dispatch time and its description label are shown together, and only when
		// dispatch_time is positive.
		if(bean.getDispatch_time() >0) {
			crate.setVisibility(View.VISIBLE);
			desc.setVisibility(View.VISIBLE);
			crate.setText(bean.getDispatchTimeStr());
		}else{
			crate.setVisibility(View.GONE);
			desc.setVisibility(View.GONE);
		}
		// Type "1" orders prefer the appointment time. They fall back to the creation time only
		// when neither a dispatch nor an appointment time is set, so dispatch 0, appointment 0 and
		// create 1500 shows the creation time. A dispatched order with no appointment shows only
		// the dispatch time above. Other types show the rule time text, or no date.
		if ("1".equals(bean.getType())){

			if (bean.getAppointment_time() >0){
				date.setVisibility(View.VISIBLE);
				date.setText(bean.getAtimeStr());

			}else if (bean.getDispatch_time() <= 0 && bean.getAppointment_time() <= 0 && bean.getCreate_time() > 0){
				date.setVisibility(View.VISIBLE);
				date.setText(bean.getCtimeStr());
			}else{
				date.setVisibility(View.GONE);
			}
		}else{
			if (!TextUtils.isEmpty(bean.getRuleTime())){
				date.setVisibility(View.VISIBLE);
				date.setText(bean.getRuleTime());
			}else{
				date.setVisibility(View.GONE);
			}
		}

		holder.setText2(R.id.item_my_order_distance,bean.getDistance());
		String statusName = OrderStatus.getStatusName(bean.getStatus()+"");
		TextView outtime = holder.findView(R.id.item_my_order_outtime);
		TextView priority = holder.findView(R.id.item_my_order_priority);
		TextView order_statue = holder.findView(R.id.item_my_order_status);
		View dividerlieview = holder.findView(R.id.item_my_order_divide);
		if (TextUtils.isEmpty(statusName)){
			order_statue.setVisibility(View.GONE);
		}else{
			order_statue.setVisibility(View.VISIBLE);
			order_statue.setText(statusName);
		}
		if (bean.getIs_out_time() == 1){
			outtime.setVisibility(View.VISIBLE);
		}else {
			outtime.setVisibility(View.GONE);
		}

		// The divider shows whenever at least one of the overdue label or the status label is
		// visible.
		if (bean.getIs_out_time() ==1 || !TextUtils.isEmpty(statusName)){
			dividerlieview.setVisibility(View.VISIBLE);
		}else{
			dividerlieview.setVisibility(View.GONE);
		}
		// Only priority "1" and "2" show an urgency label; "3", any other value and an empty id
		// all hide it.
		if (!TextUtils.isEmpty(bean.getPriority_id())){
			if (bean.getPriority_id().equals("1")){
				priority.setVisibility(View.VISIBLE);
				priority.setText(R.string.timeout_rule_very_urgent);
			}else if (bean.getPriority_id().equals("2")){
				priority.setVisibility(View.VISIBLE);
				priority.setText(R.string.timeout_rule_urgent);
			}else if (bean.getPriority_id().equals("3")){
				priority.setVisibility(View.GONE);
			}else{
				priority.setVisibility(View.GONE);
			}
		}else
		{
			priority.setVisibility(View.GONE);
		}

		TextView address = holder.findView(R.id.item_my_order_address);
		TextView institution =  holder.findView(R.id.item_my_order_institution);
		// Locations longer than 16 characters are cut to their first 16 plus "...", so a
		// 20-character address displays as 19 characters.
		String lo = bean.getLocation() + "";
		if (lo.length() >16){
			lo = bean.getLocation().substring(0,16) +"...";
		}
		address.setText(lo);
		// Only type "2" gets the inspect tag; every other type, an empty one included, gets the
		// failure tag.
		int ortag = R.string.order_detail_type_failure;
		if (!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("2")){
			ortag = R.string.order_detail_type_inspect;
		}
		holder.setTextFromRes(R.id.item_my_order_tag,ortag);
		institution.setVisibility(View.GONE);


		return holder.getRootView();
	}



}
