package com.zalvolin.operation.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.presenter.update.UpdateService;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the update offered at login and on the main screen, downloaded and handed to the installer. */
public class UpdateTest extends AccountTest {

    /** Waits for the update dialog, checks its text and accepts it; returns the service intent it starts. */
    private static Intent acceptUpdate(Activity screen) throws Exception {
        waitFor(() -> {
            Context owner = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getContext();
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            return owner == screen && ShadowDialog.getLatestDialog().isShowing();
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals("更新内容：\n1. 工单搜索优化\n2. 修复已知问题\n版本号：1.1\n安装包大小：64KB", text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void theLoginScreenOffersTheUpdateThatIsDownloadedAndInstalled() throws Exception {
        Intent service = acceptUpdate(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals("operation-1.1.apk", service.getStringExtra("fileName"));
        assertEquals(64 * 1024L, service.getLongExtra("size", 0));

        Robolectric.buildIntentService(UpdateService.class, service).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        waitFor(() -> {
            install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (install[0] != null && !Intent.ACTION_VIEW.equals(install[0].getAction())) {
                install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ParcelFileDescriptor served = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(install[0].getData(), "r");
        assertEquals(64 * 1024L, served.getStatSize());
    }

    @Test
    public void theMainScreenOffersTheUpdateOnTheNextDay() throws Exception {
        signIn("13800000003");
        waitFor(() -> DateUtil.getToday().equals(SPUtil.get("update_date", "")));
        SPUtil.put("update_date", "2000-01-01");
        Intent service = acceptUpdate(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(service.getStringExtra("url").endsWith("/download/operation-1.1.apk"));
    }
}
