package com.zalvolin.operation.actions;

import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 23: the provider's manager accepts an outsourced order (待受理, 12). */
public class OutsourcedAcceptTest extends ActionTest {

    @Test
    public void providerDistributesAFailureOrderToItsPool() throws Exception {
        login("13800000002", 1);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o8", 9);
        assertEquals("受理", ((TextView) detail.findViewById(R.id.btn_get_order)).getText().toString());
        click(detail.findViewById(R.id.btn_get_order));
        choose(0);
        waitFor(() -> statusText(detail).equals("待抢单"));
        assertEquals("受理成功", toast());
        assertEquals("4", field("o8", "out_status"));
        assertEquals("17", status("o8"));
    }

    @Test
    public void providerAcceptsAnInspectionForAHandlerPickedInTheStaffTree() throws Exception {
        login("13800000002", 1);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o15", 9);
        click(detail.findViewById(R.id.btn_get_order));
        choose(1);
        OrderAssignActivity2 assign = child(detail, OrderAssignActivity2.class);
        ListView list = AssignTest.staffList(assign);
        AssignTest.tapRow(list, "服务部");
        AssignTest.tapRow(list, "李工");
        click(assign.findViewById(R.id.tv_confirm));
        finished(detail, assign);
        waitFor(() -> statusText(detail).equals("待接单"));
        assertEquals("5", field("o15", "out_status"));
        assertEquals("s4", field("o15", "accept_staff_id"));
        assertEquals("17", status("o15"));
    }
}
