package com.zalvolin.operation.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.SearchOrderActivity;
import com.zalvolin.operation.ui.activity.order.SearchOrderResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: searching orders from the home tab by keyword, type, status and dispatch dates. */
public class SearchOrderTest extends HomeTestBase {

    /** Opens a filter's option list and picks the option at that position. */
    private static void choose(SearchOrderActivity form, int field, int option) {
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame
        form.findViewById(field).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.popup_list);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    private static SearchOrderResultActivity search(SearchOrderActivity form) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_search_order).performClick();
        SearchOrderResultActivity result = open(nextScreen(form));
        waitFor(() -> !texts(result.findViewById(R.id.networkloadinglayout)).contains("加载中"));
        return result;
    }

    @Test
    public void searchByKeywordTypeStatusAndDispatchDates() throws Exception {
        MainActivity main = home("13800000003");
        main.findViewById(R.id.et_search_main).performClick();
        SearchOrderActivity form = open(nextScreen(main));
        ((EditText) form.findViewById(R.id.et_search_order_input)).setText("巡检");
        choose(form, R.id.search_order_type_input, 2);
        choose(form, R.id.search_order_status_input, 5);
        assertEquals("巡检单\n", texts(form.findViewById(R.id.search_order_type_input)));
        assertEquals("已完成\n", texts(form.findViewById(R.id.search_order_status_input)));

        // 上周配电巡检 was dispatched just over the default seven days ago
        SearchOrderResultActivity result = search(form);
        assertTrue(texts(result.findViewById(R.id.networkloadinglayout)).contains("没有找到相关结果"));

        choose(form, R.id.search_order_start_time_input, 0);
        assertEquals("", texts(form.findViewById(R.id.search_order_start_time_input)));
        result = search(form);
        ListView list = result.findViewById(R.id.search_result_list);
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
        clickRow(list, "上周配电巡检");
        Intent next = nextScreen(result);
        assertEquals(InspectOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o14", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));
    }
}
