package com.zalvolin.operation.account;

import android.app.Activity;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.ForgetPwdActivity;
import com.zalvolin.operation.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: resetting a forgotten password by SMS, from the login screen. */
public class ForgetPwdTest extends AccountTest {

    private static Activity forgetScreen(Activity login) throws Exception {
        login.findViewById(R.id.txt_forget_pwd_login).performClick();
        return Robolectric.buildActivity(ForgetPwdActivity.class, nextScreen(login)).setup().get();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity forget = forgetScreen(login);
        type(forget, R.id.et_phone_forget_pwd, "13800000003");
        assertEquals("验证码发送成功", toastAfterClick(forget, R.id.btn_pwd_eyes_forget_pwd_very));
        type(forget, R.id.et_pwd_forget_pwd_verify, server.state().smsCode("13800000003"));
        type(forget, R.id.et_pwd_forget_pwd, "newpass1");
        assertEquals("修改密码成功", toastAfterClick(forget, R.id.btn_forget_pwd));
        assertTrue(forget.isFinishing());

        type(login, R.id.et_phone_login, "13800000003");
        type(login, R.id.et_pwd_login, "123456");
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.btn_login));
        type(login, R.id.et_pwd_login, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void aShortCodeAWrongCodeAndAnUnknownPhoneAreRefused() throws Exception {
        Activity forget = forgetScreen(Robolectric.buildActivity(LoginActivity.class).setup().get());
        type(forget, R.id.et_phone_forget_pwd, "13800000003");
        toastAfterClick(forget, R.id.btn_pwd_eyes_forget_pwd_very);
        type(forget, R.id.et_pwd_forget_pwd, "newpass1");
        type(forget, R.id.et_pwd_forget_pwd_verify, "123");
        assertFalse(forget.findViewById(R.id.btn_forget_pwd).isEnabled());
        String code = server.state().smsCode("13800000003");
        type(forget, R.id.et_pwd_forget_pwd_verify, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", toastAfterClick(forget, R.id.btn_forget_pwd));
        assertFalse(forget.isFinishing());

        type(forget, R.id.et_phone_forget_pwd, "13911112222");
        toastAfterClick(forget, R.id.btn_pwd_eyes_forget_pwd_very);
        type(forget, R.id.et_pwd_forget_pwd_verify, server.state().smsCode("13911112222"));
        assertEquals("该手机号未注册", toastAfterClick(forget, R.id.btn_forget_pwd));
    }
}
