package com.zalvolin.operation.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.activity.order.OrderManageActivity;
import com.zalvolin.operation.ui.activity.order.SearchManageOrderActivity;
import com.zalvolin.operation.ui.activity.order.SearchManageOrderResultActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48 and 49: the manager's department orders in five tabs, and their search. */
public class OrderManageTest extends ManageTestBase {

    private Activity manage() throws Exception {
        signIn("13800000001");
        assertTrue((Boolean) SPUtil.get("authority_manage", false));
        return Robolectric.buildActivity(OrderManageActivity.class).setup().get();
    }

    @Test
    public void managerSeesTheDepartmentOrdersByStatusAndOpensThemAsManager() throws Exception {
        Activity manage = manage();
        TabLayout tabs = manage.findViewById(R.id.toolbar_tab);
        final ViewPager pager = manage.findViewById(R.id.manage_order_view_pager);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待接单", tabs.getTabAt(pager.getCurrentItem()).getText());
        waitFor(() -> rows(page(pager, 0, R.id.my_order_pull_ref_list)).size() == 14
                && rows(page(pager, 3, R.id.my_order_pull_ref_list)).size() == 2);
        String all = rows(page(pager, 0, R.id.my_order_pull_ref_list)).toString();
        assertTrue(all.contains("中央空调主机保养") && !all.contains("服务部仓库照明故障") && !all.contains("会议室灯管闪烁"));
        String open = rows(page(pager, 1, R.id.my_order_pull_ref_list)).toString();
        assertTrue(open.contains("2号楼配电柜跳闸") && open.contains("3号楼设备周巡检") && open.contains("机房空调异响"));

        tabs.getTabAt(3).select();
        ListView toConfirm = page(pager, 3, R.id.my_order_pull_ref_list);
        assertTrue(rows(toConfirm).get(1).contains("楼道应急灯不亮") && rows(toConfirm).get(1).contains("待确认"));
        tapRow(toConfirm, 1);
        Intent detail = nextScreen(manage);
        assertEquals(FailureOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o6", detail.getStringExtra("order_id"));
        assertEquals(9, detail.getIntExtra("from", 0));
    }

    private Activity search(Activity manage, String text) throws Exception {
        manage.findViewById(R.id.iv_manage_order_search).performClick();
        Intent form = nextScreen(manage);
        assertEquals(SearchManageOrderActivity.class.getName(), form.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchManageOrderActivity.class, form).setup().get();
        ((EditText) search.findViewById(R.id.et_search_manage_order_input)).setText(text);
        return search;
    }

    private Activity results(Activity search) throws Exception {
        search.findViewById(R.id.btn_search_manage_order).performClick();
        Activity result = Robolectric.buildActivity(SearchManageOrderResultActivity.class, nextScreen(search)).setup().get();
        waitFor(() -> !texts(result.findViewById(R.id.networkloadinglayout)).contains("加载中"));
        return result;
    }

    private static List<String> found(Activity result) {
        return rows((ListView) result.findViewById(R.id.search_result_list));
    }

    @Test
    public void searchFindsDepartmentOrdersByTextAndTypeDispatchedInTheLastWeek() throws Exception {
        Activity search = search(manage(), "配电");
        choose(search, R.id.search_manage_order_type_input, 2);
        assertEquals("巡检单", ((TextView) search.findViewById(R.id.search_manage_order_type_input)).getText().toString());
        Activity result = results(search);
        assertEquals(1, found(result).size());
        assertTrue(found(result).get(0).contains("配电房月度巡检"));
        tapRow((ListView) result.findViewById(R.id.search_result_list), 0);
        Intent detail = nextScreen(result);
        assertEquals(InspectOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o11", detail.getStringExtra("order_id"));
        assertEquals(9, detail.getIntExtra("from", 0));
    }

    @Test
    public void statusFilterAndAClearedStartDateWidenTheSearchAndNoMatchSaysSo() throws Exception {
        Activity manage = manage();
        Activity search = search(manage, "");
        choose(search, R.id.search_manage_order_status_input, 6);
        assertEquals("已完成", ((TextView) search.findViewById(R.id.search_manage_order_status_input)).getText().toString());
        assertEquals(1, found(results(search)).size());
        choose(search, R.id.search_manage_order_start_time_input, 0);
        assertEquals("", ((TextView) search.findViewById(R.id.search_manage_order_start_time_input)).getText().toString());
        String both = found(results(search)).toString();
        assertTrue(both.contains("卫生间排风扇故障") && both.contains("上周配电巡检"));

        Activity none = results(search(manage, "不存在的工单"));
        assertEquals(0, found(none).size());
        assertTrue(texts(none.findViewById(R.id.networkloadinglayout)).contains("没有找到相关结果"));
    }

    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEndDateBeforeTheStartDateIsRefused() throws Exception {
        Activity search = search(manage(), "");
        TextView end = search.findViewById(R.id.search_manage_order_end_time_input);
        String shown = end.getText().toString();
        choose(search, R.id.search_manage_order_end_time_input, 1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, end.getText().toString());
    }
}
