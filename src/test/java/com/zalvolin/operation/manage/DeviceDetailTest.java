package com.zalvolin.operation.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TabPagerAdapter;
import com.zalvolin.operation.download.service.DownloadService;
import com.zalvolin.operation.ui.activity.order.DeviceDetailActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 50 and 51: device detail with its info, parts and history tabs, and opening an attachment. */
public class DeviceDetailTest extends ManageTestBase {

    private static final int[] LISTS = {R.id.device_info_listview, R.id.device_parts_listview, R.id.device_history_listview};

    /** The device screen as the user reaches it: from the device row of an order's detail. */
    private Activity deviceOf(String orderId) throws Exception {
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailureOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("from", 9);
        final Activity order = Robolectric.buildActivity(FailureOrderActivity.class, intent).setup().get();
        final TextView device = order.findViewById(R.id.tv_fail_order_device_input);
        waitFor(() -> device.getText().length() > 0);
        device.performClick();
        Intent next = nextScreen(order);
        assertEquals(DeviceDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(DeviceDetailActivity.class, next).setup().get();
        final ViewPager pager = detail.findViewById(R.id.device_view_pager);
        waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                if (page(pager, i, LISTS[i]) == null || texts(detail.findViewById(R.id.device_view_pager)).contains("加载中")) {
                    return false;
                }
            }
            return true;
        });
        return detail;
    }

    private static List<String> tab(Activity detail, int index) {
        return rows(page((ViewPager) detail.findViewById(R.id.device_view_pager), index, LISTS[index]));
    }

    @Test
    public void deviceDetailShowsItsInfoPartsAndRepairHistory() throws Exception {
        server.state().get("orders", "o6").addProperty("status", "8"); // the fix of o6 was confirmed
        Activity detail = deviceOf("o6");
        TabLayout tabs = detail.findViewById(R.id.toolbar_tab);
        assertEquals("设备信息", tabs.getTabAt(0).getText());
        assertEquals("维修记录", tabs.getTabAt(2).getText());

        String info = tab(detail, 0).toString();
        assertTrue(info.contains("设备编码\nEQ-PD-02") && info.contains("设备状态\n在用"));
        assertTrue(info.contains("购置日期\n2020-03-15") && info.contains("供应商\n协作设备服务有限公司"));
        assertTrue(info.contains("安装地址\n北京市北京市海淀区示例路1号") && info.contains("使用手册\n点击查看附件"));

        tabs.getTabAt(1).select();
        List<String> parts = tab(detail, 1);
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).contains("断路器 C32") && parts.get(1).contains("熔断器"));

        tabs.getTabAt(2).select();
        List<String> history = tab(detail, 2);
        assertEquals(1, history.size());
        assertTrue(history.get(0).contains("楼道应急灯不亮") && history.get(0).contains("熔断器烧毁"));
    }

    @Test
    public void aDeviceNeverRepairedShowsAnEmptyHistory() throws Exception {
        Activity detail = deviceOf("o3");
        assertTrue(tab(detail, 0).toString().contains("EQ-AC-01"));
        ((TabLayout) detail.findViewById(R.id.toolbar_tab)).getTabAt(2).select();
        ViewPager pager = detail.findViewById(R.id.device_view_pager);
        assertEquals(0, tab(detail, 2).size());
        assertTrue(texts(((TabPagerAdapter) pager.getAdapter()).getItem(2).getView()).contains("暂无数据"));
    }

    @Test
    public void aDocumentAttachmentIsDownloadedAndHandedToAViewer() throws Exception {
        Activity detail = deviceOf("o5");
        ListView info = page((ViewPager) detail.findViewById(R.id.device_view_pager), 0, R.id.device_info_listview);
        ListAdapter rows = info.getAdapter();
        int manual = tab(detail, 0).indexOf("使用手册\n点击查看附件");
        TextView link = rows.getView(manual, null, info).findViewById(R.id.device_name);
        link.performClick();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        final Intent[] viewer = new Intent[1];
        waitFor(() -> {
            viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return viewer[0] != null && Intent.ACTION_VIEW.equals(viewer[0].getAction());
        });
        assertEquals("application/pdf", viewer[0].getType());
        assertEquals("content", viewer[0].getData().getScheme());
        assertEquals("manual.pdf", viewer[0].getData().getLastPathSegment());
        assertTrue((viewer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream served = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(viewer[0].getData());
        assertEquals("stand-in file manual.pdf\n", Okio.buffer(Okio.source(served)).readUtf8());
    }
}
