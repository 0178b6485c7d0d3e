package com.jalrinor.classicslot.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalrinor.classicslot.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot machine reel: draws the adapter's item views stacked vertically, three rows high, with
 * the payline on the middle row, and turns by a number of items in an animated scroll.
 * It does not scroll on touch.
 */
public class WheelView extends View {

    /**
     * The wheel measures itself for this many rows. onDraw draws however many fit the actual
     * height.
     */
    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter mAdapter;
    private boolean mCyclic;
    private boolean mStopOnMiddle;
    private int mItemWidth;
    private int mItemHeight;
    // Item position on the payline, in items: 2.0 centres item 2 there, 2.5 shows the gap
    // between items 2 and 3. Not normalised while the wheel is cyclic.
    private double mPosition;
    private ValueAnimator mScroller;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    // One recycled item view per drawn row, counted from the top.
    private final List<View> mRowViews = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    /**
     * Sets the adapter and takes the item size from the layout params of its first item view.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // The old row views came from the old adapter, so they are dropped.
        mRowViews.clear();
        mItemWidth = 0;
        mItemHeight = 0;
        if (adapter.getItemsCount() > 0) {
            // Item 0 is inflated once to read its size, then kept as row 0's view. Its layout
            // params must give fixed pixel sizes. Wrap or match values are negative, which leaves
            // onDraw drawing nothing.
            View item = adapter.getItem(0, null, null);
            mRowViews.add(item);
            mItemWidth = item.getLayoutParams().width;
            mItemHeight = item.getLayoutParams().height;
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Puts the item on the payline at once, without animation.
     */
    public void setCurrentItem(int index) {
        // On a cyclic wheel an index outside the item range still draws, wrapped around.
        mPosition = index;
        invalidate();
    }

    /**
     * Decides where the next scroll stops: true stops half an item off, so the payline shows the
     * gap between two items; false stops with an item centred on the payline.
     */
    public void setStopOnMiddle(boolean stopOnMiddle) {
        // Read when a scroll starts, so a change during a scroll affects only the next one.
        mStopOnMiddle = stopOnMiddle;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /**
     * Index of the item on the payline, from 0 to the item count less one. After a stop on the
     * middle it is one of the two items beside the gap.
     */
    public int getCurrentItemPos() {
        // Rounds half up, then wraps. For example 12.5 becomes 13, which gives 3 with 10 items,
        // and -1 gives 9. After a stop on the middle this is the item after the gap. An adapter
        // with no items makes floorMod throw.
        return (int) Math.floorMod(Math.round(mPosition), (long) mAdapter.getItemsCount());
    }

    /**
     * Turns the wheel by itemsToScroll items (negative turns it the other way), slowing down to
     * stop, aligned as set by setStopOnMiddle, after about timeMillis.
     */
    public void scroll(int itemsToScroll, int timeMillis) {
        if (mScroller != null) {
            // Cancelling runs the old scroller's end listener. That snaps mPosition to its end and
            // tells the listeners it finished, all before start is read below.
            mScroller.cancel();
        }

        final double start = mPosition;
        // Rounding drops any half-item offset. From 2.5, scrolling 10 ends on 13, or on 13.5 when
        // stopping on the middle.
        double target = Math.round(start) + itemsToScroll;
        if (!mCyclic) {
            // With 10 items, a target of 12 becomes 9 and a target of -3 becomes 0.
            target = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, target));
        }
        final double end = mStopOnMiddle ? target + 0.5 : target;

        // Called synchronously, before the first frame.
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingStarted(this);
        }

        final ValueAnimator scroller = ValueAnimator.ofFloat(0f, 1f);
        // A negative time makes ValueAnimator throw.
        scroller.setDuration(timeMillis);
        // Starts fast and slows toward the stop, like a reel running down.
        scroller.setInterpolator(new DecelerateInterpolator(1.5f));
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, start 3, end 13 and an animated value of 0.5 give 8.
                mPosition = start + (end - start) * (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to the exact end, free of any float rounding from the last frame.
                mPosition = end;
                // Cleared before the listeners run, so one of them can start another scroll
                // without cancelling this one.
                mScroller = null;
                invalidate();
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        mScroller = scroller;
        scroller.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, items 100 pixels high with no padding ask for 300. resolveSize then applies
        // the parent's limits.
        int width = mItemWidth + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an adapter or a known item height, nothing is drawn.
        if (mAdapter == null || mItemHeight <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // For example, a height of 300 with 100-pixel items gives halfRows 1.5. At mPosition 2.0
        // that draws positions 0 to 4, and the rows past the edges are clipped.
        double centreY = top + height / 2.0;
        double halfRows = height / 2.0 / mItemHeight;

        canvas.save();
        // Clipping keeps the partial rows at the top and bottom off the padding.
        canvas.clipRect(left, top, left + width, top + height);
        int first = (int) Math.floor(mPosition - halfRows);
        int last = (int) Math.ceil(mPosition + halfRows);
        for (int position = first; position <= last; position++) {
            View view = getRowView(position, position - first);
            if (view == null) {
                continue;
            }
            // The item views are never attached to a window, so they are measured and laid out
            // here by hand on every frame.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            // Laid out at the origin; the canvas translation below puts each one in place.
            view.layout(0, 0, width, mItemHeight);
            canvas.save();
            // With the numbers above, item 2 is drawn from centreY - 50 to centreY + 50, centred
            // on the payline.
            canvas.translate(left, (float) (centreY + (position - mPosition - 0.5) * mItemHeight));
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * The view of the item at that position, reusing the view last drawn in that row; outside
     * the items of a non-cyclic wheel, the adapter's empty item.
     */
    private View getRowView(int position, int row) {
        int count = mAdapter.getItemsCount();
        // Outside the items of a non-cyclic wheel, a fresh empty item is asked for on every frame
        // and never kept in the row list.
        if (!mCyclic && (position < 0 || position >= count)) {
            return mAdapter.getEmptyItem(null, null);
        }
        View cached = row < mRowViews.size() ? mRowViews.get(row) : null;
        // Wraps negative and past-the-end positions. For example, -1 with 10 items is item 9.
        View view = mAdapter.getItem(Math.floorMod(position, count), cached, null);
        if (row < mRowViews.size()) {
            // The adapter may return the cached view or a new one, so whichever it returned is
            // kept for the row.
            mRowViews.set(row, view);
        } else {
            mRowViews.add(view);
        }
        return view;
    }
}
