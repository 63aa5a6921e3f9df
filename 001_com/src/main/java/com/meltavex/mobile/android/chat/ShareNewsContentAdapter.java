/*
 * Shows a list of shared newsfeed items, each row with the sharer's avatar, name, action prefix,
 * optional comment text and time. setData refills the held list and asks the list view to redraw.
 * getView either inflates a row and caches its subviews in a ViewHolder kept as the view's tag, or
 * reuses a row it gets back, then passes it to markTask. markTask fills the row from items at that
 * position and attaches click listeners. Tapping the avatar opens the sharer's profile, and
 * tapping the content area opens a screen chosen by the item's numeric type.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class ShareNewsContentAdapter extends BaseAdapter implements NewsfeedType {
    List<NewsfeedItem> items = new ArrayList<NewsfeedItem>();
    Context context = null;

    /**
     * Caches the subview lookups of one inflated row so that a recycled row skips findViewById;
     * one instance lives in each row's tag.
     */
    private class ViewHolder {
        RoundedImageView avatarView;
        AutoAttachRecyclingImageView shareImage;
        TextView titleView;
        LinearLayout commentLayout;
        TextView prefixView;
        LinearLayout timeLayout;
        TextView contentView;
        TextView dateView;
    }

    public ShareNewsContentAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {

        // Yields 0 when the list is null or empty, otherwise its size.
        if (null != items && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder built; otherwise the holder stored as the tag at creation is read back.
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.share_news_item, null);

            holder = new ViewHolder();
            holder.avatarView = (RoundedImageView) view.findViewById(R.id.head_pic_iv);
            holder.shareImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.share_image_iv);
            holder.titleView = (TextView) view.findViewById(R.id.content_title_tv);
            holder.commentLayout = (LinearLayout) view.findViewById(R.id.content_comment_layout);
            holder.prefixView = (TextView) view.findViewById(R.id.content_subtitle_tv);
            holder.timeLayout = (LinearLayout) view.findViewById(R.id.comment_time_layout);
            holder.contentView = (TextView) view.findViewById(R.id.comment_content_tv);
            holder.dateView = (TextView) view.findViewById(R.id.datetime_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs for new and recycled rows alike, so every text, visibility and listener is
        // reset for the current position rather than kept from the row's previous item.
        markTask(position, holder);
        return view;
    }

    /**
     * Binds one row and requires position to be a valid index into items. The share image is
     * hidden first and then handed to StarUtil.showStarIcon together with the item's star flag and
     * icon type.
     */
    private void markTask(final int position, ViewHolder holder) {
        // The placeholder shown while loading and the image shown after a failed load are both the
        // default head drawable.
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        // 加载头像
        holder.avatarView.loadImage(items.get(position).getHeadUrl(), options, null);
        holder.shareImage.setVisibility(View.GONE);
        //标题
        holder.titleView.setText(items.get(position).getUserName());
        //分享人和前缀
        StringBuffer sb = new StringBuffer(items.get(position).getPrefix());
        // Inserts 了 after the first two characters of the prefix. StringBuffer.insert throws
        // StringIndexOutOfBoundsException when the prefix is shorter than two characters, and new
        // StringBuffer(null) throws NullPointerException.
        sb.insert(2, "了");
        holder.prefixView.setText(sb.toString());

        //点评内容
        if (!TextUtils.isEmpty(items.get(position).getCommentContent())) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.contentView.setText(items.get(position).getCommentContent());
        }
        else {
            holder.timeLayout.setVisibility(View.GONE);
        }
        //时间
        holder.dateView.setText(DateFormat.formatTime(items.get(position).getTime()));
        //判断是否是明星滴，是，添加蒙版
        StarUtil.showStarIcon(holder.shareImage, items.get(position).getStarFlag(), items.get(position).getStarIconType());

        // Listeners are replaced on every bind. Each one captures the final position and reads
        // items only when clicked, so it acts on whatever item sits at that index at click time.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProfileFragment2016.show(context, items.get(position).getUserId());
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Several type codes share one destination; any code not listed falls to default,
                // and the click then does nothing.
                switch (items.get(position).getType()) {
                    case 102:
                    case 2003:
                    case 2032:
                    case 2056:
                        BlogContentFragment
                                .launchBlog(
                                        VarComponent.getCurrentActivity(),
                                        items.get(position).getSourceId(),
                                        items.get(position).getOwnerId(),
                                        items.get(position).getOwnerName(),
                                        items.get(position).getTitle(),
                                        items.get(position).getDescription(),
                                        "" + DateFormat.formatTime(items.get(position).getTime()),
                                        items.get(position).getType());
                        break;
                    case 103:
                    case 2036:
                    case 2004:
                    case 2058:
                    case 8025:
                        // Opens only the first photo id, so getPhotoIds must return a non-empty
                        // array or the index throws.
                        PhotoCommentFragment.show(VarComponent.getCurrentActivity(), items.get(position)
                                .getOwnerId(), items.get(position).getSourceId(), items.get(position)
                                .getPhotoIds()[0], BaseCommentFragment.FROM_DEFAULT);
                        break;
                    case 104:
                    case 2009:
                    case 2035:
                    case 2057:
                        AlbumCommentFragment.show(VarComponent.getCurrentActivity(), items.get(position)
                                .getOwnerId(), items.get(position).getSourceId(), items.get(position)
                                .getOwnerName(), items.get(position).getTitle(),
                                BaseCommentFragment.FROM_DEFAULT);
                        break;
                    case 110:
                    case 2006:
                    case 2055:
                        NewsfeedItem item = items.get(position);
                        // Native videos are handled here and return early, so neither source-type
                        // branch below runs for them; a videoStatus of 0 shows a toast instead of
                        // playing.
                        if (items.get(position).isNativeVideo()) { //APP原生视频
                            if(items.get(position).videoStatus == 0){//视频审核中、审核不通过
                                Methods.showToast("视频审核中,请稍后再试", false);
                            }else {
                                SingleVideoView.play(VarComponent.getCurrentActivity(), items.get(position).getVideoUrl(), items.get(position).getVideoId() , items.get(position).getCoverUrl());
                            }
                            return;
                        }
                        // For non-native videos, source type 1 opens the comment screen with the
                        // video URL, and 0 opens a web page built from the first image URL. Any
                        // other value does nothing.
                        if (1 == items.get(position).getVideoSourceType()) {
                            VideoShareCommentFragment.show(VarComponent.getCurrentActivity(), items.get(position)
                                    .getOwnerId(), items.get(position).getSourceId(), items.get(position)
                                    .getVideoUrl(), BaseCommentFragment.FROM_DEFAULT);
                        }
                        else if (0 == items.get(position).getVideoSourceType()) {
                            VideoWebViewActivity.show(VarComponent.getCurrentActivity(), "返回", items.get(position).getTitle(),
                                    items.get(position).getVideoPageUrl(), items.get(position).getImageUrls()[0],
                                    items.get(position).getShareUrl(), false);
                        }
                        break;
                    case 107:
                    case 150:
                    case 2005:
                    case 4005:
                        // These types open the item's share URL in the current activity.
                        Methods.openUrl(items.get(position).getShareUrl(),
                                VarComponent.getCurrentActivity());
                        break;
                    case 117:
                        LiveVideoActivity.start(VarComponent.getBaseActivity(), items.get(position).getOwnerName(),
                                items.get(position).getSourceId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Copies the element references from data into the adapter's own list, so later changes to the
     * caller's list are not seen until setData is called again; a null data throws from addAll.
     * notifyDataSetChanged then makes the list view rebuild its rows from the new contents.
     */
    public final void setData(List<NewsfeedItem> data) {
        if (null == items) {
            items = new ArrayList<NewsfeedItem>();
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public static class ShareItem {
        private String headUrl;
        private String summary;
        private String userName;
        private String prefix;
        private int type;
        private int sourceId;
        private int sourceType;
        private long time;
        private long userId;
    }

    private void addData(List<NewsfeedItem> data) {
        if (null == items) {
            items = new ArrayList<NewsfeedItem>();
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    private void clearData() {
        if (null != items) {
            items.clear();
        }
    }
}
