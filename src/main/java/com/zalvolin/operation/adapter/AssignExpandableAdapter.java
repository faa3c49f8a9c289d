/*
 * Shows departments (StaffListBean) as expandable groups, and the children of each group are that
 * department's staff. Sub-departments are nested by putting another AssignExpandableAdapter into
 * an ExpandableListView on the department's last child row. getChildrenCount reports one
 * placeholder child when a department has no staff but does have sub-departments, so the nested
 * list still has a row to sit in. Every instance, nested ones included, reads and writes the
 * static OrderAssignActivity.selectedStaff, and that keeps staff selection to a single person
 * across the whole tree.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.StaffBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配修理工或派工部门/修理工Adapter
 * 可展开ListView
 */
public class AssignExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Replaced each time a row with sub-departments is bound, so it holds the adapter built most
     * recently.
     */
    private AssignExpandableAdapter childAdapter;
    /**
     * Built once in the constructor and reused to inflate every group and child row.
     */
    private LayoutInflater inflater;
    //组信息
    private List<StaffListBean> groups = new ArrayList<>();
    /**
     * Overwritten with the group being bound at the start of each getGroupView call; it only means
     * something during that call.
     */
    private StaffListBean currentGroup = new StaffListBean();

    public AssignExpandableAdapter(Context context, List<StaffListBean> groups) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * childPosition indexes the department's staff list, and the nested sub-department list is
     * shown only on the last staff row. With 3 staff and 2 sub-departments, children 0 to 2 show
     * staff and only child 2 also shows the nested list. With 0 staff and 2 sub-departments the
     * single placeholder child 0 hides the staff row and shows only the nested list.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final SubViewHolder holder;
        // staffs is dereferenced in the sub-department check before its null test below, so it
        // must be non-null; both lists are final so the click listeners can capture them.
        final List<StaffBean> staffs = this.groups.get(groupPosition).getStaff_list();
        final List<StaffListBean> subList = this.groups.get(groupPosition).getChild_list();
        if (convertView == null) {
            holder = new SubViewHolder();
            convertView = inflater.inflate(R.layout.item_assign_expandable_item, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.assign_item_rlayout);
            holder.photoView = (ImageView) convertView.findViewById(R.id.assign_user_photo);
            holder.selectView = (ImageView) convertView.findViewById(R.id.assign_user_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.assign_user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.assign_user_phone);
            holder.subDepartList = (ExpandableListView) convertView.findViewById(R.id.item_assign_sub_depart_list);
            convertView.setTag(holder);
        } else {
            holder = (SubViewHolder) convertView.getTag();
        }
        //加载最后一个子部门
        if (subList != null && subList.size() != 0 && (childPosition == staffs.size() - 1 || staffs.size() == 0)) {
            holder.subDepartList.setVisibility(View.VISIBLE);
            // A new nested adapter over the sub-departments is built on every bind of this row and
            // also recorded in childAdapter.
            final AssignExpandableAdapter rowAdapter = new AssignExpandableAdapter(context, subList);
            childAdapter = rowAdapter;
            holder.subDepartList.setAdapter(rowAdapter);
            //子部门点击时，重新设置一次adapter
            holder.subDepartList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Sets the same nested adapter again, then returns false so the
                    // ExpandableListView still runs its default expand or collapse for the clicked
                    // sub-department.
                    holder.subDepartList.setAdapter(rowAdapter);
                    return false;
                }
            });
        } else {
            holder.subDepartList.setVisibility(View.GONE);
        }

        //加载每个部门的员工
        if (staffs != null && staffs.size() > 0) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.nameView.setText(staffs.get(childPosition).getStaff_name());
            // The second text line of the row is filled with the staff id.
            holder.phoneView.setText(staffs.get(childPosition).getId());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting clears both the row's flag and the shared selection. Selecting
                    // is refused with a toast while the shared selectedStaff is still marked
                    // selected, so a second person can be picked only after the first is cleared.
                    // selectedStaff must be non-null before the first click.
                    if (staffs.get(childPosition).isSelected()) {
                        staffs.get(childPosition).setSelected(false);
                        OrderAssignActivity.selectedStaff.setSelected(false);
                    } else {
                        if (OrderAssignActivity.selectedStaff.isSelected()) {
                            Toast.makeText(context, "最多只能选择一名员工", Toast.LENGTH_SHORT).show();
                        } else {
                            staffs.get(childPosition).setSelected(true);
                            // The clicked bean itself becomes the shared selection, so a later
                            // setSelected on selectedStaff, from any adapter, changes this row's
                            // flag.
                            OrderAssignActivity.selectedStaff = staffs.get(childPosition);
                        }
                    }
                    // Redraws only this adapter's rows; rows held by other nested adapters pick up
                    // flag changes on their next bind.
                    notifyDataSetChanged();
                }
            });
            // The check icon is taken from the bean's flag on every bind, so recycled rows show
            // the right state.
            holder.selectView.setImageResource(staffs.get(childPosition).isSelected() ? R.mipmap.ic_selected : R.mipmap.ic_unselect);
        } else {
            // On a placeholder child (no staff) the staff row is hidden and only the nested list
            // is visible.
            holder.itemLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //staffs为空，且有子部门时，返回子部门
        if (this.groups.get(groupPosition).getStaff_list().size() == 0 && this.groups.get(groupPosition).getChild_list().size() != 0) {
            // Examples: 0 staff and 3 sub-departments gives 1; 4 staff gives 4 whatever the
            // sub-departments; 0 and 0 gives 0. Both lists must be non-null.
            return 1;
        }
        return this.groups.get(groupPosition).getStaff_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        currentGroup = groups.get(groupPosition);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_assign_expandable_list, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.assign_item_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.assign_item_title);
            holder.countView = (TextView) convertView.findViewById(R.id.assign_item_count);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.assign_item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(currentGroup.getDepartment_name());
        holder.countView.setText(currentGroup.getCount() + "人");
        // pull_down is shown only when the group is expanded and has staff or sub-departments; an
        // expanded empty department keeps pull_up.
        if (isExpanded && (!(currentGroup.getStaff_list().size() <= 0 && currentGroup.getChild_list().size() <= 0))) {
            holder.arrowView.setImageResource(R.mipmap.pull_down_arrow);
        } else {
            holder.arrowView.setImageResource(R.mipmap.pull_up_arrow);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Every group and child id is 0, so ids are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a department header row.
     */
    static class ViewHolder {
        protected LinearLayout layout;
        protected TextView titleView;
        protected TextView countView;
        protected ImageView arrowView;
    }

    /**
     * Cached views of a child row, including the ExpandableListView that hosts the nested
     * sub-departments.
     */
    static class SubViewHolder {
        RelativeLayout itemLayout;
        ImageView photoView;
        ImageView selectView;
        TextView nameView;
        TextView phoneView;
        ExpandableListView subDepartList;
    }
}
