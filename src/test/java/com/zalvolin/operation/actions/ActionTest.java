package com.zalvolin.operation.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order actions as a signed-in user runs them on the order detail screens: helpers to open a
 * detail with the role (`from`) its list gives, to pick a menu entry, to follow a child screen
 * and hand its result back.
 */
abstract class ActionTest extends BackendTest {

    /** Signs in; an account with several enterprises picks the one at that row of the list. */
    static void login(String mobile, int enterprise) throws Exception {
        Intent next = signIn(mobile);
        if (next.getComponent().getClassName().equals(SelectCompanyActivity.class.getName())) {
            Activity select = Robolectric.buildActivity(SelectCompanyActivity.class, next).setup().get();
            ListView list = select.findViewById(R.id.select_company_list);
            list.performItemClick(null, enterprise, 0);
            nextScreen(select);
        }
    }

    /** Opens an order's detail screen as its lists do, and waits until the order is shown. */
    static <T extends Activity> T open(Class<T> screen, String orderId, int from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", orderId).putExtra("from", from);
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> !statusText(activity).isEmpty());
        return activity;
    }

    static String statusText(Activity detail) {
        TextView status = detail.findViewById(R.id.tv_order_type);
        if (status == null) {
            status = detail.findViewById(R.id.tv_inspect_order_status);
        }
        return status.getText().toString();
    }

    /** Opens the detail's more menu and taps the entry with that label. */
    static void menu(Activity detail, String label) {
        click(detail.findViewById(R.id.img_action_bar_more));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content.findViewById(R.id.popup_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Clicks a view and lets the main looper run (ButterKnife ignores a second click until then). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the parent started last, built from the intent it sent. */
    static <T extends Activity> T child(Activity parent, Class<T> screen) throws Exception {
        Intent intent = nextScreen(parent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(screen, intent).setup().get();
        last = intent;
        return child;
    }

    private static Intent last;

    /** Waits for the child to finish and hands its result to the parent as the system would. */
    static void finished(final Activity parent, final Activity child) throws Exception {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(last, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the choice at that row of the list dialog showing last. */
    static void choose(int position) {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) content.getChildAt(0)).performItemClick(null, position, position);
        idle();
    }

    /** Taps the positive button of the confirmation dialog showing last. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
    }

    /** The order's status on the server (the owner's side). */
    static String status(String orderId) throws Exception {
        return server.state().get("orders", orderId).get("status").getAsString();
    }

    static String field(String orderId, String name) throws Exception {
        return server.state().get("orders", orderId).has(name) ? server.state().get("orders", orderId).get(name).getAsString() : "";
    }
}
