package com.zalvolin.operation.actions;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.ReturnOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 37 and 38: the submitter or manager confirms a finished order, or sends it back for rework. */
public class ConfirmReturnTest extends ActionTest {

    @Test
    public void managerConfirmsAFinishedFailureOrder() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o6", 9);
        click(detail.findViewById(R.id.btn_get_order));
        confirm();
        waitFor(() -> statusText(detail).equals("已完成"));
        assertEquals("8", status("o6"));
    }

    @Test
    public void managerConfirmsAFinishedInspection() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o13", 9);
        click(detail.findViewById(R.id.btn_get_order));
        confirm();
        waitFor(() -> statusText(detail).equals("已完成"));
        assertEquals("8", status("o13"));
    }

    @Test
    public void submitterSendsAFailureOrderBackWithAReason() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o6", 6);
        menu(detail, "退回");
        ReturnOrderActivity back = child(detail, ReturnOrderActivity.class);
        click(back.findViewById(R.id.btn_return_order_commit));
        assertEquals("请填写退回原因", toast());
        type(back, R.id.et_return_order_other, "应急灯仍不亮");
        click(back.findViewById(R.id.btn_return_order_commit));
        finished(detail, back);
        waitFor(() -> statusText(detail).equals("被退回"));
        assertEquals("14", status("o6"));
    }

    @Test
    public void managerSendsAnInspectionBack() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o13", 9);
        menu(detail, "退回");
        ReturnOrderActivity back = child(detail, ReturnOrderActivity.class);
        type(back, R.id.et_return_order_other, "漏检3号楼东侧通道");
        click(back.findViewById(R.id.btn_return_order_commit));
        finished(detail, back);
        waitFor(() -> statusText(detail).equals("被退回"));
        assertEquals("14", status("o13"));
    }
}
