/*
 * Shows inspection checklist items in a ListView, drawing each InspectKpiBean in one of seven
 * sections of a shared row layout according to its source_type. Taps, tag clicks, typing and popup
 * picks write back into the bean's result list and checked flag through the shared helpers
 * updateResult, addResult and removeResult. Because the adapter holds the caller's list by
 * reference, the host InspectDetailActivity sees these edits directly and can call isAllChecked
 * before it goes on. Picture and location choices are handed to the activity with the row index.
 * The multi-select popup and the location-clear dropdown are built on demand, and their references
 * are kept in fields until they are dismissed.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.inspect.InspectKpiBean;
import com.zalvolin.operation.model.inspect.InspectKpiValueBean;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.widget.ScrollGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The context passed to the constructor must be an InspectDetailActivity, because it is cast to
 * that type and later used for popups, toasts, pickers and starting activities.
 */
public class InspectingDetailAdapter extends BaseAdapter {

    /**
     * Shared by reference with the caller and replaced wholesale by setKpiList; every handler
     * reads the bean through it by row index.
     */
    private List<InspectKpiBean> kpiBeans;
    private LayoutInflater inflater;
    private InspectDetailActivity activity;
    /**
     * Set to the most recent view returned by getView. showValuePopup uses it only as the parent
     * for showAtLocation, so the popup's placement at the bottom of the screen does not depend on
     * which row was tapped.
     */
    View anchorView;
    /**
     * Holds the open multi-select popup; the close and confirm handlers set it to null after
     * dismissing it.
     */
    PopupWindow selectPopup;
    private ListView dropdownList;
    /**
     * Holds the open location-clear dropdown until dismissDropdown releases it.
     */
    private PopupWindow dropdownPopup;
    private List<String> popupItems;

