package com.zalvolin.operation.account;

import android.app.Activity;
import android.content.Intent;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 6: a screen whose session the server no longer knows brings back the login screen. */
public class SessionExpiryTest extends AccountTest {

    @Test
    public void anUnknownSessionClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        signIn("13800000003");
        server.reset();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextScreen(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(false, SPUtil.get("is_login", true));
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
