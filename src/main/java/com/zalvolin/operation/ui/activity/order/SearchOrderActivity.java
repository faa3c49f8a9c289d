/*
 * Collects order-search criteria and launches SearchOrderResultActivity with them packed into a
 * SearchOrderBean. The criteria are free text, order type, status and a dispatch date range.
 * Tapping a filter field opens a centered popup list whose options depend on a type code: 0 for
 * type, 1 for start time, 2 for end time, 3 for status. The chosen row updates the shown text and
 * the matching filter, or opens a date picker for the time fields. The date range starts as the
 * last seven days, kept both as epoch milliseconds and as decimal strings; 0 and an empty string
 * mean a bound was cleared. The picker callback rejects a start after the end, and an end before
 * the start.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.PopupMoreAdapter;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.model.order.SearchOrderBean;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.btn_search_order)
    TextView btnSearchOrder;
    @BindView(R.id.et_search_order_input)
    EditText etSearchOrderInput;
    @BindView(R.id.et_search_order_title)
    TextView etSearchOrderTitle;
    @BindView(R.id.view_divider_title)
    View viewDividerTitle;
    @BindView(R.id.search_order_start_time)
    TextView searchOrderStartTime;
    @BindView(R.id.search_order_start_time_input)
    TextView searchOrderStartTimeInput;
    @BindView(R.id.view_divider_start_time)
    View viewDividerStartTime;
    @BindView(R.id.search_order_end_time)
    TextView searchOrderEndTime;
    @BindView(R.id.search_order_end_time_input)
    TextView searchOrderEndTimeInput;
    @BindView(R.id.view_divider_end_time)
    View viewDividerEndTime;
    @BindView(R.id.search_order_type)
    TextView searchOrderType;
    @BindView(R.id.search_order_type_input)
    TextView searchOrderTypeInput;
    @BindView(R.id.view_divider_type)
    View viewDividerType;
    @BindView(R.id.search_order_status)
    TextView searchOrderStatus;
    @BindView(R.id.search_order_status_input)
    TextView searchOrderStatusInput;
    @BindView(R.id.view_divider_status)
    View viewDividerStatus;
    @BindView(R.id.search_content_layout)
    RelativeLayout searchContentLayout;
    /**
     * Epoch milliseconds of the range bounds. A value of 0 means the bound was cleared, which
     * switches off the ordering check against it in the date picker.
     */
    private long endTime, startTime;
    /**
     * The same bounds as decimal strings, sent as they are in the search bean; empty when cleared.
     */
    private String endTimeText, startTimeText;
    /**
     * Empty means no status filter; otherwise it holds an operable status code from OrderStatus.
     */
    private String statusFilter = "";
    /**
     * Empty means any type; otherwise it holds the chosen type option's row position as a string.
     */
    private String typeFilter = "";
    private PopupWindow popupWindow;
    private ListView popupList;
    /**
     * Reused for every popup: it is cleared and refilled before each one and read back by row
     * index in the click handler.
     */
    private List<String> optionList = new ArrayList<>();
    private String[] typeOptions;

    /**
     * Uses the default locale and time zone, with a new SimpleDateFormat made on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        return dateStr;
    }

    private void initData() {
        setActionBarTitle(R.string.search_order);
        // The end bound defaults to now. The start label comes from DateUtil, while the start
        // value is computed below as 7 × 86,400,000 ms earlier.
        endTime = new Date().getTime();
        endTimeText = String.valueOf(endTime);
        searchOrderEndTimeInput.setText(DateUtil.formatDate(endTime));
        searchOrderStartTimeInput.setText(DateUtil.getDateDaysAgo(7));
        // seven days before the end time
        startTime = endTime - 604800000L;
        startTimeText = String.valueOf(startTime);
    }

    /**
     * 设置屏幕背景透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changing the window's alpha dims the whole activity. showOptionPopup sets 0.5 while a
        // popup is up, and the dismiss listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showOptionPopup(View view, int type) {
        switch (type) {
            // Each case empties the shared list first so options from an earlier popup don't
            // linger.
            case 0:
                if (optionList.size() > 0) {
                    optionList.clear();
                }
                optionList.add("全部");
                optionList.add("故障单");
                optionList.add("巡检单");
                break;
            case 1:
                if (optionList.size() > 0) {
                    optionList.clear();
                }
                optionList.add("清空");
                optionList.add("选择开始时间");
                break;
            case 2:
                if (optionList.size() > 0) {
                    optionList.clear();
                }
                optionList.add("清空");
                optionList.add("选择结束时间");
                break;
            case 3:
                if (optionList.size() > 0) {
                    optionList.clear();
                }
                optionList.add("全部");
                // Status rows follow the order of getOperableStatusCodes after the leading 全部 row,
                // so row x + 1 shows code x. The click handler relies on this offset.
                typeOptions = OrderStatus.getOperableStatusCodes();
                for (int x = 0; x < typeOptions.length; x++) {
                    optionList.add(OrderStatus.getStatusName(typeOptions[x]));
                }
                break;
        }
        // A new popup and adapter are built on each call, replacing the popupWindow field.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        popupList = (ListView) contentView.findViewById(R.id.popup_list);
        popupList.setAdapter(new PopupMoreAdapter(this, optionList));
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置popupWindow显示的位置，参数依次是父View，对齐方式，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // 设置popupWindow里的按钮的事件
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also restores the window alpha through the dismiss listener.
                dismissPopup();
                setFilterText(optionList.get(position), type);
                if (type == 3) {
                    // Example: row 0 clears the filter, while row 2 takes
                    // OrderStatus.getOperableStatusCode(1), the second operable code.
                    statusFilter = position == 0 ? "" : OrderStatus.getOperableStatusCode(position - 1);
                } else if (type == 0) {
                    // Row 1 gives "1" and row 2 gives "2"; SearchManageOrderResultActivity opens
                    // FailureOrderActivity for type "1".
                    typeFilter = position == 0 ? "" : position + "";
                } else if (type == 1) {
                    // Row 0 clears the start bound. Setting startTime to 0 lets any later end date
                    // pass the picker's check.
                    if (position == 0) {
                        searchOrderStartTimeInput.setText("");
                        startTimeText = "";
                        startTime = 0;
                    } else {
                        showTimePicker(searchOrderStartTimeInput, 1);
                    }
                } else if (type == 2) {
                    // Row 0 clears the end bound, so any start date then passes the picker's
                    // check.
                    if (position == 0) {
                        searchOrderEndTimeInput.setText("");
                        endTimeText = "";
                        endTime = 0;
                    } else {
                        showTimePicker(searchOrderEndTimeInput, 2);
                    }
                }
            }
        });
    }

    private void showTimePicker(final TextView input, final int type) {
        Date date = new Date(System.currentTimeMillis());
        // Double.parseDouble trims the trailing space left by the format pattern, and the cast
        // drops a fraction that is always zero.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        String d = new SimpleDateFormat("dd ").format(date);
        // For both pickers the day is moved back 7. Calendar is lenient by default, so a day of
        // 3 - 7 = -4 rolls back into the previous month.
        int day = (int) Double.parseDouble(d) - 7;
        int initYear = year;
        // Calendar months are zero-based, so a formatted month of 5 becomes 4.
        int initMonth = month - 1;
        int initDay = day;
        // selectedDate is the current moment. startDate is today's date moved back seven days,
        // keeping the current time of day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(initYear, initMonth, initDay);
        TimePickerView pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The checks run before any state changes, so a refused pick leaves the text and
                // both bounds as they were. A start is refused only when an end is set and
                // daysBetween from the picked start to that end is negative; an end is refused the
                // same way.
                if (type == 1) {
                    if (endTime != 0) {
                        if (DateUtil.daysBetween(date.getTime(), endTime) < 0) {
                            toast("开始时间不能大于结束时间");
                            return;
                        }
                    }
                } else if (type == 2) {
                    if (startTime != 0) {
                        if (DateUtil.daysBetween(startTime, date.getTime()) < 0) {
                            toast("结束时间不能小于开始时间");
                            return;
                        }
                    }
                }
                String dateStr = formatDate(date);
                input.setText(dateStr);
                if (type == 1) {
                    // The start is parsed back from its yyyy-MM-dd text, so its stored value comes
                    // from DateUtil.parseDate of the date alone. The end below keeps the picker's
                    // full Date value.
                    Date add = DateUtil.parseDate(dateStr);
                    startTime = add.getTime();
                    startTimeText = String.valueOf(startTime);
                } else if (type == 2) {
                    endTime = date.getTime();
                    endTimeText = String.valueOf(endTime);
                }
            }
        }).a(new boolean[]{true, true, true, false, false, false})
                .a("年", "月", "日", "时", "分", "")
                .a(false)
                .a("选择时间")
                .c(getResources().getColor(R.color.main_txt_color))
                .a(getResources().getColor(R.color.my_orange_bg))
                .b(getResources().getColor(R.color.my_orange_bg))
                .e(getResources().getColor(R.color.my_orange_bg))
                .f(getResources().getColor(R.color.my_orange_bg))
                .g(getResources().getColor(R.color.sub_txt_color))
                .d(21)
                .a(selectedDate)
                .a(1.2f)
                .a(-10, 0, 10, 0, 0, 0)
                .a(startDate, null)
                .a((ViewGroup) null)
                .a();

        pvCustomLunar.a(Calendar.getInstance());//默认设置为当前时间
        pvCustomLunar.a(input);
    }

    private void setFilterText(String filterText, int type) {
        // Only the type and status popups show their choice here. The time fields are cleared in
        // the click handler or filled by the picker.
        switch (type) {
            case 0:
                searchOrderTypeInput.setText(filterText);
                break;
            case 3:
                searchOrderStatusInput.setText(filterText);
                break;
        }
    }

    private void submitSearch() {
        // Unset filters travel as empty strings, and the bean goes under the same "search_bean"
        // key that SearchManageOrderResultActivity reads.
        Intent intent = new Intent(this, SearchOrderResultActivity.class);
        SearchOrderBean bean = new SearchOrderBean();
        bean.setTitleOrNbr(etSearchOrderInput.getText().toString());
        bean.setType(typeFilter);
        bean.setStatus(statusFilter);
        bean.setDispatch_start(startTimeText);
        bean.setDispatch_end(endTimeText);
        intent.putExtra("search_bean", bean);
        startActivity(intent);
        // The event is logged on every submit, whether or not any criteria were entered.
        TCAgent.onEvent(SearchOrderActivity.this, "搜索工单");
    }

    private void dismissPopup() {
        // popupWindow is cleared only when it was still showing. A popup already closed by a touch
        // outside it stays referenced until the next showOptionPopup replaces it.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_search_order, R.id.search_order_type_input,
            R.id.search_order_status_input, R.id.search_order_start_time_input, R.id.search_order_end_time_input})
    public void onViewClicked(View view) {
        // The type and status fields pass the codes that setFilterText writes back to; the time
        // fields pass 1 and 2, which setFilterText ignores.
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_search_order:
                submitSearch();
                break;
            case R.id.search_order_type_input:
                showOptionPopup(searchOrderTypeInput, 0);
                break;
            case R.id.search_order_status_input:
                showOptionPopup(searchOrderStatusInput, 3);
                break;
            case R.id.search_order_start_time_input:
                showOptionPopup(searchOrderStartTimeInput, 1);
                break;
            case R.id.search_order_end_time_input:
                showOptionPopup(searchOrderEndTimeInput, 2);
                break;
        }
    }


}
