package com.zalvolin.operation.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.presenter.order.MainOrderDataPresenter;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 through the login screen against the backend stand-in. */
public class LoginTest extends BackendTest {

    @Test
    public void loginStoresTheSessionThatTheNextCallSends() throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(((String) SPUtil.get("session_id", "")).isEmpty());

        final List<Object> answers = new ArrayList<>();
        MainOrderDataPresenter presenter = new MainOrderDataPresenter(login);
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
