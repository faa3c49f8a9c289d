package com.zalvolin.operation;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.utils.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import storage.StorageServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), started once on a
 * free port of 127.0.0.1 and reset to its seed before each test; the app's debug host setting
 * points at it. The storage stand-in (stubs/storage) takes the photo uploads that go through the Qiniu SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static BackendServer server;
    protected static StorageServer storage;
    private ExecutorService asyncTasks;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            storage = new StorageServer().start();
            server = new BackendServer().start(0);
            System.setProperty("operation.debug.host", "http://127.0.0.1:" + server.port());
        }
    }

    /**
     * Each test starts as a fresh process would: the stand-in at its seed, and none of the app's
     * process-wide statics left over from an earlier test (a shared dialog that would swallow the
     * next one, the message badges of earlier home tabs, a cached inspection, a click debounce).
     * Its AsyncTasks run on a pool of its own, stopped when it ends.
     */
    @Before
    public void freshProcess() throws Exception {
        server.reset();
        asyncTasks = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
        DialogUtil.dialog = null;
        InspectOrderActivity.inspectDetail = null;
        setStatic(MsgManager.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Lets the requests still on the wire land in this test: answered after the next test's reset,
     * they would come back as an expired session and send that test to the login screen. Stops the
     * test's AsyncTasks (the SMS buttons' 60-second countdown), whose ticks would otherwise lay out
     * this test's screens in the middle of the next test's setup.
     */
    @After
    public void letRequestsLand() throws Exception {
        final int[] quiet = {0};
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("RxIoScheduler") && t.getState() == Thread.State.RUNNABLE) {
                    quiet[0] = 0;
                    return false;
                }
            }
            return ++quiet[0] >= 3;
        });
        asyncTasks.shutdownNow();
        asyncTasks.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Puts the pictures' file paths into the device's gallery (the MediaStore provider). */
    protected static void gallery(String... paths) {
        Gallery.paths = paths;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media provider: the pictures' file paths. */
    public static class Gallery extends ContentProvider {
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
