package com.zalvolin.operation.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.MyFailureItemBean;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.operation.ui.activity.my.MyFailureActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.OrderManageActivity;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The third tab (MyFragment): the user, jobs 3 and 8, and the entries of jobs 21 and 48. */
public class MyTabTest extends ProfileBase {

    @Test
    public void showsTheUserAndCountersAndNoManagementForStaff() throws Exception {
        MainActivity main = openMyTab("13800000003");
        waitFor(() -> text(main, R.id.my_accept_count).equals("3") && !text(main, R.id.my_department_name).isEmpty());
        assertEquals("王工", text(main, R.id.my_user_name));
        assertEquals("示例运维科技有限公司", text(main, R.id.my_company_name));
        assertEquals("2", text(main, R.id.my_complete_count));
        assertEquals(View.GONE, main.findViewById(R.id.my_order_manage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_switch_company).getVisibility());
    }

    @Test
    public void managerOpensDepartmentOrderManagement() throws Exception {
        MainActivity main = openMyTab("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_order_manage).getVisibility());
        open(main, R.id.my_order_manage, OrderManageActivity.class);
    }

    @Test
    public void switchesToTheOtherEnterprise() throws Exception {
        SelectCompanyActivity select = start(signIn("13800000002"), SelectCompanyActivity.class);
        ListView list = select.findViewById(R.id.select_company_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MainActivity main = showMyTab(start(nextScreen(select), MainActivity.class));
        assertEquals(View.GONE, main.findViewById(R.id.my_order_manage).getVisibility());

        assertEquals(View.VISIBLE, main.findViewById(R.id.my_switch_company).getVisibility());
        Intent intent = clickFor(main, R.id.my_switch_company);
        SelectCompanyActivity sw = start(intent, SelectCompanyActivity.class);
        list = sw.findViewById(R.id.select_company_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(sw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sw).getResultCode());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> text(main, R.id.my_company_name).equals("协作设备服务有限公司"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_order_manage).getVisibility());
        assertEquals("s4", SPUtil.get("login_id", ""));
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        MainActivity main = openMyTab("13800000003");
        String session = (String) SPUtil.get("session_id", "");
        main.findViewById(R.id.my_logout).performClick();
        DialogUtil.dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertEquals(false, SPUtil.get("is_login", true));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/eam/v1.0/index/user_info").openConnection();
        c.setRequestProperty("session_id", session);
        assertEquals(401, c.getResponseCode());
    }

    @Test
    public void myReportedFailuresOpenAsTheReporter() throws Exception {
        MyFailureActivity failures = open(openMyTab("13800000003"), R.id.my_failure, MyFailureActivity.class);
        ListView list = failures.findViewById(R.id.my_failure_list);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
        MyFailureItemBean row = (MyFailureItemBean) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 0);
        Intent order = nextScreen(failures);
        assertEquals(FailureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(6, order.getIntExtra("from", 0));
        assertEquals(row.getId(), order.getStringExtra("order_id"));
        assertEquals("s3", server.state().get("orders", row.getId()).get("submit_staff_id").getAsString());
    }

    private static Intent clickFor(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return nextScreen(activity);
    }
}
