/*
 * Comment screen for a shared photo album, filling the hooks of ShareCommentActivity.
 * readIntentExtras reads the share, owner and album ids from the launch intent and requests the
 * share's comments. createHeaderView inflates the header, sizes and loads the album cover, and
 * binds the clickable title "user 分享相册 album". refreshCommentCount rewrites the count label. The
 * header widgets are assigned only in createHeaderView, so bindShareText and refreshCommentCount
 * dereference fields set there.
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

public class ShareAlbumComment extends ShareCommentActivity {
	ImageView coverImage;
	private ImageView headImage;
	private TextView titleView;
	private ImageView photoIcon;
	private TextView commentCountView;
	private TextView timeView;

	/**
	 * Stays 0 when the extra is absent, and loadCoverImage then skips the cover entirely.
	 */
	long  albumId;
	String albumName;
	String description;

	@Override
	protected final void refreshCommentCount() {
		// The count follows the label directly, for example "评论12".
		String comment = "评论" + getCommentCount();
		commentCountView.setText(comment);
	}

	@Override
	protected final View createHeaderView() {
		LinearLayout layout = (LinearLayout) (getLayoutInflater()
				.inflate(R.layout.k_comment_header_template, null));

		headImage = (ImageView) layout.findViewById(R.id.head_img);

		initHeadView(headImage);

		titleView = (TextView) layout.findViewById(R.id.title);

		commentCountView = (TextView) layout.findViewById(R.id.count);

		photoIcon = (ImageView) layout.findViewById(R.id.icon);
		
		timeView = (TextView) layout.findViewById(R.id.time);
		
		this.coverImage = (ImageView)layout.findViewById(R.id.image);
		
		// The cover side in pixels is picked by display level: 100 by default, 150 at level 3, 200
		// at level 4. Any other level keeps 100. The params object is edited in place and is
		// applied when the header is laid out.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		int displayLevel = ConfigConstants.getDisplayLevel();
		params.width = 100;
		params.height = 100;
		
		if(displayLevel == 3)
		{
			params.width = 150;
			params.height = 150;
		}
		else if(displayLevel == 4)
		{
			params.width = 200;
			params.height = 200;
		}
		
		coverImage.setVisibility(View.VISIBLE);
		coverImage.setOnClickListener(new AlbumCoverClickListener(this));
		
		// Must come after the findViewById calls, since it writes to titleView, commentCountView,
		// timeView and photoIcon.
		bindShareText();
		loadHeadImage(headImage);
		
		loadCoverImage();

		return layout;
	}

	/**
	 * The in-memory cache is tried first, keyed by the cover URL. Only on a miss is the network
	 * request issued, with AlbumCoverResponse receiving the result. The same literal 0 is passed
	 * to both calls, so the cache key matches what the request fetches.
	 */
	final void loadCoverImage() {
		AlbumCoverResponse response = new AlbumCoverResponse(this);
		if (getOwnerId() != 0 && albumId != 0) {
			
			Bitmap bmImg = ConfigConstants.getCachedBitmap(ServiceClient.getAlbumCoverUrl(getOwnerId(),
					albumId, 0));

			if (bmImg != null) {
				coverImage.setImageBitmap(bmImg);
			} else {
				ServiceClient.requestAlbumCover(getOwnerId(), albumId,
						0, response);
			}
		}
	}
	
	
	final void bindShareText() {
		String text = getUserName() + " 分享相册 " + albumName;
		SpannableString ss = new SpannableString(text);
		// Span offsets come from string lengths. With the user name "Li" the sharer span is [0,2),
		// and the title starts at 2 + 6 = 8, because the separator " 分享相册 " is six characters.
		int end = getUserName().length();

		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				0, end, new AlbumSharerClickListener(this));

		int start = end + " 分享相册 ".length();
		end = start + albumName.length();
		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				start, end, new AlbumTitleClickListener(this));

		titleView.setText(ss, TextView.BufferType.SPANNABLE);
		// Without LinkMovementMethod, the clickable spans would not receive taps.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
		text = "评论" + getCommentCount();
		commentCountView.setText(text);
		// Time and photo icon are set only when a non-empty time was passed.
		if(getTime() != null && !getTime().equals("")){
			timeView.setText(getTime());
			photoIcon.setImageResource(R.drawable.newsfeed_photo_icon);
		}
	}
	
	@Override
	protected final void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {			
			setUserName(intent.getStringExtra("user_name"));
			setUid(intent.getLongExtra("uid", 0L));
			setSourceId(intent.getLongExtra("sourceId", 0L));
			setTime(intent.getStringExtra("time"));
			albumName = intent.getStringExtra("title");
			setOwnerId(intent.getLongExtra("owner_id", 0L));
			albumId = intent.getLongExtra("album_id", 0L);
			setType(intent.getIntExtra("type",0));

			AlbumCommentsResponse callback = new AlbumCommentsResponse(this);

			 ServiceClient.requestShare(getUid(), getSourceId(), getType(),
			 1, -1, -1, -1, callback);
		}
	}
	
	/**
	 * Packs extras under exactly the keys readIntentExtras reads. Owner and album ids are needed
	 * only for the cover image.
	 */
	public static void launch(Activity activity, final String userName, final long uid,
			final long sourceId, final long ownerId, final long albumId, final String title, final String time,
			final int type) {

		Intent intent = new Intent(activity, ShareAlbumComment.class);
		intent.putExtra("uid", uid);
		intent.putExtra("sourceId", sourceId);
		intent.putExtra("title", title);
		intent.putExtra("user_name", userName);
		intent.putExtra("time", time);
		intent.putExtra("owner_id", ownerId);
		intent.putExtra("album_id", albumId);
		intent.putExtra("type", type);
		
		activity.startActivity(intent);

	}
}
