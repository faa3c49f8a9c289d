package com.zalvolin.operation.failure;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.TimeoutRuleActivity;
import com.zalvolin.operation.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40 (phone the contact or the handler) and 42 (timeout rules). */
public class PhoneAndTimeoutTest extends FailureTestBase {

    /** Taps a phone row, confirms the shared dialog and returns the intent that then goes out. */
    private static Intent call(Activity foa, int row, String number) {
        click(foa, row);
        assertEquals("确定拨打电话" + number + "？", ((TextView) DialogUtil.dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialogButton(true);
        return shadowOf(foa).getNextStartedActivity();
    }

    @Test
    public void reporterCallsTheContactOrTheHandler() throws Exception {
        signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FailureOrderActivity foa = foa("o5", 6);
        Intent contact = call(foa, R.id.tv_fail_order_contact_input, "13800000001");
        assertEquals(Intent.ACTION_CALL, contact.getAction());
        assertEquals("tel:13800000001", contact.getDataString());
        Intent handler = call(foa, R.id.tv_fail_order_operator_input, "13800000002");
        assertEquals("tel:13800000002", handler.getDataString());
    }

    @Test
    public void deniedPhonePermissionDialsNothing() throws Exception {
        signIn("13800000001");
        FailureOrderActivity foa = foa("o5", 6);
        // the system asks for the permission first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, call(foa, R.id.tv_fail_order_contact_input, "13800000001").getAction());
        foa.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(ask).getTitle().toString());
        for (Intent next; (next = shadowOf(foa).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, next.getAction());
        }
    }

    @Test
    public void overdueOrderLeadsToTheTimeoutRules() throws Exception {
        // the main screen loads the priorities that the detail measures the delay with
        OrderStatus.setPriorityList(null);
        open(signIn("13800000003"));
        waitFor(() -> OrderStatus.getPriorityList() != null);
        FailureOrderActivity foa = foa("o2", 6);
        ListView flow = foa.findViewById(R.id.order_exe_history_list);
        View overdue = flow.getAdapter().getView(1, null, flow);
        // o2 (重要紧急, 1 hour to respond) was reported 5 hours ago
        assertTrue(((TextView) overdue.findViewById(R.id.action_time_out)).getText().toString().startsWith("超时：4小时"));
        overdue.findViewById(R.id.action_timeout_rule).performClick();
        Intent rules = shadowOf(foa).getNextStartedActivity();
        assertEquals(TimeoutRuleActivity.class.getName(), rules.getComponent().getClassName());
        Activity screen = open(rules);
        ListView list = screen.findViewById(R.id.rule_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("重要紧急", ((TextView) first.findViewById(R.id.tv_timeout_level)).getText().toString());
        assertEquals("响应时长 1小时", ((TextView) first.findViewById(R.id.tv_timeout_desp)).getText().toString());
    }
}
