package com.zalvolin.operation.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.PopupTimeChangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: the handler changes the appointment time of an order in progress. */
public class RescheduleTest extends ActionTest {

    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Turns the picker showing at that index (0 year .. 4 minute) by the step, then confirms the time. */
    private static void turn(int index, int step) {
        List<NumberPicker> list = new ArrayList<>();
        pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list);
        NumberPicker picker = list.get(index);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), picker.getValue() + step);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private static PopupTimeChangeActivity openPopup(FailureOrderActivity detail) throws Exception {
        TextView change = detail.findViewById(R.id.tv_fail_order_time_change);
        assertEquals("改约", change.getText().toString());
        click(change);
        return child(detail, PopupTimeChangeActivity.class);
    }

    @Test
    public void handlerMovesTheAppointmentByAnHour() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o5", 7);
        PopupTimeChangeActivity popup = openPopup(detail);
        click(popup.findViewById(R.id.et_change_time));
        turn(3, 1);
        String chosen = ((TextView) popup.findViewById(R.id.et_change_time)).getText().toString();
        type(popup, R.id.et_change_time_comment, "客户要求推迟");
        click(popup.findViewById(R.id.change_time_confirm));
        finished(detail, popup);
        waitFor(() -> "修改成功".equals(toast()));
        long after = server.state().get("orders", "o5").get("appointment_time").getAsLong();
        assertEquals(chosen, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(after)));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_fail_order_stime_input)).getText().toString().startsWith(chosen));
    }

    @Test
    public void theTimeMustBeChosenInTheNextTenDays() throws Exception {
        login("13800000002", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o5", 7);
        PopupTimeChangeActivity popup = openPopup(detail);
        click(popup.findViewById(R.id.change_time_confirm));
        assertEquals("请选择时间", toast());
        assertFalse(popup.isFinishing());
        click(popup.findViewById(R.id.et_change_time));
        turn(0, 1);
        assertEquals("选择时间必须在10天以内", toast());
        click(popup.findViewById(R.id.et_change_time));
        turn(4, 0);
        assertEquals("选择时间必须大于当前时间", toast());
        assertEquals("请选择", ((TextView) popup.findViewById(R.id.et_change_time)).getText().toString());
    }
}
