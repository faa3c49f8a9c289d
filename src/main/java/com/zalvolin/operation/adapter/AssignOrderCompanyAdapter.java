/*
 * Lists service providers with a single-choice check mark. The choice is stored in each bean's
 * selected flag and mirrored in the static OrderAssignCompanyActivity.selectedCompany. The shown
 * list can be swapped with setCompanies, for example for a narrower list. allCompanies stays the
 * constructor's second list and is what previous choices are cleared from. Picking a new company
 * while another is selected replaces the old choice rather than refusing it.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.ServiceCompanyBean;
import com.zalvolin.operation.ui.activity.order.OrderAssignCompanyActivity;

import java.util.List;

/**
 * 分配服务商Adapter
 *
 */
public class AssignOrderCompanyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ServiceCompanyBean> companies;
	/**
	 * Comes from the constructor's subCompanies argument and is never replaced by setCompanies.
	 */
	private List<ServiceCompanyBean> allCompanies;
	/**
	 * Set to the company being bound at the start of each getView call.
	 */
	private ServiceCompanyBean currentCompany = new ServiceCompanyBean();

	public AssignOrderCompanyAdapter(Context context, List<ServiceCompanyBean> companies, List<ServiceCompanyBean> subCompanies) {
		this.companies = companies;
		this.allCompanies = subCompanies;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置公司list
	 * @param companies
	 */
	public void setCompanies(List<ServiceCompanyBean> companies) {
		this.companies = companies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		currentCompany = companies.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assign_company_list, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.assign_item_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.assign_item_title);
			holder.selectView = (ImageView) convertView.findViewById(R.id.assign_user_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(currentCompany.getService_provider_name());
		// The check icon follows the bean's flag on every bind, so recycled rows show the right
		// state.
		holder.selectView.setImageResource(companies.get(position).isSelected() ? R.mipmap.ic_selected : R.mipmap.ic_unselect);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (companies.get(position).isSelected()) {//已选择
					companies.get(position).setSelected(false);
					// Clearing the shared selection requires selectedCompany to be non-null.
					OrderAssignCompanyActivity.selectedCompany.setSelected(false);
				} else {//未选择
					// Example: the full list holds A, B and C with B selected, and the shown list
					// is [C]. Tapping C clears B in allCompanies, then marks C selected and makes
					// it selectedCompany.
					if (OrderAssignCompanyActivity.selectedCompany.isSelected()) {
						//单选：先清除allCompanies与companies中的选中状态
						for (int i = 0; i < allCompanies.size(); i++) {
							allCompanies.get(i).setSelected(false);
						}
						// A reference comparison: when both fields point to the same list, the
						// second clearing loop is skipped.
						if (companies != allCompanies) {
							for (int i = 0; i < companies.size(); i++) {
								companies.get(i).setSelected(false);
							}
						}
					}
					companies.get(position).setSelected(true);
					OrderAssignCompanyActivity.selectedCompany = companies.get(position);
				}
				// Redraws the shown rows so the old and new check marks update together.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		protected LinearLayout layout;
		protected TextView titleView;
		protected ImageView selectView;
	}
}
