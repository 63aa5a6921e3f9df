/*
 * A LinearLayout that shows one live comment as an avatar, a user name and the comment text, and
 * can fade itself out and hide. init runs from every constructor and builds the image load
 * options, the fade animation and the hide task. onFinishInflate binds the child views by id and
 * caps the text width. setViewData then fills those views, so it needs inflation to have happened
 * first. scheduleHide starts the fade and posts hide for the moment the fade ends, and cancelHide
 * drops that pending task and hides at once. The hidden flag makes repeated hide calls do nothing
 * until resetHidden clears it.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Variables;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveCommentView extends LinearLayout{

    private AtomicBoolean hidden = new AtomicBoolean(false);
    private LiveAninationListener animationListener;
    private int maxSize = 0;
    private LoadOptions imageOptions;
    private AutoAttachRecyclingImageView headImage;
    private TextView userNameView;
    private TextView contentView;
    private AlphaAnimation fadeAnimation;
    public LiveCommentData commentData;
    private Runnable hideRunnable;
    private int offsetX,offsetY;

    public LiveCommentView(Context context) {
        super(context);
        init();
    }

    public LiveCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void setAnimationListener(LiveAninationListener listener) {
        animationListener = listener;
    }

    private void scheduleHide() {
        if (fadeAnimation != null) {
            startAnimation(fadeAnimation);
        }
        // The 6000 ms delay matches the fade's 5000 ms start offset plus its 1000 ms duration, so
        // the view turns invisible just as it reaches zero alpha.
        postDelayed(hideRunnable, 6000);
    }

    private void resetHidden() {
        hidden.set(false);
    }

    private void cancelHide() {
        removeCallbacks(hideRunnable);
        hide();
    }
    private void init() {
        // The plus is unary, so both 86 and 40 are subtracted. A 1080-pixel portrait width gives
        // 720 - 86 - 40 = 594. The value is ready before onFinishInflate reads it.
        maxSize = Variables.screenWidthForPortrait * 2 / 3 -
                + 86 - 40;
        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.default_head;
        imageOptions.imageOnFail = R.drawable.default_head;
        fadeAnimation = new AlphaAnimation(1,0);
        // The view stays fully opaque for 5 s and then fades over 1 s. Fill-after keeps it at
        // alpha 0 once the fade ends.
        fadeAnimation.setStartOffset(5000);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);

        hideRunnable =new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

    }
    public final void hide() {
        // After the first call the flag stays true, so later calls leave the view alone until
        // resetHidden clears it.
        if (!hidden.get()) {
            setVisibility(INVISIBLE);
            clearAnimation();
            hidden.set(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headImage =(AutoAttachRecyclingImageView) findViewById(R.id.activitim_head);
        userNameView =(TextView)findViewById(R.id.activity_user_name);
        contentView =(TextView)findViewById(R.id.activity_content);
        // The width is capped only here, so maxSize must already be set by init.
        contentView.setMaxWidth(maxSize);
    }
    public void setViewData(LiveCommentData data) {
        // Null data is ignored, so the previous commentData and the text already shown stay in
        // place.
        if(data == null) {
            return;
        }
        commentData = data;
        // headImage is null unless the view was inflated from a layout containing these ids.
        headImage.loadImage(data.headUrl, imageOptions, null);
        userNameView.setText(data.userName);
        contentView.setText(data.commentText);
    }
}
