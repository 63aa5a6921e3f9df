/*
 * Inflates a wish card from a ViewStub inside the given root, fills it with one DiyWish, and
 * forwards accept and reject clicks to a DiyWishPresenter. That presenter is built with a
 * DiyWishDataGet and with this object as its view. The constructor hands the room info to the
 * presenter, and refresh asks it to load wishes. The presenter answers through the
 * DiyWishUIInterface methods showWish, show and dismiss. The wish field is shared between
 * showHeadImage, which showWish calls first, and the two click handlers, so the buttons act on the
 * wish most recently passed to showHeadImage.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWish;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWishDataGet;
import com.meltavex.mobile.android.live.operateActivity.christmas.presenter.DiyWishPresenter;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 管理diy展示的view
 *
 */
public class DiyWishViewShowManager implements DiyWishUIInterface {
    private Activity activity;

    public LinearLayout wishLayout;
    private RoundedImageView headImage;
    private TextView titleView;
    private TextView cancelButton, receiveButton;
    private TextView contentView;
    private TextView priceView;
    private DiyWish wish;
    private View rootView;
    private ViewStub wishStub;

    private DiyWishPresenter presenter;

    /**
     * The presenter is created before initViews, and initViews runs before loadData, so any
     * callback the presenter makes already finds the view fields assigned.
     */
    public DiyWishViewShowManager(Activity activity, View root, LiveRoomInfo roomInfo) {
        this.activity = activity;
        this.rootView = root;
        presenter = new DiyWishPresenter(new DiyWishDataGet(), this);
        initViews();
        loadData(roomInfo);
    }


    public void show() {
        wishLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return wishLayout.getVisibility() == View.VISIBLE;
    }

    public void showWish(DiyWish wish) {
        // Runs first because showHeadImage is the step that stores the wish used by the accept and
        // reject buttons.
        showHeadImage(wish);
        showTitle(wish);
        showContent(wish);
        showPrice(wish);
    }

    public void dismiss() {
        wishLayout.setVisibility(View.GONE);
    }

    public void refresh() {
        presenter.loadWishes();
    }

    /**
     * Must be called once: ViewStub.inflate removes the stub from the hierarchy, so a second call
     * gets null from findViewById for the stub.
     */
    public void initViews() {

        wishStub = (ViewStub) rootView.findViewById(R.id.christmas_diy_wish_show);
        wishStub.inflate();

        wishLayout = (LinearLayout) rootView.findViewById(R.id.christmas_diy_wish_layout);
        headImage = (RoundedImageView) rootView.findViewById(R.id.user_head_img);
        titleView = (TextView) rootView.findViewById(R.id.title);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_wish);
        receiveButton = (TextView) rootView.findViewById(R.id.receive_btn);
        contentView = (TextView) rootView.findViewById(R.id.content);
        priceView = (TextView) rootView.findViewById(R.id.price);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When TokenMoneyUtil.isFastClick reports a too-quick click, only a toast is shown
                // and nothing reaches the presenter.
                if (TokenMoneyUtil.isFastClick()) {
                    Methods.showToast("您的操作太快了，请稍后再试", true);
                } else {
                    // Passes the wish field, which stays null until a wish has been shown.
                    presenter.rejectWish(wish);
                }
            }
        });

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TokenMoneyUtil.isFastClick()) {
                    Methods.showToast("您的操作太快了，请稍后再试", true);
                } else {
                    presenter.acceptWish(wish);
                }
            }
        });

    }


    public void showHeadImage(DiyWish wish) {
        // Stored here so both button handlers can act on this wish.
        this.wish = wish;
        LoadOptions option = new LoadOptions();
        // The default head is set as the failure image in the options; onLoadingFailed itself does
        // nothing.
        option.imageOnFail = R.drawable.common_default_head;
        headImage.loadImage(wish.headUrl, option, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options) {
                // Puts the default head in place as loading starts, so the previous avatar is not
                // left on screen during the load.
                view.setImageDrawable(view.getResources().getDrawable(R.drawable.common_default_head));
            }

            @Override
            public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isMemoryCache) {
                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions options, FailReason reason) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }

            @Override
            public void onLoadingProgress(int curr, int total) {

            }

            @Override
            public void onLoadingCancelled(String url, RecyclingImageView view, LoadOptions options) {

            }
        });

    }

    public void showContent(DiyWish wish) {
        contentView.setText(wish.content);
    }

    public void loadData(LiveRoomInfo info) {
        presenter.setRoomInfo(info);
    }

    public void showPrice(DiyWish wish) {

        // Example: star 520 gives "520" sized for 18 dp followed by "星光值" sized for 12 dp;
        // AbsoluteSizeSpan(int) takes pixels, hence the Methods.dpToPx conversions.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(wish.star));
        builder.setSpan(new AbsoluteSizeSpan(Methods.dpToPx(18)), 0, String.valueOf(wish.star).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tip = new SpannableString("星光值");
        tip.setSpan(new AbsoluteSizeSpan(Methods.dpToPx(12)), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(tip);

        priceView.setText(builder);
    }



    public void showTitle(DiyWish wish) {
        // Only the first fromName.length() characters are colored: with fromName "Ann" the span
        // covers 0 to 3, and "许了一个愿望" keeps the default color.
        SpannableStringBuilder builder = new SpannableStringBuilder(wish.fromName + "许了一个愿望");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffd600"));
        builder.setSpan(span, 0 , wish.fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
    }
}
