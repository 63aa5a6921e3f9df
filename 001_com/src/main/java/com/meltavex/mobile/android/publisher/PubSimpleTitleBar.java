/*
 * A RelativeLayout title bar that builds its children in code: an optional centered title plus
 * optional left and right icons, all taken from styled attributes at construction. Each child is
 * created only when its text or icon resource is non-empty, and it is reused on later updates.
 * Icon clicks go to a single listener whose default methods map left to back and right to confirm.
 * onMeasure substitutes a fixed height when the parent leaves the height unconstrained.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 标题+左右图标类型的 title bar
 */
public class PubSimpleTitleBar extends RelativeLayout{

    private static final String TAG = "PubSimpleTitleBar";
    
    private int leftIconRes;
    private int rightIconRes;
    private String titleString;
    
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleText;
    
    private SimpelTitleBarListener titleListener;
    
    /**
     * Implementers can override only onTitleBarBack or onTitleBarConfirm and keep the default
     * routing. They can also override the icon methods to handle a click without those two being
     * called.
     */
    public interface SimpelTitleBarListener {
        /** By default the left icon means back (onTitleBarBack). */
        public default void onLeftIconClick(ImageView leftIcon) {
            onTitleBarBack();
        }

        /** By default the right icon means confirm (onTitleBarConfirm). */
        public default void onRightIconClick(ImageView rightIcon) {
            onTitleBarConfirm();
        }

        public default void onTitleBarBack() {
        }

        public default void onTitleBarConfirm() {
        }
    }
    
    public PubSimpleTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor does not call initViews, so the bar starts with no children; only a later
     * setTitleString adds the title.
     */
    public PubSimpleTitleBar(Context context) {
        super(context);
    }

    public PubSimpleTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.PubSimpleTitleBar,
                        defStyle, 0);
        if (a != null) {
            // The numbers are positions in R.styleable.PubSimpleTitleBar. A missing icon attribute
            // gives 0, which the add methods treat as no icon, and a missing title gives null,
            // which skips the title.
            titleString = a.getString(2);
            leftIconRes = a.getResourceId(0, 0);
            rightIconRes = a.getResourceId(1, 0);
        }
        // The title is added before the icons. A ViewGroup draws children in index order, so where
        // they overlap the icons are drawn over the title.
        initViews(context);
    }
    
    private void initViews(Context context) {
        addTitleText(context);
        addLeftIcon(context);
        addRightIcon(context);
    }

    private void addTitleText(Context context) {
        // Null or empty text returns without removing an existing title. setTitleString(null)
        // therefore leaves the previous text showing.
        if (TextUtils.isEmpty(titleString)) {
            return;
        }
        if (titleText == null) {
            titleText = new TextView(context);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.publisher_title_text_size));
            titleText.setTextColor(getResources().getColor(R.color.publisher_title_text));
            titleText.setIncludeFontPadding(false);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.MATCH_PARENT);
            // Centered in the whole bar, independent of whether either icon exists.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(titleText, params);
        }

        titleText.setText(titleString);
    }

    private void addLeftIcon(Context context) {
        // 0 is the default from the attribute lookup and means the icon is left out entirely.
        if (leftIconRes == 0) {
            return;
        }
        if (leftIcon == null) {
            leftIcon = new ImageView(context);
            leftIcon.setScaleType(ScaleType.FIT_CENTER);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(leftIcon, params);
            
            leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks are silently ignored.
                    if (titleListener != null){
                        titleListener.onLeftIconClick(leftIcon);
                    }
                }
            });
        }
        leftIcon.setImageResource(leftIconRes);
    }
    
    private void addRightIcon(Context context) {
        if (rightIconRes == 0) {
            return;
        }
        if (rightIcon == null) {
            rightIcon = new ImageView(context);
            rightIcon.setScaleType(ScaleType.FIT_CENTER);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(rightIcon, params);
            
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleListener != null){
                        titleListener.onRightIconClick(rightIcon);
                    }
                }
            });
        }
        rightIcon.setImageResource(rightIconRes);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an unconstrained height is replaced, by the title bar height dimension. For
        // example, an EXACTLY or AT_MOST spec is rebuilt with its original size and mode, so
        // nothing changes for those.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = getResources().getDimensionPixelSize(R.dimen.publisher_title_bar_height);
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSimpelTitleBarListener(SimpelTitleBarListener simpelTitleBarListener) {
        // Replaces any earlier listener; passing null turns click forwarding off.
        this.titleListener = simpelTitleBarListener;
    }
    
    public void setTitleString(String title) {
        // If the title view did not exist yet, it is created now and added after the icons, so it
        // then draws above them.
        titleString = title;
        addTitleText(getContext());
    }
}
