package com.zalvolin.operation.failure;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.my.MyFailureActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 (my reported failures), 22 (the failure order detail) and 31 (delete a draft). */
public class MyFailureTest extends FailureTestBase {

    /** 我的申报 opened from the third tab of the main screen, with its list loaded. */
    static MyFailureActivity myReports(String mobile) throws Exception {
        Activity main = open(signIn(mobile));
        click(main, R.id.rb_my_main);
        click(main, R.id.my_failure);
        MyFailureActivity mine = open(nextScreen(main));
        ListView list = mine.findViewById(R.id.my_failure_list);
        waitFor(() -> list.getAdapter().getCount() > 2);
        return mine;
    }

    /** The list position of the report with that title (row 0 is the list header), or -1. */
    static int row(MyFailureActivity mine, String title) {
        ListView list = mine.findViewById(R.id.my_failure_list);
        for (int k = 1; k < list.getAdapter().getCount() - 1; k++) {
            TextView t = list.getAdapter().getView(k, null, list).findViewById(R.id.my_failure_order_title);
            if (t.getText().toString().equals(title)) {
                return k;
            }
        }
        return -1;
    }

    @Test
    public void myReportsOpenTheirDetailAsReporter() throws Exception {
        MyFailureActivity mine = myReports("13800000003");
        ListView list = mine.findViewById(R.id.my_failure_list);
        // newest first: o2 was reported 5 hours ago
        assertEquals(1, row(mine, "2号楼配电柜跳闸"));
        assertEquals("草稿", ((TextView) list.getAdapter().getView(row(mine, "会议室灯管闪烁"), null, list)
                .findViewById(R.id.my_failure_order_status)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent detail = nextScreen(mine);
        assertEquals(FailureOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("from", 0));
        FailureOrderActivity foa = open(detail);
        waitFor(() -> text(foa, R.id.tv_order_type).equals("待分配"));
        assertEquals("2号楼配电柜跳闸", text(foa, R.id.tv_fail_order_title));
        assertEquals(1, ((GridView) foa.findViewById(R.id.order_detail_grid_view_big)).getAdapter().getCount());
        // the reporter may revoke it, not assign it
        assertTrue(shown(foa, R.id.img_action_bar_more));
        assertFalse(shown(foa, R.id.btn_get_order));
    }

    @Test
    public void detailShowsFlowPhotosPartsAndFees() throws Exception {
        signIn("13800000001");
        FailureOrderActivity foa = foa("o6", 6);
        assertEquals("待确认", text(foa, R.id.tv_order_type));
        assertEquals("楼道应急灯不亮", text(foa, R.id.tv_fail_order_title));
        assertEquals("熔断器烧毁", text(foa, R.id.tv_reason_analysis_input));
        assertEquals("更换熔断器并测试", text(foa, R.id.tv_sovlement_analysis_input));
        // flow: the head row and the four steps of the seed
        ListView flow = foa.findViewById(R.id.order_exe_history_list);
        assertEquals(5, flow.getAdapter().getCount());
        View newest = flow.getAdapter().getView(1, null, flow);
        assertEquals("处理完成", ((TextView) newest.findViewById(R.id.action_txt)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.user_name)).getText().toString().startsWith("李工"));
        GridView photos = foa.findViewById(R.id.order_photo_grid_view_big);
        assertEquals(1, photos.getAdapter().getCount());
        ListView parts = foa.findViewById(R.id.order_detail_parts_list);
        TextView part = parts.getAdapter().getView(0, null, parts).findViewById(R.id.item_parts_title);
        assertEquals("更换电气元件(编号PJ-003)", part.getText().toString());
        assertEquals("80.0", text(foa, R.id.et_fail_order_labor_cost_input));
        assertEquals("35.0", text(foa, R.id.et_fail_parts_cost_input));
        assertEquals("1.5", text(foa, R.id.et_fail_order_time_cost_input));
        assertEquals("确认完成", text(foa, R.id.btn_get_order));
    }

    @Test
    public void detailOfARatedOrderShowsItsRating() throws Exception {
        JsonObject o7 = order("o7");
        o7.addProperty("status", "15");
        JsonObject rating = new JsonObject();
        rating.addProperty("star_code", "5");
        rating.addProperty("star_content", "非常满意");
        rating.addProperty("label_code", "响应及时,技术专业");
        rating.addProperty("ext_info", "修得很快");
        o7.add("evaluate", rating);
        signIn("13800000003");
        FailureOrderActivity foa = foa("o7", 6);
        assertEquals("非常满意(五星)", text(foa, R.id.tv_fail_order_comment_input));
        click(foa, R.id.tv_fail_order_comment_input);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("修得很快", ((EditText) popup.findViewById(R.id.et_comment_others)).getText().toString());
        assertEquals(2, ((GridView) popup.findViewById(R.id.comment_tags_gridview)).getAdapter().getCount());
    }

    @Test
    public void reporterDeletesADraft() throws Exception {
        MyFailureActivity mine = myReports("13800000003");
        int draft = row(mine, "会议室灯管闪烁");
        ((ListView) mine.findViewById(R.id.my_failure_list)).performItemClick(null, draft, draft);
        Intent detail = nextScreen(mine);
        FailureOrderActivity foa = open(detail);
        waitFor(() -> text(foa, R.id.tv_order_type).equals("草稿"));
        menu(foa, "删除");
        waitFor(() -> foa.isFinishing());
        assertEquals("提交成功", toast());
        assertTrue(order("o1").get("deleted").getAsBoolean());
        deliver(mine, detail, foa);
        waitFor(() -> row(mine, "会议室灯管闪烁") == -1);
    }
}
