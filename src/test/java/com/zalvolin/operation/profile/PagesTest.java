package com.zalvolin.operation.profile;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.zalvolin.operation.App;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.my.MyAboutActivity;
import com.zalvolin.operation.ui.activity.my.MyConfirmActivity;
import com.zalvolin.operation.ui.activity.my.MyWebActivity;
import com.zalvolin.operation.ui.activity.test.ActivityOne;
import com.zalvolin.operation.ui.activity.test.ActivityThree;
import com.zalvolin.operation.ui.activity.test.ActivityTwo;
import com.zalvolin.operation.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57 (about), 58 (web pages), 59 (cost confirmation) and 60 (badge demo). */
public class PagesTest extends ProfileBase {

    private static final String TERMS = "http://file.app.example/GoodCodeAgreement.html";

    @Test
    public void aboutShowsTheVersionCallsTheHotlineAndOpensTheTerms() throws Exception {
        MainActivity main = openMyTab("13800000003");
        MyAboutActivity about = open(main, R.id.my_about, MyAboutActivity.class);
        assertEquals("1.0", text(about, R.id.my_about_version_input));
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.my_about_service_phone_input).performClick();
        assertTrue(shows(DialogUtil.dialog.getWindow().getDecorView(), "确定拨打电话0000-00000000？"));
        DialogUtil.dialog.findViewById(R.id.positive_button).performClick();
        Intent call = lastStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());
        idle();

        MyWebActivity terms = open(about, R.id.my_about_service_law, MyWebActivity.class);
        assertEquals("服务条款", text(terms, R.id.txt_action_bar));
    }

    @Test
    public void webPageLoadsLinksInsideAndConfirmsPhoneLinks() throws Exception {
        MyAboutActivity about = open(openMyTab("13800000003"), R.id.my_about, MyAboutActivity.class);
        MyWebActivity web = open(about, R.id.my_about_service_law, MyWebActivity.class);
        WebView page = web.findViewById(R.id.msg_web_view);
        assertEquals(TERMS, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://file.app.example/more.html");
        assertEquals("http://file.app.example/more.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        lastStarted(web);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4008001234");
        assertTrue(shows(DialogUtil.dialog.getWindow().getDecorView(), "确定拨打电话4008001234？"));
        DialogUtil.dialog.findViewById(R.id.negative_button).performClick();
        assertNull(lastStarted(web));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel://4008001234");
        DialogUtil.dialog.findViewById(R.id.positive_button).performClick();
        Intent call = lastStarted(web);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void costConfirmationPageShows() throws Exception {
        MyConfirmActivity confirm = open(openMyTab("13800000003"), R.id.my_confirm, MyConfirmActivity.class);
        assertTrue(shows(confirm.getWindow().getDecorView(), "费用确认"));
    }

    @Test
    public void badgeDemoSetsAndClearsTheLauncherBadge() throws Exception {
        ShadowPackageManager pm = shadowOf(App.getContext().getPackageManager());
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, homeFilter);
        ComponentName badges = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        pm.addReceiverIfNotPresent(badges);
        pm.addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        ActivityOne one = Robolectric.buildActivity(ActivityOne.class).setup().get();
        one.findViewById(R.id.btn_set_badge).performClick();
        idle();
        one.findViewById(R.id.btn_set_badge).performClick();
        idle();
        List<Intent> sent = shadowOf(one.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
        one.findViewById(R.id.btn_clear_badge).performClick();
        idle();
        sent = shadowOf(one.getApplication()).getBroadcastIntents();
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));

        ActivityTwo two = open(one, R.id.btn_start_activity, ActivityTwo.class);
        open(two, R.id.btn_start_activity_three, ActivityThree.class);
    }
}
