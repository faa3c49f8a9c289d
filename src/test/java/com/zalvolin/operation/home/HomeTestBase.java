package com.zalvolin.operation.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;

/** Helpers for the home tab: signing in to it, reading and touching list rows. */
abstract class HomeTestBase extends BackendTest {

    /** Signs in as a seeded account and shows the home tab with its first page loaded. */
    static MainActivity home(String mobile) throws Exception {
        return homeScreen(mobile).get();
    }

    static ActivityController<MainActivity> homeScreen(String mobile) throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, signInToMain(mobile)).setup();
        final MainActivity main = screen.get();
        waitFor(() -> texts(main.findViewById(R.id.main_network_loading_layout)).contains("今日完成")
                && !texts(main.findViewById(R.id.main_network_loading_layout)).contains("加载中"));
        return screen;
    }

    /** Signs in; an account of two enterprises then chooses the first (示例运维科技有限公司). Returns the MainActivity intent. */
    static Intent signInToMain(String mobile) throws Exception {
        Intent next = signIn(mobile);
        if (next.getComponent().getClassName().equals(SelectCompanyActivity.class.getName())) {
            SelectCompanyActivity select = open(next);
            ListView list = select.findViewById(R.id.select_company_list);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            next = nextScreen(select);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The visible texts of a view and its descendants, one per line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Scrolls the list to a position and returns the row shown there. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The list position of the first row whose texts contain the text, or -1. */
    static int find(ListView list, String text) {
        for (int p = list.getHeaderViewsCount(); p < list.getCount() - list.getFooterViewsCount(); p++) {
            if (texts(row(list, p)).contains(text)) {
                return p;
            }
        }
        return -1;
    }

    /** Taps the row that shows the text, as the list's item click. */
    static void clickRow(ListView list, String text) {
        int p = find(list, text);
        list.performItemClick(row(list, p), p, list.getItemIdAtPosition(p));
    }

    /** A tap (finger down and up) on a view that tracks touches itself. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Pulls the list down from its top and lets go. */
    static void pullDown(ListView list) {
        row(list, 0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 50; y <= 450; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 450, 0));
    }

    /** The footer row ("加载更多" / "没有更多了"). */
    static View footer(ListView list) {
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** Starts the screen an intent names, as the system would. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Adds copies of a seeded order to the stand-in, with ids p1, p2, ... and titles prefix1, prefix2, ... */
    @SuppressWarnings("unchecked")
    static void addCopies(String id, String prefix, int count) throws Exception {
        Field f = State.class.getDeclaredField("orders");
        f.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) f.get(server.state());
        JsonObject seed = server.state().get("orders", id);
        for (int i = 1; i <= count; i++) {
            JsonObject copy = seed.deepCopy();
            copy.addProperty("id", "p" + i);
            copy.addProperty("title", prefix + i);
            orders.add(copy);
        }
    }

    static String field(String list, String id, String key) throws Exception {
        JsonObject o = server.state().get(list, id);
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
