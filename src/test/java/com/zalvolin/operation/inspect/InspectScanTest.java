package com.zalvolin.operation.inspect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.activity.CaptureActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: scanning a device's code in the order (CaptureActivity stand-in, equipments/scan) opens its item. */
public class InspectScanTest extends InspectTestBase {

    /** Taps 扫描巡检, types the code into the scanner and confirms; returns the scanner's answer to the order screen. */
    private static void scan(InspectOrderActivity order, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        order.findViewById(R.id.fl_scan_inspect).performClick();
        Intent intent = nextScreen(order);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        if (code != null) {
            ((EditText) form.getChildAt(1)).setText(code);
            form.getChildAt(2).performClick();
        } else {
            scanner.onBackPressed();
        }
        shadowOf(order).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningADeviceCodeOpensItsItem() throws Exception {
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);

        scan(order.get(), "EQ-PD-02");
        InspectDetailActivity page = showItems(order, nextScreen(order.get())).get();

        assertEquals("巡检(2/2)", text(page, R.id.txt_action_bar));
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("电气设备", "配电柜 PD-02", "2号楼配电房",
                "指示灯正常", "整改说明", "巡检位置", "上一页", "完成巡检")));
    }

    /**
     * A refused camera explains itself; a code the server does not know shows its message; a device
     * not in the order and a cancelled scan are refused.
     */
    @Test
    public void refusedCameraUnknownCodeOtherDeviceAndCancelledScanOpenNothing() throws Exception {
        final InspectOrderActivity order = openOrder("13800000003", "o12", 7).get();
        tap(order.findViewById(R.id.fl_scan_inspect));
        order.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(order.getString(R.string.permission_camera),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        scan(order, "EQ-XX-99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到该设备", ShadowToast.getTextOfLatestToast());
        scan(order, "EQ-FS-03");
        waitFor(() -> "未查询到该巡检设备！".equals(ShadowToast.getTextOfLatestToast()));
        scan(order, null);
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = shadowOf(order).getNextStartedActivity()) != null) {
            assertNull(started.getComponent()); // permission requests only, no screen of the app
        }
    }
}
