package com.zalvolin.operation.actions;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.OrderAssignCompanyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 26: a manager sends an escalated (11) or withdrawn (13) order to a service provider. */
public class ProviderAssignTest extends ActionTest {

    private static OrderAssignCompanyActivity providers(android.app.Activity detail) throws Exception {
        menu(detail, "指派服务商");
        OrderAssignCompanyActivity assign = child(detail, OrderAssignCompanyActivity.class);
        ListView list = assign.findViewById(R.id.assign_department_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return assign;
    }

    private static void pick(OrderAssignCompanyActivity assign, int row) {
        ListView list = assign.findViewById(R.id.assign_department_list);
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("协作设备服务有限公司", ((TextView) view.findViewById(R.id.assign_item_title)).getText().toString());
        click(view.findViewById(R.id.assign_item_layout));
    }

    @Test
    public void managerSendsAnEscalatedFailureOrderToAProvider() throws Exception {
        server.state().get("orders", "o2").addProperty("status", "11");
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 9);
        OrderAssignCompanyActivity assign = providers(detail);
        pick(assign, 0);
        click(assign.findViewById(R.id.tv_confirm));
        finished(detail, assign);
        waitFor(() -> statusText(detail).equals("外派中"));
        assertEquals("16", status("o2"));
        assertEquals("e2", field("o2", "out_enterprise_id"));
        assertEquals("12", field("o2", "out_status"));
    }

    @Test
    public void managerSendsAWithdrawnInspectionToAProvider() throws Exception {
        server.state().get("orders", "o9").addProperty("status", "13");
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o9", 9);
        OrderAssignCompanyActivity assign = providers(detail);
        click(assign.findViewById(R.id.tv_confirm));
        assertEquals("您未选择服务商", toast());
        pick(assign, 0);
        click(assign.findViewById(R.id.tv_confirm));
        finished(detail, assign);
        waitFor(() -> statusText(detail).equals("外派中"));
        assertEquals("16", status("o9"));
        assertEquals("12", field("o9", "out_status"));
    }
}
