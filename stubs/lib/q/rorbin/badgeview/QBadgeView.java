package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the BadgeView library's QBadgeView: a round red TextView drawn over the top-right
 * corner of its target, in the overlay of the target's parent, so the layout around the target
 * does not change. It shows its number and is hidden at 0. Dragging is not supported, so the drag
 * listener is only kept.
 */
public class QBadgeView extends TextView implements Badge {

    private static final int BACKGROUND_COLOR = 0xFFE84E40;

    private final GradientDrawable background = new GradientDrawable();
    private View targetView;
    private float offset;
    private OnDragStateChangedListener dragStateChangedListener;

    private final View.OnLayoutChangeListener targetLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            place();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        background.setColor(BACKGROUND_COLOR);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        int padding = Math.round(dp(3));
        setPadding(padding, padding, padding, padding);
        offset = dp(1);
        setVisibility(GONE);
    }

    @Override
    public Badge a(View targetView) {
        if (this.targetView != null) {
            this.targetView.removeOnLayoutChangeListener(targetLayoutListener);
            if (this.targetView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.targetView.getParent()).getOverlay().remove(this);
            }
        }
        this.targetView = targetView;
        targetView.addOnLayoutChangeListener(targetLayoutListener);
        if (targetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) targetView.getParent()).getOverlay().add(this);
        }
        place();
        return this;
    }

    @Override
    public Badge a(int badgeNumber) {
        setText(String.valueOf(badgeNumber));
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    @Override
    public Badge b(int color) {
        setTextColor(color);
        return this;
    }

    @Override
    public Badge a(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        place();
        return this;
    }

    @Override
    public Badge b(float offset, boolean isDpValue) {
        this.offset = isDpValue ? dp(offset) : offset;
        place();
        return this;
    }

    @Override
    public int getBadgeBackgroundColor() {
        return BACKGROUND_COLOR;
    }

    @Override
    public Badge a(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
        return this;
    }

    /**
     * Views in an overlay are not laid out by their host, so the badge measures itself and takes
     * its place, in the parent's coordinates, at the target's top-right corner. It is never
     * narrower than tall, and its ends are fully rounded, so a single digit shows as a circle.
     */
    private void place() {
        if (targetView == null) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getMeasuredHeight();
        int width = Math.max(getMeasuredWidth(), height);
        if (width != getMeasuredWidth()) {
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        background.setCornerRadius(height / 2f);
        int right = targetView.getRight() - Math.round(offset);
        int top = targetView.getTop() + Math.round(offset);
        layout(right - width, top, right, top + height);
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
