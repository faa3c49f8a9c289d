package com.zalvolin.operation.inspect;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: completing the inspection, and the silent save on Back (loop/update_info). */
public class InspectCompleteTest extends InspectTestBase {

    private static String dialogMessage() {
        return ((TextView) DialogUtil.dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The order screen's menu entry 完成巡检. */
    private static void completeFromMenu(InspectOrderActivity order) {
        tap(order.findViewById(R.id.img_action_bar_more));
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        assertEquals("完成巡检", menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
    }

    /** Completing from the last item page sends the items, the result and the remark; the order waits for confirmation. */
    @Test
    public void completingFromTheLastPageSendsEverything() throws Exception {
        final ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);
        tap(order.get().findViewById(R.id.inspect_order_rb_abnormal));
        ((EditText) order.get().findViewById(R.id.et_order_detail_solve)).setText("风机有噪音");
        tap(order.get().findViewById(R.id.fl_start_inspect));
        Intent opened = nextScreen(order.get());
        ActivityController<InspectDetailActivity> items = showItems(order, opened);
        tap(kpi(items.get(), 0).findViewById(R.id.item_inspect_layout_single));
        tap(items.get().findViewById(R.id.inspect_next_btn));
        TextView complete = items.get().findViewById(R.id.inspect_next_btn);
        assertEquals("完成巡检", complete.getText().toString());

        tap(complete);
        assertEquals("有巡检项未执行，确认\n完成巡检？", dialogMessage());
        tap(DialogUtil.dialog.findViewById(R.id.positive_button));
        assertTrue(items.get().isFinishing());
        backToOrder(order, opened, items);
        waitFor(() -> "待确认".equals(text(order.get(), R.id.tv_inspect_order_status)));

        assertEquals("巡检结果提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("存在异常", text(order.get(), R.id.inspect_result));
        assertEquals("风机有噪音", text(order.get(), R.id.inspect_comment_result));
        assertEquals("7", order("o12").get("status").getAsString());
        assertEquals("2", order("o12").get("check_result").getAsString());
        assertEquals("风机有噪音", order("o12").get("check_remark").getAsString());
        assertEquals("[\"k1\"]", result("o12", "k1"));
    }

    /** Back saves the result and remark silently, without a state change; they are there on the next visit. */
    @Test
    public void backSavesSilentlyAndTheNextVisitShowsIt() throws Exception {
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);
        tap(order.get().findViewById(R.id.inspect_order_rb_failure));
        ((EditText) order.get().findViewById(R.id.et_order_detail_solve)).setText("已直接更换滤网");
        pressBack(order);
        waitFor(() -> order("o12").has("check_result"));
        assertEquals("3", order("o12").get("check_result").getAsString());
        assertEquals("已直接更换滤网", order("o12").get("check_remark").getAsString());
        assertEquals("6", order("o12").get("status").getAsString());

        InspectOrderActivity again = openOrder("13800000003", "o12", 7).get();
        assertEquals(R.id.inspect_order_rb_failure, ((RadioGroup) again.findViewById(R.id.inspect_order_radiogroup)).getCheckedRadioButtonId());
        assertEquals("已直接更换滤网", text(again, R.id.et_order_detail_solve));
        assertEquals("7/100", text(again, R.id.tv_solve_count));
    }

    /** Opened from a message (from 6) the result is read-only, and Back's save keeps the stored result and remark. */
    @Test
    public void backFromAMessageKeepsTheStoredResult() throws Exception {
        order("o12").addProperty("check_result", "3");
        order("o12").addProperty("check_remark", "已直接更换滤网");
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 6);
        assertEquals(View.GONE, order.get().findViewById(R.id.etitable_inspect_detail_solve).getVisibility());
        saved("o12", "k1", "before the save");
        pressBack(order);
        waitFor(() -> !result("o12", "k1").contains("before the save"));
        assertEquals("3", order("o12").get("check_result").getAsString());
        assertEquals("已直接更换滤网", order("o12").get("check_remark").getAsString());
    }

    /** With every item filled the menu's 完成巡检 asks without the warning, and completes. */
    @Test
    public void allItemsFilledCompleteFromTheMenu() throws Exception {
        String[][] values = {{"k1", "k1"}, {"k2", "v1"}, {"k3", "v4"}, {"k4", "16"}, {"k5", "http://127.0.0.1/files/p1.jpg"},
                {"k6", "k6"}, {"k7", "无"}, {"k8", "2号楼配电房"}};
        for (String[] value : values) {
            saved("o12", value[0], value[1]);
        }
        final InspectOrderActivity order = openOrder("13800000003", "o12", 7).get();
        completeFromMenu(order);
        assertEquals("提交后将无法修改，确认\n完成巡检？", dialogMessage());
        tap(DialogUtil.dialog.findViewById(R.id.positive_button));
        waitFor(() -> "待确认".equals(text(order, R.id.tv_inspect_order_status)));
        assertEquals("7", order("o12").get("status").getAsString());
        assertEquals("[\"v4\"]", result("o12", "k3"));
        assertEquals("1", order("o12").get("check_result").getAsString());
    }

    /** When the order was closed meanwhile, the server's refusal is shown and the form stays. */
    @Test
    public void refusedCompletionShowsTheServersMessage() throws Exception {
        final InspectOrderActivity order = openOrder("13800000003", "o12", 7).get();
        order("o12").addProperty("status", "9");
        completeFromMenu(order);
        tap(DialogUtil.dialog.findViewById(R.id.positive_button));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("工单已关闭，不能处理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("处理中", text(order, R.id.tv_inspect_order_status));
        assertEquals("9", order("o12").get("status").getAsString());
    }
}
