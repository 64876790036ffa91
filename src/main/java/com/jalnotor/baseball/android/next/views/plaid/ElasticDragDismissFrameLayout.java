package com.jalnotor.baseball.android.next.views.plaid;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity;
import com.jalnotor.baseball.android.next.drawing.ColorUtils;
import com.jalnotor.baseball.android.next.drawing.Interpolators;
import com.jalnotor.baseball.android.next.drawing.ViewUtils;
import com.jalnotor.football.android.next.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.widget.FrameLayout} that turns the vertical nested scrolling of its children
 * into an elastic translation (and optional scale) of itself, and tells its listeners to dismiss
 * once the drag is released past a threshold.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    private float totalDrag;    // the sum of all drag deltas during interception handling

    private float dragDismissThreshold = Float.MAX_VALUE;
    private float dragDismissFraction = -1f;
    private float dragDismissScale = 1f;
    private boolean shouldScale = false;
    private float dragElasticity = 0.8f;

    private boolean draggingDown = false;   // whether the user is currently dragging down
    private boolean draggingUp = false;     // whether the user is currently dragging up

    private List<DragListener> dragListeners;

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ElasticDragDismissFrameLayout, 0, 0);
        if (typedArray.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance)) {
            // A fixed distance takes precedence, and the fraction is read only when no distance is
            // given.
            dragDismissThreshold = typedArray.getDimensionPixelSize(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance, 0);
        } else if (typedArray.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction)) {
            dragDismissFraction = typedArray.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction, dragDismissFraction);
        }

        if (typedArray.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale)) {
            dragDismissScale = typedArray.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale, dragDismissScale);
            // Scaling is turned on only when the scale differs from 1.
            shouldScale = dragDismissScale != 1f;
        }

        if (typedArray.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragElasticity)) {
            dragElasticity = typedArray.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragElasticity, dragElasticity);
        }

        typedArray.recycle();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // we only care about vertical scrolling
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Once a drag is under way, moves in the same direction are taken here in full, so the
        // child does not scroll while the layout is displaced.
        if ((draggingDown && dy > 0) || (draggingUp && dy < 0)) {
            applyDragDelta(dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // Only scroll the child could not use, at its edge, reaches here and starts or continues
        // the drag.
        applyDragDelta(dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        // With no distance or fraction attribute, the threshold stays Float.MAX_VALUE, so this is
        // never true and the view always settles back.
        if (Math.abs(totalDrag) >= dragDismissThreshold) {
            dispatchDismiss();
        } else { // settle back to natural position
            animate()
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200L)
                    .setInterpolator(Interpolators.fastOutSlowIn(getContext()))
                    .setListener(null)
                    .start();
            totalDrag = 0;
            draggingUp = false;
            draggingDown = false;
            // An update of all zeros tells listeners to undo any effects of the drag.
            dispatchDragUpdate(0, 0, 0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a positive fraction replaces the threshold. For example, height 1000 and fraction
        // 0.25 give 250.
        if (dragDismissFraction > 0f) {
            dragDismissThreshold = h * dragDismissFraction;
        }
    }

    /**
     * Listeners are notified in the order they were added. Adding one twice notifies it twice.
     */
    public void addListener(DragListener listener) {
        if (dragListeners == null) {
            dragListeners = new ArrayList<>();
        }
        dragListeners.add(listener);
    }

    /**
     * Swaps ScrollY for TranslationY
     */
    private void applyDragDelta(int dy) {
        if (dy == 0) {
            return; // no-op
        }
        totalDrag += dy;

        float translationYDelta = 0f;

        if (dy < 0 && !draggingUp && !draggingDown) {
            // we're dragging down but not yet tracking scrolling drag
            draggingDown = true;
            if (shouldScale) {
                // track the start of the drag for scaling
                setPivotY(getHeight());
            }
        } else if (dy > 0 && !draggingDown && !draggingUp) {
            // we're dragging up but not yet tracking scrolling drag
            draggingUp = true;
            if (shouldScale) {
                // track the start of the drag for scaling
                setPivotY(0f);
            }
        }

        // damp the drag on a log scale
        float dragFraction = (float) Math.log10(Math.abs(totalDrag) / dragDismissThreshold + 1f);
        float dragTo = dragDismissThreshold * dragFraction * dragElasticity;
        if (draggingUp) {
            dragTo *= -1f;
        }
        setTranslationY(dragTo);

        if (shouldScale) {
            // as we drag apply a progressive scale
            float scale = 1f - ((1f - dragDismissScale) * dragFraction);
            setScaleX(scale);
            setScaleY(scale);
        }

        // if we've reversed direction and gone past the settle point then clear and re-init
        // to allow the drag to continue
        if ((draggingDown && totalDrag >= 0)
                || (draggingUp && totalDrag <= 0)) {
            // Once the drag passes back through zero, the state is cleared so the next delta
            // starts a fresh drag in the new direction.
            totalDrag = 0f;
            draggingUp = false;
            draggingDown = false;
            setTranslationY(0f);
            setScaleX(1f);
            setScaleY(1f);
            dragFraction = 0f;
        } else {
            translationYDelta = dragTo;
        }
        // A dragTo of 0 marks a reset for listeners. progressMapped is capped at 1, and totalDrag
        // is passed uncapped.
        dispatchDragUpdate(dragFraction, translationYDelta,
                Math.min(1f, Math.abs(totalDrag) / dragDismissThreshold), totalDrag);
    }

    private void dispatchDragUpdate(float dragFraction,
                                    float dragTo,
                                    float progressMapped,
                                    float totalDrag) {
        if (dragListeners == null || dragListeners.isEmpty()) return;
        for (DragListener dragListener : dragListeners) {
            dragListener.onDrag(dragFraction, dragTo, progressMapped, totalDrag);
        }
    }

    private void dispatchDismiss() {
        if (dragListeners == null || dragListeners.isEmpty()) return;
        for (DragListener dragListener : dragListeners) {
            dragListener.onDismiss();
        }
    }

    public abstract static class DragListener {
        /**
         * called any time a drag is started, updated or released
         * @param dragFraction log-scaled progress of the drag towards the dismiss threshold
         * @param dragTo translation applied to the view, 0 once the drag is reset
         * @param progressMapped raw drag distance relative to the dragDismissThreshold, capped at 1
         * @param totalDrag raw total drag distance
         */
        void onDrag(float dragFraction, float dragTo, float progressMapped, float totalDrag) {
            // no-op
        }

        /**
         * called once if the drag gesture released after passing the dragDismissThreshold
         */
        void onDismiss() {
            // no-op
        }
    }

    /**
     * Fades the status and navigation bars as the activity is dragged, and finishes it on dismiss.
     */
    public static class ActivityDragListener extends DragListener {
        private final Activity activity;
        private final boolean hasNavBar;
        private final int navBarAlpha;
        private final int statusBarAlpha;

        public ActivityDragListener(Activity activity) {
            this.activity = activity;
            hasNavBar = ViewUtils.hasNavigationBar(activity);
            if (SportsBaseActivity.isLollipopOrLater()) {
                // Alphas are captured once, when the listener is created, and are the values
                // restored on reset.
                statusBarAlpha = Color.alpha(activity.getWindow().getStatusBarColor());
                navBarAlpha = Color.alpha(activity.getWindow().getNavigationBarColor());
            } else {
                statusBarAlpha = navBarAlpha = 1;
            }
        }

        @Override
        public void onDrag(float dragFraction, float dragTo, float progressMapped, float totalDrag) {
            if (!SportsBaseActivity.isLollipopOrLater())
                return; // no-op

            // A positive translation fades the status bar. A negative one fades the navigation
            // bar, and only when one exists. For example, alpha 255 at progress 0.5 gives 127.
            if (dragTo > 0) {
                activity.getWindow().setStatusBarColor(
                        ColorUtils.withAlpha(activity.getWindow().getStatusBarColor(),
                                (int) (statusBarAlpha * (1 - progressMapped))));
            } else if (dragTo == 0) {
                // reset
                activity.getWindow().setStatusBarColor(
                        ColorUtils.withAlpha(activity.getWindow().getStatusBarColor(),
                                statusBarAlpha));
                activity.getWindow().setNavigationBarColor(
                        ColorUtils.withAlpha(activity.getWindow().getNavigationBarColor(),
                                navBarAlpha));
            } else if (hasNavBar) {
                activity.getWindow().setNavigationBarColor(
                        ColorUtils.withAlpha(activity.getWindow().getNavigationBarColor(),
                                (int) (navBarAlpha * (1 - progressMapped))));
            }
        }

        @Override
        public void onDismiss() {
            // Before Lollipop the activity finishes without a shared-element exit transition.
            if (!SportsBaseActivity.isLollipopOrLater()) {
                activity.finish();
                return;
            }

            activity.finishAfterTransition();
        }
    }
}
