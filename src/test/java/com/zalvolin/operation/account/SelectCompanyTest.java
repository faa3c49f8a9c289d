package com.zalvolin.operation.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.MainOrderBean;
import com.zalvolin.operation.model.order.OrderItemBean;
import com.zalvolin.operation.presenter.order.MainOrderPresenter;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpConnectView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: an account of two enterprises chooses one after login and then works in it. */
public class SelectCompanyTest extends AccountTest {

    @Test
    public void theChosenEnterpriseIsTheOneTheSessionWorksIn() throws Exception {
        Intent choose = signIn("13800000002");
        assertEquals(SelectCompanyActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("from_login", false));
        Activity select = Robolectric.buildActivity(SelectCompanyActivity.class, choose).setup().get();
        ListView list = select.findViewById(R.id.select_company_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("协作设备服务有限公司", ((TextView) row.findViewById(R.id.item_company_textview)).getText().toString());

        list.performItemClick(row, 1, 0);
        Intent main = nextScreen(select);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("s4", main.getStringExtra("staff_id"));
        assertEquals("e2", SPUtil.get("enterprise_id", ""));
        assertEquals("协作设备服务有限公司", SPUtil.get("company", ""));
        assertEquals(true, SPUtil.get("is_login", false));
        assertEquals(true, SPUtil.get("authority_manage", false));

        final List<String> pool = new ArrayList<>();
        MainOrderPresenter orders = new MainOrderPresenter(select);
        orders.initialize();
        orders.setView(new HttpConnectView<MainOrderBean>() {
            @Override
            public void onSuccess(MainOrderBean bean) {
                for (OrderItemBean item : bean.getData_list()) {
                    pool.add(item.getId());
                }
                pool.add("end");
            }

            @Override
            public void onHttpError(String msg) {
                pool.add(msg);
            }

            @Override
            public void onConnectError(String msg) {
                pool.add(msg);
            }
        });
        orders.loadMainOrders(1, 20);
        waitFor(() -> pool.contains("end"));
        assertTrue(pool.toString(), pool.contains("o16") && !pool.contains("o3"));
    }
}
