/*
 * Renders the nodes of a tree list for picking one staff member when assigning an order. Rows
 * where node.j() is false show a person (name, optional phone, photo, select icon); the others
 * show a group header with a count and arrow. Tapping a person row copies that node into the
 * static OrderAssignActivity2.selectedStaff and refreshes the list; tapping the photo asks for
 * confirmation before handing node.e() to the OnPhoneClickListener. selectNodeById sets the same
 * per-node flag from an id without redrawing anything.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovex.treelist.Node;
import com.jalrovex.treelist.TreeListViewAdapter;
import com.zalvolin.operation.R;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity2;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.MyDialog2;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {
	/**
	 * Receives node.e() only after the user confirms the call dialog.
	 */
	private OnPhoneClickListener onPhoneClickListener;

	public SimpleTreeAdapter(ListView listView, Context context, List<T> datas,
			int defaultExpandLevel, OnPhoneClickListener onPhoneClickListener)
			throws IllegalAccessException {
		super(listView, context, datas, defaultExpandLevel);
		this.onPhoneClickListener = onPhoneClickListener;
	}

	/**
	 * Inflates the row and its ViewHolder once per new view, then on each bind fills both halves
	 * of the layout and hides the one that does not apply.
	 */
	@Override
	public View a(final Node node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = c.inflate(
					R.layout.item_assign_department_tree, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.assign_item_layout);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.assign_item_title);

			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.assign_item_count);

			viewHolder.arrowView = (ImageView) convertView
					.findViewById(R.id.assign_item_arrow);

			viewHolder.dividerView = (View) convertView
					.findViewById(R.id.item_divider);

			viewHolder.subItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.sub_assign_item_layout);

			viewHolder.photoView = (ImageView) convertView
					.findViewById(R.id.assign_user_photo);

			viewHolder.selectView = (ImageView) convertView
					.findViewById(R.id.assign_user_select);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.assign_user_name);

			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.assign_user_phone);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The select icon follows node.i() on every bind, so a recycled row never keeps another
		// node's icon.
		if (node.i()) {
			viewHolder.selectView.setImageResource(R.mipmap.ic_selected);
		} else {
			viewHolder.selectView.setImageResource(R.mipmap.ic_unselect);
		}

		// Attached again on every bind so the handler captures this row's current node rather than
		// the one the recycled view last showed.
		viewHolder.subItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected;
				if (node.i()) {
					node.a(false);
					selected = false;
				} else {
					// Clears a(false) on every node in d before marking the tapped one, so the
					// tapped node is left as the only one set to true.
					for (Node n : d) {
						n.a(false);
					}
					node.a(true);
					selected = true;
					// selectedStaff is static and shared with OrderAssignActivity2, which reads
					// the choice from there.
					OrderAssignActivity2.selectedStaff.setId(node.g());
					OrderAssignActivity2.selectedStaff.setStaff_name(node
							.d());
				}

				// On deselection only the flag is cleared; the id and name of the previous pick
				// stay in selectedStaff.
				OrderAssignActivity2.selectedStaff.setSelected(selected);
				
				// Rebinds the visible rows so every select icon reflects the new flags.
				notifyDataSetChanged();
			}
		});

		if (!node.j()) { // 人员
			viewHolder.itemLayout.setVisibility(View.GONE);
			viewHolder.dividerView.setVisibility(View.GONE);
			viewHolder.subItemLayout.setVisibility(View.VISIBLE);

			viewHolder.nameView.setText(node.d());
			if (TextUtils.isEmpty(node.e())) {
				viewHolder.phoneView.setVisibility(View.GONE);
			} else {
				viewHolder.phoneView.setVisibility(View.VISIBLE);
				viewHolder.phoneView.setText(node.e());
			}

			ImageLoaderUtil.loadLogoImage(a, viewHolder.photoView,
					node.f());
			viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With an empty or null node.e() the photo tap does nothing and no dialog
					// opens.
					if (TextUtils.isEmpty(node.e())) {
						return;
					}
					DialogUtil.showDialog(a, "确定拨打电话"
							+ node.e()+"?", "确定", "取消", new MyDialog2.ButtonClickListener() {
						
						@Override
						public void onPositive() {
							// The listener runs before the dialog is dismissed.
							onPhoneClickListener.onPhoneClick(node.e());
							DialogUtil.dismissDialog();
						}
						
						@Override
						public void onNegative() {
							DialogUtil.dismissDialog();
						}
					});
				}
			});
		} else {
			viewHolder.itemLayout.setVisibility(View.VISIBLE);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
			viewHolder.subItemLayout.setVisibility(View.GONE);

			viewHolder.titleView.setText(node.d());
			// node.h() is followed by "人", e.g. 5 shows "5人".
			viewHolder.countView.setText(node.h() + "人");
			// -1 picks the default up arrow; any other value is passed straight to
			// setImageResource as a drawable id.
			if (node.a() == -1) {
				viewHolder.arrowView.setImageResource(R.mipmap.pull_up_arrow);
			} else {
				viewHolder.arrowView.setImageResource(node
						.a());
			}
		}

		return convertView;
	}

	/**
	 * Calls a(false) on every node in d, then a(true) on each whose g() equals a non-empty id, so
	 * duplicate ids are all marked and a null or empty id leaves every node at false. No view is
	 * redrawn here; rows change the next time a() binds them.
	 */
	public void selectNodeById(String id) {
		for (Node n : d) {
			n.a(false);
			if (!TextUtils.isEmpty(id)) {
				if (!TextUtils.isEmpty(n.g())
						&& n.g().equals(id)) {
					n.a(true);
				}
			}
		}
	}

	/**
	 * One holder serves both row kinds, since the layout holds the group and person halves
	 * together.
	 */
	private final class ViewHolder {
		LinearLayout itemLayout;
		TextView titleView;
		TextView countView;
		ImageView arrowView;
		View dividerView;
		RelativeLayout subItemLayout;

		ImageView photoView;
		ImageView selectView;
		TextView nameView;
		TextView phoneView;
	}

	/**
	 * Implemented by the screen that owns the list; it receives the string shown under the
	 * person's name.
	 */
	public interface OnPhoneClickListener {
		void onPhoneClick(String phone);
	}
}
