package com.zalvolin.operation.manage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TabPagerAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the user sees in lists, pages and pop-up choices of the order and device screens. */
abstract class ManageTestBase extends BackendTest {

    /** The visible texts under a view, one per line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The rows of a list as the user sees them (without the pull-to-refresh header and footer). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        for (int i = 0; i < a.getCount(); i++) {
            out.add(texts(a.getView(i, null, list)).trim());
        }
        return out;
    }

    /** Taps the list row with this index (counted without the header). */
    static void tapRow(ListView list, int index) {
        int pos = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** The list view of page index of a tab pager. */
    static ListView page(ViewPager pager, int index, int listId) {
        Fragment f = ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView() == null ? null : (ListView) f.getView().findViewById(listId);
    }

    /** Taps a field that opens a pop-up list, then the choice at that position. */
    static void choose(Activity screen, int fieldId, int position) {
        screen.findViewById(fieldId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.popup_list);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }
}
