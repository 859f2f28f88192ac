/*
 * A GridView whose items can be reordered by long-press dragging. On a press, dispatchTouchEvent
 * records the item and offsets, snapshots the item into a bitmap and schedules longPressRunnable;
 * leaving the item or lifting the finger cancels it. Once it fires, the item is hidden and a
 * translucent copy floats in its own window, and onTouchEvent moves it and swaps adapter items
 * through DragGridBaseAdapter whenever it passes over another enabled slot. Neighbours are
 * animated into place, the grid auto-scrolls near its top or bottom fifth, and up or cancel ends
 * the drag. The adapter must implement DragGridBaseAdapter.
 */
package com.xy.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.LinkedList;
import java.util.List;

public class DragableGridView extends GridView {
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    /**
     * Adapter position of the dragged item; it follows the item to each slot it is swapped into.
     */
    private int dragPosition;
    private View dragItemView = null;

    /**
     * Delay in milliseconds between the press and the start of a drag; setDragResponseMS changes
     * it for later presses.
     */
    private long dragResponseMs = 700;
    private boolean isDragging = false;
    // 可能在父类构造中通过setNumColumns赋值，因此不设初始值
    private int numColumns;
    private boolean hasNumColumnsSet;

    private int itemOffsetX;//按下点距元素左边及上边偏移
    private int itemOffsetY;
    private int rawOffsetX;//屏幕坐标与控件内坐标差值
    private int rawOffsetY;
    private int statusBarHeight;
    private Bitmap dragBitmap;//拖动bitmap
    private DragGridBaseAdapter dragAdapter;//适配器
    private WindowManager windowManager;//窗口管理器
    private WindowManager.LayoutParams windowParams;//窗口布局参数
    private ImageView dragImageView;//被拖动的镜像

    private int scrollUpEdge;//上滚动的边界
    private int scrollDownEdge;//下滚动边界
    /**
     * False while a reorder animation runs, so no further swaps are made until the neighbours have
     * settled.
     */
    private boolean canReorder = true;//是否允许排序
    private boolean lastInsertAdd = false;//最后一个元素是否为加入按钮（不参与拖动）

    private Handler handler = new Handler();

    private OnDragableListener dragListener;

    public DragableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        // hasNumColumnsSet also has no initializer, so a true stored by setNumColumns during the
        // super constructor survives, and AUTO_FIT is only the fallback when no column count was
        // applied.
        if (!hasNumColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //获取当前点下元素对应的position
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    break;
                }
                // The trailing add button never starts a drag, but it still receives normal click
                // handling.
                if (lastInsertAdd && dragPosition == getCount() - 1) {
                    //禁用最后一个加入键的拖动
                    return super.dispatchTouchEvent(ev);
                }
                //dragPosition与当前屏幕上第一个position的差距，得到当前按下item的view
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                if (!dragItemView.isEnabled()) {
                    break;
                }

                // The drag starts only if no move outside the item, up or cancel removes this
                // callback first.
                handler.postDelayed(longPressRunnable, dragResponseMs);
                //计算点下点偏离normalItem左上角的位置
                itemOffsetY = downY - dragItemView.getTop();
                itemOffsetX = downX - dragItemView.getLeft();
                //计算手指点下点位置与windowManager设置位置差值
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                //计算自动滚动与静止的分界线
                scrollUpEdge = getHeight() / 5;
                scrollDownEdge = getHeight() * 4 / 5;
                //初始化拖动Bitmap
                dragItemView.setDrawingCacheEnabled(true);//获取cache
                // The snapshot is taken at press time so the floating image exists as soon as the
                // long press fires.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:

