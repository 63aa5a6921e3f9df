/*
 * Frame that stacks a list switcher under a flipper panel and splits drawing and touches between
 * them. The flipper reports scrolling, opening, closing and a right-side event through the
 * listener methods here, which update scrollLocked and shouldDrawList and request a redraw.
 * dispatchDraw paints the list only while shouldDrawList is set and always paints the flipper
 * last, so it sits on top. dispatchTouchEvent picks a target on each down event and sends the rest
 * of that gesture to the same child.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnOpenListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnRightListener;
import com.meltavex.mobile.android.ui.base.FlipperLayout.OnScrollListener;
import com.meltavex.mobile.android.utils.Methods;

public class DesktopLayout extends FrameLayout implements OnOpenListener,
        OnRightListener, OnScrollListener {
    private static final String TAG = "DesktopLayout";

    private FlipperLayout flipper;
    private ListSwitcher listSwitcher;

    private Rect touchArea = new Rect();
    /**
     * Width of the right-hand strip whose down events go straight to the flipper, computed in
     * onLayout.
     */
    private int edgeWidth;
    /**
     * Records which child took the last down event so later moves and ups follow it.
     */
    private boolean touchInFlipper;
    /**
     * True while the flipper is scrolling; the list gets no touches then.
     */
    private boolean scrollLocked;
    private boolean shouldDrawList;
    private Context context;
    public DesktopLayout(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public DesktopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DesktopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // On API levels above 11 the view is set to use no layer.
        if (android.os.Build.VERSION.SDK_INT > 11) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onFlipperClosed() {
        scrollLocked = false;
        shouldDrawList = false;
		PullUpdateTouchListener.reset();
        invalidate();
    }

    @Override
    public void onFlipperScrolling() {
        // While the flipper moves, the list is drawn beneath it but locked against touches, and
        // the soft keyboard is hidden.
        scrollLocked = true;
        shouldDrawList = true;
        invalidate();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
    
    @Override
    public void onFlipperRight() {
		// Broadcasts the newspush action with flags asking to clear the chat and news
		// notifications.
		Intent intent = new Intent();
		intent.putExtra("from", "clear_red_point");
		intent.putExtra("clear_chat_notification", true);
		intent.putExtra("clear_news_notification", true);
		intent.setAction("com.meltavex.mobile.android.desktop.newspush");
		context.sendBroadcast(intent);
	}
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        if (shouldDrawList) {
            drawChild(canvas, listSwitcher, drawingTime);
        }
        drawChild(canvas, flipper, drawingTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int desktopWidth = getWidth(); // 宽
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // The strip covers the full height at the right edge, from x = width - edgeWidth to width.
        touchArea.set(desktopWidth - edgeWidth, 0, desktopWidth, getHeight());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // In screen state -1001 every down event goes to the flipper, wherever it lands.
                if (flipper.getScreenState() == -1001) {
                    touchInFlipper = true;
                    handled = flipper.dispatchTouchEvent(ev);
                    break;
                }
                if (touchArea.contains(x, y)) {
                    touchInFlipper = true;
                    handled = flipper.dispatchTouchEvent(ev);
                    break;
                }
                // Outside the strip the list gets the down event only when unlocked; otherwise
                // control falls into default, where the list is skipped and the flipper gets the
                // event only if it owned the previous gesture.
                if (!scrollLocked) {
                    touchInFlipper = false;
                    handled = listSwitcher.dispatchTouchEvent(ev);
                    break;
                }
                // falls through to the default dispatch while the list is locked
            default:
                boolean dispatch = touchInFlipper ? flipper.dispatchTouchEvent(ev) : (!scrollLocked && listSwitcher.dispatchTouchEvent(ev));
                handled |= dispatch;
                break;
        }
        return handled;
    }

    @Override
    public void onFlipperOpened() {
        scrollLocked = false;
        shouldDrawList = true;
		PullUpdateTouchListener.reset();
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        // Both children must exist in the inflated layout under these ids; this view registers
        // itself for all three flipper callbacks.
        flipper = (FlipperLayout) findViewById(R.id.flipper);
        flipper.setOnFlipperScrollListener(this);
        flipper.setOnOpenListener(this);
        flipper.setOnRightListener(this);
        listSwitcher = (ListSwitcher) findViewById(R.id.list_switcher);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = (int) getResources().getDimension(R.dimen.grid_width);
        // With r at 480 and a grid width of 400, edgeWidth is 80, so touches in the rightmost 80
        // pixels go to the flipper.
        edgeWidth = r - width;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Below API 14, a view placed at top 0 is measured shorter by the height from
        // Methods.computePixel(25) and laid out starting that far down, leaving that band empty at
        // the top.
        if (getTop() == 0 && android.os.Build.VERSION.SDK_INT < 14) {
            int paddingTop = Methods.computePixel(25);
            measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h - paddingTop,
                            MeasureSpec.EXACTLY));
            layout(getLeft(), paddingTop, getRight(), getBottom());
        }
    }
    public void setShouldDrawList(boolean _shouldDrawList){
    	shouldDrawList = _shouldDrawList;
    }
}
