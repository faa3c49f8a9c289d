package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * Stand-in for the BGASwipeBackLayout library's BGASwipeBackHelper: there is no swipe gesture.
 * The settings change nothing, the screen is never sliding, and going back finishes the activity.
 */
public class BGASwipeBackHelper {

    private final Activity activity;
    private final Delegate delegate;

    /**
     * Registers the activities the library would track for swipe-back; nothing to track here.
     */
    public static void a(Application application, List<Class<? extends Activity>> problemViewClasses) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /** Swipe-back enabled. */
    public BGASwipeBackHelper a(boolean enabled) {
        return this;
    }

    /** Swipe only from the left edge. */
    public BGASwipeBackHelper b(boolean leftEdgeOnly) {
        return this;
    }

    /** WeChat-style slide of the previous screen. */
    public BGASwipeBackHelper c(boolean weChatStyle) {
        return this;
    }

    /** Shadow drawable resource. */
    public BGASwipeBackHelper a(int shadowResId) {
        return this;
    }

    /** Show the shadow. */
    public BGASwipeBackHelper d(boolean shown) {
        return this;
    }

    /** Fade the shadow while sliding. */
    public BGASwipeBackHelper e(boolean gradient) {
        return this;
    }

    /** Slide fraction past which the swipe closes the screen. */
    public BGASwipeBackHelper a(float threshold) {
        return this;
    }

    /** Whether the layout may overlap the navigation bar. */
    public BGASwipeBackHelper f(boolean overlap) {
        return this;
    }

    /** Is the screen being slid? Never, without a gesture. */
    public boolean a() {
        return false;
    }

    /** Goes back: closes the activity. */
    public void d() {
        activity.finish();
    }

    /** The swipe back has completed: closes the activity. */
    public void e() {
        activity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
