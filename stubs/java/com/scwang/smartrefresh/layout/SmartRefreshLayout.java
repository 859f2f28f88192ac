/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: a
 * pull-to-refresh layout around one scrolling content child, written from the app's calls.
 * Pulling down where the content can scroll no further up starts a refresh and calls the refresh
 * listener; pulling up at the end of the content starts a load-more and calls the load-more
 * listener. The header (MaterialHeader) shows over the top while refreshing, a text footer over
 * the bottom while loading more or when there is no more data.
 *
 * The app's files call most members by short names, and those names stay:
 * a() starts a refresh: the header slides out (300 ms) and the listener is called once it is out;
 * b() shows the refresh without calling the listener,
 * f() finishes the refresh, c() finishes both refresh and load-more, d() finishes load-more with
 * more data to come, e() finishes load-more with no more data, d(boolean) and e(boolean) switch
 * load-more and refresh on or off, f(boolean) starts load-more by itself once the content is
 * scrolled to its end, d(float) sets the footer height in dp, and a(...) sets a listener or the
 * header like setOnRefreshListener / setOnLoadMoreListener / setRefreshHeader.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int HEADER_HEIGHT_DP = 60;
    private static final int FOOTER_HEIGHT_DP = 50;
    /** How long the header takes to slide out when a refresh starts by itself. */
    private static final long REBOUND_MILLIS = 300;

    private final float density;
    private final int touchSlop;
    private final TextView footer;
    private int footerHeight;
    private View content;
    private MaterialHeader header;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshing;
    /** True while the header slides out for a refresh that a() started. */
    private boolean opening;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore;

    /** 1 while the user pulls down, -1 while the user pulls up, 0 otherwise. */
    private int dragDirection;
    private float downY;
    private float dragDistance;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (autoLoadMore && enableLoadMore && content != null
                            && canScroll(content, -1) && !canScroll(content, 1)) {
                        startLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = dp(FOOTER_HEIGHT_DP);
        // The footer is a plain TextView that the layout makes and owns. It is not a
        // RefreshFooter, and this stub has no setRefreshFooter, so the app cannot swap it out as
        // it can in the library.
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF666666);
        footer.setBackgroundColor(0xFFEEEEEE);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child written in the layout is the content; header and footer go after it so they
        // draw over it.
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
            }
        }
        addView(footer);
        if (header == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
    }

    /**
     * Accepts only a MaterialHeader and returns nothing, while the library's setRefreshHeader
     * accepts any RefreshHeader and returns the layout so that calls can be chained.
     */
    public void setRefreshHeader(MaterialHeader refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader;
        addView(header);
        updateIndicators();
    }

    public void a(MaterialHeader refreshHeader) {
        setRefreshHeader(refreshHeader);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void a(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void a(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /**
     * Starts a refresh: slides the header out, then starts the refresh and calls the listener. A
     * finish that comes while the header slides out finishes nothing: the refresh has not begun.
     */
    public void a() {
        if (refreshing || opening) {
            return;
        }
        opening = true;
        noMoreData = false;
        updateIndicators();
        final int height = dp(HEADER_HEIGHT_DP);
        ValueAnimator rebound = ValueAnimator.ofFloat(-height, 0);
        rebound.setDuration(REBOUND_MILLIS);
        rebound.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (header != null) {
                    header.setTranslationY((Float) animation.getAnimatedValue());
                }
            }
        });
        rebound.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                opening = false;
                startRefresh(true);
            }
        });
        rebound.start();
    }

    /** Shows the refresh in progress without calling the listener: the caller loads by itself. */
    public void b() {
        startRefresh(false);
    }

    /** Finishes a refresh and a load-more, whichever is running. */
    public void c() {
        refreshing = false;
        loadingMore = false;
        updateIndicators();
    }

    /** Finishes a load-more; more data can be loaded. */
    public void d() {
        loadingMore = false;
        noMoreData = false;
        updateIndicators();
    }

    /** Finishes a load-more; there is no more data, so load-more stops until the next refresh. */
    public void e() {
        loadingMore = false;
        noMoreData = true;
        updateIndicators();
    }

    /** Finishes a refresh. */
    public void f() {
        // Hides the header at once and returns nothing, while the library's finishRefresh animates
        // the header back and returns the layout.
        refreshing = false;
        updateIndicators();
    }

    /** Switches load-more on or off. */
    public void d(boolean enable) {
        enableLoadMore = enable;
    }

    /** Switches pull-to-refresh on or off. */
    public void e(boolean enable) {
        enableRefresh = enable;
    }

    /** When on, a load-more starts by itself once the content is scrolled to its end. */
    public void f(boolean enable) {
        autoLoadMore = enable;
    }

    /** Sets the footer height in dp. */
    public void d(float heightDp) {
        footerHeight = dp(heightDp);
        requestLayout();
    }

    private void startRefresh(boolean notify) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // A refresh reloads from the first page, so the end of the data is not known any more.
        noMoreData = false;
        updateIndicators();
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || opening || noMoreData) {
            return;
        }
        loadingMore = true;
        updateIndicators();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void updateIndicators() {
        if (header != null) {
            int height = dp(HEADER_HEIGHT_DP);
            float shown = refreshing ? height
                    : dragDirection > 0 ? Math.min(dragDistance / 2, height * 1.5f) : 0;
            if (!opening) {
                // While the header slides out, the animation moves it.
                header.setTranslationY(shown - height);
            }
            header.setVisibility(refreshing || opening || dragDirection > 0 ? VISIBLE : GONE);
        }
        if (loadingMore) {
            footer.setText("正在加载...");
        } else if (noMoreData) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText(dragDistance / 2 >= footerHeight ? "释放立即加载" : "上拉加载更多");
        }
        footer.setVisibility(loadingMore || dragDirection < 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event.getY() - downY)) {
                    dragDistance = Math.max(0, (event.getY() - downY) * dragDirection);
                    updateIndicators();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag(event.getActionMasked() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Decides whether a vertical move of dy starts a pull: down when the content is at its top and
     * refresh is on, up when it is at its end and load-more is on.
     */
    private boolean startDrag(float dy) {
        if (dragDirection != 0) {
            return true;
        }
        if (refreshing || opening || loadingMore || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && enableRefresh && (content == null || !canScroll(content, -1))) {
            dragDirection = 1;
        } else if (dy < 0 && enableLoadMore && (content == null || !canScroll(content, 1))) {
            dragDirection = -1;
        } else {
            return false;
        }
        // The pull is measured from the point where it was recognised.
        downY += dragDirection * touchSlop;
        dragDistance = 0;
        return true;
    }

    private void endDrag(boolean released) {
        int direction = dragDirection;
        float distance = dragDistance;
        dragDirection = 0;
        dragDistance = 0;
        updateIndicators();
        if (!released) {
            return;
        }
        if (direction > 0 && distance / 2 >= dp(HEADER_HEIGHT_DP)) {
            startRefresh(true);
        } else if (direction < 0 && distance / 2 >= footerHeight) {
            startLoadMore();
        }
    }

    /** True when the view, or a view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int inner = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(inner, MeasureSpec.makeMeasureSpec(dp(HEADER_HEIGHT_DP), MeasureSpec.EXACTLY));
        }
        footer.measure(inner, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            // The header is laid over the top of the content, and the content never moves during a
            // pull or a refresh. By default the library's SmartRefreshLayout moves the content
            // down along with the header.
            header.layout(left, top, right, top + header.getMeasuredHeight());
        }
        footer.layout(left, bottom - footer.getMeasuredHeight(), right, bottom);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
