/*
 * Centred, full-width popup that shows an example image picked by a game name and closes from its
 * close icon. The constructor sizes the window, makes it focusable and closable by an outside
 * touch, and then runs initView, initListener and initData in that order. That order matters
 * because initData loads into the image view that initView finds. Dismissing also undims the host
 * activity's window.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.CertificationDetailActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.EditHighestStrengthActivity;

public class CenterPopupWindow extends PopupWindow implements View.OnClickListener {


    private Context context;

    private ImageView ivExample;

    private ImageView ivCloesExample;
    private String partnerSkillId;

    public CenterPopupWindow(Context context,String partnerSkillId) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, 2131427559, null);
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // partnerSkillId must be set before initData, which switches on it. It must not be null,
        // because a switch on a null String throws.
        this.partnerSkillId = partnerSkillId;
        initView(contentView);
        initListener();
        initData();
    }


    /**
     * Only four exact game names load an image. Any other value loads nothing into ivExample.
     */
    protected void initData() {
        switch (partnerSkillId) {
            case "王者荣耀":
                Glide.with(context).load(2131232008).into(ivExample);
                break;
            case "英雄联盟":
                Glide.with(context).load(2131232005).into(ivExample);
                break;
            case "和平精英":
                Glide.with(context).load(2131232006).into(ivExample);
                break;
            case "绝地求生":
                Glide.with(context).load(2131232007).into(ivExample);
                break;
            default:
                break;
        }
    }

    protected void initListener() {

        // The close icon is the only view given a listener, so onClick handles just that id.
        ivCloesExample.setOnClickListener(this);

    }

    protected void initView(View view) {
        ivExample = view.findViewById(R.id.iv_example);
        ivCloesExample = view.findViewById(R.id.iv_closes_example);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_closes_example:
                dismiss();
                break;
        }
    }

    /**
     * Does nothing while already showing. Centred in the window of the activity it was built with.
     */
    public void showAtLocation(@LayoutRes int layout) {
        if (isShowing()) {
            return;
        }
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same undimming as the bottom popup. Only for the two listed activities, it clears
     * FLAG_DIM_BEHIND and resets the window alpha to 1. The context is cast to Activity, so it
     * must be one.
     */
    public void lighton() {
        Activity activity = (Activity) context;
        if (activity instanceof CertificationDetailActivity) {
            WindowManager.LayoutParams lp = ((CertificationDetailActivity) context).getWindow().getAttributes();
            ((CertificationDetailActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 1f;
            ((CertificationDetailActivity) context).getWindow().setAttributes(lp);
        } else if (activity instanceof EditHighestStrengthActivity) {
            WindowManager.LayoutParams lp = ((EditHighestStrengthActivity) context).getWindow().getAttributes();
            ((EditHighestStrengthActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 1f;
            ((EditHighestStrengthActivity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * Runs lighton after the base dismissal, so closing through the close icon also restores the
     * host window.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        lighton();
    }
}
