package com.zalvolin.operation.failure;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.device.PartItemBean;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33 (record the handling result and finish), 34 (spare parts) and 35 (the knowledge base). */
public class HandlingTest extends FailureTestBase {

    @Test
    public void handlerSavesOnBackAndFinishesWithTheButton() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        assertEquals("处理完成", text(foa, R.id.btn_get_order));
        type(foa, R.id.et_order_detail_reason_analysis, "线路绝缘层老化");
        type(foa, R.id.et_order_detail_solove, "更换主回路电缆");
        type(foa, R.id.et_fail_order_time_cost_input, "2.5");
        type(foa, R.id.et_fail_order_labor_cost_input, "120");
        type(foa, R.id.et_fail_parts_cost_input, "35.5");
        click(foa, R.id.img_action_bar_back);
        waitFor(() -> order("o5").has("deal"));
        JsonObject o5 = order("o5");
        assertEquals("6", value(o5, "status"));
        assertEquals("线路绝缘层老化", value(o5.getAsJsonObject("deal"), "reason_analysis"));
        assertEquals("2.5", value(o5, "deal_long_time"));
        assertEquals("120.0", value(o5.getAsJsonArray("fee_infos").get(0).getAsJsonObject(), "fee"));

        FailureOrderActivity again = foa("o5", 7);
        assertEquals("更换主回路电缆", text(again, R.id.et_order_detail_solove));
        assertEquals("35.5", text(again, R.id.et_fail_parts_cost_input));
        click(again, R.id.btn_get_order);
        waitFor(() -> text(again, R.id.tv_order_type).equals("待确认"));
        assertEquals("提交成功", toast());
        assertEquals("7", value(order("o5"), "status"));
    }

    @Test
    public void finishingAnOrderClosedMeanwhileShowsTheServersAnswer() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        order("o5").addProperty("status", "9");
        click(foa, R.id.btn_get_order);
        waitFor(() -> "工单已关闭，不能处理完成".equals(toast()));
        assertEquals("9", value(order("o5"), "status"));
    }

    @Test
    public void feesKeepTwoDecimals() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        type(foa, R.id.et_fail_order_labor_cost_input, "99.999");
        type(foa, R.id.et_fail_order_time_cost_input, ".5");
        assertEquals("99.99", text(foa, R.id.et_fail_order_labor_cost_input));
        assertEquals("0.5", text(foa, R.id.et_fail_order_time_cost_input));
    }

    /** Picks the part at that row of AddPartsActivity (row 0 is the list header). */
    private static void addPart(FailureOrderActivity foa, int row) throws Exception {
        click(foa, R.id.tv_fail_order_add_parts);
        Intent partsIntent = nextScreen(foa);
        Activity parts = open(partsIntent);
        ListView list = parts.findViewById(R.id.add_parts_listview);
        waitFor(() -> list.getAdapter().getCount() > 4);
        list.performItemClick(null, row, row);
        deliver(foa, partsIntent, parts);
    }

    @Test
    public void partsAreAddedWithinTheirStock() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        addPart(foa, 4);
        assertEquals("库存不足", toast());
        for (int k = 0; k < 4; k++) {
            addPart(foa, 2);
        }
        assertEquals("库存不足", toast());
        ListView used = foa.findViewById(R.id.order_detail_parts_list);
        assertEquals(1, used.getAdapter().getCount());
        assertEquals("3", ((TextView) used.getAdapter().getView(0, null, used).findViewById(R.id.tv_parts_count)).getText().toString());
        click(foa, R.id.btn_get_order);
        waitFor(() -> text(foa, R.id.tv_order_type).equals("待确认"));
        assertEquals("p2", value(order("o5").getAsJsonArray("accessory_infos").get(0).getAsJsonObject(), "accessory_id"));
        assertEquals("0", value(server.state().get("parts", "p2"), "total_num"));
    }

    @Test
    public void partsSearchByCode() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        click(foa, R.id.tv_fail_order_add_parts);
        Activity parts = open(nextScreen(foa));
        ListView list = parts.findViewById(R.id.add_parts_listview);
        waitFor(() -> list.getAdapter().getCount() > 4);
        ((EditText) parts.findViewById(R.id.et_search_parts)).setText("PJ-003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        assertEquals("p3", ((PartItemBean) shadowOf(parts).getResultIntent().getSerializableExtra("part")).getId());
    }

    @Test
    public void knowledgeBaseFillsReasonAndSolution() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        click(foa, R.id.solve_record_layout);
        Intent issuesIntent = nextScreen(foa);
        Activity issues = open(issuesIntent);
        ListView list = issues.findViewById(R.id.my_issues_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        EditText search = issues.findViewById(R.id.et_search_main);
        search.setText("无此问题");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(search.isShown());
        search.setText("异响");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        Intent detailIntent = nextScreen(issues);
        Activity detail = open(detailIntent);
        waitFor(() -> text(detail, R.id.issue_title).equals("空调外机异响"));
        assertEquals("AC-5P", text(detail, R.id.device_number_detail));
        click(detail, R.id.btn_reference);
        deliver(issues, detailIntent, detail);
        deliver(foa, issuesIntent, issues);
        assertEquals("风扇叶片松动", text(foa, R.id.et_order_detail_reason_analysis));
        assertEquals("紧固风扇叶片并做动平衡", text(foa, R.id.et_order_detail_solove));
    }
}
