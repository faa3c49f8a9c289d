/*
 * Lists PriorityBean entries as rows of item_timeout_rule, each showing the level name and a
 * response-time line. getView reuses a ViewHolder stored in the row's tag.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.PriorityBean;

import java.util.List;

public class TimeRuleAdapter extends BaseAdapter {

	private Context context;
	private List<PriorityBean> priorities;

	public TimeRuleAdapter(Context context, List<PriorityBean> priorities) {
		this.priorities = priorities;
		this.context = context;
	}

	/**
	 * Keeps the given list itself and calls notifyDataSetChanged so the list redraws from it.
	 */
	public void setPriorities(List<PriorityBean> priorities) {
		this.priorities = priorities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return priorities.size();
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
		PriorityBean priority = priorities.get(position);
		ViewHolder holder = null;
		// A new row is inflated with no parent and its holder stored in the tag; a recycled row
		// reads the holder back instead of searching views again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_timeout_rule, null);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tv_timeout_level);
			holder.despView = (TextView) convertView
					.findViewById(R.id.tv_timeout_desp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String levelName = priority.getLevel_name();
		String desp = priority.getResponse_time();
		priority.getDeal_time();
		holder.levelView.setText(levelName);
		// The response time is wrapped in a fixed label, e.g. "2" becomes "响应时长 2小时".
		desp = "响应时长 " + desp +"小时";
		holder.despView.setText(desp);
		return convertView;
	}

	static class ViewHolder {

		TextView levelView;
		TextView despView;
	}

}
