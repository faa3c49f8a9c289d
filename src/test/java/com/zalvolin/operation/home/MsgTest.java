package com.zalvolin.operation.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.ui.activity.msg.MsgActivity;
import com.zalvolin.operation.ui.activity.msg.MsgDetailActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-18: the unread badge, the message list, marking all read and opening a push notification. */
public class MsgTest extends HomeTestBase {

    /** The number on the home tab's message icon ("" when its badge is hidden). */
    private static String badge() throws Exception {
        Field f = MsgManager.class.getDeclaredField("badges");
        f.setAccessible(true);
        List<?> badges = (List<?>) f.get(MsgManager.getInstance());
        TextView badge = (TextView) badges.get(badges.size() - 1);   // the last registered: this home tab's
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static MsgActivity messages(MainActivity main) throws Exception {
        main.findViewById(R.id.img_msg_main).performClick();
        MsgActivity list = open(nextScreen(main));
        waitFor(() -> find(list.findViewById(R.id.msg_list), "新工单通知") > 0);
        return list;
    }

    @Test
    public void homeBadgeShowsTheUnreadCountOnEachReturn() throws Exception {
        ActivityController<MainActivity> screen = homeScreen("13800000002");
        waitFor(() -> badge().equals("1"));
        server.state().get("messages", "m2").addProperty("read_status", "0");
        screen.pause().resume();
        waitFor(() -> badge().equals("2"));
        server.state().get("messages", "m1").addProperty("read_status", "1");
        server.state().get("messages", "m2").addProperty("read_status", "1");
        screen.pause().resume();
        waitFor(() -> badge().isEmpty());
    }

    @Test
    public void openingAMessageMarksItReadAndOpensWhatItIsAbout() throws Exception {
        MsgActivity msgs = messages(home("13800000002"));
        ListView list = msgs.findViewById(R.id.msg_list);
        assertTrue(find(list, "系统维护通知") > find(list, "新工单通知"));

        clickRow(list, "新工单通知");
        Intent next = nextScreen(msgs);
        assertEquals(FailureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o4", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));
        waitFor(() -> "1".equals(field("messages", "m1", "read_status")));

        clickRow(list, "系统维护通知");
        MsgDetailActivity page = open(nextScreen(msgs));
        assertEquals(field("messages", "m2", "url"), shadowOf((WebView) page.findViewById(R.id.msg_web_view)).getLastLoadedUrl());
    }

    @Test
    public void anOrderNoticeWithoutItsOrderSaysSoAndOpensNothing() throws Exception {
        server.state().get("messages", "m1").remove("extras");
        MsgActivity msgs = messages(home("13800000002"));
        clickRow(msgs.findViewById(R.id.msg_list), "新工单通知");
        waitFor(() -> "1".equals(field("messages", "m1", "read_status")));
        assertEquals("消息数据异常，无法打开", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(msgs).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
    }

    @Test
    public void markAllReadClearsTheServerAndTheHomeBadge() throws Exception {
        server.state().get("messages", "m2").addProperty("read_status", "0");
        MainActivity main = home("13800000002");
        waitFor(() -> badge().equals("2"));
        MsgActivity msgs = messages(main);
        msgs.findViewById(R.id.msg_read_all).performClick();
        waitFor(() -> "已全部标记为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", field("messages", "m1", "read_status"));
        assertEquals("1", field("messages", "m2", "read_status"));
        assertEquals("0", field("messages", "m3", "read_status"));   // 张经理's own
        waitFor(() -> badge().isEmpty());
    }

    /** Sends the broadcast the push service sends when a notification is opened; returns the screen it starts. */
    private static Intent openNotification(String extra) {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory("com.zalvolin.operation");
        opened.setPackage("com.zalvolin.operation");
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openingAPushNotificationOpensItsOrderOrPage() throws Exception {
        signInToMain("13800000002");
        Intent main = openNotification("{\"_type\":\"2\",\"_id\":\"m1\",\"order_type\":\"1\",\"order_id\":\"o4\",\"page\":\"2\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent next = nextScreen(open(main));
        assertEquals("13800000002", SPUtil.getAppSpValue("jalias", null));
        assertEquals(FailureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o4", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));
        assertEquals("m1", next.getStringExtra("msg_id"));

        String url = field("messages", "m2", "url");
        next = nextScreen(open(openNotification("{\"_type\":\"1\",\"_id\":\"m2\",\"_url\":\"" + url + "\"}")));
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("msg_url"));
    }

    @Test
    public void aNotificationOpenedSignedOutOpensItsOrderAfterLogin() throws Exception {
        Intent login = openNotification("{\"_type\":\"2\",\"_id\":\"m4\",\"order_type\":\"2\",\"order_id\":\"o11\",\"page\":\"2\"}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = open(login);
        ((EditText) screen.findViewById(R.id.et_phone_login)).setText("13800000003");
        ((EditText) screen.findViewById(R.id.et_pwd_login)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        Intent next = nextScreen(open(nextScreen(screen)));
        assertEquals(InspectOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o11", next.getStringExtra("order_id"));
        assertEquals(7, next.getIntExtra("from", 0));
    }
}
