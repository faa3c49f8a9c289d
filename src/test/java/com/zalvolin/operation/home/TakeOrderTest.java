package com.zalvolin.operation.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.map.MapActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: taking an order (accept status 5, grab status 4) from the list, FOA, IOA and the map. */
public class TakeOrderTest extends HomeTestBase {

    /** Opens the home row's order screen (from 7), as a tap on the row does. */
    private static <T extends Activity> T openFromHome(String mobile, String title) throws Exception {
        MainActivity main = home(mobile);
        clickRow((ListView) main.findViewById(R.id.main_pull_ref_list), title);
        T screen = open(nextScreen(main));
        waitFor(() -> screen.findViewById(R.id.btn_get_order).isShown());
        return screen;
    }

    @Test
    public void acceptFromTheListOpensTheTakenOrder() throws Exception {
        MainActivity main = home("13800000002");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        int p = find(list, "机房空调异响");
        assertEquals("接单", ((TextView) row(list, p).findViewById(R.id.btn_main_get_order)).getText());
        tap(row(list, p).findViewById(R.id.btn_main_get_order));
        waitFor(() -> "6".equals(field("orders", "o4", "status")));
        Intent next = nextScreen(main);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FailureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o4", next.getStringExtra("order_id"));
        assertEquals(-1, find(list, "机房空调异响"));
    }

    @Test
    public void grabbingAnOrderSomeoneTookShowsWhyAndKeepsTheRow() throws Exception {
        MainActivity main = home("13800000003");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        server.state().get("orders", "o3").addProperty("status", "6");
        tap(row(list, find(list, "空调机组制冷不足")).findViewById(R.id.btn_main_get_order));
        waitFor(() -> "工单处理中，不能抢单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(list, "空调机组制冷不足") > 0);
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
    }

    @Test
    public void grabFromTheFailureOrderScreen() throws Exception {
        FailureOrderActivity foa = openFromHome("13800000003", "空调机组制冷不足");
        assertEquals("抢单", ((TextView) foa.findViewById(R.id.btn_get_order)).getText());
        foa.findViewById(R.id.btn_get_order).performClick();
        waitFor(() -> "6".equals(field("orders", "o3", "status")) && texts(foa.getWindow().getDecorView()).contains("处理中"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("s3", field("orders", "o3", "accept_staff_id"));
    }

    @Test
    public void acceptFromTheInspectOrderScreen() throws Exception {
        InspectOrderActivity ioa = openFromHome("13800000003", "配电房月度巡检");
        assertTrue(texts(ioa.findViewById(R.id.btn_get_order)).contains("接单"));
        ioa.findViewById(R.id.btn_get_order).performClick();
        waitFor(() -> "6".equals(field("orders", "o11", "status")));
        waitFor(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void grabFromTheMapOfAnInspectOrder() throws Exception {
        InspectOrderActivity ioa = openFromHome("13800000003", "屋顶设备日常巡检");
        ioa.findViewById(R.id.tv_inspect_order_address_input).performClick();
        MapActivity map = open(nextScreen(ioa));
        assertEquals("抢单", ((TextView) map.findViewById(R.id.btn_map_order_get)).getText());
        map.findViewById(R.id.btn_map_order_get).performClick();
        waitFor(map::isFinishing);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6", field("orders", "o10", "status"));
        assertEquals("s3", field("orders", "o10", "accept_staff_id"));
    }
}