                //不在dragItemView内
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // The item's bounds are in this grid's coordinates, like the event point, so both
                // can be compared directly.
                if (!isPointInView(dragItemView, x, y)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
        }
        // Every event still reaches the GridView, which routes it on to onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before a drag starts, touches scroll and click as in a plain GridView; once dragging,
        // every event is consumed here, so the grid does not scroll under the finger.
        if (!isDragging || dragImageView == null) return super.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                onDragMove(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                isDragging = false;
                break;
        }
        return true;
    }

    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    public void setLastInsertAdd(boolean lastInsertAdd) {
        this.lastInsertAdd = lastInsertAdd;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        hasNumColumnsSet = true;
        this.numColumns = numColumns;
    }

    /**
     * 只能用DragGridBaseAdapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter also fails the instanceof test and throws.
        super.setAdapter(adapter);
        if (!(adapter instanceof DragGridBaseAdapter)) {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
        dragAdapter = (DragGridBaseAdapter) adapter;
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight(Context ctx) {
        Rect frame = new Rect();
        ((Activity) ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A top of 0 means the frame is not known yet, so the height is read from the system
        // dimension resource by reflection; if that fails, 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = ctx.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 对指定x,y点的View是否在容器内
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int left = view.getLeft();
        int top = view.getTop();
        // Edges count as inside, and a null view is never inside.
        if (x < left || x > left + view.getWidth() || y < top || y > top + view.getHeight()) {
            return false;
        }
        return true;
    }

    //移动DRAG_IMAGE,处理被拖动元素指向替换者元素
    private void onDragMove(int x, int y) {
        // Same placement formula as in showDragImage, so the copy moves with the finger without
        // jumping.
        windowParams.x = x - itemOffsetX + rawOffsetX;
        windowParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        swapItemsIfNeeded(x, y);

        //必须放到最后面再
        handler.removeCallbacks(autoScrollRunnable);
        handler.post(autoScrollRunnable);
    }

    private void swapItemsIfNeeded(int x, int y) {
        //拖动到别的Item上
        final int position = pointToPosition(x, y);
        // Moving within the current slot or over empty space changes nothing.
        if (position != dragPosition && position != AdapterView.INVALID_POSITION) {
            if ((lastInsertAdd && position == getCount() - 1)) {
                return;
            }
            if (!canReorder) return;
            View itemView = getChildAt(position - getFirstVisiblePosition());
            if (!itemView.isEnabled()) {
                return;
            }
            // The adapter moves the data first, then hides the item at its new slot, so the
            // original stays invisible while the copy floats.
            dragAdapter.reorderItem(dragPosition, position);
            dragAdapter.setHiddenPosition(position);
            final int oldPosition = dragPosition;
            dragPosition = position;
            if (dragListener != null) {
                dragListener.onItemMoved();
            }
            final ViewTreeObserver observer = getViewTreeObserver();
            // The animation waits until the reordered children are laid out, then runs once and
            // removes itself. dragPosition advances at once, so later moves swap from the new slot.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateReorder(oldPosition, position);
                    return true;
                }
            });
        }
    }

    /**
     * The null check makes repeated calls harmless, as stopDrag can run after the image is already
     * gone.
     */
    private void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    @SuppressWarnings("deprecation") private void showDragImage(Bitmap bitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - itemOffsetX + rawOffsetX;
        windowParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches pass through the floating window to the grid
        // below and keep driving the drag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    private AnimatorSet createMoveAnimator(View itemView, float tx1, float tx2, float ty1, float ty2) {
        //替换者
        ObjectAnimator itemXAnimator = ObjectAnimator.ofFloat(itemView, "translationX", tx1, tx2);
        ObjectAnimator itemYAnimator = ObjectAnimator.ofFloat(itemView, "translationY", ty1, ty2);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(itemXAnimator, itemYAnimator);
        return animSet;
    }

    /**
     * After the adapter has moved the data, each item between the two slots sits one slot over; it
     * starts at its previous slot's offset and slides to a translation of 0.
     */
    private void animateReorder(int oldPosition, int newPosition) {
        int numColumns = getNumColumns();
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                //view为被替换者，tx,ty为替换者替换时的坐标
                View itemView = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                // Forward drags shift items back one slot. An item in the last column came from
                // the first column of the next row: with 4 columns, position 3 starts at x = -3
                // widths and y = +1 height, while position 2 starts one width to the right.
                if ((pos + numColumns + 1) % numColumns == 0) {
                    resultList.add(createMoveAnimator(itemView,
                            -itemView.getWidth() * (numColumns - 1), 0.0f, itemView
                                    .getHeight(), 0.0f));
                } else {
                    resultList.add(createMoveAnimator(itemView, itemView.getWidth(), 0.0f, 0.0f,
                            0.0f));
                }
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View itemView = getChildAt(pos - getFirstVisiblePosition());
                // Backward drags shift items forward. An item in the first column came from the
                // last column of the previous row, so it starts (columns - 1) widths right and one
                // height up; others start one width to the left.
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createMoveAnimator(itemView, itemView.getWidth()
                            * (numColumns - 1), 0.0f, -itemView.getHeight(), 0.0f));
                } else {
                    resultList.add(createMoveAnimator(itemView, -itemView.getWidth(), 0.0f, 0.0f,
                            0.0f));
                }
            }
        }
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // canReorder is blocked for the 300 ms of the animation, so swaps that arrive meanwhile
        // are dropped rather than queued.
        resultSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                DragableGridView.this.canReorder = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DragableGridView.this.canReorder = true;
            }
        });
        resultSet.start();
    }

    private void stopDrag() {
        //swap起来的拖动item
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        //停止swap状态
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        dragAdapter.setHiddenPosition(AdapterView.INVALID_POSITION);
        //从窗口移除移动的view
        removeDragImage();
    }

    //长按后开始拖动
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // isDragging switches later touch handling to onTouchEvent, and the copy is first
            // placed at the press point.
            if (dragListener != null) {
                dragListener.onDragStarted(dragPosition);
            }
            isDragging = true;
            dragItemView.setVisibility(View.INVISIBLE);
            //初始化拖动显示
            showDragImage(dragBitmap, downX, downY);
        }
    };

    //如果拖动到上下边缘，自动滚动
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            int scrollY;
            // When the first or last item is visible, pending posts are dropped before the edge
            // test below decides whether to post again.
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == getCount() - 1) {
                handler.removeCallbacks(autoScrollRunnable);
            }
            // moveY is the latest drag position from onTouchEvent; near an edge the grid scrolls
            // 20 pixels every 25 ms until the finger leaves that zone or lifts.
            if (moveY > scrollDownEdge) {
                scrollY = 20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < scrollUpEdge) {
                scrollY = -20;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                scrollY = 0;
                handler.removeCallbacks(autoScrollRunnable);
            }
            smoothScrollBy(scrollY, 10);
        }
    };

    /**
     * reorderItem receives the current and target slots on each swap; setHiddenPosition receives
     * the target slot during a drag and INVALID_POSITION when it ends.
     */
    public interface DragGridBaseAdapter {

        /**
         * 重新排序
         *
         * @param oldIndex 之前的位置
         * @param newIndex 新的位置
         */
        public void reorderItem(int oldIndex, int newIndex);

        //设置某个item隐藏
        public void setHiddenPosition(int hidePosition);

    }

    /**
     * onDragStarted fires with the pressed position when the long press triggers; onItemMoved
     * fires after each swap.
     */
    public interface OnDragableListener {

        public void onDragStarted(int position);

        public void onItemMoved();
    }

    public void setOnDragableListener(OnDragableListener listener) {
        this.dragListener = listener;
    }

}
