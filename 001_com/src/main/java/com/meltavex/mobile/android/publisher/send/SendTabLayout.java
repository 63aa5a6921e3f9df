/*
 * Drives a three-label tab bar (photo, video, status) for the send screen. The constructor
 * inflates tab_send_layout into this RelativeLayout and wires each label's click to selectTab with
 * index 0, 1 or 2, then to the optional listener. selectTab slides the label row sideways through
 * its left margin, restyles the labels through setPhoto, setVideo and setStatus, and tints the
 * indicator. The video tab uses white text and a white indicator; the other two tabs use black.
 * Calling selectTab or setSelectedTab from code restyles the bar without telling the listener.
 */
package com.meltavex.mobile.android.publisher.send;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class SendTabLayout extends RelativeLayout {

    private TextView photoTab;
    private TextView statusTab;
    private TextView videoTab;
    private View indicatorView;
    private LinearLayout lyContainer;
    /**
     * May stay null; every click handler checks for it, so clicks still restyle the bar with no
     * listener set.
     */
    OnTabClickListener tabClickListener;

    public SendTabLayout(Context context) {
        this(context,null);
    }

    public SendTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SendTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout root's own layout_ attributes, and addView
        // gives it RelativeLayout's default wrap-content params. initViews has to come after this,
        // since findViewById only finds views once they are attached here.
        addView(View.inflate(context, R.layout.tab_send_layout,null));
        initViews();

    }

    private void initViews() {
        lyContainer = findViewById(R.id.lyContainer);
        indicatorView = findViewById(R.id.view_indicator);
        photoTab = findViewById(R.id.txPhoto);
        videoTab = findViewById(R.id.txVideo);
        statusTab = findViewById(R.id.txStatus);
        photoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(0);
                }
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(1);
                }
            }
        });

        statusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(2);
                }
            }
        });

    }

    /**
     * Example, assuming dpToPx gives 3 px per dp on a 1080-pixel-wide display: the margin is 540 −
     * 105 = 435 for photo, 540 − 630/2 = 225 for video and 540 − 525 = 15 for status, so higher
     * indices push the row further left.
     */
    public void selectTab(int tab){
        // Shifts the tab row so that the selected tab sits in the middle of the screen
        int marginLeft = getScreenWith() / 2 -
                (tab == 0 ? ObvaDexDimensionUtilsKt.dpToPx(35)
                        : (tab == 1 ? ObvaDexDimensionUtilsKt.dpToPx(210) / 2 : ObvaDexDimensionUtilsKt.dpToPx(175)));
        // A fresh wrap-content LayoutParams replaces whatever params the container had, so after
        // the first call the left margin is its only setting.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginLeft;
        lyContainer.setLayoutParams(layoutParams);
        // On the video tab, setPhoto and setStatus are not called. The other two labels are set
        // directly to 13sp white and keep their previous typeface.
        if(tab == 1){
            setVideo(true);
            photoTab.setTextSize(13);
            statusTab.setTextSize(13);
            photoTab.setTextColor(getResources().getColor((R.color.white)));
            statusTab.setTextColor(getResources().getColor((R.color.white)));
        }else {
            setPhoto(tab == 0);
            setVideo(tab == 1);
            setStatus(tab == 2);
        }
        // The cast requires the indicator's background to be a GradientDrawable; setColor changes
        // that drawable in place.
        GradientDrawable background = (GradientDrawable) indicatorView.getBackground();
        if(tab == 1){
            background.setColor(Color.WHITE);
        }else {
            background.setColor(Color.BLACK);
        }

    }

    /**
     * Uses the width of the whole display from DisplayMetrics, not this view's measured width, so
     * it has a value before layout.
     */
    int getScreenWith(){
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        tabClickListener = listener;
    }

    public interface OnTabClickListener {
        /**
         * The click handlers call this; by default it forwards to onTabSelected, so an implementer
         * only has to supply onTabSelected.
         */
        default void onTabClick(int tab) {
            onTabSelected(tab);
        }

        /** The tab the user picked: 0 photo, 1 video, 2 status. */
        void onTabSelected(int tab);
    }

    /** Same as selectTab. */
    public void setSelectedTab(int tab) {
        selectTab(tab);
    }

    /**
     * Selected is 14sp bold black and unselected is 13sp normal in c_9fa2b6, with setTextSize(int)
     * read as sp. setStatus uses the same scheme, and setVideo does too except that it is white
     * when selected.
     */
    public void setPhoto(boolean checked){
        if(checked) {
            photoTab.setTextSize(14);
            photoTab.setTextColor(getResources().getColor((R.color.black)));
            photoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else {
            photoTab.setTextSize(13);
            photoTab.setTextColor(getResources().getColor((R.color.c_9fa2b6)));
            photoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
    public void setStatus(boolean checked){
        if(checked) {
            statusTab.setTextSize(14);
            statusTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            statusTab.setTextColor(getResources().getColor((R.color.black)));
        }
        else {
            statusTab.setTextSize(13);
            statusTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            statusTab.setTextColor(getResources().getColor((R.color.c_9fa2b6)));
        }
    }

    public void setVideo(boolean checked){
        if(checked) {
            videoTab.setTextSize(14);
            videoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            videoTab.setTextColor(getResources().getColor((R.color.white)));
        }
        else {
            videoTab.setTextSize(13);
            videoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            videoTab.setTextColor(getResources().getColor((R.color.c_9fa2b6)));
        }
    }
}
