/*
 * Shows the comment list for a shared photo, under a header with the sharer's name, the photo
 * title, a comment count and a thumbnail. start packs the share's ids and labels into Intent
 * extras. initLayout reads them back through the base activity's setters and this class's fields,
 * then requests the share detail with a ShareCommentsCallback. createHeaderView finds the header
 * views first and only then fills in the text, avatar and thumbnail from the stored values.
 * onCommentsLoaded rewrites the count label once comments arrive.
 */
package com.meltavex.mobile.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.comment.ShareCommentActivity;
import com.meltavex.mobile.android.utils.Methods;

public class SharePhotoComment extends ShareCommentActivity {
    
    /** Same as start. */
    public static void launch(Activity activity, String convertStr, long uid, long sourceId,
            long ownerId, long photoId, String title, String timeStr, int type) {
        start(activity, convertStr, uid, sourceId, ownerId, photoId, title, timeStr, type);
    }

    public static void start(Activity activity, String convertStr, long uid, long sourceId,
            long ownerId, long photoId, String title, String timeStr, int type) {
        // The extra keys written here must match the ones initLayout reads; ownerId travels as
        // "owner_id" and ends up in setShareTime.
        Intent intent = new Intent(activity, SharePhotoComment.class);
        intent.putExtra("uid", uid);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("title", title);
        intent.putExtra("user_name", convertStr);
        intent.putExtra("time", timeStr);

        intent.putExtra("owner_id", ownerId);
        intent.putExtra("photo_id", photoId);

        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Filled from the "title" extra; bindHeaderText calls length() on it, so it must be non-null
     * by then.
     */
    String title;
    
	private ImageView iconView;

	private TextView timeView;

	private ImageView headView;

	private TextView titleView;

    ImageView photoView;
    
    private TextView countView;
    
    final void bindHeaderText() {
        // Sharer name, then a six-character separator (space, four characters, space), then the
        // title; the span offsets below depend on that separator length.
        final String title = getTargetName()+" 分享照片 "+this.title;
        SpannableString span = new SpannableString(title);
       
        int openCount = getTargetName().length();
        Methods.setTextSpan(span,
                this.getResources().getColor(R.color.navy_blue2), 0,
                openCount, new SharerNameClickListener(this));
        // Example: name "Ann" and title "Sea" give a name span of 0–3 and a title span of 9–12.
        // With an empty title both offsets are 9, so no title span is added.
        int closeCount = openCount + 6 + this.title.length(); 
        openCount+=6;
        if (openCount != closeCount) {
            Methods.setTextSpan(span,
                    this.getResources().getColor(R.color.navy_blue2), openCount,
                    closeCount, new SharedPhotoTitleClickListener(this));
        }
        titleView.setText(span, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the clickable spans respond to taps.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        
        String countString = "评论"+ getTotalCount();
        countView.setText(countString);

        // The time line and photo icon are set only for a non-empty subtitle; otherwise the layout
        // defaults remain.
        if (getSubtitle() != null && !getSubtitle().equals("")) {
            timeView.setText(getSubtitle());
            iconView.setImageResource(R.drawable.newsfeed_photo_icon);
        }
    }
    
    final void loadPhotoImage() {
        SharedPhotoBitmapCallback callback = new SharedPhotoBitmapCallback(this);
        
        int level = ConfigConstants.getScreenLevel();
        // The cache lookup and the download use the same share time, photo id and screen level.
        // Nothing loads while either value is zero, as when the extras were absent.
        if (getShareTime() != 0 && (photoId != 0)) {
            Bitmap bitmap = ConfigConstants.getCachedBitmap(ServiceClient.getPhotoUrl(getShareTime(), photoId, level));
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else {
                // Cache miss: the download is started with SharedPhotoBitmapCallback instead of
                // setting an image here.
                ServiceClient.downloadPhoto(getShareTime(), photoId, level, callback);
            }
        }
    }

    long photoId;

    @Override
    protected final void onCommentsLoaded() {
        String countString = "评论" + getTotalCount();
        countView.setText(countString);
    }

    @Override
    protected final View createHeaderView() {
        LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(
                R.layout.k_comment_header_template, null);
        // Every header field must be assigned before bindHeaderText and loadPhotoImage run at the
        // end, because both write to these views.
        headView = (ImageView) layout.findViewById(R.id.head_img);
        this.bindClickListener(headView);
        titleView = (TextView) layout.findViewById(R.id.title);
        countView = (TextView) layout.findViewById(R.id.count);
        iconView = (ImageView) layout.findViewById(R.id.icon);
        timeView = (TextView) layout.findViewById(R.id.time);
        photoView = (ImageView) layout.findViewById(R.id.image);
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        final int level = ConfigConstants.getScreenLevel();
        // Thumbnail side in pixels: 100 by default, 150 at screen level 3, 200 at level 4. Any
        // other level keeps 100.
        params.width = 100;
        params.height = 100;
        if (level == 3) {
            params.width = 150;
            params.height = 150;
        } else if (level == 4) {
            params.width = 200;
            params.height = 200;
        }
        photoView.setVisibility(View.VISIBLE);
        photoView.setOnClickListener(new SharedPhotoClickListener(this));

        bindHeaderText();
        this.loadAvatar(headView);
        loadPhotoImage();
        return layout;
    }

    @Override
    protected final void initLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            setTargetName(intent.getStringExtra("user_name"));
            setFeedId(intent.getLongExtra("uid", 0));
            setTargetId(intent.getLongExtra("sourceId", 0));
            setSubtitle(intent.getStringExtra("time"));
            title = intent.getStringExtra("title");

            // The "owner_id" extra is stored via setShareTime, so it becomes the first argument of
            // the photo URL and download calls.
            setShareTime(intent.getLongExtra("owner_id", 0));
            photoId = intent.getLongExtra("photo_id", 0);

            setEditorMode(intent.getIntExtra("type", 0));

            ServiceClient.getShareDetail(getTargetId(), getFeedId(), getEditorMode(), 0, -1, -1, -1,
                    new ShareCommentsCallback(this));
        }
    }
}
