package com.zalvolin.operation.ui;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.presenter.order.MainOrderDataPresenter;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 2 through the login screen against the backend stand-in. */
public class LoginTest extends BackendTest {

    @Test
    public void loginStoresTheSessionThatTheNextCallSends() throws Exception {
        assertEquals(MainActivity.class.getName(), signIn("13800000003").getComponent().getClassName());
        assertFalse(((String) SPUtil.get("session_id", "")).isEmpty());

        final List<Object> answers = new ArrayList<>();
        MainOrderDataPresenter presenter = new MainOrderDataPresenter(RuntimeEnvironment.getApplication());
        presenter.initialize();
        presenter.setView(new HttpResponseView<OrderFinishBean>() {
            @Override
            public void onSuccess(OrderFinishBean bean) {
                answers.add(bean);
            }

            @Override
            public void onError(String msg) {
                answers.add(msg);
            }
        });
        presenter.loadOrderData();
        waitFor(() -> !answers.isEmpty());
        assertEquals(OrderFinishBean.class, answers.get(0).getClass());
    }
}
