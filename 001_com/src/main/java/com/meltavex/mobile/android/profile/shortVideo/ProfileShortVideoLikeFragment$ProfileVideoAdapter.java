/*
 * Binds liked-video models to the cells of the two-column grid. Each bind sets the cover, the
 * view-count text, the creation date and the duration, and leaves the head image hidden. The cover
 * path sizes the cell from the fragment's itemWidth and the video's orientation, attaches a click
 * listener that opens the player, and starts an image load whose listener posts the result back.
 * itemHeight is a field on the fragment that every cover bind overwrites, so it only holds the
 * value from the last cover sized.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.DateFormat;

public class ProfileShortVideoLikeFragment$ProfileVideoAdapter extends
        ShortVideoAdapter {
    final ProfileShortVideoLikeFragment fragment;

    public ProfileShortVideoLikeFragment$ProfileVideoAdapter(ProfileShortVideoLikeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }



    private void bindCover(ShortVideoAdapter.ShortVideoHolder holder,final ShortVideoModel model) {
        if(holder.picView==null)
            return;
        // No cover URL: clear the earlier image and attach this row's click listener; size stays
        // as the earlier bind left it.
        if(TextUtils.isEmpty(model.coverUrl)) {
            holder.picView.setImageDrawable(null);
            holder.picView.setOnClickListener(createClickListener(model));
            return;
        }
        // If the view already shows a recycling drawable for this same URL, the method returns
        // early. That skips resizing, the new click listener and the reload.
        Drawable drawable = holder.picView.getDrawable();
        if(drawable != null&&drawable instanceof IRecyclingDrawable)
        {
            if(model.coverUrl.equals(((IRecyclingDrawable)drawable).getUri()))
                return;
        }
        //处理视频的宽高
        fragment.itemHeight = fragment.itemWidth;
        if (model.height > model.width) {
            fragment.itemHeight = (int) (fragment.itemWidth * fragment.tallRatio);
        } else if (model.height < model.width) {
            fragment.itemHeight = (int) (fragment.itemWidth * fragment.wideRatio);
        }
        // The layout params object is edited in place, and a 5dp top margin is set on it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
        layoutParams.height = fragment.itemHeight;
        layoutParams.width = fragment.itemWidth;
        layoutParams.setMargins(0, Methods.dipToPx(5),0,0);
        holder.picView.setOnClickListener(createClickListener(
                model
        ));
        if (model == null) {
            holder.picView.setVisibility(View.INVISIBLE);
        } else {
            // 设置图片
            LoadOptions options = new LoadOptions();
            // WebP is not requested, and isGif is set so that animated covers arrive as GIF
            // drawables, which $2$2 handles.
            options.setRequestWebp(false);
            options.isGif = true;
            holder.picView.loadImage(model.coverUrl,
                    options,
                    new ProfileShortVideoLikeFragment$ProfileVideoAdapter$2(this)
            );
        }
    }

    /**
     * Builds the view-count label in two styled parts. For 1200 the text "1200 观看" has length 7,
     * so characters 0 to 5 ("1200 ") get black at 15sp and the last 2 characters get the second
     * color at 12sp.
     */
    private SpannableString buildViewCountText(int viewCount){
        final String s = viewCount + " 观看";
        SpannableString viewCountText = new SpannableString(s);
        int length = viewCountText.length();
        // 设置颜色
        final ForegroundColorSpan colorNum = new ForegroundColorSpan(fragment.getResources().getColor(R.color.black));
        final ForegroundColorSpan colorText = new ForegroundColorSpan(fragment.getResources().getColor(R.color.shortvideo_text_07));
        // The flag value 33 equals Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag the size
        // spans use.
        viewCountText.setSpan(colorNum, 0, length - 2, 33);
        viewCountText.setSpan(colorText, length - 2, length, 33);
        // 设置大小
        final AbsoluteSizeSpan sizeNum = new AbsoluteSizeSpan(Methods.spToPx(15));
        final AbsoluteSizeSpan sizeText = new AbsoluteSizeSpan(Methods.spToPx(12));
        viewCountText.setSpan(sizeNum, 0, length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewCountText.setSpan(sizeText, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return viewCountText;
    }
    private View.OnClickListener createClickListener(final ShortVideoModel model){
        return new ProfileShortVideoLikeFragment$ProfileVideoAdapter$1(this, model);
    }
    @Override
    public final void bindView(Object data, ShortVideoAdapter.ShortVideoHolder holder, int position) {
        ShortVideoModel model = (ShortVideoModel) data;
        bindCover(holder,model);
        holder.headView.loadImage(model.headUrl);
        holder.viewCountView.setText(buildViewCountText(model.viewerCount));
        holder.viewedTimeView.setText(DateFormat.formatDate(model.createTime));
        holder.durationView.setText(Methods.formatDuration(model.duration/1000));
        // Only the title's visibility is set here: it is hidden when the title is empty.
        if(TextUtils.isEmpty(model.title)){
            holder.titleView.setVisibility(View.GONE);
        }else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        holder.viewCountView.setVisibility(View.VISIBLE);
        holder.viewedTimeView.setVisibility(View.VISIBLE);
        holder.durationView.setVisibility(View.VISIBLE);
        holder.headView.setVisibility(View.GONE);
    }

}
