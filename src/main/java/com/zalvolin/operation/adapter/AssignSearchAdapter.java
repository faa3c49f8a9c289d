/*
 * Shows staff search results, each with a name, a phone number when one exists, and an avatar
 * loaded through ImageLoaderUtil. Tapping the avatar asks for confirmation and then passes the
 * number to the OnPhoneClickListener2 given to the constructor; the adapter does not dial by
 * itself. Tapping a row toggles that person's selection. Selecting clears the other flags in this
 * list and stores the person in the static OrderAssignActivity2.selectedStaff.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.model.order.StaffBean;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity2;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.widget.ScrollListView;

import java.util.List;

/**
 * 分配人员搜索Adapter
 *
 */
public class AssignSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StaffBean> staffs;
	/**
	 * Called only after the user confirms the call dialog; it must be non-null by then.
	 */
	private OnPhoneClickListener2 phoneClickListener;

	public AssignSearchAdapter(Context context, List<StaffBean> staffs, OnPhoneClickListener2 listener) {
		this.staffs = staffs;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.phoneClickListener = listener;
	}

	@Override
	public int getCount() {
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
		holder.nameView.setText(staffs.get(position).getStaff_name());
		// The phone line is hidden when empty and made visible again otherwise, because a recycled
		// row may still carry a previous row's hidden state.
		if (TextUtils.isEmpty(staffs.get(position).getPhone())) {
			holder.phoneView.setVisibility(View.GONE);
		} else {
			holder.phoneView.setVisibility(View.VISIBLE);
			holder.phoneView.setText(this.staffs.get(position).getPhone());
		}
		// The avatar is reloaded on every bind so a recycled row does not keep another person's
		// picture.
		ImageLoaderUtil.loadLogoImage(context, holder.photoView, staffs.get(position).getHead_img());
		//点击拨打电话
		holder.photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no phone number the tap does nothing and no dialog is shown.
				if (TextUtils.isEmpty(staffs.get(position).getPhone())) {//手机号为空
					return;
				}
				DialogUtil.showDialog(context, "确定拨打电话"+ staffs.get(position).getPhone()+ "?" , "确定", "取消", new MyDialog2.ButtonClickListener() {
					@Override
					public void onPositive() {
						// 回调执行拨打电话操作
						phoneClickListener.onPhoneClick2(staffs.get(position).getPhone());
						// The dialog is closed after the callback has received the number.
						DialogUtil.dismissDialog();
					}
					@Override
					public void onNegative() {
						DialogUtil.dismissDialog();
					}
				});
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deselecting clears the row and the shared selection, and selectedStaff must then
				// be non-null. Selecting clears every flag in this result list first, so it
				// replaces an earlier choice instead of refusing; beans outside this list keep
				// their flags.
				if (staffs.get(position).isSelected()) {
					staffs.get(position).setSelected(false);
					OrderAssignActivity2.selectedStaff.setSelected(false);
				} else {
					for (StaffBean staff : staffs) {
						staff.setSelected(false);
					}
					staffs.get(position).setSelected(true);
					OrderAssignActivity2.selectedStaff = staffs.get(position);
				}
				// Redraws all rows so the cleared check marks and the new one show at once.
				notifyDataSetChanged();
			}
		});
		// The check icon comes from the bean's flag on every bind.
		holder.selectView.setImageResource(staffs.get(position).isSelected() ? R.mipmap.ic_selected : R.mipmap.ic_unselect);
		return convertView;
	}

	/**
	 * Cached views of one result row, stored as the row's tag.
	 */
	class SubViewHolder {
		RelativeLayout itemLayout;
		ImageView photoView;
		ImageView selectView;
		TextView nameView;
		TextView phoneView;
		ScrollListView subDepartList;
	}

	/**
	 * 点击拨打电话回调
	 */
	public interface OnPhoneClickListener2 {
		/**
		 * Receives the chosen staff member's phone number after the user confirms the dialog.
		 */
		void onPhoneClick2(String phone);
	}

}
