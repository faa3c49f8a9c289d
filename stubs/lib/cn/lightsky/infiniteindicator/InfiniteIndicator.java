package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.page.Page;

/**
 * Stand-in for the InfiniteIndicator library's InfiniteIndicator: a banner. A ViewPager shows one
 * ImageView per page, each loaded through the ImageLoader; a tap on a page calls that page's
 * OnPageClickListener; a row of dots marks the current page; once started it moves to the next
 * page every few seconds, and with infinite on it goes from the last page back to the first.
 */
public class InfiniteIndicator extends RelativeLayout {

    private static final long INTERVAL_MS = 3000;

    public enum IndicatorPosition {
        Center_Bottom
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final List<Page> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Loader.ImageLoader imageLoader;
    private boolean infinite;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next, true);
                } else if (infinite) {
                    viewPager.setCurrentItem(0, false);
                }
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.setMargins(margin, margin, margin, margin);
        addView(dots, dotsParams);
        setPosition(IndicatorPosition.Center_Bottom);
    }

    public void setImageLoader(Loader.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Shows these pages. The caller hands over the whole banner list on every bind, so the list
     * replaces the pages shown before instead of adding to them.
     */
    public void a(List<Page> newPages) {
        pages.clear();
        pages.addAll(newPages);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dots.removeAllViews();
        if (pages.size() > 1) {
            int size = dp(6);
            int gap = dp(3);
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                dot.setBackground(shape);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(gap, 0, gap, 0);
                dots.addView(dot, params);
            }
        }
        markDot(0);
    }

    public void setPosition(IndicatorPosition position) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        switch (position) {
            case Center_Bottom:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
        }
        dots.setLayoutParams(params);
    }

    /** Starts moving through the pages. */
    public void b() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, INTERVAL_MS);
        running = true;
    }

    /** Stops moving through the pages. */
    public void c() {
        handler.removeCallbacks(advance);
        running = false;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            b();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) dots.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Page page = pages.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page.d != null) {
                        page.d.a(position, page);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.a(container.getContext(), imageView, page.c);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
