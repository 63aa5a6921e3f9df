/*
 * Binds each row of a weekly gift ranking list. Every bind rescales the gift image, the rank text,
 * the progress layout and the distance text from a 375-wide design to the portrait screen width.
 * It then loads the gift picture, shows the received/threshold count and picks one of two
 * branches: not ranked (rank below 1) or ranked. Ranked rows go through bindProgress into
 * updateProgressBar, while unranked rows call updateProgressBar directly with an empty bar. The
 * champion drawable is built once in the constructor and shared by every first-place row.
 */
package com.meltavex.mobile.android.discover.weekstar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.weekstar.GiftNumFormatUtil;
import com.meltavex.mobile.android.discover.weekstar.RoundedProgressBar;
import com.meltavex.mobile.android.gsonbean.GiftInfoBean;
import com.meltavex.mobile.android.gsonbean.GiftWeekStarRankDetailListBean;
import com.meltavex.mobile.android.gsonbean.RankDetailInfoBean;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.HtmlUtil;

import java.util.List;

public class WeekStarGiftRankAdapter extends BaseQuickAdapter<GiftWeekStarRankDetailListBean, BaseViewHolder> {
    /**
     * Width of the reference layout. Each value passed to the ByDp setters is scaled by
     * screenWidthForPortrait / DESIGN_WIDTH, so 45 on a 750-pixel-wide screen becomes 90 pixels.
     */
    public static final int DESIGN_WIDTH = 375;
    Context context;
    private final Drawable championDrawable;


    public WeekStarGiftRankAdapter(@Nullable List<GiftWeekStarRankDetailListBean> data, Context context) {
        super(R.layout.item_live_week_star_rank, data);
        this.context = context;

        // Bounds are set here from the minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        championDrawable = context.getResources().getDrawable(R.drawable.icon_week_star_champion);
        championDrawable.setBounds(0 , 0 , championDrawable.getMinimumWidth() , championDrawable.getMinimumHeight());
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWeekStarRankDetailListBean item) {
        AutoAttachRecyclingImageView giftImg = helper.getView(R.id.item_week_star_gift_img);

        TextView tvRank = helper.getView(R.id.item_tv_rank_and_num);
        TextView tvDistance = helper.getView(R.id.item_tv_num_distance);

        RelativeLayout progressLayout = helper.getView(R.id.item_layout_progress);
        TextView tvNum = helper.getView(R.id.txNum);

        //设置显示大小
        setImageSizeByDp(giftImg, 45);
        setWidthByDp(tvRank, 70);
        setWidthByDp(progressLayout, 149);

        // The setters cast to FrameLayout.LayoutParams, so these views must be direct children of
        // a FrameLayout or binding throws ClassCastException.
        setLeftMarginByDp(giftImg, 15);
        setLeftMarginByDp(tvRank, 65);
        setLeftMarginByDp(progressLayout, 143);

        setRightMarginByDp(tvDistance, 15);

        GiftInfoBean giftInfoBean = item.getGiftInfo();
        RankDetailInfoBean data = item.getRankDetailInfo();

        //礼物图片
        giftImg.loadImage(giftInfoBean.getPicUrl());
        //礼物的当前数量/总数量
        tvNum.setText(data.getWeekReceivedCount() + "/" + data.getThresholdCount());

        // Rank below 1 marks a gift that is not on the list. It shows a 30%-white label, no
        // champion icon, the count in the distance field and an empty bar with the indicator
        // hidden.
        if (data.getRank() < 1) {
            tvRank.setTextSize(13);
            tvRank.setText("未上榜");
            tvRank.setTextColor(Color.parseColor("#4DFFFFFF"));  //30%不透明度 FFFFFF
            tvRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvDistance.setText("    ");
            tvDistance.setTextColor(Color.parseColor("#FFBFBFBF"));
            tvDistance.setCompoundDrawables(null, null, null, null);

            HtmlUtil.setHtmlText(tvDistance, "<font color='#ffd600'><big><strong>" + GiftNumFormatUtil.formatGiftNum(data.getDCount()) + "</strong></big></font> 个");

            //显示为空进度条
            updateProgressBar(progressLayout, 0, 0, false, 0);
        } else {
            // Rows are recycled, so each branch resets the typeface, size, colors and compound
            // drawable that the other branch may have left on the same views.
            tvRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDistance.setTextColor(Color.parseColor("#FFBFBFBF"));
            tvRank.setTextSize(11);
            tvRank.setTextColor(Color.parseColor("#FFBFBFBF"));
            String color = "#ffffff";
            // First place replaces the count with the champion icon and uses a gold rank color.
            // Every other rank shows its count and white rank text.
            if (data.getRank() == 1) {
                tvDistance.setCompoundDrawablePadding(10);
                tvDistance.setCompoundDrawables(championDrawable, null, null, null);
                tvDistance.setText("    ");
                color = "#fed530";
            } else {
                tvDistance.setCompoundDrawables(null, null, null, null);
                HtmlUtil.setHtmlText(tvDistance, "<font color='#ffd600'><big><strong>" + GiftNumFormatUtil.formatGiftNum(data.getDCount()) + "</strong></big></font> 个");
            }
            // Ranks above 99 are capped, so rank 150 renders "NO.99+" and rank 7 renders "NO.7".
            HtmlUtil.setHtmlText(tvRank, "<font color='" + color + "'><strong><big>NO." + (data.getRank() > 99 ? "99+" : "" + data.getRank()) + "</big></strong></font>");

            bindProgress(data, progressLayout);
        }
    }


