/*
 * Lets the user edit the accessory list for a job. Each row shows an accessory's type and number,
 * an add-or-replace choice, a quantity with minus and plus buttons, and a delete link. Edits write
 * straight into the AccessoryInfoBean objects and into the list passed in, which the adapter holds
 * by reference, so the caller's list changes too. A row is read-only when its staff_id is set and
 * differs from the logged-in id read at construction. The plus button caps the quantity at
 * kucun_num plus initNumber.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.failure.AccessoryInfoBean;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class PartsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AccessoryInfoBean> items = new ArrayList<>();
    /**
     * Logged-in id, read once from preferences with an empty default; a bean with an empty
     * staff_id is editable whatever this holds.
     */
    private String staffId;

    public PartsListAdapter(Context context, List<AccessoryInfoBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        staffId = (String) SPUtil.get("login_id", "");
    }

    /**
     * Swaps in a new list and redraws; deletes from then on remove from this list.
     */
    public void setItems(List<AccessoryInfoBean> items) {
        this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parts_list, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_parts_name);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_parts_delete);
            holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.parts_radiogroup);
            holder.count = (TextView) convertView.findViewById(R.id.tv_parts_count);
            holder.minus = (ImageView) convertView.findViewById(R.id.iv_parts_minus);
            holder.add = (ImageView) convertView.findViewById(R.id.iv_parts_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder itemHolder = holder;
        final AccessoryInfoBean bean = items.get(position);

        String nameText = bean.getAccessory_type() + "(" + "编号 " + bean.getAccessory_no() + " )";
        holder.name.setText(nameText);
        holder.count.setText(bean.getNumber() + "");
        // Upper bound for the quantity: 3 in kucun_num with an initNumber of 2 allows up to 5.
        final int limitCount = bean.getKucun_num() + bean.getInitNumber();
        LogUtil.log("mStaffId:" + staffId + " staffid:" + bean.getStaff_id() + " limitCount:" + limitCount);
        if (TextUtils.isEmpty(bean.getStaff_id()) || staffId.equals(bean.getStaff_id())) {  //默认为空符合这种情况，正在编辑的为自己,非接单自己产生的配件只能查看
            // The quantity never drops below 1, so minus starts disabled at 1.
            if (bean.getNumber() == 1) {
                holder.minus.setEnabled(false);
            } else {
                holder.minus.setEnabled(true);
            }
            holder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners read the count from the TextView rather than the bean and
                    // write both back, keeping display and bean equal. At 2, a press gives 1 and
                    // disables minus.
                    int count = Integer.parseInt(itemHolder.count.getText().toString());
                    if (count > 1) {
                        count -= 1;
                    }
                    if (count == 1) {
                        itemHolder.minus.setEnabled(false);
                    }
                    itemHolder.count.setText(count + "");
                    bean.setNumber(count);
                }
            });

            holder.add.setEnabled(true);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(itemHolder.count.getText().toString());
                    // At or above limitCount the press only shows a 库存不足 toast; with a limit of 5,
                    // a count of 5 stays 5.
                    if (count >= limitCount) {
                        Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Leaving 1 re-enables minus, which was disabled at that value.
                    if (count == 1) {
                        itemHolder.minus.setEnabled(true);
                    }
                    count += 1;
                    itemHolder.count.setText(count + "");
                    bean.setNumber(count);
                }
            });


            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showConfirmDialog(context, "确定删除？", "确定", "取消", new MyDialog2.ButtonClickListener() {
                        @Override
                        public void onPositive() {
                            DialogUtil.dismissDialog();
                            // Removes the bean from the shared list, so the caller's list loses it
                            // too, then redraws.
                            items.remove(bean);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNegative() {
                            DialogUtil.dismissDialog();
                        }
                    });
                }
            });

            setRadioGroupEnabled(holder.radioGroup, true);
        } else {
            // Read-only rows: listeners left from a recycled view stay attached, but disabled
            // buttons and radio children get no clicks. Delete is hidden yet keeps its space.
            holder.minus.setEnabled(false);
            holder.add.setEnabled(false);
            setRadioGroupEnabled(holder.radioGroup, false);
            holder.delete.setVisibility(View.INVISIBLE);
        }
        // The listener is cleared before check(), so restoring the row's saved choice does not
        // fire a listener bound to another bean from a recycled view.
        holder.radioGroup.setOnCheckedChangeListener(null);
        if (bean.getIs_add() == 1) {
            holder.radioGroup.check(R.id.parts_add_rb);
        } else {
            holder.radioGroup.check(R.id.parts_change_rb);
        }
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 1 stands for add and 2 for replace; PartsCompleteListAdapter shows any value
                // other than 1 as a replacement.
                switch (checkedId) {
                    case R.id.parts_add_rb:
                        bean.setIs_add(1);
                        break;
                    case R.id.parts_change_rb:
                        bean.setIs_add(2);
                        break;
                    default:
                        break;
                }
            }
        });
        return convertView;
    }


    /**
     * RadioGroup.setEnabled does not reach its buttons, so each child is set too.
     */
    private static void setRadioGroupEnabled(RadioGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Caches one row's view lookups and is stored as that view's tag.
     */
    static class ViewHolder {
        protected TextView name;
        protected TextView delete;
        protected RadioGroup radioGroup;
        protected TextView count;
        protected ImageView minus;
        protected ImageView add;
    }
}
