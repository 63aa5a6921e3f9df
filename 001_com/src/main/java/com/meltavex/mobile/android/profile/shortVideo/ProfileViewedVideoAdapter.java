/*
 * Binds each short video in the owning fragment's grid: cover image, play count, time, duration
 * and title. The layout changes with the fragment's editMode. The adapter shares state with that
 * fragment directly. It adds and removes selections in fragment.selectedVideos, updates
 * fragment.deleteView's label and color, and sizes covers from fragment.columnWidth and the ratios
 * while writing fragment.coverHeight. Tapping a cover or checkbox opens the player outside edit
 * mode and toggles the item's selection inside it. Cover images load asynchronously, and their
 * results are posted to the application handler before touching the view.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.utils.DateFormat;

import pl.droidsonroids.gif.GifDrawable;

public class ProfileViewedVideoAdapter extends ShortVideoAdapter {
    /**
     * All selection and layout state is read from this fragment, not kept in the adapter.
     */
    final ProfilePublishShortVideoFragment fragment;

    public ProfileViewedVideoAdapter(ProfilePublishShortVideoFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    /**
     * The listener captures this holder and model. Both the cover and the checkbox get their own
     * instance from bindCover.
     */
    private View.OnClickListener createItemClickListener(final ShortVideoHolder holder, final ShortVideoModel model) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是针对当前item的点击进入详情的跳转，则正常进入点播播放详情页面
                if (!fragment.editMode) {
                    // The setting only changes the last argument passed to launch: 0 when enabled
                    // and 1 otherwise.
                    if (SettingManager.getInstance().isShortVideoPlayEnabled()) {
                        ShortVideoPlayTerminalFragment.launch(fragment.getActivity(), model.id, model.userId, 0);
                    } else {
                        ShortVideoPlayTerminalFragment.launch(fragment.getActivity(), model.id, model.userId, 1);
                    }

                    return;
                }

                //不需要做跳转的通知列表联动处理
                boolean select = fragment.selectedVideos.contains(model);
                // Toggles membership and updates the checkbox and overlay together, so they match
                // what a later bindView restores.
                if (!select) {
                    fragment.selectedVideos.add(model);
                    holder.checkBox.setChecked(true);
                    holder.picLayer.setVisibility(View.VISIBLE);
                } else {
                    fragment.selectedVideos.remove(model);
                    holder.checkBox.setChecked(false);
                    holder.picLayer.setVisibility(View.GONE);
                }

                // This uses the same label and color rules as the fragment's toggleSelectAll: a
                // count in main_color while items are selected, plain black_80 otherwise.
                if (fragment.selectedVideos.size() > 0) {
                    fragment.deleteView.setText("删除" + "(" + fragment.selectedVideos.size() + ")");
                } else {
                    fragment.deleteView.setText("删除");
                }
                fragment.deleteView.setTextColor( fragment.selectedVideos.size() == 0 ?
                        fragment.getResources().getColor(R.color.black_80) : fragment.getResources().getColor(R.color.main_color));
            }
        };
    }

    /**
     * The head view is always hidden, whatever value is passed.
     */
    private static void setInfoVisibility(ShortVideoHolder holder, int visible) {
        holder.titleView.setVisibility(visible);
        holder.viewCountView.setVisibility(visible);
        holder.viewedTimeView.setVisibility(visible);
        holder.durationView.setVisibility(visible);

        //不显示头像
        holder.headView.setVisibility(View.GONE);
    }

    @Override
    public final void bindView(final Object obj, final ShortVideoHolder holder, int position) {
        final ShortVideoModel model = (ShortVideoModel) obj;

        bindCover(holder, model);

        //设置用户头像信息
        holder.headView.loadImage(model.headUrl);
        holder.viewCountView.setText(buildPlayCountText(model.viewerCount));

        //设置视频信息
        holder.viewedTimeView.setText(DateFormat.formatTime(model.createTime));
        // totalTime is divided by 1000 before formatting, so 65000 becomes 65.
        holder.durationView.setText(Methods.formatDuration(model.totalTime / 1000));

        if (fragment.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            setInfoVisibility(holder, View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            setInfoVisibility(holder, View.VISIBLE);
        }

        //标题相关
        if (TextUtils.isEmpty(model.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            if (!fragment.editMode) {
                holder.titleView.setText(model.title.trim());
                holder.titleView.setVisibility(View.VISIBLE);
            }
        }

        //设置选中状态
        if (fragment.selectedVideos.contains(model)) {
            holder.checkBox.setChecked(true);
            holder.picLayer.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.picLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Without a cover URL it clears the image, sets the click listeners and returns. It returns
     * early too when the view already holds a drawable for the same URL. The size is only set past
     * these checks.
     */
    private void bindCover(final ShortVideoHolder holder, ShortVideoModel model) {
        if (holder.picView == null) {
            return;
        }

        if (TextUtils.isEmpty(model.coverUrl)) {
            holder.picView.setImageDrawable(null);
            holder.picView.setOnClickListener(createItemClickListener(holder, model));
            holder.checkBox.setOnClickListener(createItemClickListener(holder, model));
            return;
        }

        Drawable drawable = holder.picView.getDrawable();
        if ((drawable != null) && (drawable instanceof IRecyclingDrawable)) {
            // When the same URL is already shown, the method returns before the size and listeners
            // are set again.
            if (model.coverUrl.equals(((IRecyclingDrawable)drawable).getUri())) {
                return;
            }
        }

        // Equal height and width give a square cover. With a 355 px column, a portrait cover
        // becomes 473 px tall and a landscape one 266 px.
        fragment.coverHeight = fragment.columnWidth;
        if (model.height > model.width) {
            fragment.coverHeight = (int)(fragment.columnWidth * fragment.portraitRatio);
        } else if (model.height < model.width) {
            fragment.coverHeight = (int)(fragment.columnWidth * fragment.landscapeRatio);
        }

        // The holder's existing layout params are changed in place, with a 5dp top margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
        params.height = fragment.coverHeight;
        params.width = fragment.columnWidth;
        params.setMargins(0, Methods.dpToPx(5), 0, 0);

        holder.picView.setOnClickListener(createItemClickListener(holder, model));
        holder.checkBox.setOnClickListener(createItemClickListener(holder, model));

        if (model == null) {
            holder.picView.setVisibility(View.INVISIBLE);
        } else {
            LoadOptions options = new LoadOptions();
            options.setRequestWebp(false);
            // GIF decoding is requested, so an animated cover arrives as a GifDrawable and is
            // handled separately in the callback.
            options.isGif = true;
            holder.picView.loadImage(model.coverUrl, options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, final RecyclingImageView view, LoadOptions options,
                                              final Drawable drawable, boolean isLoadFromLocal) {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gif = (GifDrawable)drawable;
                                // In the android-gif-drawable library, a loop count of 0 means the
                                // animation repeats without end.
                                gif.setLoopCount(0);
                                view.setImageDrawable(gif);
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else if (drawable != null) {
                                view.setImageDrawable(drawable);
                            }
                        }
                    });
                }

                @Override
                public void onLoadingFailed(String uri, final RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(uri, view, options, failReason);
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The failure callback is posted to the main thread, where it swaps in
                            // the placeholder image.
                            view.setImageResource(R.drawable.feedplaceholder);
                        }
                    });
                }

                @Override
                public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {
                    super.onLoadingStarted(uri, view, options);
                    // The placeholder is shown while loading; onLoadingComplete replaces it.
                    view.setImageResource(R.drawable.feedplaceholder);
                }
            });
        }
    }

    /**
     * For 1024 the text is "1024 观看", length 7. The first 5 characters (the number and the space)
     * are 15sp in black_65. The last 2 characters, length - 2 to length, are 12sp in the second
     * color resource.
     */
    private SpannableString buildPlayCountText(int readCount) {
        SpannableString watchString = new SpannableString(readCount + " 观看");
        int length = watchString.length();
        watchString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.black_65)), 0,
                length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        watchString.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(2131100367)), length - 2,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        watchString.setSpan(new AbsoluteSizeSpan(Methods.spToPx(15)), 0,
                length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        watchString.setSpan(new AbsoluteSizeSpan(Methods.spToPx(12)), length - 2,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return watchString;
    }
}
