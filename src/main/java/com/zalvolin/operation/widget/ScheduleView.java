package com.zalvolin.operation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One node of a vertical timeline: a line from the top edge to the node, the node, and a line
 * from the node to the bottom edge. The head node is a circle with a short status text; other
 * nodes are a plain dot.
 */
public class ScheduleView extends RelativeLayout {

    private static final int LINE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int HEAD_COLOR = Color.rgb(0x3A, 0x8E, 0xE6);

    private View topLine;
    private View bottomLine;
    private TextView nodeView;
    private int headSize;
    private int dotSize;

    public ScheduleView(Context context) {
        super(context);
        init(context);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headSize = (int) (44 * density + 0.5f);
        dotSize = (int) (10 * density + 0.5f);
        int lineWidth = Math.max(1, (int) (1 * density + 0.5f));

        nodeView = new TextView(context);
        nodeView.setId(View.generateViewId());
        nodeView.setGravity(Gravity.CENTER);
        nodeView.setTextColor(Color.WHITE);
        nodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams nodeParams = new LayoutParams(dotSize, dotSize);
        nodeParams.addRule(CENTER_IN_PARENT);
        addView(nodeView, nodeParams);

        topLine = new View(context);
        topLine.setBackgroundColor(LINE_COLOR);
        LayoutParams topParams = new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT);
        topParams.addRule(ALIGN_PARENT_TOP);
        topParams.addRule(ABOVE, nodeView.getId());
        topParams.addRule(CENTER_HORIZONTAL);
        addView(topLine, topParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(LINE_COLOR);
        LayoutParams bottomParams = new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT);
        bottomParams.addRule(BELOW, nodeView.getId());
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(CENTER_HORIZONTAL);
        addView(bottomLine, bottomParams);

        setMinimumWidth(headSize);
        setHeadNode(null);
    }

    /**
     * @param text the status shown in the head node, or null for a plain dot
     */
    public void setHeadNode(String text) {
        boolean head = !TextUtils.isEmpty(text);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(head ? HEAD_COLOR : LINE_COLOR);
        nodeView.setBackground(circle);
        nodeView.setText(head ? text : null);
        LayoutParams params = (LayoutParams) nodeView.getLayoutParams();
        params.width = head ? headSize : dotSize;
        params.height = head ? headSize : dotSize;
        nodeView.setLayoutParams(params);
    }

    public void setHiddenTopLine(boolean hidden) {
        topLine.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    public void setHiddenBottomLine(boolean hidden) {
        bottomLine.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
