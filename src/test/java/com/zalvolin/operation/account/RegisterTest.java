package com.zalvolin.operation.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.ui.activity.login.RegisterActivity;
import com.zalvolin.operation.ui.activity.login.RegisterBackActivity;
import com.zalvolin.operation.ui.activity.login.RegisterNextActivity;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 4: registering with an invite code, from the login screen. */
public class RegisterTest extends AccountTest {

    /** The register screen opened from the login screen, with the SMS code asked for. */
    private static Activity askForCode(String phone, String invite) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_register_login).performClick();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, nextScreen(login)).setup().get();
        type(register, R.id.et_phone_register, phone);
        type(register, R.id.et_code_next_register, invite);
        assertEquals("验证码发送成功", toastAfterClick(register, R.id.txt_very_register));
        return register;
    }

    /** Types the SMS code the server sent and goes on; returns the next screen's intent. */
    private static Intent verify(String phone, String invite) throws Exception {
        Activity register = askForCode(phone, invite);
        type(register, R.id.et_pwd_verify_register, server.state().smsCode(phone));
        register.findViewById(R.id.btn_next_register).performClick();
        return nextScreen(register);
    }

    @Test
    public void aNewAccountRegistersWithAnInviteCodeAndLogsIn() throws Exception {
        Intent next = verify("13900000009", "INV001");
        assertEquals(RegisterNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("ret", 0));
        Activity details = Robolectric.buildActivity(RegisterNextActivity.class, next).setup().get();
        View commit = details.findViewById(R.id.btn_next_commit_register);
        type(details, R.id.et_name_next_register, "赵工");
        type(details, R.id.et_login_pwd_register, "12345");
        assertFalse(commit.isEnabled());
        type(details, R.id.et_login_pwd_register, "abc12345");
        commit.performClick();
        assertEquals(RegisterBackActivity.class.getName(), nextScreen(details).getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.et_phone_login)).getText().toString());
        type(login, R.id.et_pwd_login, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("赵工", SPUtil.get("login_name", ""));
        assertEquals("e1", SPUtil.get("enterprise_id", ""));
    }

    @Test
    public void anExistingAccountJoinsWithItsNameOnlyAndAMemberIsToldToLogIn() throws Exception {
        Intent next = verify("13800000003", "INV002");
        assertEquals(1, next.getIntExtra("ret", 0));
        Activity join = Robolectric.buildActivity(RegisterNextActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, join.findViewById(R.id.layout_next_register2).getVisibility());
        type(join, R.id.et_name_next_register2, "王工");
        join.findViewById(R.id.btn_next_commit_register2).performClick();
        assertEquals(RegisterBackActivity.class.getName(), nextScreen(join).getComponent().getClassName());
        Intent choose = signIn("13800000003");
        assertEquals(SelectCompanyActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(2, ((List<?>) choose.getSerializableExtra("enterprise")).size());

        Activity register = askForCode("13800000001", "INV001");
        type(register, R.id.et_pwd_verify_register, server.state().smsCode("13800000001"));
        assertEquals("该手机帐号已加入企业，请直接登录", toastAfterClick(register, R.id.btn_next_register));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aWrongInviteCodeOrSmsCodeIsRefused() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_register_login).performClick();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, nextScreen(login)).setup().get();
        type(register, R.id.et_phone_register, "13900000009");
        type(register, R.id.et_code_next_register, "WRONG");
        assertEquals("邀请码无效", toastAfterClick(register, R.id.txt_very_register));
        assertEquals(null, server.state().smsCode("13900000009"));

        register = askForCode("13900000009", "INV001");
        type(register, R.id.et_pwd_verify_register, "000000");
        assertEquals("验证码错误", toastAfterClick(register, R.id.btn_next_register));
        assertFalse(register.isFinishing());
    }
}
