package com.zalvolin.operation.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.map.MapLocationActivity;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 45: filling in the inspection items page by page (InspectDetailActivity, its fragment and adapter). */
public class InspectFillTest extends InspectTestBase {

    private static ViewGroup tags(InspectDetailActivity page, int kpi) {
        return kpi(page, kpi).findViewById(R.id.select_tag_flowlayout);
    }

    private static boolean ticked(InspectDetailActivity page, int kpi) {
        ImageView box = kpi(page, kpi).findViewById(R.id.inspect_select_single);
        return shadowOf(box.getDrawable()).getCreatedFromResId() == R.mipmap.ic_selected;
    }

    private static String itemStatus(InspectOrderActivity order, int type) {
        ListView types = order.findViewById(R.id.inspect_detail_list);
        ListView items = types.getChildAt(type).findViewById(R.id.inspect_detail_item_list);
        return ((TextView) items.getChildAt(0).findViewById(R.id.inspect_item_status)).getText().toString();
    }

    /** Every kind of item is filled on its page, kept across pages, shown per item on the order, and saved on Back. */
    @Test
    public void itemsFilledPageByPageAreKeptAndSaved() throws Exception {
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);
        tap(order.get().findViewById(R.id.fl_start_inspect));
        Intent opened = nextScreen(order.get());
        ActivityController<InspectDetailActivity> items = showItems(order, opened);
        InspectDetailActivity page = items.get();
        assertEquals("巡检(1/2)", text(page, R.id.txt_action_bar));

        tap(kpi(page, 0).findViewById(R.id.item_inspect_layout_single));
        tap(tags(page, 1).getChildAt(1));
        tap(kpi(page, 2).findViewById(R.id.item_inspect_result_multi));
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = choices.getContentView().findViewById(R.id.popup_inspect_list);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        tap(choices.getContentView().findViewById(R.id.tv_confirm));
        ((EditText) kpi(page, 3).findViewById(R.id.et_inspect_content_fill)).setText("18");

        tap(page.findViewById(R.id.inspect_next_btn));
        assertEquals("巡检(2/2)", text(page, R.id.txt_action_bar));
        tap(kpi(page, 0).findViewById(R.id.item_inspect_layout_single));
        ((EditText) kpi(page, 1).findViewById(R.id.et_order_detail_solve)).setText("已紧固");
        tap(kpi(page, 2).findViewById(R.id.inspect_detail_location_input));
        Intent map = nextScreen(page);
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(page).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("location", "2号楼配电房门口"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2号楼配电房门口", ((TextView) kpi(page, 2).findViewById(R.id.inspect_detail_location_input)).getText().toString());

        tap(page.findViewById(R.id.inspect_pre_btn));
        assertTrue(ticked(page, 0));
        assertTrue(tags(page, 1).getChildAt(1).isSelected());
        assertEquals("噪音  异味", ((TextView) kpi(page, 2).findViewById(R.id.item_inspect_result_multi)).getText().toString().trim());
        assertEquals("18", ((EditText) kpi(page, 3).findViewById(R.id.et_inspect_content_fill)).getText().toString());

        tap(page.findViewById(R.id.img_action_bar_back));
        backToOrder(order, opened, items);
        assertEquals("未检完", itemStatus(order.get(), 0)); // the photo is missing
        assertEquals("已检完", itemStatus(order.get(), 1));
        pressBack(order);
        waitFor(() -> "[\"k1\"]".equals(result("o12", "k1")));
        assertEquals("6", order("o12").get("status").getAsString());
        assertEquals("[\"v2\"]", result("o12", "k2"));
        assertEquals("[\"v3\",\"v5\"]", result("o12", "k3"));
        assertEquals("[\"18\"]", result("o12", "k4"));
        assertEquals("[]", result("o12", "k5"));
        assertEquals("[\"k6\"]", result("o12", "k6"));
        assertEquals("[\"已紧固\"]", result("o12", "k7"));
        assertEquals("[\"2号楼配电房门口\"]", result("o12", "k8"));
    }

    /** Saved values come back on their pages; unticking, deselecting, emptying and 清空 clear them on the server too. */
    @Test
    public void savedValuesShowAndClearingThemClearsTheServer() throws Exception {
        saved("o12", "k1", "k1");
        saved("o12", "k2", "v2");
        saved("o12", "k4", "18");
        saved("o12", "k8", "2号楼配电房门口");
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);
        assertEquals("未检完", itemStatus(order.get(), 0));
        tap(order.get().findViewById(R.id.fl_start_inspect));
        Intent opened = nextScreen(order.get());
        ActivityController<InspectDetailActivity> items = showItems(order, opened);
        InspectDetailActivity page = items.get();

        assertTrue(ticked(page, 0));
        assertTrue(tags(page, 1).getChildAt(1).isSelected());
        EditText fill = kpi(page, 3).findViewById(R.id.et_inspect_content_fill);
        assertEquals("18", fill.getText().toString());
        tap(kpi(page, 0).findViewById(R.id.item_inspect_layout_single));
        tap(tags(page, 1).getChildAt(1));
        fill.setText("");
        assertFalse(ticked(page, 0));
        assertFalse(tags(page, 1).getChildAt(1).isSelected());

        tap(page.findViewById(R.id.inspect_next_btn));
        TextView location = kpi(page, 2).findViewById(R.id.inspect_detail_location_input);
        assertEquals("2号楼配电房门口", location.getText().toString());
        location.performLongClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        shadowOf(menu).performItemClick(0); // 清空
        assertEquals("定位", location.getText().toString());

        tap(page.findViewById(R.id.img_action_bar_back));
        backToOrder(order, opened, items);
        assertEquals("", itemStatus(order.get(), 0));
        pressBack(order);
        waitFor(() -> order("o12").has("check_result"));
        for (String kpi : new String[]{"k1", "k2", "k4", "k8"}) {
            assertEquals(kpi, "[]", result("o12", kpi));
        }
    }

    /** Saved photos (one comma-joined value) show one by one; at nine the picker is refused. */
    @Test
    public void ninePhotosShowAndNoMoreCanBeAdded() throws Exception {
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            urls.append(i > 1 ? "," : "").append("http://127.0.0.1:").append(server.port()).append("/files/p").append(i).append(".jpg");
        }
        saved("o12", "k5", urls.toString());
        ActivityController<InspectOrderActivity> order = openOrder("13800000003", "o12", 7);
        tap(order.get().findViewById(R.id.fl_start_inspect));
        InspectDetailActivity page = showItems(order, nextScreen(order.get())).get();

        GridView photos = kpi(page, 4).findViewById(R.id.order_photo_grid_view_small);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(9, photos.getAdapter().getCount());
        tap(kpi(page, 4).findViewById(R.id.tv_fail_order_upload_pics));
        assertEquals("最多可上传9张照片", ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = shadowOf(page).getNextStartedActivity()) != null) {
            assertEquals(null, started.getComponent()); // permission requests only, no picker
        }
    }
}
