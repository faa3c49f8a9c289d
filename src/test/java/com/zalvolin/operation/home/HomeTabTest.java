package com.zalvolin.operation.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zalvolin.operation.App;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.my.MyWebActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.MainOrderCompleteActivity;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.DialogUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: duty, the open-order pool, the counters and the banners of the home tab. */
public class HomeTabTest extends HomeTestBase {

    @Test
    public void goingOffDutyEmptiesThePoolAndReportsTheLastFix() throws Exception {
        MainActivity main = home("13800000003");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        assertTrue(find(list, "空调机组制冷不足") > 0);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.91);
        fix.setLongitude(116.4);
        main.locationListener.onLocationChanged(fix);

        main.findViewById(R.id.txt_work_main).performClick();
        assertEquals("确定下班？", ((TextView) DialogUtil.dialog.findViewById(R.id.dialog_message)).getText());
        DialogUtil.dialog.findViewById(R.id.positive_button).performClick();
        waitFor(() -> "0".equals(field("staff", "s3", "work_status")));
        assertEquals("116.4", field("staff", "s3", "location_x"));
        assertEquals("39.91", field("staff", "s3", "location_y"));
        View home = main.findViewById(R.id.content_main);
        assertTrue(texts(home).contains("下班\n") && texts(home).contains("已下班，暂不接收工单"));
        assertEquals(-1, find(list, "空调机组制冷不足"));

        main.findViewById(R.id.icon_work_main).performClick();
        DialogUtil.dialog.findViewById(R.id.positive_button).performClick();
        waitFor(() -> "1".equals(field("staff", "s3", "work_status")) && find(list, "空调机组制冷不足") > 0);
        assertTrue(texts(home).contains("上班\n"));
    }

    @Test
    public void poolLoadsTwentyAPageRefreshesAndRowsOpenTheirOrder() throws Exception {
        addCopies("o3", "池单", 18);   // with o3, o10 and o11 that makes 21 orders for 王工
        MainActivity main = home("13800000003");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1;
        assertEquals(20, rows);
        assertEquals("加载更多\n", texts(footer(list)));

        footer(list).performClick();
        waitFor(() -> texts(footer(list)).equals("没有更多了\n"));
        assertEquals(22, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        server.state().get("orders", "o3").addProperty("status", "6");   // taken meanwhile
        pullDown(list);
        waitFor(() -> find(list, "空调机组制冷不足") == -1);

        clickRow(list, "屋顶设备日常巡检");
        Intent next = nextScreen(main);
        assertEquals(InspectOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o10", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));
        clickRow(list, "池单1");
        next = nextScreen(main);
        assertEquals(FailureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("order_id"));
    }

    @Test
    public void eachAccountKeepsItsOwnCachedPool() throws Exception {
        home("13800000003");
        home("13800000002");
        ACache cache = ACache.get(App.getContext());
        assertNotNull(cache.getAsObject("main_order_list_13800000003"));
        assertNotNull(cache.getAsObject("main_order_list_13800000002"));
    }

    @Test
    public void countersShowTodayAndMonthAndOpenTheirLists() throws Exception {
        long now = System.currentTimeMillis();
        server.state().get("orders", "o12").addProperty("accept_time", now);
        server.state().get("orders", "o13").addProperty("finish_time", now);
        server.state().get("orders", "o14").addProperty("finish_time", now);
        MainActivity main = home("13800000003");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        waitFor(() -> texts(row(list, 1)).startsWith("1\n今日接单\n2\n今日完成\n2\n本月完成\n"));

        row(list, 1).findViewById(R.id.ll_day_order).performClick();
        MainOrderCompleteActivity accepted = open(nextScreen(main));
        ListView rows = accepted.findViewById(R.id.search_result_list);
        waitFor(() -> find(rows, "空调机组周巡检") == 1);
        assertEquals("今日接单", ((TextView) accepted.findViewById(R.id.txt_action_bar)).getText());
        assertEquals(rows.getHeaderViewsCount() + 1 + rows.getFooterViewsCount(), rows.getCount());
        clickRow(rows, "空调机组周巡检");
        Intent next = nextScreen(accepted);
        assertEquals(InspectOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o12", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));

        row(list, 1).findViewById(R.id.ll_month_complete).performClick();
        MainOrderCompleteActivity month = open(nextScreen(main));
        ListView done = month.findViewById(R.id.search_result_list);
        waitFor(() -> find(done, "消防通道巡检") > 0 && find(done, "上周配电巡检") > 0);
        assertEquals("本月完成", ((TextView) month.findViewById(R.id.txt_action_bar)).getText());
    }

    @Test
    public void bannerShowsAndOpensItsPage() throws Exception {
        MainActivity main = home("13800000003");
        ListView list = main.findViewById(R.id.main_pull_ref_list);
        waitFor(() -> row(list, 1).findViewById(R.id.main_infiniteindicator).isShown());
        ViewGroup banner = row(list, 1).findViewById(R.id.main_infiniteindicator);
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        assertEquals(1, pager.getChildCount());
        pager.getChildAt(0).performClick();

        Intent next = nextScreen(main);
        assertEquals(server.state().get("banners", "b1").get("link_url").getAsString(), next.getStringExtra("web_url"));
        MyWebActivity page = open(next);
        assertEquals("安全生产月", ((TextView) page.findViewById(R.id.txt_action_bar)).getText());
        assertEquals(next.getStringExtra("web_url"), shadowOf((WebView) page.findViewById(R.id.msg_web_view)).getLastLoadedUrl());
    }
}
