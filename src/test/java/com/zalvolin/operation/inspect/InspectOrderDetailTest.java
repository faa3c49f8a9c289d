package com.zalvolin.operation.inspect;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 43: the inspection order detail (loop/detail). */
public class InspectOrderDetailTest extends InspectTestBase {

    /** The handler of an order in progress sees it with its items, the result form and the scan bar. */
    @Test
    public void handlerSeesTheOrderItsItemsAndTheInspectionTools() throws Exception {
        InspectOrderActivity order = openOrder("13800000003", "o12", 7).get();

        List<String> shown = texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("空调机组周巡检", "处理中", "XJ0012", "按巡检表逐项检查",
                "张经理(13800000001)", "王工(13800000003)", "暖通设备", "空调机组 AC-01", "电气设备", "配电柜 PD-02", "扫描巡检", "开始巡检")));
        assertEquals(View.VISIBLE, order.findViewById(R.id.inspect_order_radiogroup).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.etitable_inspect_detail_solve).getVisibility());
    }

    /** A completed order shows the stored result as text, and its items open read-only. */
    @Test
    public void completedOrderShowsTheStoredResultAndReadOnlyItems() throws Exception {
        ActivityController<InspectOrderActivity> controller = openOrder("13800000003", "o13", 7);
        InspectOrderActivity order = controller.get();

        assertEquals("待确认", text(order, R.id.tv_inspect_order_status));
        assertEquals("正常", text(order, R.id.inspect_result));
        assertEquals("各项正常", text(order, R.id.inspect_comment_result));
        assertEquals(View.INVISIBLE, order.findViewById(R.id.inspect_order_radiogroup).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.ll_start_scan_inspect).getVisibility());

        ListView types = order.findViewById(R.id.inspect_detail_list);
        ListView items = types.getChildAt(1).findViewById(R.id.inspect_detail_item_list);
        assertEquals("未巡检", ((TextView) items.getChildAt(0).findViewById(R.id.inspect_item_status)).getText().toString());
        items.getChildAt(0).findViewById(R.id.inspect_item_layout).performClick();
        InspectDetailActivity page = showItems(controller, nextScreen(order)).get();
        assertEquals("巡检(2/2)", text(page, R.id.txt_action_bar));
        assertTrue(texts(page.getWindow().getDecorView()).contains("配电柜 PD-02"));
        assertEquals(View.GONE, page.findViewById(R.id.inspect_next_btn).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_action_bar_more).getVisibility());
    }

    /** Someone who is not the handler sees the order without the tools and the result form. */
    @Test
    public void othersSeeTheOrderWithoutTheTools() throws Exception {
        ActivityController<InspectOrderActivity> controller = openOrder("13800000001", "o12", 7);

        assertEquals("处理中", text(controller.get(), R.id.tv_inspect_order_status));
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_get_order).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.etitable_inspect_detail_solve).getVisibility());
    }

    /** An order the user cannot see shows the retry panel; Back still leaves. */
    @Test
    public void orderThatDoesNotLoadShowsTheRetryPanel() throws Exception {
        signIn("13800000003");
        final InspectOrderActivity order = Robolectric.buildActivity(InspectOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InspectOrderActivity.class)
                        .putExtra("order_id", "o16").putExtra("from", 7)).setup().get();
        waitFor(() -> texts(order.getWindow().getDecorView()).contains("加载失败，点击重试"));
        order.onBackPressed();
        assertTrue(order.isFinishing());
    }
}
