package com.zalvolin.operation.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the login form's checks, wrong passwords and the picture code the server then asks for. */
public class LoginFormTest extends AccountTest {

    @Test
    public void repeatedWrongPasswordsAskForThePictureCodeThatTheNextLoginSends() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        type(login, R.id.et_phone_login, "13800000003");
        type(login, R.id.et_pwd_login, "654321");
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.btn_login));
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.btn_login));
        assertEquals(View.GONE, login.findViewById(R.id.rl_login_pvcode).getVisibility());

        assertEquals("用户名或密码错误20006", toastAfterClick(login, R.id.btn_login));
        waitFor(() -> login.findViewById(R.id.rl_login_pvcode).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) login.findViewById(R.id.iv_login_pvcode)).getDrawable());
        type(login, R.id.et_pwd_login, "123456");
        assertFalse(button.isEnabled());

        String sid = (String) SPUtil.get("error_sid", "");
        type(login, R.id.et_login_pvcode, server.state().captchaCode(sid));
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals(null, server.state().captchaCode(sid));
    }

    @Test
    public void theFormNeedsAPhoneAndPasswordAndAWrongPictureCodeBringsANewOne() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        type(login, R.id.et_phone_login, "1380000000");
        type(login, R.id.et_pwd_login, "123456");
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone_login, "13800000003");
        type(login, R.id.et_pwd_login, "12345");
        assertFalse(button.isEnabled());

        type(login, R.id.et_pwd_login, "654321");
        for (int i = 0; i < 3; i++) {
            toastAfterClick(login, R.id.btn_login);
        }
        waitFor(() -> login.findViewById(R.id.rl_login_pvcode).getVisibility() == View.VISIBLE);
        String sid = (String) SPUtil.get("error_sid", "");
        type(login, R.id.et_pwd_login, "123456");
        type(login, R.id.et_login_pvcode, "x");
        assertEquals("图形验证码错误20006", toastAfterClick(login, R.id.btn_login));
        waitFor(() -> !sid.equals(SPUtil.get("error_sid", "")));
        assertNotEquals(null, server.state().captchaCode((String) SPUtil.get("error_sid", "")));
    }
}
