package com.zalvolin.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalvolin.operation.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), started once on a
 * free port of 127.0.0.1 and reset to its seed before each test; the app's debug host setting
 * points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (server == null) {
            server = new BackendServer().start(0);
            System.setProperty("operation.debug.host", "http://127.0.0.1:" + server.port());
        }
    }

    @Before
    public void resetBackend() throws IOException {
        server.reset();
    }

    /** Lets the main looper run while the app's requests are answered, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The next screen that the activity starts, waiting for it; intents to other apps are skipped. */
    protected static Intent nextScreen(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Signs in through the login screen as a seeded account (password 123456); returns the screen it opens. */
    protected static Intent signIn(String mobile) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        return nextScreen(login);
    }
}
