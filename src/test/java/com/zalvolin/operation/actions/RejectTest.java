package com.zalvolin.operation.actions;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.RejectOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: the assignee rejects an order, or the provider refuses to accept one; four routes. */
public class RejectTest extends ActionTest {

    private static void reject(RejectOrderActivity reject, int reasonId, String text) {
        click(reject.findViewById(reasonId));
        if (text != null) {
            type(reject, R.id.et_reject_order_other, text);
        }
        click(reject.findViewById(R.id.btn_reject_order_commit));
    }

    private static String lastFlow(String orderId) throws Exception {
        com.google.gson.JsonArray flows = server.state().get("orders", orderId).getAsJsonArray("flows");
        return flows.get(flows.size() - 1).getAsJsonObject().get("simple_desc").getAsString();
    }

    @Test
    public void assigneeRejectsAFailureOrderWithAFixedReason() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o4", 7);
        menu(detail, "拒绝工单");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        reject(reject, R.id.reject_iv_reason2, null);
        finished(detail, reject);
        waitFor(() -> statusText(detail).equals("待分配"));
        assertEquals("3", status("o4"));
        assertEquals("", field("o4", "accept_staff_id"));
        assertTrue(lastFlow("o4").contains("工单安排冲突"));
    }

    @Test
    public void assigneeRejectsAnInspectionWithItsOwnWords() throws Exception {
        login("13800000003", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o11", 7);
        menu(detail, "拒绝工单");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        reject(reject, R.id.reject_iv_reason5, "设备间钥匙不在我处");
        finished(detail, reject);
        waitFor(() -> statusText(detail).equals("待分配"));
        assertEquals("3", status("o11"));
        assertTrue(lastFlow("o11").contains("设备间钥匙不在我处"));
    }

    @Test
    public void providerRefusesAnOutsourcedFailureOrder() throws Exception {
        login("13800000002", 1);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o8", 9);
        menu(detail, "拒绝受理");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        reject(reject, R.id.reject_iv_reason4, null);
        finished(detail, reject);
        assertEquals("提交成功", toast());
        waitFor(() -> statusText(detail).equals("已退回"));
        assertEquals("13", status("o8"));
        assertEquals("10", field("o8", "out_status"));
    }

    @Test
    public void providerRefusesAnOutsourcedInspection() throws Exception {
        login("13800000002", 1);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o15", 9);
        menu(detail, "拒绝受理");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        reject(reject, R.id.reject_iv_reason1, null);
        finished(detail, reject);
        waitFor(() -> statusText(detail).equals("已退回"));
        assertEquals("13", status("o15"));
        assertEquals("10", field("o15", "out_status"));
    }

    @Test
    public void aReasonMustBeChosenAndTheFreeTextFilled() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o4", 7);
        menu(detail, "拒绝工单");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        click(reject.findViewById(R.id.btn_reject_order_commit));
        assertEquals("请选择拒绝理由！", toast());
        reject(reject, R.id.reject_iv_reason5, null);
        assertEquals("请填写拒绝理由！", toast());
        assertEquals("5", status("o4"));
    }

    @Test
    public void aRejectTheServerRefusesLeavesTheScreenOpenWithItsMessage() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o4", 7);
        menu(detail, "拒绝工单");
        RejectOrderActivity reject = child(detail, RejectOrderActivity.class);
        server.state().get("orders", "o4").addProperty("accept_staff_id", "s3");
        reject(reject, R.id.reject_iv_reason1, null);
        waitFor(() -> "无权拒绝工单".equals(toast()));
        assertFalse(reject.isFinishing());
        assertEquals("5", status("o4"));
    }
}
