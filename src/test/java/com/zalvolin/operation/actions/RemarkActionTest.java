package com.zalvolin.operation.actions;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.FalseSubmitOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 27, 28 and 30: escalate, false report and withdraw through the remark screen. */
public class RemarkActionTest extends ActionTest {

    private static FalseSubmitOrderActivity remark(android.app.Activity detail, String action) throws Exception {
        menu(detail, action);
        return child(detail, FalseSubmitOrderActivity.class);
    }

    private static void submit(FalseSubmitOrderActivity screen, String text) {
        type(screen, R.id.et_return_order_other, text);
        click(screen.findViewById(R.id.btn_return_order_commit));
    }

    @Test
    public void handlerEscalatesAnOrderInProgressWithAReason() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o5", 7);
        FalseSubmitOrderActivity screen = remark(detail, "上报");
        click(screen.findViewById(R.id.btn_return_order_commit));
        assertEquals("请填写上报原因", toast());
        assertEquals("6", status("o5"));
        submit(screen, "需要厂家资质");
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("上报中"));
        assertEquals("11", status("o5"));
    }

    @Test
    public void managerClosesAFalseReport() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 9);
        FalseSubmitOrderActivity screen = remark(detail, "误报");
        click(screen.findViewById(R.id.btn_return_order_commit));
        assertEquals("请填写误报原因", toast());
        submit(screen, "现场检查正常");
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("已关闭"));
        assertEquals("9", status("o2"));
    }

    @Test
    public void managerClosesAFalseReportOfAnEscalatedInspection() throws Exception {
        server.state().get("orders", "o9").addProperty("status", "11");
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o9", 9);
        FalseSubmitOrderActivity screen = remark(detail, "误报");
        submit(screen, "重复工单");
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("已关闭"));
        assertEquals("9", status("o9"));
    }

    @Test
    public void managerWithdrawsAnOutsourcedFailureOrder() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o8", 9);
        FalseSubmitOrderActivity screen = remark(detail, "撤回");
        submit(screen, "改由本单位处理");
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("撤回"));
        assertEquals("13", status("o8"));
        assertEquals("", field("o8", "out_status"));
    }

    @Test
    public void managerWithdrawsAnOutsourcedInspection() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o15", 9);
        FalseSubmitOrderActivity screen = remark(detail, "撤回");
        submit(screen, "");
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("撤回"));
        assertEquals("13", status("o15"));
    }
}
