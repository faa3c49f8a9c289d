package com.zalvolin.operation.actions;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.FalseSubmitOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 29: the submitter cancels a report. */
public class CancelTest extends ActionTest {

    @Test
    public void submitterCancelsAFailureReportAfterConfirming() throws Exception {
        login("13800000003", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 6);
        menu(detail, "撤销");
        confirm();
        waitFor(() -> statusText(detail).equals("已关闭"));
        assertEquals("提交成功", toast());
        assertEquals("9", status("o2"));
    }

    @Test
    public void submitterCancelsAnInspectionWithoutARemark() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o9", 6);
        menu(detail, "撤销");
        FalseSubmitOrderActivity screen = child(detail, FalseSubmitOrderActivity.class);
        click(screen.findViewById(R.id.btn_return_order_commit));
        finished(detail, screen);
        waitFor(() -> statusText(detail).equals("已关闭"));
        assertEquals("9", status("o9"));
    }
}