    private void bindProgress(RankDetailInfoBean info, RelativeLayout progressLayout) {
        int maxProgress = info.getThresholdCount();
        int currentProgress = info.getWeekReceivedCount();
        // Ninety percent of the threshold, truncated: a threshold of 55 gives 49.
        int oneLessThreeL = (int)(maxProgress * 0.9);

        // Set to 10 below that mark and 100 from the mark up to the threshold. It stays 0 for
        // first place or once the threshold is reached.
        int randomAddNum = 0;
        if (info.getRank() > 1) {
            if (currentProgress < oneLessThreeL) {
                randomAddNum = 10;
            } else if (currentProgress < maxProgress && currentProgress >= oneLessThreeL) {
                randomAddNum = 100;
            }
        }
        // The indicator plays only when weekly received reaches the threshold: 100/100 or 120/100
        // plays it, 99/100 hides it.
        updateProgressBar(progressLayout, maxProgress, currentProgress, info.getThresholdCount() <= info.getWeekReceivedCount(), randomAddNum);
    }


    private void updateProgressBar(RelativeLayout progressLayout, int max, int current, boolean enable, int randomAddNum) {

        LottieAnimationView indicator = progressLayout.findViewById(R.id.item_iv_progress_indicator);
        RoundedProgressBar progress = progressLayout.findViewById(R.id.item_progressbar);
        progress.setMaxProgress(max);
        progress.setProgress(current);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progress.getLayoutParams();

        // Unlike the ByDp setters, the bar width is a fixed 36% of screen width, so 1080 pixels
        // gives 388.
        layoutParams.width = (int) (Variables.screenWidthForPortrait * 0.36);
        progress.setLayoutParams(layoutParams);

        if (!enable) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.playAnimation();
        }
    }


    private void setWidthByDp(View view, int width) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Multiplying by 1.0 forces floating-point division. Plain int width / DESIGN_WIDTH would
        // give 0 for any width under 375.
        lp.width = (int) (Variables.screenWidthForPortrait * (width * 1.0 / DESIGN_WIDTH));
        view.setLayoutParams(lp);
    }

    private void setImageSizeByDp(AutoAttachRecyclingImageView view, int size) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

        // The same scaled value is used for width and height, so the image stays square.
        size = (int) (Variables.screenWidthForPortrait * (size * 1.0 / DESIGN_WIDTH));
        lp.width = lp.height = size;
        view.setLayoutParams(lp);
    }

    private void setLeftMarginByDp(View view, int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) (Variables.screenWidthForPortrait * (margin * 1.0 / DESIGN_WIDTH));
        view.setLayoutParams(lp);
    }

    private void setRightMarginByDp(View view, int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.rightMargin = (int) (Variables.screenWidthForPortrait * (margin * 1.0 / DESIGN_WIDTH));
        view.setLayoutParams(lp);
    }

}
