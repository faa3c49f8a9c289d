package com.zalvolin.operation.actions;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.AssignSearchAdapter;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.OrderAssignActivity2;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: a manager assigns or reassigns an order to a staff member. */
public class AssignTest extends ActionTest {

    /** Taps the row that shows that text: a department row expands, a person row is picked. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View department = row.findViewById(R.id.assign_item_layout);
            if (department != null && department.getVisibility() == View.VISIBLE
                    && text.contentEquals(((TextView) row.findViewById(R.id.assign_item_title)).getText())) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
            if (text.contentEquals(((TextView) row.findViewById(R.id.assign_user_name)).getText())) {
                View person = row.findViewById(R.id.sub_assign_item_layout);
                click(person != null ? person : row.findViewById(R.id.assign_item_rlayout));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static ListView staffList(OrderAssignActivity2 assign) throws Exception {
        ListView list = assign.findViewById(R.id.assign_department_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void managerAssignsANewOrderThroughTheDepartmentTree() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 9);
        assertEquals("指派", ((TextView) detail.findViewById(R.id.btn_get_order)).getText().toString());
        click(detail.findViewById(R.id.btn_get_order));
        OrderAssignActivity2 assign = child(detail, OrderAssignActivity2.class);
        ListView list = staffList(assign);
        tapRow(list, "运维中心");
        tapRow(list, "巡检组");
        tapRow(list, "王工");
        click(assign.findViewById(R.id.tv_confirm));
        finished(detail, assign);
        waitFor(() -> statusText(detail).equals("待接单"));
        assertEquals("5", status("o2"));
        assertEquals("s3", field("o2", "accept_staff_id"));
        assertEquals("王工(13800000003)", ((TextView) detail.findViewById(R.id.tv_fail_order_operator_input)).getText().toString());
    }

    @Test
    public void managerReassignsAnInspectionToAStaffMemberFoundByPhone() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o12", 9);
        menu(detail, "指派");
        OrderAssignActivity2 assign = child(detail, OrderAssignActivity2.class);
        ListView list = staffList(assign);
        type(assign, R.id.et_search_main, "13800000002");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter() instanceof AssignSearchAdapter);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, "李工");
        click(assign.findViewById(R.id.tv_confirm));
        finished(detail, assign);
        waitFor(() -> statusText(detail).equals("待接单"));
        assertEquals("5", status("o12"));
        assertEquals("s2", field("o12", "accept_staff_id"));
    }

    @Test
    public void confirmingWithoutAPickSendsNothing() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 9);
        click(detail.findViewById(R.id.btn_get_order));
        OrderAssignActivity2 assign = child(detail, OrderAssignActivity2.class);
        staffList(assign);
        click(assign.findViewById(R.id.tv_confirm));
        assertEquals("您未选择员工", toast());
        assertEquals("3", status("o2"));
    }
}
