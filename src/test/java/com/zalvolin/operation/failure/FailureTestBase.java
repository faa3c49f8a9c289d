package com.zalvolin.operation.failure;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.utils.DialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the failure-order tests: screens, results, the shared dialog, the more menu. */
abstract class FailureTestBase extends BackendTest {

    /** Starts the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result the child screen finished with back to the parent that started it. */
    static void deliver(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Taps a view and lets the main looper run, as between two taps of a user (ButterKnife ignores
     * a second click until the looper has run).
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a button of the shared DialogUtil dialog. */
    static void dialogButton(boolean positive) {
        DialogUtil.dialog.findViewById(positive ? R.id.positive_button : R.id.negative_button).performClick();
    }

    /** Opens the screen's more menu (img_action_bar_more) and picks the item with this title. */
    static void menu(Activity screen, String title) {
        click(screen, R.id.img_action_bar_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popup_list);
        List<String> items = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            items.add((String) list.getAdapter().getItem(k));
        }
        if (!items.contains(title)) {
            throw new AssertionError(title + " not in the menu " + items);
        }
        list.performItemClick(null, items.indexOf(title), items.indexOf(title));
    }

    /** An order as the server holds it. */
    static JsonObject order(String id) throws Exception {
        return server.state().get("orders", id);
    }

    /** A field of a server record as text ("" when absent). */
    static String value(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a failure type in FailureTypesActivity: opens the root row, then taps the leaf row. */
    static void pickType(Activity report, int root, int leaf) throws Exception {
        click(report, R.id.tv_failure_report_type_select);
        Intent typesIntent = nextScreen(report);
        Activity types = open(typesIntent);
        ListView tree = types.findViewById(R.id.failure_type_list);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        tree.getAdapter().getView(root, null, tree).findViewById(R.id.assign_item_layout).performClick();
        tree.getAdapter().getView(leaf, null, tree).findViewById(R.id.assign_item_layout).performClick();
        deliver(report, typesIntent, types);
    }

    /** The failure order detail as its lists open it (from = the viewer's role), once the order is shown. */
    static FailureOrderActivity foa(String orderId, int from) throws Exception {
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("from", from);
        FailureOrderActivity foa = Robolectric.buildActivity(FailureOrderActivity.class, intent).setup().get();
        waitFor(() -> !text(foa, R.id.tv_fail_order_title).isEmpty());
        return foa;
    }

    /** Signs in as 李工, the handler of o4..o7, in 示例运维科技有限公司 (the first of his enterprises). */
    static void signInHandler() throws Exception {
        Activity select = Robolectric.buildActivity(SelectCompanyActivity.class, signIn("13800000002")).setup().get();
        ((ListView) select.findViewById(R.id.select_company_list)).performItemClick(null, 0, 0);
        nextScreen(select);
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
