package com.zalvolin.operation.account;

import android.app.Activity;
import android.widget.EditText;

import com.zalvolin.operation.BackendTest;

import org.robolectric.shadows.ShadowToast;

/** Typing and clicking on the account screens, and the toast a click brings. */
abstract class AccountTest extends BackendTest {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the next toast; returns its text. */
    static String toastAfterClick(Activity screen, int id) throws Exception {
        final int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
