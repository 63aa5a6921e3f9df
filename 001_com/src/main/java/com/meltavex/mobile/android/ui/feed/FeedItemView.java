package com.meltavex.mobile.android.ui.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.TextFormatter;
import com.meltavex.mobile.android.ui.TimeFormatter;

/**
 * A news feed row: the actor's avatar, "actor prefix place" as title, the text, the time and a
 * footer with the comment count. The row view is built once and rebound for each item.
 */
public class FeedItemView {

    public View rootView;

    protected Activity activity;
    protected LayoutInflater inflater;
    protected NewsfeedAdapter adapter;
    protected AvatarLoader avatarLoader;
    protected boolean interactive = true;
    protected Object profileOwner;

    protected ImageView avatarView;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView timeView;
    protected TextView footerView;
    protected ProgressBar loadingView;

    public FeedItemView(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
        buildViews();
    }

    private void buildViews() {
        int pad = dp(8);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        avatarView = new ImageView(activity);
        row.addView(avatarView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(activity);
        contentView = new TextView(activity);
        timeView = new TextView(activity);
        footerView = new TextView(activity);
        loadingView = new ProgressBar(activity);
        texts.addView(titleView);
        texts.addView(contentView);
        texts.addView(timeView);
        texts.addView(footerView);
        texts.addView(loadingView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rootView = row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public void setAdapter(NewsfeedAdapter adapter) {
        this.adapter = adapter;
        if (avatarLoader == null && adapter != null) {
            avatarLoader = adapter.getImageLoader();
        }
    }

    /**
     * The owner of the profile page the feed is shown on; the owner's own avatar is not a link
     * there.
     */
    public void setProfileOwner(Object owner) {
        this.profileOwner = owner;
    }

    /**
     * Fills the row with item. showFooter and footerVisible show the comment count footer, loading
     * shows the progress of a comment load. convertView is the row given back for reuse.
     */
    public void bind(View convertView, final FeedItem item, boolean showFooter, boolean loading, boolean footerVisible) {
        CharSequence title = ViewCache.getTitle(item.getId());
        if (title == null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(TextFormatter.format(item.getActorName()));
            if (!TextUtils.isEmpty(item.getPrefix())) {
                sb.append(' ').append(item.getPrefix());
            }
            if (!TextUtils.isEmpty(item.getPlaceName())) {
                sb.append(' ').append(item.getPlaceName());
            }
            title = sb;
            ViewCache.putTitle(item.getId(), title);
        }
        titleView.setText(title);
        String text = !TextUtils.isEmpty(item.getContent()) ? item.getContent() : item.getSummary();
        showText(contentView, text == null ? null : TextFormatter.format(text));
        showText(timeView, item.getTime() > 0 ? TimeFormatter.format(item.getTime()) : null);
        if (showFooter && footerVisible) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText("评论(" + (item.getCommentCount() + item.getReplyCount()) + ")");
        } else {
            footerView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        bindAvatar(item);
    }

    private void bindAvatar(final FeedItem item) {
        Bitmap bitmap = AvatarLoader.getCachedBitmap(item.getHeadUrl());
        if (bitmap != null) {
            avatarView.setImageBitmap(AvatarLoader.toRound(bitmap));
        } else {
            avatarView.setImageBitmap(null);
            if (avatarLoader != null) {
                avatarLoader.load(item.getHeadUrl(), adapter);
            }
        }
        boolean ownerRow = profileOwner instanceof Long && ((Long) profileOwner).longValue() == item.getActorId();
        if (interactive && !ownerRow && item.getActorId() != 0L) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserFragment2.openProfile(activity, item.getActorId(), item.getActorName());
                }
            });
        } else {
            avatarView.setOnClickListener(null);
            avatarView.setClickable(false);
        }
    }

    private static void showText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
