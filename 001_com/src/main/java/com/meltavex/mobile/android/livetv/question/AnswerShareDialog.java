/*
 * Bottom-sliding share dialog with four share targets in two looks; TYPE_TEXT and TYPE_CARD choose
 * the layout and the slide distance. The constructor inflates the view, wires the buttons and
 * starts the slide-in, onCreate attaches the view, and show() resizes the window to the portrait
 * screen below the status bar. Share clicks and taps on the outer view go through
 * slideOutAndDismiss, which animates the panel down and dismisses only when the animation ends.
 */
package com.meltavex.mobile.android.livetv.question;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

public class AnswerShareDialog extends Dialog implements View.OnClickListener {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CARD = 1;

    private Activity activity;
    private View shareLayout; // 这个要从父view的底部滑动出来
    /**
     * How far below its resting place the panel starts and ends: 200dp, or 175dp for TYPE_CARD.
     */
    private int slideDistance = DisplayUtil.dpToPx(200);
    private int shareType = TYPE_TEXT;
    private View contentView;

    /**
     * 分享弹窗，两种样式，
     * @param context
     */
    public AnswerShareDialog(Activity context, int type) {
        super(context, R.style.answer_share_dialog);
        activity = context;
        shareType = type;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int mainView = R.layout.answer_share_fragment;
        if (type == TYPE_CARD) {
            mainView = R.layout.live_answer_share;
            slideDistance = DisplayUtil.dpToPx(175);
        }
        contentView = inflater.inflate(mainView, null);

        // Tapping this view slides the panel out before dismissing, instead of closing at once.
        contentView.findViewById(R.id.live_share_share_dialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slideOutAndDismiss();
            }
        });
        // Only layouts that contain this view get the invite text. For example, code AB12 reads
        // 分享我的邀请码 AB12 给好友, with the space-padded code in bold.
        TextView shareTxt = contentView.findViewById(R.id.invite_friend_txt);
        if (shareTxt != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(new SpannableString("分享我的邀请码"));
            String codeText = " " + Variables.inviteCode + " ";
            SpannableString spannableCode = new SpannableString(codeText);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            spannableCode.setSpan(span, 0, codeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(spannableCode);
            sb.append("给好友");
            shareTxt.setText(sb);
        }
        contentView.findViewById(R.id.wx_share).setOnClickListener(this);
        contentView.findViewById(R.id.pyq_share).setOnClickListener(this);
        contentView.findViewById(R.id.qq_share).setOnClickListener(this);
        contentView.findViewById(R.id.qzone_share).setOnClickListener(this);
        shareLayout = contentView.findViewById(R.id.share_layout);
        // The slide-in starts here in the constructor, before show() is called; translationY moves
        // from slideDistance to 0 over 300 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(shareLayout, "translationY", slideDistance, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Reverses the entry slide over 300 ms and dismisses in onAnimationEnd; a cancelled animation
     * leaves the dialog showing.
     */
    public void slideOutAndDismiss() {
        ValueAnimator animator = ObjectAnimator.ofFloat(shareLayout, "translationY", 0, slideDistance);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        // A view the helper maps to no target does nothing, and the dialog stays open.
        String target = ThirdShareHelper.getShareTarget(v);
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // TYPE_TEXT shares the result text; TYPE_CARD shares content from the server and also logs
        // the click with its target.
        if (shareType == TYPE_TEXT) {
            ThirdShareHelper.shareDieResult(activity, target);
        } else if (shareType == TYPE_CARD) {
            ThirdShareHelper.shareFromServer(activity, target);
            String shareTarget = target;
            if (shareTarget == "qz") {
                shareTarget = "qk";
            }
            OpLog.forType("Bw").setSubType("Aa").setTarget(shareTarget).submit();
        }
        slideOutAndDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show() so they apply to the created window: full
        // portrait width, and height less the status bar.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = Variables.screenWidthForPortrait;
        lp.height = Variables.screenHeightForPortrait - Variables.statusBarHeight;
        getWindow().setAttributes(lp);
    }
}
