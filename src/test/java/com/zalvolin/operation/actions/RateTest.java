package com.zalvolin.operation.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: the submitter rates a completed order with stars and tags, then views the rating. */
public class RateTest extends ActionTest {

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The form takes the star tags loaded by the time it opens; they load beside the detail. */
    private static void waitForTags(android.app.Activity detail, String field) throws Exception {
        waitFor(() -> ReflectionHelpers.getField(detail, field) != null);
    }

    private static String tag(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_comment_tag)).getText().toString();
    }

    @Test
    public void submitterRatesFiveStarsWithATagAndSeesTheRating() throws Exception {
        login("13800000003", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o7", 6);
        waitForTags(detail, "comments");
        TextView button = detail.findViewById(R.id.btn_get_order);
        assertEquals("评价", button.getText().toString());
        click(button);
        View form = popup();
        click(((ViewGroup) form.findViewById(R.id.comment_rating_star)).getChildAt(4));
        assertEquals("非常满意", ((TextView) form.findViewById(R.id.comment_attitude)).getText().toString());
        GridView grid = form.findViewById(R.id.comment_tags_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_comment_tag));
        assertEquals("技术过硬", tag(grid, 1));
        ((EditText) form.findViewById(R.id.et_comment_others)).setText("很专业");
        click(form.findViewById(R.id.comment_confirm));
        waitFor(() -> statusText(detail).equals("已评价"));
        assertEquals("15", status("o7"));
        JsonObject rating = server.state().get("orders", "o7").getAsJsonObject("evaluate");
        assertEquals("5", rating.get("star_code").getAsString());
        assertEquals("技术过硬", rating.get("label_code").getAsString());
        assertEquals("很专业", rating.get("ext_info").getAsString());

        TextView shown = detail.findViewById(R.id.tv_fail_order_comment_input);
        assertEquals("非常满意(五星)", shown.getText().toString());
        click(shown);
        View view = popup();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.comment_confirm).getVisibility());
        GridView tags = view.findViewById(R.id.comment_tags_gridview);
        assertEquals(1, tags.getAdapter().getCount());
        assertEquals("技术过硬", tag(tags, 0));
        assertEquals("很专业", ((EditText) view.findViewById(R.id.et_comment_others)).getText().toString());
    }

    @Test
    public void managerRatesAnInspectionWithThreeStarsAndNoTag() throws Exception {
        login("13800000001", 0);
        InspectOrderActivity detail = open(InspectOrderActivity.class, "o14", 9);
        waitForTags(detail, "commentList");
        click(detail.findViewById(R.id.btn_get_order));
        View form = popup();
        click(((ViewGroup) form.findViewById(R.id.comment_rating_star)).getChildAt(2));
        GridView grid = form.findViewById(R.id.comment_tags_gridview);
        assertEquals("基本解决", tag(grid, 0));
        click(form.findViewById(R.id.comment_confirm));
        waitFor(() -> statusText(detail).equals("已评价"));
        JsonObject rating = server.state().get("orders", "o14").getAsJsonObject("evaluate");
        assertEquals("3", rating.get("star_code").getAsString());
        assertEquals("一般", rating.get("star_content").getAsString());
        assertEquals("", rating.get("label_code").getAsString());
        assertEquals("一般(三星)", ((TextView) detail.findViewById(R.id.tv_inspect_order_comment_input)).getText().toString());
    }
}
