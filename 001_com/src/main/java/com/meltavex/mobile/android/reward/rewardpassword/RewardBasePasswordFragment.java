/*
 * Base screen for six-digit payment-password entry. It inflates the password layout, binds six
 * digit cells into one array, and masks whatever string a subclass passes to showPasswordMask. The
 * custom keyboard is created only when the fragment's entrance animation ends, and after that,
 * touching the password area reopens it. Subclasses supply the tip text, the keyboard listener and
 * the done-button behaviour.
 */
package com.meltavex.mobile.android.reward.rewardpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public abstract class RewardBasePasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until onAnimationEnd builds it, so any code that runs before then must check for
     * null, as the touch listener does.
     */
    public KeyboardUtil keyboardUtil;
    public BaseActivity activity;

    public TextView tipView;
    public TextView doneButton;
    public View pswView;

    private TextView titleView;
    private static final String maskCharacter = "●";

    public TextView digitView1;
    public TextView digitView2;
    public TextView digitView3;
    public TextView digitView4;
    public TextView digitView5;
    public TextView digitView6;
    /**
     * Holds the cells in display order with index 0 first; showPasswordMask indexes up to 5, so it
     * relies on exactly six entries.
     */
    public TextView[] digitViews;

    private void initViews(View rootView){
        digitView1 = (TextView) rootView.findViewById(R.id.reward_tv1);
        digitView2 = (TextView) rootView.findViewById(R.id.reward_tv2);
        digitView3 = (TextView) rootView.findViewById(R.id.reward_tv3);
        digitView4 = (TextView) rootView.findViewById(R.id.reward_tv4);
        digitView5 = (TextView) rootView.findViewById(R.id.reward_tv5);
        digitView6 = (TextView) rootView.findViewById(R.id.reward_tv6);

        doneButton=(TextView)rootView.findViewById(R.id.btn_done);
        // The done button starts with the gray background; subclasses decide later whether it is
        // shown at all.
        doneButton.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.common_btn_gray_normal);

        pswView = rootView.findViewById(R.id.psw_view);
        pswView.setBackgroundColor(rootView.getResources().getColor(com.obvadex.renren.android.lib.base.R.color.default_bg));
        digitViews = new TextView[]{digitView1, digitView2, digitView3, digitView4, digitView5, digitView6};

        // Returning true consumes the touch, so the keyboard is asked to show on any touch event
        // in the area, not only on taps.
        pswView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                }
                return true;
            }
        });

        tipView = (TextView) rootView.findViewById(R.id.tv_tishi);

        doneButton.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getBaseActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_input_password, container);

        initViews(view);
        return view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The keyboard is built after the animation so it appears once the screen is in place;
        // each call replaces any earlier instance.
        keyboardUtil = new KeyboardUtil(getBaseActivity(), getBaseActivity());
        keyboardUtil.showKeyboard();
    }

    public void setDoneButtonVisible(boolean visible){
        if(visible){
            doneButton.setVisibility(View.VISIBLE);
        }else {
            doneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a mask character in one cell per character and blanks the rest, so the digits
     * themselves are never displayed. For "123", cells 0 to 2 get the mask and the second loop
     * clears cells 5, 4 and 3. For more than six characters, only six cells are masked and the
     * second loop does not run.
     */
    public void showPasswordMask(String password){
        char[] pswElements = password.toCharArray();
        //最多显示6位
        int length = 6;
        if(pswElements.length < 6){
            length = pswElements.length;
        }

        for(int i = 0; i < length; i++){

            digitViews[i].setText(maskCharacter);

        }

        for (int i = 5; i >= pswElements.length; i--){
            digitViews[i].setText("");
        }
    }

    /**
     * Left empty here, so the done button's clicks reach whatever override a subclass provides.
     */
    @Override
    public void onClick(View v) {

    }
}
