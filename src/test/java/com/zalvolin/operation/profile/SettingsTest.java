package com.zalvolin.operation.profile;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalvolin.operation.App;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.my.MyFeedbackActivity;
import com.zalvolin.operation.ui.activity.my.MyInviteActivity;
import com.zalvolin.operation.ui.activity.my.MyMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 (notification settings), 55 (invite colleagues) and 56 (feedback) from the third tab. */
public class SettingsTest extends ProfileBase {

    @Test
    public void newOrderTipIsSwitchedOffOnTheServerAndPushLocally() throws Exception {
        MainActivity main = openMyTab("13800000003");
        MyMsgActivity settings = open(main, R.id.my_msg_setting, MyMsgActivity.class);
        CheckBox newOrders = settings.findViewById(R.id.new_order_receive_cb);
        CheckBox statusChanges = settings.findViewById(R.id.new_order_status_cb);
        waitFor(() -> newOrders.isChecked() && statusChanges.isChecked());
        newOrders.performClick();
        Map<String, JsonObject> tips = held("tipSets");
        waitFor(() -> tips.get("s3").get("6").getAsInt() == 0);
        assertEquals(1, tips.get("s3").get("5").getAsInt());

        CheckBox push = settings.findViewById(R.id.new_msg_receive_cb);
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(App.getContext()));
        assertEquals(View.GONE, settings.findViewById(R.id.new_msg_setting_layout).getVisibility());
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(App.getContext()));

        main.findViewById(R.id.my_msg_setting).performClick();
        ActivityController<MyMsgActivity> back = Robolectric.buildActivity(MyMsgActivity.class, nextScreen(main)).setup();
        MyMsgActivity again = back.get();
        CheckBox status = again.findViewById(R.id.new_order_status_cb);
        waitFor(status::isChecked);
        assertFalse(((CheckBox) again.findViewById(R.id.new_order_receive_cb)).isChecked());

        // leave the screen and come back: the next switch still reaches the server
        Field loaded = MyMsgActivity.class.getDeclaredField("msgStatusList");
        loaded.setAccessible(true);
        Object before = loaded.get(again);
        back.pause().resume();
        waitFor(() -> loaded.get(again) != before);
        status.performClick();
        waitFor(() -> tips.get("s3").get("5").getAsInt() == 0);
    }

    @Test
    public void withAppNotificationsOffTheSettingsScreenLeadsToTheSystemSettings() throws Exception {
        MainActivity main = openMyTab("13800000003");
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MyMsgActivity settings = open(main, R.id.my_msg_setting, MyMsgActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.new_msg_setting_layout).getVisibility());
        assertFalse(((CheckBox) settings.findViewById(R.id.new_msg_receive_cb)).isEnabled());
        settings.findViewById(R.id.my_msg_setting_btn).performClick();
        Intent system = lastStarted(settings);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        assertEquals(settings.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));
        idle();
    }

    @Test
    public void inviteLinkIsSharedOrSentBySms() throws Exception {
        MyInviteActivity invite = open(openMyTab("13800000003"), R.id.my_invite, MyInviteActivity.class);
        ListView list = invite.findViewById(R.id.my_invite_list);
        String expected = "示例运维科技有限公司";
        String link = "http://127.0.0.1:" + server.port() + "/invite/INV001";
        final Intent[] share = new Intent[1];
        waitFor(() -> {
            list.performItemClick(null, 0, 0);
            share[0] = lastStarted(invite);
            return Intent.ACTION_CHOOSER.equals(share[0].getAction()) && sharedText(share[0]).endsWith(link);
        });
        assertTrue(sharedText(share[0]).startsWith(expected));

        shadowOf(invite.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        list.performItemClick(null, 1, 1);
        Intent sms = lastStarted(invite);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(sharedText(share[0]), sms.getStringExtra("sms_body"));
    }

    private static String sharedText(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void feedbackIsHeldByTheServerButNotWhenEmpty() throws Exception {
        MyFeedbackActivity feedback = open(openMyTab("13800000003"), R.id.my_feedback, MyFeedbackActivity.class);
        List<JsonObject> held = held("feedback");
        feedback.findViewById(R.id.btn_reject_order_commit).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        idle();

        ((EditText) feedback.findViewById(R.id.et_reject_order_other)).setText("派单页面希望能按距离排序");
        assertEquals("12/500", ((android.widget.TextView) feedback.findViewById(R.id.tv_return_other_count)).getText().toString());
        feedback.findViewById(R.id.btn_reject_order_commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("已收到您的反馈意见", ShadowToast.getTextOfLatestToast());
        assertEquals(1, held.size());
        assertEquals("派单页面希望能按距离排序", held.get(0).get("suggest_content").getAsString());
        assertEquals("s3", held.get(0).get("staff_id").getAsString());
    }
}
