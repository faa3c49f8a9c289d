package com.zalvolin.operation.failure;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.FailureReportActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: report a failure from FailureReportActivity; drafts saved on leaving and edited from FOA. */
public class ReportFailureTest extends FailureTestBase {

    /** A new report screen, opened the way the inspection order's menu opens it. */
    private static FailureReportActivity newReport() {
        return Robolectric.buildActivity(FailureReportActivity.class, new Intent()).setup().get();
    }

    @Test
    public void reportFromAnInspectionOrder() throws Exception {
        signIn("13800000003");
        Intent ioaIntent = new Intent().putExtra("order_id", "o12").putExtra("from", 7);
        Activity ioa = Robolectric.buildActivity(InspectOrderActivity.class, ioaIntent).setup().get();
        waitFor(() -> shown(ioa, R.id.img_action_bar_more));
        menu(ioa, "故障申报");
        FailureReportActivity report = open(nextScreen(ioa));
        type(report, R.id.et_failure_report_title_input, "水泵漏水");
        click(report, R.id.failure_report_rb_urgent);
        pickType(report, 0, 1);
        assertEquals("跳闸", text(report, R.id.tv_failure_report_type_select));

        // the device from the device list (row 2 is the second device, after the list header)
        click(report, R.id.tv_failure_report_device_select);
        Intent devicesIntent = nextScreen(report);
        Activity devices = open(devicesIntent);
        ListView list = devices.findViewById(R.id.device_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        list.performItemClick(null, 2, 2);
        click(devices, R.id.btn_select_device);
        deliver(report, devicesIntent, devices);
        assertEquals("配电柜 PD-02", text(report, R.id.tv_failure_report_device_select));

        // the map screen (AMap) finds no place here, so leaving it keeps the typed address
        click(report, R.id.failure_report_location);
        Intent mapIntent = nextScreen(report);
        Activity map = open(mapIntent);
        assertEquals("选择地点", text(map, R.id.txt_action_bar));
        type(report, R.id.et_failure_report_address_input, "3号楼水泵房");
        click(map, R.id.tv_confirm);
        deliver(report, mapIntent, map);
        click(report, R.id.tv_failure_report_time_select);
        pickTime(3, 1);
        type(report, R.id.et_tv_failure_description, "水泵接口处漏水");
        click(report, R.id.btn_failure_report_commit);
        waitFor(() -> report.isFinishing());
        assertEquals("申报成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        JsonObject o = order("o1001");
        assertEquals("水泵漏水", value(o, "title"));
        assertEquals("3", value(o, "status"));
        assertEquals("2", value(o, "priority_id"));
        assertEquals("ft11", value(o, "failure_type_id"));
        assertEquals("dev2", value(o, "device_id"));
        assertEquals("王工", value(o, "link_man"));
        assertEquals("13800000003", value(o, "link_phone"));
        assertEquals("3号楼水泵房", value(o, "location"));
        assertTrue(Long.parseLong(value(o, "appointment_time")) > System.currentTimeMillis());
        assertEquals("s3", value(o, "submit_staff_id"));
    }

    @Test
    public void scannedCodeChoosesTheDevice() throws Exception {
        signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FailureReportActivity report = newReport();
        for (String code : new String[]{"EQ-XX-99", "http://equ.example/qr?code=EQ-AC-01"}) {
            click(report, R.id.failure_report_scan);
            Intent scanIntent = nextScreen(report);
            Activity scanner = open(scanIntent);
            ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(1)).setText(code);
            form.getChildAt(2).performClick();
            deliver(report, scanIntent, scanner);
        }
        waitFor(() -> text(report, R.id.tv_failure_report_device_select).equals("空调机组 AC-01"));
        waitFor(() -> "未找到该设备".equals(toast()));
    }

    @Test
    public void typeAndDevicePickersNeedAChoice() throws Exception {
        signIn("13800000003");
        FailureReportActivity report = newReport();
        click(report, R.id.tv_failure_report_type_select);
        Intent typesIntent = nextScreen(report);
        Activity types = open(typesIntent);
        ListView tree = types.findViewById(R.id.failure_type_list);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        click(types, R.id.tv_confirm);
        assertEquals("您未选择任何故障类型", toast());
        // a group of types is chosen with its check box and confirmed
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.assign_item_select).performClick();
        click(types, R.id.tv_confirm);
        deliver(report, typesIntent, types);
        assertEquals("电气故障", text(report, R.id.tv_failure_report_type_select));

        click(report, R.id.tv_failure_report_device_select);
        Activity devices = open(nextScreen(report));
        ListView list = devices.findViewById(R.id.device_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        click(devices, R.id.btn_select_device);
        assertEquals("您未选择任何设备", toast());
    }

    @Test
    public void deviceOfAnInspectionItemIsFixed() throws Exception {
        signIn("13800000003");
        Intent fromItem = new Intent().putExtra("from", 5).putExtra("equipment_id", "dev3")
                .putExtra("equipment_name", "3号楼消防系统").putExtra("equ_type", 2);
        FailureReportActivity report = Robolectric.buildActivity(FailureReportActivity.class, fromItem).setup().get();
        assertEquals("3号楼消防系统", text(report, R.id.tv_failure_report_device_select));
        assertFalse(shown(report, R.id.failure_report_scan));
        while (shadowOf(report).getNextStartedActivity() != null) {
            // screens started before (a permission request)
        }
        click(report, R.id.tv_failure_report_device_select);
        assertNull(shadowOf(report).getNextStartedActivity());
        type(report, R.id.et_failure_report_title_input, "消防泵无法启动");
        pickType(report, 0, 1);
        click(report, R.id.iv_back_action_bar);
        dialogButton(false);
        waitFor(() -> report.isFinishing());
        assertEquals("dev3", value(order("o1001"), "device_id"));
        assertEquals("2", value(order("o1001"), "equ_type"));
    }

    /** Sets one field of the shown time picker and confirms it. */
    private static void pickTime(int pickerIndex, int add) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        NumberPicker picker = pickers.get(pickerIndex);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), picker.getValue() + add);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collect(((ViewGroup) v).getChildAt(k), out);
            }
        }
    }

    @Test
    public void appointmentTimeMustLieWithinTheNextTenDays() throws Exception {
        signIn("13800000003");
        FailureReportActivity report = newReport();
        click(report, R.id.tv_failure_report_time_select);
        pickTime(3, 0);
        assertEquals("选择时间必须大于当前时间", toast());
        click(report, R.id.tv_failure_report_time_select);
        pickTime(0, 1);
        assertEquals("选择时间必须在10天以内", toast());
        assertEquals("", text(report, R.id.tv_failure_report_time_select));

        click(report, R.id.tv_failure_report_time_select);
        pickTime(3, 1);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        assertTrue(text(report, R.id.tv_failure_report_time_select).startsWith(String.format("%tF %<tH:", next)));
    }

    @Test
    public void leavingSavesADraftThatFoaEdits() throws Exception {
        signIn("13800000003");
        FailureReportActivity report = newReport();
        type(report, R.id.et_failure_report_title_input, "空调漏水");
        pickType(report, 1, 2);
        click(report, R.id.iv_back_action_bar);
        dialogButton(false);
        waitFor(() -> report.isFinishing());
        assertEquals("已保存数据", toast());
        assertEquals("0", value(order("o1001"), "status"));

        // the draft o1 from 我的申报: FOA's 编辑 opens the form filled in; submitting it sends it on
        FailureOrderActivity foa = foa("o1", 6);
        menu(foa, "编辑");
        Intent editIntent = nextScreen(foa);
        FailureReportActivity edit = open(editIntent);
        assertEquals("会议室灯管闪烁", text(edit, R.id.et_failure_report_title_input));
        assertEquals("其他", text(edit, R.id.tv_failure_report_type_select));
        // o1 has no appointment yet
        assertEquals("", text(edit, R.id.tv_failure_report_time_select));
        type(edit, R.id.et_tv_failure_description, "三楼会议室四根灯管闪烁");
        click(edit, R.id.btn_failure_report_commit);
        waitFor(() -> edit.isFinishing());
        deliver(foa, editIntent, edit);
        waitFor(() -> text(foa, R.id.tv_order_type).equals("待分配"));
        assertEquals("3", value(order("o1"), "status"));
        assertEquals("三楼会议室四根灯管闪烁", value(order("o1"), "simple_desc"));
    }

    @Test
    public void emptyTitleIsRefusedAndLeavingKeepsNothing() throws Exception {
        signIn("13800000003");
        FailureReportActivity report = newReport();
        click(report, R.id.btn_failure_report_commit);
        assertEquals("故障标题不能为空", toast());
        type(report, R.id.et_failure_report_title_input, "空调漏水");
        click(report, R.id.btn_failure_report_commit);
        assertEquals("故障类型不能为空", toast());
        type(report, R.id.et_failure_report_title_input, "");
        click(report, R.id.iv_back_action_bar);
        dialogButton(false);
        assertTrue(report.isFinishing());
        assertNull(order("o1001"));
    }
}
