package com.zalvolin.operation.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile jobs start on the third tab of the main screen. */
abstract class ProfileBase extends BackendTest {

    /** Signs in as a one-enterprise account and shows the third tab. */
    static MainActivity openMyTab(String mobile) throws Exception {
        return showMyTab(Robolectric.buildActivity(MainActivity.class, signIn(mobile)).setup().get());
    }

    static MainActivity showMyTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_my_main).performClick();
        waitFor(() -> main.findViewById(R.id.my_user_layout) != null);
        return main;
    }

    /** Taps a view and starts the screen it opens, which must be of the given class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws Exception {
        from.findViewById(viewId).performClick();
        return start(nextScreen(from), type);
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last screen or app that the activity started, if any; earlier ones are dropped. */
    static Intent lastStarted(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /** Lets the main looper run, as between two taps of the user. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view of the screen shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A field of the stand-in's state (accounts, feedback, tipSets, ...), for entities that have no "id". */
    @SuppressWarnings("unchecked")
    static <T> T held(String field) throws Exception {
        Field f = State.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(server.state());
    }
}
