package com.zalvolin.operation.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.order.InspectDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Inspection orders (issue 10) under Robolectric: the detail screen opened the way the order lists
 * open it, its item pages, and what the backend stand-in then holds.
 */
abstract class InspectTestBase extends BackendTest {

    /** Signs in and opens the order's detail the way the lists do (order_id, from), once it has loaded. */
    static ActivityController<InspectOrderActivity> openOrder(String mobile, String orderId, int from) throws Exception {
        signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectOrderActivity.class)
                .putExtra("order_id", orderId).putExtra("from", from);
        final ActivityController<InspectOrderActivity> order = Robolectric.buildActivity(InspectOrderActivity.class, intent).setup();
        waitFor(() -> !text(order.get(), R.id.tv_inspect_order_status).isEmpty());
        return order;
    }

    /** Shows the item screen the order screen started, the order screen going to the background. */
    static ActivityController<InspectDetailActivity> showItems(ActivityController<InspectOrderActivity> order, Intent intent) {
        order.pause().stop();
        return Robolectric.buildActivity(InspectDetailActivity.class, intent).setup();
    }

    /** Closes the item screen and brings the order screen back with the item screen's result. */
    static void backToOrder(ActivityController<InspectOrderActivity> order, Intent intent, ActivityController<InspectDetailActivity> items) {
        Activity done = items.get();
        items.pause().stop().destroy();
        order.restart();
        shadowOf(order.get()).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        order.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's Back on the order screen (the silent save), then the screen goes away. */
    static void pressBack(ActivityController<InspectOrderActivity> order) {
        order.get().onBackPressed();
        order.pause().stop().destroy();
    }

    /** Taps the view and lets the main looper run (fragment pages are swapped on it). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the item page's kpi list at the index. */
    static View kpi(InspectDetailActivity items, int index) {
        return ((ListView) items.findViewById(R.id.inspecting_list)).getChildAt(index);
    }

    /** The visible texts under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the server holds as one kpi's result of the order, e.g. ["v2"]. */
    static String result(String orderId, String kpiId) throws Exception {
        for (JsonElement t : server.state().get("orders", orderId).getAsJsonArray("types")) {
            for (JsonElement item : t.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement kpi : item.getAsJsonObject().getAsJsonArray("kpis")) {
                    if (kpi.getAsJsonObject().get("id").getAsString().equals(kpiId)) {
                        return kpi.getAsJsonObject().get("result").toString();
                    }
                }
            }
        }
        throw new AssertionError("no kpi " + kpiId);
    }

    /** Puts results on the server as an earlier save left them. */
    static void saved(String orderId, String kpiId, String... values) throws Exception {
        for (JsonElement t : order(orderId).getAsJsonArray("types")) {
            for (JsonElement item : t.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement kpi : item.getAsJsonObject().getAsJsonArray("kpis")) {
                    if (kpi.getAsJsonObject().get("id").getAsString().equals(kpiId)) {
                        JsonArray result = new JsonArray();
                        for (String value : values) {
                            result.add(value);
                        }
                        kpi.getAsJsonObject().add("result", result);
                    }
                }
            }
        }
    }

    static JsonObject order(String orderId) throws Exception {
        return server.state().get("orders", orderId);
    }
}
