package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for the BadgeView library's Badge: a number badge bound to a target view.
 */
public interface Badge {

    /** Binds the badge to the target view it sits on. */
    Badge a(View targetView);

    /** Shows the number; 0 hides the badge. */
    Badge a(int badgeNumber);

    /** Text colour. */
    Badge b(int color);

    /** Text size, in dp when isDpValue, else in pixels. */
    Badge a(float size, boolean isDpValue);

    /** Distance in from the target's top-right corner, in dp when isDpValue, else in pixels. */
    Badge b(float offset, boolean isDpValue);

    int getBadgeBackgroundColor();

    Badge a(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        void a(int dragState, Badge badge, View targetView);
    }
}
