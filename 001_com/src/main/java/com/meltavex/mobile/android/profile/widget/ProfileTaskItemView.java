/*
 * Task row widget with a logo, title, description and one action button. The logo, title and
 * description come from XML attributes when the view is built. The button's text, click listener
 * and colour state are set through chained setters, each of which returns this.
 */
package com.meltavex.mobile.android.profile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class ProfileTaskItemView extends FrameLayout {
    private TextView titleView;
    private TextView descView;
    private ImageView logoView;
    private TextView btnView;

    public ProfileTaskItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ProfileTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProfileTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.profile_task_item_view, this);
        titleView = (TextView) findViewById(R.id.profile_task_item_title);
        descView = (TextView) findViewById(R.id.profile_task_item_desc);
        logoView = (ImageView) findViewById(R.id.profile_task_logo);
        btnView = (TextView) findViewById(R.id.profile_task_item_btn);

        // Values are read by position in the ProfileTaskItemView styleable array: index 2 as the
        // title, 0 as the description and 1 as the logo. Changing the order of that array changes
        // which value each view receives. The array is recycled only after all three reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileTaskItemView);
        String title = a.getString(2);
        String desc = a.getString(0);
        Drawable logo = a.getDrawable(1);

        a.recycle();
        logoView.setImageDrawable(logo);
        titleView.setText(title);
        descView.setText(desc);
    }

    /**
     * These are the button states for setBtnState; only these four values change the button.
     */
    public static final int STATE_BLUE = 0;
    public static final int STATE_YELLOW = 1;
    public static final int STATE_GRAY_DISABLED = 2;
    public static final int STATE_GRAY = 3;

    public ProfileTaskItemView setBtnText(String btnString) {
        btnView.setText(btnString);
        return this;
    }

    public ProfileTaskItemView setBtnClickListener(View.OnClickListener onBtnClickListener) {
        btnView.setOnClickListener(onBtnClickListener);
        return this;
    }

    /**
     * Each known state sets the background drawable and text colour. STATE_GRAY_DISABLED also
     * disables the button so it stops taking clicks. Any other value leaves the button as it was.
     */
    public ProfileTaskItemView setBtnState(int btnState) {
        switch (btnState){
            case STATE_BLUE:
                btnView.setBackgroundResource(R.drawable.profile_task_item_btn_bg_blue);
                btnView.setTextColor(Color.parseColor("#ffffff"));
                break;
            case STATE_YELLOW:
                btnView.setBackgroundResource(R.drawable.profile_task_item_btn_bg_yellow);
                btnView.setTextColor(Color.parseColor("#333333"));
                break;
            case STATE_GRAY_DISABLED:
                btnView.setBackgroundResource(R.drawable.profile_task_item_btn_bg_gray);
                btnView.setTextColor(Color.parseColor("#999999"));
                btnView.setEnabled(false);
                break;
            case STATE_GRAY:
                btnView.setBackgroundResource(R.drawable.profile_task_item_btn_bg_gray);
                btnView.setTextColor(Color.parseColor("#999999"));

                break;
        }
        return this;
    }

    public ProfileTaskItemView setTitle(CharSequence title){
        titleView.setText(title);
        return this;
    }
}
