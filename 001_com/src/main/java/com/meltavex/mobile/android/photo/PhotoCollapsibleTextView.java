/*
 * Shows text that, when it wraps past two lines, is cut to two lines ending in an ellipsis, with
 * an arrow image that switches between the full and the shortened text. setCollapsibleText stores
 * and sets the full text, then registers a one-time pre-draw listener that counts the laid-out
 * lines and builds the shortened version. Each toggle swaps the text and notifies the collapse
 * listener, which the pre-draw step sets up to flip the arrow image.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.RichTextParser;

/**
 * Collapses the text to two lines and shows an arrow to expand it again
 * if the text consists of more than two lines.
 */
public class PhotoCollapsibleTextView extends TextView {

    private static final String TAG = "PhotoCollapsibleTextView";

    /**
     * Extremely verbose logging which allows to track view updates
     */
    private static final boolean LOG_ENABLED = true;

    /**
     * Lines shown while collapsed
     */
    private final int collapsedLines = 2;

    /**
     * Starts true even for text that never gets shortened. It toggles only after the arrow has
     * been wired.
     */
    private boolean collapsed = true;

    private CollapseChangeListener collapseChangeListener = null;

    public PhotoCollapsibleTextView(Context context) {
        this(context, null);
    }

    public PhotoCollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoCollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Expanding restores originalText. Collapsing first scrolls back to the top so the two-line
     * text is not shown offset, then restores collapsedText.
     */
    private void toggleCollapse(View view) {
        if (collapsed) {
            setText(originalText);
            collapsed = false;
            if (collapseChangeListener != null) {
                collapseChangeListener.onExpand();
            }
        } else {
            scrollTo(0, 0);
            setText(collapsedText);
            collapsed = true;
            if (collapseChangeListener != null) {
                collapseChangeListener.onCollapse();
            }
        }
    }

    private CharSequence originalText = null;

    /**
     * Built in the pre-draw step. It stays null for text of two lines or fewer, where the arrow is
     * hidden.
     */
    private CharSequence collapsedText = null;

    private OnClickListener getOnClickListener() {
        return view -> toggleCollapse(view);
    }

    public boolean getCollapseState() {
        return collapsed;
    }

    public void setCollapseChangeListener(CollapseChangeListener changeListener) {
        collapseChangeListener = changeListener;
    }

    /**
     * The listener is added before the text is set, so the first pre-draw after this call sees the
     * layout of sequence.
     */
    public void setCollapsibleText(CharSequence sequence, final ImageView arrowView) {
        originalText = sequence;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                try {
                    if(LOG_ENABLED) Log.debug(TAG, "----------------------onPreDraw----------------------");

                    // Without a layout, this draw is cancelled and the listener stays registered,
                    // so the check repeats on the next pre-draw.
                    if (getLayout() == null) {
                        return false;
                    }

                    // preDraw will be called multiple times before the layout
                    // is eventually updated. Make sure we only execute
                    // this once.
                    getViewTreeObserver().removeOnPreDrawListener(this);

                    int lineCount = getLayout().getLineCount();
                    Log.debug(TAG, "linecount = " + lineCount);
                    // Text of at most two lines hides the arrow and lets this draw go ahead.
                    if (lineCount <= collapsedLines) {
                        arrowView.setVisibility(View.GONE);
                        return true;
                    }
                    // getLineEnd(1) is the offset just past the second line. Example: with 40
                    // characters on the first two lines, characters 0 to 37 are kept and three
                    // dots are appended.
                    int lineEndIndex = getLayout().getLineEnd(1);
                    /*
                     * Cut the last two characters of the second line to leave
                     * room for the ellipsis.
                     */
                    String text = getText().subSequence(0, lineEndIndex - 2) + "...";

                    // Joining with a String drops any spans, so the shortened text is parsed again
                    // into rich text.
                    collapsedText = RichTextParser.getInstance().parseText(VarComponent.getCurrentContext(), text);
                    setText(collapsedText);
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.mini_publisher_photodes_arrow_up_selector);
                    collapsed = true;
                    arrowView.setOnClickListener(getOnClickListener());
                    // Replaces any listener set earlier, so the arrow image follows each toggle.
                    setCollapseChangeListener(new CollapseChangeListener() {

                        @Override
                        public void onExpand() {
                            arrowView.setImageResource(R.drawable.mini_publisher_photodes_arrow_down_selector);
                        }

                        @Override
                        public void onCollapse() {
                            arrowView.setImageResource(R.drawable.mini_publisher_photodes_arrow_up_selector);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false skips this draw, so the next frame shows the shortened text
                // instead of the full one.
                return false;
            }
        });
        super.setText(sequence);
    }

    interface CollapseChangeListener {

        void onExpand();

        void onCollapse();
    }
}
