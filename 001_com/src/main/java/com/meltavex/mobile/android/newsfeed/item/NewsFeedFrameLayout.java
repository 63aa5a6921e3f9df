/*
 * Makes a view draggable with one finger and remembers where it was left. onTouch moves the
 * touched view by the pointer's raw-coordinate delta on each move. It clamps the view inside the
 * portrait screen width, below the top edge and above a bottom margin. On release it writes the
 * final left and top to shared preferences. ACTION_DOWN must arrive before any ACTION_MOVE,
 * because it seeds the previous-position fields that the first delta is measured from.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;

public class NewsFeedFrameLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Pointer position at the previous event, refreshed after every move so that each ACTION_MOVE
     * applies only the distance travelled since the last one.
     */
    private int lastRawX;
    private int lastRawY;

    /**
     * Pointer position at the press, kept unchanged through the gesture to measure total travel on
     * release.
     */
    private int downRawX;
    private int downRawY;

    /**
     * Last clamped left and top; they stay at their earlier values when a gesture has no
     * ACTION_MOVE.
     */
    private int mLeft;
    private int mTop;

    private static final String refreshLeftKey = "refresh_left";
    private static final String refreshTopKey = "refresh_top";

    private OnClickListener clickListener = null;

    public interface OnClickListener {
        public void onClick();
    }

    public NewsFeedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsFeedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsFeedFrameLayout(Context context) {
        super(context);
    }

    private void savePosition() {
        SharedPrefHelper.saveInt(refreshLeftKey, mLeft, RenrenApplication.getContext());
        SharedPrefHelper.saveInt(refreshTopKey, mTop, RenrenApplication.getContext());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: previous raw X 100 and current raw X 130 give dx 30, so a view whose
                // left was 50 moves to 80.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                int l = view.getLeft() + dx;
                int t = view.getTop() + dy;
                int r = view.getRight() + dx;
                int b = view.getBottom() + dy;
                // Clamping one edge recomputes the opposite edge from the view's width or height,
                // so the size never changes. For example, l of -10 becomes 0 and r becomes the
                // width.
                if (l < 0) {
                    l = 0;
                    r = l + view.getWidth();
                }
                if (r > Variables.screenWidthForPortrait) {
                    r = Variables.screenWidthForPortrait;
                    l = r - view.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + view.getHeight();
                }
                // keep the view above the bottom margin
                int marginControlBottom = Methods.dipToPx(112);
                // The bottom limit is the portrait display height minus Methods.dipToPx(112);
                // reaching it with >= pins b there and shifts t up by the view height.
                if (b >= Variables.displayHeightForPortrait - marginControlBottom) {
                    b = Variables.displayHeightForPortrait - marginControlBottom;
                    t = b - view.getHeight();
                }
                view.layout(l, t, r, b);

                // The clamped values are stored rather than the raw ones, so the saved position is
                // always inside the allowed area.
                mLeft = l;
                mTop = t;

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release, including a tap with no movement, which rewrites the
                // current mLeft and mTop.
                SharedPrefHelper.saveInt(refreshLeftKey, mLeft, RenrenApplication.getContext());
                SharedPrefHelper.saveInt(refreshTopKey, mTop, RenrenApplication.getContext());
                // Travel is measured from the press point; the condition below treats more than 6
                // pixels on either axis as movement.
                int dx1 = (int) event.getRawX() - downRawX;
                int dy1 = (int) event.getRawY() - downRawY;
                //  单击事件的判断
                if (Math.abs(dx1) > 3 * 2 || Math.abs(dy1) > 3 * 2) {
                }
                break;
        }
        // Consuming every action keeps the rest of the gesture coming to this listener.
        return true;
    }
}
