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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

/**
 * Department order search. It collects the title or number, order type, status and a dispatch
 * date range into a SearchOrderBean and opens SearchManageOrderResultActivity with it. Same form
 * as SearchOrderActivity; the status list also holds the unassigned statuses a manager sees
 * (OrderStatus.getStatusCodes).
 */
public class SearchManageOrderActivity extends BaseActivity implements View.OnClickListener {

    private EditText etInput;
    private TextView tvTypeInput;
    private TextView tvStatusInput;
    private TextView tvStartTimeInput;
    private TextView tvEndTimeInput;

    /**
     * Epoch milliseconds, 0 when cleared; the text forms ("" when cleared) go into dispatch_start
     * and dispatch_end.
     */
    private long startTime, endTime;
    private String startTimeText, endTimeText;
    private String typeFilter = "";
    private String statusFilter = "";
    private PopupWindow popupWindow;
    private List<String> optionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_manage_order);
        etInput = (EditText) findViewById(R.id.et_search_manage_order_input);
        tvTypeInput = (TextView) findViewById(R.id.search_manage_order_type_input);
        tvStatusInput = (TextView) findViewById(R.id.search_manage_order_status_input);
        tvStartTimeInput = (TextView) findViewById(R.id.search_manage_order_start_time_input);
        tvEndTimeInput = (TextView) findViewById(R.id.search_manage_order_end_time_input);
        findViewById(R.id.iv_back_action_bar).setOnClickListener(this);
        findViewById(R.id.btn_search_manage_order).setOnClickListener(this);
        tvTypeInput.setOnClickListener(this);
        tvStatusInput.setOnClickListener(this);
        tvStartTimeInput.setOnClickListener(this);
        tvEndTimeInput.setOnClickListener(this);
        initData();
    }

    private void initData() {
        setActionBarTitle(R.string.search_manage_order_title);
        // The default range is the last seven days.
        endTime = new Date().getTime();
        endTimeText = String.valueOf(endTime);
        tvEndTimeInput.setText(DateUtil.formatDate(endTime));
        tvStartTimeInput.setText(DateUtil.getDateDaysAgo(7));
        startTime = endTime - 604800000L;
        startTimeText = String.valueOf(startTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_search_manage_order:
                submitSearch();
                break;
            case R.id.search_manage_order_type_input:
                showOptionPopup(0);
                break;
            case R.id.search_manage_order_start_time_input:
                showOptionPopup(1);
                break;
            case R.id.search_manage_order_end_time_input:
                showOptionPopup(2);
                break;
            case R.id.search_manage_order_status_input:
                showOptionPopup(3);
                break;
            default:
                break;
        }
    }

    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * type 0 = order type, 1 = start time, 2 = end time, 3 = status.
     */
    private void showOptionPopup(final int type) {
        optionList.clear();
        switch (type) {
            case 0:
                // Positions 1 and 2 are sent as the type values "1" and "2".
                optionList.add("全部");
                optionList.add("故障单");
                optionList.add("巡检单");
                break;
            case 1:
                optionList.add("清空");
                optionList.add("选择开始时间");
                break;
            case 2:
                optionList.add("清空");
                optionList.add("选择结束时间");
                break;
            case 3:
                optionList.add("全部");
                for (String code : OrderStatus.getStatusCodes()) {
                    optionList.add(OrderStatus.getStatusName(code));
                }
                break;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        ListView popupList = (ListView) contentView.findViewById(R.id.popup_list);
        popupList.setAdapter(new PopupMoreAdapter(this, optionList));
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (type == 0) {
                    tvTypeInput.setText(optionList.get(position));
                    typeFilter = position == 0 ? "" : String.valueOf(position);
                } else if (type == 3) {
                    tvStatusInput.setText(optionList.get(position));
                    statusFilter = position == 0 ? "" : OrderStatus.getStatusCode(position - 1);
                } else if (type == 1) {
                    if (position == 0) {
                        tvStartTimeInput.setText("");
                        startTimeText = "";
                        startTime = 0;
                    } else {
                        showTimePicker(tvStartTimeInput, 1);
                    }
                } else if (type == 2) {
                    if (position == 0) {
                        tvEndTimeInput.setText("");
                        endTimeText = "";
                        endTime = 0;
                    } else {
                        showTimePicker(tvEndTimeInput, 2);
                    }
                }
            }
        });
    }

    /**
     * type 1 picks the start date and type 2 the end date; a start after the end (or the reverse)
     * is refused with a toast.
     */
    private void showTimePicker(final TextView input, final int type) {
        TimePickerView picker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1 && endTime != 0 && DateUtil.daysBetween(date.getTime(), endTime) < 0) {
                    toast("开始时间不能大于结束时间");
                    return;
                }
                if (type == 2 && startTime != 0 && DateUtil.daysBetween(startTime, date.getTime()) < 0) {
                    toast("结束时间不能小于开始时间");
                    return;
                }
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                input.setText(dateStr);
                if (type == 1) {
                    startTime = DateUtil.parseDate(dateStr).getTime();
                    startTimeText = String.valueOf(startTime);
                } else {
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
                .a(Calendar.getInstance())
                .a(1.2f)
                .a(-10, 0, 10, 0, 0, 0)
                // Dispatch dates lie in the past, so today is the latest date offered.
                .a(null, Calendar.getInstance())
                .a((ViewGroup) null)
                .a();
        picker.a(Calendar.getInstance());
        picker.a(input);
    }

    private void submitSearch() {
        // SearchManageOrderResultActivity reads the bean from the "search_bean" extra.
        SearchOrderBean bean = new SearchOrderBean();
        bean.setTitleOrNbr(etInput.getText().toString());
        bean.setType(typeFilter);
        bean.setStatus(statusFilter);
        bean.setDispatch_start(startTimeText);
        bean.setDispatch_end(endTimeText);
        Intent intent = new Intent(this, SearchManageOrderResultActivity.class);
        intent.putExtra("search_bean", bean);
        startActivity(intent);
        TCAgent.onEvent(this, "搜索部门工单");
    }
}
