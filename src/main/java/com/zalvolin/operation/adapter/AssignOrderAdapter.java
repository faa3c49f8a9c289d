/*
 * Shows departments as a flat list. Each department row holds a ScrollListView of its staff
 * (AssignItemAdapter), shown or hidden by the department's showList flag. The last staff row of a
 * department carries another ScrollListView of sub-departments backed by a new AssignOrderAdapter,
 * and this nesting can repeat at any depth. Tapping a sub-department flips its showList and
 * redraws that nested list. Staff selection goes through the static
 * OrderAssignActivity.selectedStaff, which keeps it to one person at a time.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.StaffBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity;
import com.zalvolin.operation.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配修理工或派工部门/修理工Adapter
 *
 */
public class AssignOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rebuilt on every getView call, so it holds the item adapter of the row bound most recently.
	 */
	private AssignItemAdapter itemAdapter;
	private LayoutInflater inflater;
	private List<StaffListBean> departments = new ArrayList<>();
	/**
	 * Set to the department being bound at the start of each getView call.
	 */
	private StaffListBean currentDepartment = new StaffListBean();

	public AssignOrderAdapter(Context context, List<StaffListBean> departments) {
		this.departments = departments;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.departments.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId below, the position is used directly, so the item is the department
		// itself.
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		currentDepartment = departments.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assign_list, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.assign_item_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.assign_item_title);
			holder.countView = (TextView) convertView.findViewById(R.id.assign_item_count);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.assign_item_arrow);
			holder.userList = (ScrollListView) convertView.findViewById(R.id.item_assign_user_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(currentDepartment.getDepartment_name());
		holder.countView.setText(currentDepartment.getCount() + "人");
		// The staff list opens only when showList is set and there is something to show; a
		// department with showList set but no staff and no sub-departments stays collapsed. Both
		// lists must be non-null.
		if (currentDepartment.isShowList() && (currentDepartment.getStaff_list().size() > 0 || currentDepartment.getChild_list().size() > 0)) {
			holder.arrowView.setImageResource(R.mipmap.pull_down_arrow);
			holder.userList.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setImageResource(R.mipmap.pull_up_arrow);
			holder.userList.setVisibility(View.GONE);
		}
		// A new item adapter is attached on every bind, even while the list is hidden, so the
		// inner list always matches the department now shown in this recycled row.
		itemAdapter = new AssignItemAdapter(context, currentDepartment.getStaff_list(), currentDepartment.getChild_list());
		holder.userList.setAdapter(itemAdapter);
		return convertView;
	}

	static class ViewHolder {
		protected LinearLayout layout;
		protected TextView titleView;
		protected TextView countView;
		protected ImageView arrowView;
		protected ScrollListView userList;
	}

	/**
	 * Lists the staff of one department; when the department has sub-departments, the last entry
	 * also hosts them.
	 */
	static class AssignItemAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<StaffBean> staffs;
		private List<StaffListBean> subDepartments;
		/**
		 * The click listener below reads this field when clicked, so it notifies the nested
		 * adapter this AssignItemAdapter built most recently.
		 */
		private AssignOrderAdapter parentAdapter;

		public AssignItemAdapter(Context context, List<StaffBean> staffs, List<StaffListBean> subDepartments) {
			this.staffs = staffs;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.subDepartments = subDepartments;
		}

		@Override
		public int getCount() {
			//staffs为空，且有子部门时，返回子部门
			if (this.staffs.size() == 0 && this.subDepartments.size() > 0) {
				// Examples: 0 staff and 2 sub-departments gives 1 placeholder row; 5 staff gives
				// 5; 0 and 0 gives 0, so the department list is empty.
				return 1;
			}
			return this.staffs.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SubViewHolder holder;
			if (convertView == null) {
				holder = new SubViewHolder();
				convertView = inflater.inflate(R.layout.item_assign_item, null);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.assign_item_rlayout);
				holder.photoView = (ImageView) convertView.findViewById(R.id.assign_user_photo);
				holder.selectView = (ImageView) convertView.findViewById(R.id.assign_user_select);
				holder.nameView = (TextView) convertView.findViewById(R.id.assign_user_name);
				holder.phoneView = (TextView) convertView.findViewById(R.id.assign_user_phone);
				holder.subDepartList = (ScrollListView) convertView.findViewById(R.id.item_assign_sub_depart_list);
				convertView.setTag(holder);
			} else {
				holder = (SubViewHolder) convertView.getTag();
			}
			//加载最后一个子部门
			if (subDepartments != null && subDepartments.size() != 0 && (position == staffs.size() - 1 || staffs.size() == 0)) {
				holder.subDepartList.setVisibility(View.VISIBLE);
				// The sub-departments get a full AssignOrderAdapter, so each of them can expand to
				// its own staff and sub-departments.
				parentAdapter = new AssignOrderAdapter(context, subDepartments);
				holder.subDepartList.setAdapter(parentAdapter);
				holder.subDepartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
						// Flips showList on the tapped sub-department; the nested adapter's
						// getView reads that flag to open or close its staff list.
						if (subDepartments.get(i).isShowList()) {
							subDepartments.get(i).setShowList(false);
						} else {
							subDepartments.get(i).setShowList(true);
						}
						parentAdapter.notifyDataSetChanged();
					}
				});
			} else {
				holder.subDepartList.setVisibility(View.GONE);
			}
			//加载每个部门的员工
			if (staffs != null && staffs.size() > 0) {
				holder.itemLayout.setVisibility(View.VISIBLE);
				holder.nameView.setText(staffs.get(position).getStaff_name());
				holder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same rules as the department tree: deselecting clears the shared
						// selection, and selecting is refused while selectedStaff is still marked
						// selected. selectedStaff must be non-null before the first click.
						if (staffs.get(position).isSelected()) {
							staffs.get(position).setSelected(false);
							OrderAssignActivity.selectedStaff.setSelected(false);
						} else {
							if (OrderAssignActivity.selectedStaff.isSelected()) {
								Toast.makeText(context, "最多只能选择一名员工", Toast.LENGTH_SHORT).show();
							} else {
								staffs.get(position).setSelected(true);
								OrderAssignActivity.selectedStaff = staffs.get(position);
							}
						}
						// Redraws only this department's staff rows so the check icon follows the
						// new flag.
						notifyDataSetChanged();
					}
				});
				holder.selectView.setImageResource(staffs.get(position).isSelected() ? R.mipmap.ic_selected : R.mipmap.ic_unselect);
			} else {
				// A placeholder row without staff hides the staff part and shows only the
				// sub-department list.
				holder.itemLayout.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Cached views of one staff row; subDepartList is the ScrollListView holding nested
		 * departments.
		 */
		class SubViewHolder {
			RelativeLayout itemLayout;
			ImageView photoView;
			ImageView selectView;
			TextView nameView;
			TextView phoneView;
			ScrollListView subDepartList;
		}
	}
}
