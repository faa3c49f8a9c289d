package com.zalvolin.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalvolin.operation.ui.activity.SplashActivity;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: launch routing from the splash screen. */
public class LaunchTest extends BackendTest {

    private String nextScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshStartShowsTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.et_phone_login).isShown() && login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void loggedInStartShowsTheMainScreen() {
        SPUtil.put("is_login", true);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
