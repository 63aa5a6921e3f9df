/*
 * Fills its parent with an inflated guide layout that holds an image, a message line and a loading
 * view. Its package-private fields are shared with the image-load callback and the timeout
 * runnable, and both of those update the view and clear loadingActive. That flag decides whether a
 * loaded image is still applied. setData returns the view to an idle, empty state.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class LoginGuideView extends FrameLayout {
    private String TAG;

    Handler mHandler;
    private View rootView;
    AutoAttachRecyclingImageView guideImage;
    private TextView messageText;
    View loadingView;
    private int pendingCount;
    private AnimationDrawable loadingAnimation;
    private LoginGuideView$OnGuideViewClickListener clickListener;

    /**
     * This starts true, and setData, the timeout, and failed or cancelled loads all set it false.
     */
    boolean loadingActive = true;

    LoginGuideView$LoginGuideData guideData;

    /**
     * A single shared instance lets removeCallbacks in the load callback cancel exactly this
     * runnable.
     */
    Runnable timeoutRunnable = new LoginGuideView$3(this);

    public LoginGuideView(Context context) {
        this(context, null, 0);
    }

    public LoginGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must run before bindClickListener, because the listener goes on rootView, which
        // init creates.
        init();
        bindClickListener();
    }

    private void init() {
        setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = View.inflate(getContext(), R.layout.loginfree_guide_view,
                null);
        guideImage = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.autffree_img_view);
        messageText = (TextView) rootView
                .findViewById(R.id.loginfree_loadfailed_text);
        loadingView = rootView.findViewById(R.id.loginfree_loading_view);
        addView(rootView);
    }

    private void bindClickListener() {
        rootView.setOnClickListener(new LoginGuideView$2(this));
    }

    private void resetState() {

    }

    private void releaseResources() {

    }

    public void setData(LoginGuideView$LoginGuideData data) {
        guideData = data;
        LoadOptions options = new LoadOptions();
        // With imageOnFail fixed at 0, the branch below always clears the image.
        options.imageOnFail = 0;
        // 重置状态
        hideLoadingAnimation();
        // The load callback ignores any image that arrives for an earlier request once this is
        // false.
        loadingActive = false;
        setMessageText(false);
        if (options.imageOnFail > 0) {
            guideImage.setImageResource(options.imageOnFail);
            return;
        }
        if (options.imageOnFail == 0) {
            guideImage.setImageBitmap(null);
        }
    }

    private void showLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading view's background must be an AnimationDrawable. The reference is kept so
        // hideLoadingAnimation can stop it.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingAnimation.start();
    }

    final void hideLoadingAnimation() {
        loadingView.setVisibility(View.GONE);
        // loadingAnimation stays null until showLoadingAnimation has run.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    final void setMessageText(boolean success) {
        // The success flag is not read; the text is cleared in every case.
        messageText.setText(null);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type and only stores the
     * listener.
     */
    public void setOnClickListener(LoginGuideView$OnGuideViewClickListener listener) {
        clickListener = listener;
    }

}
