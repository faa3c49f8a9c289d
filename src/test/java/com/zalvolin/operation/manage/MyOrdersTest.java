package com.zalvolin.operation.manage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: my orders by status on the second tab of the main screen. */
public class MyOrdersTest extends ManageTestBase {

    private MainActivity myOrdersTab(String mobile) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(mobile)).setup().get();
        main.findViewById(R.id.rb_my_order_main).performClick();
        waitFor(() -> main.findViewById(R.id.my_order_view_pager) != null);
        final ViewPager pager = main.findViewById(R.id.my_order_view_pager);
        waitFor(() -> {
            for (int i = 0; i < 5; i++) {
                if (rows(page(pager, i, R.id.my_order_pull_ref_list)).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        return main;
    }

    @Test
    public void myOrdersAreSortedIntoStatusTabsAndOpenAsTheHandler() throws Exception {
        MainActivity main = myOrdersTab("13800000003");
        ViewPager pager = main.findViewById(R.id.my_order_view_pager);
        TabLayout tabs = main.findViewById(R.id.my_order_tab);
        assertEquals("待接单", tabs.getTabAt(pager.getCurrentItem()).getText());

        List<String> all = rows(page(pager, 0, R.id.my_order_pull_ref_list));
        assertEquals(4, all.size());
        assertTrue(all.get(0).contains("配电房月度巡检") && all.get(3).contains("上周配电巡检"));
        List<String> waiting = rows(page(pager, 1, R.id.my_order_pull_ref_list));
        assertEquals(1, waiting.size());
        assertTrue(waiting.get(0).contains("配电房月度巡检") && waiting.get(0).contains("待接单"));

        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        ListView finished = page(pager, 4, R.id.my_order_pull_ref_list);
        assertEquals(1, rows(finished).size());
        assertTrue(rows(finished).get(0).contains("上周配电巡检") && rows(finished).get(0).contains("已完成"));
        tapRow(finished, 0);
        Intent open = nextScreen(main);
        assertEquals(InspectOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("o14", open.getStringExtra("order_id"));
        assertEquals(7, open.getIntExtra("from", 0));
    }

    @Test
    public void withNoOrdersEachTabShowsTheEmptyRowThatOpensNothing() throws Exception {
        MainActivity main = myOrdersTab("13800000001");
        ViewPager pager = main.findViewById(R.id.my_order_view_pager);
        ListView all = page(pager, 0, R.id.my_order_pull_ref_list);
        assertEquals("暂无工单", rows(all).get(0));
        tapRow(all, 0);
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }
}
