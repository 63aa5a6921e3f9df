/*
 * FrameLayout that holds a GridView and a TextView and reads their sizes during layout. onMeasure
 * measures the grid with the incoming specs before the usual FrameLayout pass. After the frame
 * layout pass, onLayout stores the grid's measured height and width in gridHeight and gridWidth.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

public class FLoatTextFrameLayout extends FrameLayout{

    private static final String TAG = "FloatText";

    /**
     * A margin in dp; any use needs a dp-to-pixel conversion.
     */
    private static final int MARGIN_DP  = 16;

    private static final int SCROLL_THRESHOLD = 50;

    /**
     * Values for displayMode, which starts as STATE_HIDDEN.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;

    private boolean floatVisible;
    private TextView textView;
    private GridView gridView;
    private TitleBar titleBar;

    private int scrollMin;
    private int scrollMax;
    private int lastScrollY;

    private int gridHeight = 0;
    private int gridWidth = 0;
    private float dpOffset;
    private int rawOffset;
    private int offset;

    private AbsListView.OnScrollListener scrollListener;
    private FLoatTextFrameLayout$OnSetTextListener setTextListener;

    /**
     * Creating a java.util.Timer starts its background thread, so each instance starts one during
     * construction.
     */
    private Timer mTimer = new Timer();

    private TimerTask timerTask;

    private TranslateAnimation translateAnimation;

    private boolean pendingShow;
    private boolean pendingHide;

    private boolean animating = false;

    private int displayMode = STATE_HIDDEN;

    public FLoatTextFrameLayout(Context context) {
        this(context, null, 0);
    }

    public FLoatTextFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FLoatTextFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pendingHide = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Until both views are set, layout stops here and gridHeight and gridWidth stay 0.
        if (gridView == null || textView == null) {
            return;
        }
        // Read after super.onLayout so the sizes come from the current measure pass.
        gridHeight = gridView.getMeasuredHeight();
        DisplayUtil.dip2px(50.0F);
        gridWidth = gridView.getMeasuredWidth();
        gridView.getTop();
        textView.getMeasuredHeight();
        textView.getMeasuredHeight();
        gridView.getTop();
        if (Methods.fitApiLevel(14)) {
            int bottomMargin = ((FrameLayout.LayoutParams) gridView.getLayoutParams()).bottomMargin;
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are read from the specs. The full specs, modes included, are passed
        // to measureChild.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The grid gets the parent's full specs here; FrameLayout's own pass then measures the
        // non-GONE children again.
        if (gridView != null) {
            measureChild(gridView, widthMeasureSpec, heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