    /**
     * Dims or restores the whole activity window: 0.5 while the multi-select popup is open, back
     * to 1 when it is dismissed.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Before the popup is built, each value's checked flag is synced from the bean's stored result
     * ids. For example, result [a, c] with value ids a, b, c gives flags true, false, true. Each
     * tap in the popup writes to the bean at once, so close and confirm both only dismiss the
     * popup and rebind the main list.
     */
    private void showValuePopup(int position) {

        View parent = anchorView;
        // This is the bean's own value list, so the flags set here stay on those value objects
        // after the popup closes. The bean's result must be non-null, because contains is called
        // on it.
        List<InspectKpiValueBean> list = kpiBeans.get(position).getValues();
        for (int i = 0; i < list.size(); i++) {
            if (kpiBeans.get(position).getResult().contains(list.get(i).getId())) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }


        InspectSelectAdapter adapter = new InspectSelectAdapter(activity, list);

        View listview = LayoutInflater.from(activity).inflate(R.layout.popup_window_inspect_list, null);
        ImageView close = (ImageView) listview.findViewById(R.id.img_close);
        TextView confirm = (TextView) listview.findViewById(R.id.tv_confirm);
        ListView lv = (ListView) listview.findViewById(R.id.popup_inspect_list);
        lv.setAdapter(adapter);
        // The window is focusable and has a background drawable, so outside touches and the back
        // key can dismiss it.
        selectPopup = new PopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent)));
        selectPopup.setAnimationStyle(R.style.anim_popup_dir);
        selectPopup.setTouchable(true);
        selectPopup.setOutsideTouchable(true);
        selectPopup.setFocusable(true);
        selectPopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(.5f);
        // The dismiss listener restores full window alpha however the popup closes: a button, an
        // outside touch or the back key.
        selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check is needed because the reference is cleared after the first
                // dismiss.
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                    selectPopup = null;
                }
                // Rebinding the main list refreshes the multi-select row's summary text with the
                // new picks.
                notifyDataSetChanged();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                    selectPopup = null;
                }
                notifyDataSetChanged();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (list.get(i).isChecked()) {
                    list.get(i).setChecked(false);
                    removeResult(position, list.get(i).getId());
                } else {
                    list.get(i).setChecked(true);
                    addResult(position, list.get(i).getId());
                }
                // Only the popup list is redrawn here; the main list is rebound when the popup is
                // closed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores a single-answer value as element 0 of the result list. A null result becomes a new
     * list holding just the value, an empty list gets the value appended, and otherwise index 0 is
     * overwritten, so [x, y] with z becomes [z, y]. An empty value is passed to removeResult
     * instead, which drops the first entry.
     */
    private void updateResult(int position, String value) {
        if (value.equals("")) {
            removeResult(position, value);
            return;
        }
        if (kpiBeans.get(position).getResult() == null) {
            List<String> result = new ArrayList<>();
            result.add(value);
            kpiBeans.get(position).setResult(result);
        } else {
            if (kpiBeans.get(position).getResult().size() == 0) {
                kpiBeans.get(position).getResult().add(value);
            } else {
                kpiBeans.get(position).getResult().set(0, value);
            }
        }
        if (value.equals("")) {
            kpiBeans.get(position).setChecked(false);
        } else {
            kpiBeans.get(position).setChecked(true);
        }

    }

    /**
     * Opens a one-entry dropdown under a long-pressed location label. It returns early when the
     * label is empty or already shows the placeholder text that the clear action writes back,
     * because then there is nothing stored to clear.
     */
    private void showLocatePopup(final TextView anchor, final int position) {
        if (TextUtils.isEmpty(anchor.getText().toString())) {
            return;
        } else {
            // The text is trimmed before comparing, so whitespace around the placeholder still
            // counts as the placeholder.
            String curString = anchor.getText().toString().trim();
            if (curString.equals("定位")) {
                return;
            }
        }
        // The list has a single entry, so any item click means clear.
        popupItems = new ArrayList<>();
        popupItems.add("清空");

        View listview = LayoutInflater.from(activity).inflate(R.layout.popup_window, null);
        dropdownList = (ListView) listview.findViewById(R.id.popup_list);
        dropdownList.setAdapter(new PopupMoreAdapter(activity, popupItems));
        dropdownPopup = new PopupWindow(listview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dropdownPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        dropdownPopup.setTouchable(true);
        dropdownPopup.setOutsideTouchable(true);
        dropdownPopup.setFocusable(true);
        // The dropdown appears directly under the pressed label.
        dropdownPopup.showAsDropDown(anchor);

        dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The dropdown is dismissed first. removeResult with an empty value then drops the
                // first result entry, which is the stored location, and clears the checked flag
                // once the list is empty. Finally the label is reset to the placeholder.
                dismissDropdown();
                removeResult(position, "");
                anchor.setText("定位");
            }
        });
    }

    /**
     * Rows are recycled across different source types, so all seven sections are hidden before
     * bindItem reveals only the one that matches.
     */
    private void hideAllItemViews(final ViewHolder holder) {
        holder.singleLayout.setVisibility(View.GONE);
        holder.multiLayout.setVisibility(View.GONE);
        holder.selectLayout.setVisibility(View.GONE);
        holder.fillLayout.setVisibility(View.GONE);
        holder.suggestionLayout.setVisibility(View.GONE);
        holder.uploadPicsLayout.setVisibility(View.GONE);
        holder.locationLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses the row layout by source_type: 1 is an on/off toggle, 2 is single-choice tags, 3 is
     * a multi-select popup, 4 is a fill-in field, 5 is a suggestion box with a counter, 6 is
     * pictures and 7 is location. Any other value leaves every section hidden. source_type must be
     * non-null. Most branches re-derive the checked flag from the stored result each time the row
     * is bound.
     */
    private void bindItem(final ViewHolder holder, final int position) {
        hideAllItemViews(holder);
        String source_type = kpiBeans.get(position).getSource_type();
        if (source_type.equals("1")) {
            holder.singleLayout.setVisibility(View.VISIBLE);
            holder.singleContent.setText(kpiBeans.get(position).getKpi_name());
            // A type 1 row counts as selected whenever its result holds at least one entry.
            if (kpiBeans.get(position).getResult() != null && kpiBeans.get(position).getResult().size() > 0) {
                holder.singleSelect.setImageResource(R.mipmap.ic_selected);
                kpiBeans.get(position).setChecked(true);
            } else {
                holder.singleSelect.setImageResource(R.mipmap.ic_unselect);
                kpiBeans.get(position).setChecked(false);
            }

            holder.singleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A toggle row stores the bean's own id as its only result, and deselecting
                    // sets the result back to null.
                    String valueId = kpiBeans.get(position).getId();
                    if (kpiBeans.get(position).isChecked()) {
                        holder.singleSelect.setImageResource(R.mipmap.ic_unselect);
                        kpiBeans.get(position).setChecked(false);
                        if (valueId != null) {
                            kpiBeans.get(position).setResult(null);
                        } else {
                            // When the id is missing, the icon and flag still flip; only the
                            // result write is skipped and a toast is shown.
                            Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        holder.singleSelect.setImageResource(R.mipmap.ic_selected);
                        kpiBeans.get(position).setChecked(true);
                        if (valueId != null) {
                            updateResult(position, valueId);
                        } else {
                            Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

        } else if (source_type.equals("3")) {
            holder.multiLayout.setVisibility(View.VISIBLE);
            holder.multiContent.setText(kpiBeans.get(position).getKpi_name());
            // The summary text is built by mapping each stored id to its value's display text, in
            // result order, with two spaces after each one. For example, result [b, a] with a as
            // Low and b as High gives "High  Low  ". An id with no matching value adds nothing.
            // The result must be non-null here.
            if (kpiBeans.get(position).getResult().size() > 0) {
                kpiBeans.get(position).setChecked(true);
                List<String> result = kpiBeans.get(position).getResult();
                StringBuffer stringBuffer = new StringBuffer();
                for (String value :
                        result) {
                    for (int i = 0; i < kpiBeans.get(position).getValues().size(); i++) {
                        if (value.equals(kpiBeans.get(position).getValues().get(i).getId())) {
                            stringBuffer.append(kpiBeans.get(position).getValues().get(i).getKpi_value() + "  ");
                            break;
                        }
                    }
                }
                holder.multiResult.setText(stringBuffer.toString());
            } else {
                kpiBeans.get(position).setChecked(false);
                holder.multiResult.setText("请选择");
            }

            holder.multiResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showValuePopup(position);
                }
            });
        } else if (source_type.equals("2")) {
            holder.selectLayout.setVisibility(View.VISIBLE);
            holder.selectContent.setText(kpiBeans.get(position).getKpi_name());
            // dataList follows the order of the values list, so tag index i always maps to
            // getValues().get(i).
            List<String> dataList = new ArrayList<>();
            List<InspectKpiValueBean> values = kpiBeans.get(position).getValues();
            for (InspectKpiValueBean valueBean :
                    values) {
                dataList.add(valueBean.getKpi_value());
            }
            final TagAdapter<String> tagAdapter = new TagAdapter<String>(dataList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_inspect_flow_layout,
                            holder.selectTags, false);
                    tv.setText(s);
                    return tv;
                }
            };
            holder.selectTags.setAdapter(tagAdapter);
            // Only the first value whose id is in the result is marked as the selected tag. When
            // the result is empty, this branch leaves the checked flag unchanged.
            if (kpiBeans.get(position).getResult().size() > 0) {
                int selectedPosition = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (kpiBeans.get(position).getResult().contains(kpiBeans.get(position).getValues().get(i).getId())) {
                        selectedPosition = i;
                        break;
                    }
                }
                if (selectedPosition != -1) {
                    tagAdapter.setSelectedList(new int[]{selectedPosition});
                    kpiBeans.get(position).setChecked(true);
                } else {
                    kpiBeans.get(position).setChecked(false);
                }
            }
            holder.selectTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    // Clicking the stored choice again removes it. Any other click goes through
                    // updateResult, which overwrites index 0, so one choice is kept: [a] followed
                    // by a click on b becomes [b]. Returning true consumes the click.
                    if (kpiBeans.get(position).isChecked() && kpiBeans.get(position).getResult().contains(kpiBeans.get(position).getValues().get(i).getId())) {
                        kpiBeans.get(position).setChecked(false);
                        removeResult(position, kpiBeans.get(position).getValues().get(i).getId());
                    } else {
                        kpiBeans.get(position).setChecked(true);
                        updateResult(position, kpiBeans.get(position).getValues().get(i).getId());
                    }
                    return true;
                }
            });
        } else if (source_type.equals("4")) {
            holder.fillLayout.setVisibility(View.VISIBLE);
            holder.fillContent.setText(kpiBeans.get(position).getKpi_name());
            // The previous watcher is detached before setText. Otherwise the programmatic text
            // would fire it and write this row's text into the bean, and watchers would pile up on
            // a recycled EditText.
            holder.fillInput.removeTextChangedListener(holder.fillWatcher);
            if (kpiBeans.get(position).getResult().size() > 0 && !TextUtils.isEmpty(kpiBeans.get(position).getResult().get(0))) {

                holder.fillInput.setText(kpiBeans.get(position).getResult().get(0));
                kpiBeans.get(position).setChecked(true);
            } else {
                holder.fillInput.setText("");
                kpiBeans.get(position).setChecked(false);
            }
            // The new watcher is kept in the holder so the next bind of this view can detach it.
            holder.fillInput.addTextChangedListener(holder.fillWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String input = holder.fillInput.getText().toString();
                    // The row index is read from the EditText's tag, which getView sets on every
                    // bind.
                    int position = (int) holder.fillInput.getTag();
                    if (input.equals("")) {
                        kpiBeans.get(position).setChecked(false);
                    } else {
                        kpiBeans.get(position).setChecked(true);
                    }
                    // Typed text replaces result index 0. Clearing the field goes to removeResult
                    // and drops the first entry.
                    updateResult(position, input);
                }
            });
        } else if (source_type.equals("5")) {
            holder.suggestionLayout.setVisibility(View.VISIBLE);
            holder.suggestionComment.setText(kpiBeans.get(position).getKpi_name());
            holder.solveInput.removeTextChangedListener(holder.solveWatcher);
            if (kpiBeans.get(position).getResult().size() > 0 && !TextUtils.isEmpty(kpiBeans.get(position).getResult().get(0))) {

                holder.solveInput.setText(kpiBeans.get(position).getResult().get(0));
                kpiBeans.get(position).setChecked(true);
                // The counter shows the text length out of 100; this adapter does not enforce the
                // limit itself.
                int count = holder.solveInput.getText().length();
                holder.solveCount.setText(count + "/100");
            } else {
                holder.solveInput.setText("");
                holder.solveCount.setText("0/100");
                kpiBeans.get(position).setChecked(false);
            }
            holder.solveInput.addTextChangedListener(holder.solveWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter, the checked flag and result index 0 are all updated on every
                    // edit, following the same detach-and-reattach pattern as the fill-in field.
                    int count = holder.solveInput.getText().length();
                    holder.solveCount.setText(count + "/100");
                    String input = holder.solveInput.getText().toString();
                    int pos = (int) holder.solveInput.getTag();
                    if (input.equals("")) {
                        kpiBeans.get(pos).setChecked(false);
                    } else {
                        kpiBeans.get(pos).setChecked(true);
                    }
                    updateResult(pos, input);
                }
            });
        } else if (source_type.equals("6")) {
            if (!TextUtils.isEmpty(kpiBeans.get(position).getKpi_name())) {
                holder.failPics.setText(kpiBeans.get(position).getKpi_name());
            }
            // Pictures are stored as a list of urls. A single entry is split on commas into a new
            // ArrayList that replaces the result, so ["u1,u2"] becomes ["u1","u2"]. The same list
            // object is then handed to the picture grid.
            if (kpiBeans.get(position).getResult().size() > 0) {
                if (kpiBeans.get(position).getResult().size() == 1) {
                    // a single entry may hold several comma-separated picture urls
                    List<String> strings = Arrays.asList(kpiBeans.get(position).getResult().get(0).split(","));
                    ArrayList<String> pics = new ArrayList<>();
                    for (String pic : strings) {
                        pics.add(pic);
                    }
                    kpiBeans.get(position).setResult(pics);
                    bindPictures(holder, position, (ArrayList<String>) kpiBeans.get(position).getResult());
                    kpiBeans.get(position).setChecked(true);
                }
                bindPictures(holder, position, (ArrayList<String>) kpiBeans.get(position).getResult());
                kpiBeans.get(position).setChecked(true);
            } else {
                holder.smallPhotoGrid.setVisibility(View.GONE);
                holder.bigPhotoGrid.setVisibility(View.GONE);
                kpiBeans.get(position).setChecked(false);
            }
            // The upload section is shown even when there are no pictures, so the image picker can
            // still be opened; the activity receives the row index.
            holder.uploadPicsLayout.setVisibility(View.VISIBLE);
            holder.failUploadPics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openImagePicker(position);
                }
            });
        } else if (source_type.equals("7")) {
            if (!TextUtils.isEmpty(kpiBeans.get(position).getKpi_name())) {
                holder.locationLabel.setText(kpiBeans.get(position).getKpi_name());
            }
            // Only the first result entry is shown as the location text.
            if (kpiBeans.get(position).getResult().size() > 0 && !TextUtils.isEmpty(kpiBeans.get(position).getResult().get(0))) {

                holder.locationInput.setText(kpiBeans.get(position).getResult().get(0));
                kpiBeans.get(position).setChecked(true);
            } else {
                holder.locationInput.setText("");
                kpiBeans.get(position).setChecked(false);
            }
            holder.locationLayout.setVisibility(View.VISIBLE);
            // A tap opens the activity's location picker for this row, and a long press offers to
            // clear the stored location.
            holder.locationInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openLocationPicker(position);
                }
            });
            holder.locationInput.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLocatePopup((TextView) v, position);
                    return true;
                }
            });

        }
    }

    /**
     * Returns without touching grid visibility when the list is null or empty. Any non-empty list
     * is shown in the small editable grid. The list is the bean's own result, so if it is empty
     * when a delete callback runs, updateResult with an empty value reaches removeResult's empty
     * case and clears the checked flag.
     */
    private void bindPictures(final ViewHolder holder, final int position, final ArrayList<String> pictures) {
        if (pictures == null) {
            return;
        }
        if (pictures.size() == 0) {
            return;
        }
        if (pictures.size() >= 1) {
            holder.bigPhotoGrid.setVisibility(View.GONE);
            holder.smallPhotoGrid.setVisibility(View.VISIBLE);
            OrderEditableImageGridAdapter adapter = new OrderEditableImageGridAdapter(activity, pictures, new OrderEditableImageGridAdapter.OnImageDeleteListener() {
                @Override
                public void onImageDeleted(int index) {
                    if (pictures.size() == 0) {
                        updateResult(position, "");
                    }
                    LogUtil.logInfo("remove pic success " + index);
                }
            });
            holder.smallPhotoGrid.setAdapter(adapter);

        } else if (pictures.size() == 1 && !pictures.get(0).isEmpty()) {
            holder.bigPhotoGrid.setVisibility(View.VISIBLE);
            holder.smallPhotoGrid.setVisibility(View.GONE);
            holder.bigPhotoGrid.setAdapter(new OrderDetailImageGridAdapter(activity, pictures));
            holder.bigPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, NetImageViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls", pictures);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });

        }
    }

    /**
     * Safe to call when no dropdown exists; the reference is dropped once the dropdown is
     * dismissed.
     */
    private void dismissDropdown() {
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
            dropdownPopup = null;
        }
    }

    /**
     * Appends without checking for duplicates. showValuePopup only calls this for a value whose
     * flag was unset, and that flag was synced from the result. The checked flag is set
     * unconditionally.
     */
    private void addResult(int position, String value) {
        if (kpiBeans.get(position).getResult() == null) {
            List<String> result = new ArrayList<>();
            result.add(value);
            kpiBeans.get(position).setResult(result);
        } else {
            kpiBeans.get(position).getResult().add(value);
        }
        kpiBeans.get(position).setChecked(true);
    }

    /**
     * An empty value means "remove the first entry". List.remove(Object) drops only the first
     * equal element, and the checked flag is cleared once nothing remains. For example, [a, b]
     * with an empty value becomes [b] and stays checked.
     */
    private void removeResult(int position, String value) {
        if (kpiBeans.get(position).getResult() == null || kpiBeans.get(position).getResult().size() == 0) {
            kpiBeans.get(position).setChecked(false);
        } else {
            if (value.equals("")) {
                value = kpiBeans.get(position).getResult().get(0);
            }
            kpiBeans.get(position).getResult().remove(value);
            if (kpiBeans.get(position).getResult().size() == 0) {
                kpiBeans.get(position).setChecked(false);
            }
        }

    }

    /**
     * The list is kept by reference, not copied.
     */
    public InspectingDetailAdapter(Context context, List<InspectKpiBean> list) {
        this.kpiBeans = list;
        this.activity = (InspectDetailActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list and rebinds every visible row from it.
     */
    public void setKpiList(List<InspectKpiBean> list){
        this.kpiBeans = list;
        notifyDataSetChanged();
    }

    /**
     * Returns false for an empty list and true only when each bean's checked flag is set. Those
     * flags come from user edits and from bindItem whenever a row is bound.
     */
    public boolean isAllChecked() {
        if (kpiBeans.size() == 0) {
            return false;
        }
        for (int i = 0; i < kpiBeans.size(); i++) {
            if (!kpiBeans.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return kpiBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return kpiBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is simply its position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_inspecting_list, null);
            viewHolder = new ViewHolder();
            viewHolder.singleLayout = view.findViewById(R.id.item_inspect_layout_single);
            viewHolder.singleContent = view.findViewById(R.id.item_inspect_content_single);
            viewHolder.singleSelect = view.findViewById(R.id.inspect_select_single);
            viewHolder.multiLayout = view.findViewById(R.id.item_inspect_layout_multi);
            viewHolder.multiContent = view.findViewById(R.id.item_inspect_content_multi);
            viewHolder.multiResult = view.findViewById(R.id.item_inspect_result_multi);
            viewHolder.selectLayout = view.findViewById(R.id.item_inspect_layout_select);
            viewHolder.selectContent = view.findViewById(R.id.item_inspect_content_select);
            viewHolder.selectTags = view.findViewById(R.id.select_tag_flowlayout);
            viewHolder.fillLayout = view.findViewById(R.id.item_inspect_layout_fill);
            viewHolder.fillContent = view.findViewById(R.id.item_inspect_content_fill);
            viewHolder.fillInput = view.findViewById(R.id.et_inspect_content_fill);
            viewHolder.fillInput.setTag(position);
            viewHolder.suggestionLayout = view.findViewById(R.id.inspect_detail_suggestion);
            viewHolder.suggestionComment = view.findViewById(R.id.order_detail_inspect_comment);
            viewHolder.solveCount = view.findViewById(R.id.tv_solve_count);
            viewHolder.solveInput = view.findViewById(R.id.et_order_detail_solve);
            viewHolder.solveInput.setTag(position);
            viewHolder.uploadPicsLayout = view.findViewById(R.id.inspecting_upload_pics_layout);
            viewHolder.failPics = view.findViewById(R.id.tv_fail_order_pics);
            viewHolder.failUploadPics = view.findViewById(R.id.tv_fail_order_upload_pics);
            viewHolder.smallPhotoGrid = view.findViewById(R.id.order_photo_grid_view_small);
            viewHolder.bigPhotoGrid = view.findViewById(R.id.order_photo_grid_view_big);
            viewHolder.locationLayout = view.findViewById(R.id.operator_location_layout);
            viewHolder.locationLabel = view.findViewById(R.id.inspect_detail_location);
            viewHolder.locationInput = view.findViewById(R.id.inspect_detail_location_input);
            // The holder is stored on the row view so a recycled view can fetch it instead of
            // searching again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.fillInput.setTag(position);
            viewHolder.solveInput.setTag(position);
        }
        bindItem(viewHolder, position);
        // Every call moves the popup anchor to the row just bound.
        anchorView = view;
        return view;
    }

    /**
     * Caches the views of all seven sections for one row, plus the two text watchers currently
     * attached, so they can be detached on rebind.
     */
    static class ViewHolder {
        protected RelativeLayout singleLayout;
        protected TextView singleContent;
        protected ImageView singleSelect;
        protected RelativeLayout multiLayout;
        protected TextView multiContent;
        protected TextView multiResult;
        protected RelativeLayout selectLayout;
        protected TextView selectContent;
        protected TagFlowLayout selectTags;
        protected RelativeLayout fillLayout;
        protected TextView fillContent;
        protected EditText fillInput;
        protected RelativeLayout suggestionLayout;
        protected TextView suggestionComment;
        protected TextView solveCount;
        protected EditText solveInput;
        protected TextWatcher fillWatcher;
        protected TextWatcher solveWatcher;
        protected ScrollGridView smallPhotoGrid;
        protected ScrollGridView bigPhotoGrid;
        protected LinearLayout uploadPicsLayout;
        protected TextView failPics;
        protected TextView failUploadPics;
        protected RelativeLayout locationLayout;
        protected TextView locationLabel;
        protected TextView locationInput;

    }

    /**
     * Renders the popup's value list from each value's text and checked flag. It holds the same
     * list objects that showValuePopup edits, so notifyDataSetChanged is enough to redraw the
     * ticks.
     */
    class InspectSelectAdapter extends BaseAdapter {

        private List<InspectKpiValueBean> values;
        private LayoutInflater inflater;

        public InspectSelectAdapter(Context context, List<InspectKpiValueBean> list) {
            inflater = LayoutInflater.from(context);
            values = list;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int i) {
            return values.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_popup_inspect_list, null);
                holder.selectName = view.findViewById(R.id.inspect_select_name);
                holder.selectIcon = view.findViewById(R.id.iv_inspect_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The icon shows the value's current checked flag on every bind, so recycled rows
            // never keep a stale tick.
            holder.selectName.setText(values.get(position).getKpi_value());
            if (values.get(position).isChecked()) {
                holder.selectIcon.setImageResource(R.mipmap.ic_selected);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.ic_unselect);
            }
            return view;
        }

        /**
         * This holder shadows the outer ViewHolder inside this adapter and has only the name and
         * icon views.
         */
        class ViewHolder {
            TextView selectName;
            ImageView selectIcon;
        }
    }
}
