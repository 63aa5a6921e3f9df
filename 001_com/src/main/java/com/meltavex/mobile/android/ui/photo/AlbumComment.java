/*
 * Comment screen for one photo album, with a header showing owner name, album name, cover image
 * and counts. loadIntentArgs reads owner, album id, password and name from the extras and requests
 * album info. onCreate shows progress and calls loadData, which fetches one page of comments.
 * onCommentsLoaded updates the count, the has-more flag and the adapter items. openEditor picks a
 * page or personal-album editor for both new comments and replies.
 */
package com.meltavex.mobile.android.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.comment.BaseCommentActivity;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.utils.ColorClickSpan;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class AlbumComment extends BaseCommentActivity {
	String albumName;
	private TextView titleView;
	private TextView timeView;
	private ImageView iconView;
	TextView countView;
	int photoCount;
	/** Same as start. */
	public static void launch(Activity context, String rawOwnerName, long ownerId,
			long albumId, String albumName, String albumPassword) {
		// Pure delegation to start.
		start(context, rawOwnerName, ownerId, albumId, albumName, albumPassword);
	}

	public static void start(Activity context, String rawOwnerName, long ownerId,
			long albumId, String albumName, String albumPassword) {
		Intent intent = new Intent(context, AlbumComment.class);
		// These keys must match the ones loadIntentArgs reads back.
		intent.putExtra("user_name", rawOwnerName);
		intent.putExtra("uid", ownerId);
		intent.putExtra("aid", albumId);
		intent.putExtra("password", albumPassword);
		intent.putExtra("album_name", albumName);
		context.startActivity(intent);
	}

	static void onCommentsLoaded(AlbumComment comment, JsonObject response) {
		// The count comes from the response. When it is zero, a toast is shown and the list and
		// paging flag are left as they are.
		comment.setCommentCount((int) response.getNum("count"));
		String countString = "评论" + comment.getCommentCount() + " 照片" + comment.photoCount;
		comment.countView.setText(countString);
		if (comment.getCommentCount() == 0) {
			Methods.showToast("没有评论", false);
		} else {
			// Pages hold twenty comments. With 35 comments, pageIndex 1 gives 20 < 35, so more
			// remain, and pageIndex 2 gives 40 >= 35, so paging stops.
			if (comment.pageIndex * 20 >= comment.getCommentCount()) {
				comment.setHasMore(false);
			} else {
				comment.setHasMore(true);
			}
			JsonArray comments = response.getJsonArray("comment_list");
			if (comments != null) {
				int size = comments.size();
				if (size > 0) {
					JsonObject[] items = new JsonObject[size];
					comments.copyInto(items);
					for (int i = 0; i < size; i++) {
						CommentItem item = new CommentItem();
						item.setUserId(items[i].getNum("user_id"));
						// Unlike message replies, album comments carry their own id and a whisper
						// flag from the response.
						item.setId(items[i].getNum("id"));
						item.setUserName(items[i].getString("user_name"));
						item.setContent(items[i].getString("content"));
						item.setTime(items[i].getNum("time"));
						item.setHeadUrl(items[i].getString("head_url"));
						item.setWhisper((int) items[i].getNum("whisper"));
						// 用户名显示为蓝色，内容显示为黑色
						StringBuffer buffer = new StringBuffer();
						// Name and content are HTML-escaped before being wrapped in font tags, so
						// user markup shows as text.
						buffer.append("<font color=\"#388FC3\">").append(htmlText(item.getUserName())).append("</font> ");
						buffer.append("<font color='black'>").append(htmlText(item.getContent())).append("</font>");
						item.setHtml(buffer.toString());
						comment.addComment(item);
					}
				}
				// Runs even when comment_list is present but empty, so the adapter always gets the
				// current items.
				comment.setAdapterItems(comment.getCommentItems());
			}
		}
	}

	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	static void hideProgress(AlbumComment comment) {
		comment.showProgress(null, false);
	}

	@Override
	protected final void initActions() {
		openEditor("添加评论", 0, 0);
	}

	@Override
	public final void openEditor(String defaultContent, long respondId, int echoTime) {
		String title, emptyHint;
		int initLength = 0;
		// Zero means a new comment, anything else a reply. For a reply, initLength is the length
		// of the "name: " prefix, so defaultContent "ab" gives "ab: " and a length of 4.
		if (respondId == 0) {
			title = "评论";
		} else {
			title = "回复";
			emptyHint = defaultContent + ": ";
			initLength = emptyHint.length();
		}
		AlbumCommentCallback dialogCallback = new AlbumCommentCallback(this, respondId, defaultContent);
		// Page owners get the plain editor. Other owners get the whisper-capable one, with mode 1
		// when echoTime is 1 and mode 2 otherwise.
		if (Methods.isPage(getUid())){
			Methods.log("null", "jz", "============jin-ru-zhu-zhan-xiang-ce");
			InputEditorActivity.startEditorWithInitLength(this, title, defaultContent,initLength, dialogCallback, "发送中...",false);
		}else{
			Methods.log("null", "jz", "============jin-ru-ge-ren-xiang-ce");
			InputEditorActivity.startEditorWithInitLengthAndWhisper(this, title, defaultContent, initLength,
					dialogCallback, echoTime == 1 ? 1 : 2, "发送中...", getSourceId(), getUid(), 3);
		}
	}

	ImageView imageView;
	private ImageView headImage;

	@Override
	protected final View createHeaderView() {
		LayoutInflater flater = this.getLayoutInflater();
		LinearLayout view = (LinearLayout) flater.inflate(R.layout.k_comment_header_template, null);
		imageView = (ImageView) view.findViewById(R.id.image);
		headImage = (ImageView) view.findViewById(R.id.head_img);
	    initHeadView(headImage);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(getUserName() + " " + albumName);
		
		countView = (TextView) view.findViewById(R.id.count);
		
		timeView=(TextView)view.findViewById(R.id.time);
		 
		iconView=(ImageView)view.findViewById(R.id.icon);
		
		// The cover is 100 by 100 px by default, 150 at screen level 3 and 200 at level 4.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int level=ConfigConstants.getScreenLevel();
		params.width = 100;
		params.height = 100;
		if(level==3){
			 params.width = 150;
			 params.height = 150;
		}else if(level==4){
			 params.width = 200;
			 params.height = 200;
		}
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new ImageClickListener(this));

		// Fills the title, counts and time once all header views are found, since it writes to
		// them.
		refreshHeader();

		loadHeadImage(headImage);
		
		AvatarLoadCallback headImgcallback = new AvatarLoadCallback(this);
		// A cached cover is shown at once. Otherwise it is loaded through AvatarLoadCallback.
		Bitmap bitmap = ConfigConstants.getCachedBitmap(ServiceClient.getAlbumCoverUrl(getUid(), getSourceId(), 0));
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			ServiceClient.loadAlbumCover(getUid(), getSourceId(), 0, headImgcallback);
		}
		return view;
	}
	
	final void refreshHeader() {
		// A null album name becomes empty so the title does not read " null".
		if(albumName==null){
			albumName="";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int start = builder.length();
		builder.append(getUserName());
		int end = builder.length();
		builder.append(" " + albumName);
		SpanClickListener l = new SpanClickListener(this);
		// Only the owner name, from start to end, is clickable, and LinkMovementMethod is what
		// lets the span receive taps.
		builder.setSpan(new ColorClickSpan(getResources().getColor(
				R.color.navy_blue2), l), start, end,
				android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(builder);
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

		String countString = "评论" + getCommentCount() + " 照片" + photoCount;
		countView.setText(countString);
		// Time and icon are filled only when a non-empty time is known.
		if(getTime()!=null&&!getTime().equals("")){
			timeView.setText(getTime());
			iconView.setImageResource(R.drawable.newsfeed_photo_icon);
		}
	}

	@Override
	protected final void loadIntentArgs() {
		Intent intent = getIntent();
		if (intent != null) {
			setUserName(intent.getStringExtra("user_name"));
			setUid(intent.getLongExtra("uid", 0));
			setSourceId(intent.getLongExtra("aid", 0));

			setPassword(intent.getStringExtra("password"));
			albumName = intent.getStringExtra("album_name");
			ListLoadCallback callback = new ListLoadCallback(this);
			// Album info is requested here because the call needs both the album id and the owner
			// id just set.
			ServiceClient.getAlbumInfo(getSourceId(),getUid(),-1,-1, callback);
		}
	}

	@Override
	public final void loadData() {
		RefreshCallback callback = new RefreshCallback(this);
		// Fetches the page at pageIndex and passes the password read from the extras.
		ServiceClient.getAlbumComments(getUid(), getSourceId(), 0, pageIndex, getPassword(), callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("评论");
		setInputHint("写点评论吧");
		// Progress stays up until hideProgress clears it.
		showProgress(getResources().getString(R.string.loading), true);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
