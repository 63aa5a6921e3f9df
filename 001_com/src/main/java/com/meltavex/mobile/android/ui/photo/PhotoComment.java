/*
 * Shows one photo with a header (owner name plus description, time, place, and comment and view
 * counts) above a paged comment list, and lets the user add or reply to comments. Callers start it
 * through one of three static launchers that pack the same extra keys; readIntent unpacks them
 * into fields and requests photo info, and createHeaderView builds the header and loads the photo
 * from cache or the server. onCreate shows a progress indicator and then calls loadComments. The
 * static helpers onCommentsLoaded and hideProgress take the activity explicitly and update its
 * views and comment list.
 */
package com.meltavex.mobile.android.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class PhotoComment extends BaseCommentActivity {

	// 最近一次加载到的评论数
	public static int lastCommentCount = -1;
	// 正在编辑(回复)的评论位置, -1 表示没有
	public static int editPosition = -1;
	/**
	 * readIntent replaces this default with the "desc" extra, which can be null, so readers check
	 * for null as well as empty.
	 */
	String description = "";
	TextView countView;
	private TextView titleView;
	private ImageView iconView;
	private TextView timeView;
	private TextView placeView;
	private LinearLayout poiLayout;
	String placeName;
	String placeAddress;
	long userId;
	String poiId;
	long longitude;
	long latitude;
	ImageView imageView;
	private ImageView headView;
	long poiLbsId;
	private long photoId;
	private int viewCount;

	final long getPhotoId() {
		return photoId;
	}

	final void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	final int getViewCount() {
		return viewCount;
	}

	final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * Requires createHeaderView to have assigned the views first. The name span covers only the
	 * user name's characters: name "Ann" with description "by the lake" gives "Ann by the lake"
	 * with the clickable span at 0..3. The time row is filled only for a non-empty time, and
	 * placeName wins over placeAddress. If both are empty it returns early, and poiLayout keeps
	 * its layout visibility and gets no click listener.
	 */
	final void updateHeader() {
		String count = "评论" + getCommentCount() + " 浏览" + getViewCount();
		countView.setText(count);

		String title = getUserName();
		if (description != null && !description.equals("")) {
			title += " " + description;
		}

		SpannableString sp1 = new SpannableString(title);
		int length = getUserName().length();
		Methods.setTextSpan(sp1, getResources().getColor(R.color.navy_blue2), 0,
				length, new NameClickListener(this));
		titleView.setText(sp1, TextView.BufferType.SPANNABLE);
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

		if (getTime() != null && !getTime().equals("")) {
			timeView.setText(getTime());
			iconView.setImageResource(R.drawable.newsfeed_photo_icon);
		}
		String address = null;
		if (placeName != null && !placeName.equals("")) {
			address = placeName;
		} else if (placeAddress != null && !placeAddress.equals("")) {
			address = placeAddress;
		} else {
			return;
		}
		placeView.setText(address);
		poiLayout.setVisibility(View.VISIBLE);
		poiLayout.setOnClickListener(new PlaceClickListener(this));
	}

	/**
	 * Sends no place extras, so readIntent falls back to 0 or null for them. The content is stored
	 * under "password", which readIntent passes to setPassword.
	 */
	public static void launch(Activity father, String username, long userId,
			long photoId, String desc, String content) {
		Intent intent = new Intent(father, PhotoComment.class);
		intent.putExtra("user_name", username);
		intent.putExtra("uid", userId);
		intent.putExtra("photo_id", photoId);
		intent.putExtra("password", content);
		intent.putExtra("desc", desc);
		// A null time makes updateHeader skip the time row.
		intent.putExtra("time", (String) null);
		father.startActivity(intent);
	}

	/**
	 * Uses request code 4352 and sets the static launchedForResult before starting. The long poiId
	 * travels under "lbs_id" and pid under "pid".
	 */
	public static void launchForResult(Activity father, String username,
			long userId, long photoId, String desc, String content,
			long poiId, String pid, String placeName, String address,
			long longitude, long latitude) {
		Intent intent = new Intent(father, PhotoComment.class);
		intent.putExtra("user_name", username);
		intent.putExtra("uid", userId);
		intent.putExtra("photo_id", photoId);
		intent.putExtra("password", content);
		intent.putExtra("desc", desc);
		intent.putExtra("time", (String) null);
		intent.putExtra("lbs_id", poiId);
		intent.putExtra("pid", pid);
		intent.putExtra("place_name", placeName);
		intent.putExtra("address", address);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		launchedForResult = true;
		father.startActivityForResult(intent, 4352);
	}

	/**
	 * Same extras as launchForResult, plus a real time, started without expecting a result.
	 */
	public static void launchWithTime(Activity father, String username,
			long userId, long photoId, String desc, String content,
			String time, long lbsId, String pid, String placeName,
			String address, long longitude, long latitude) {
		Intent intent = new Intent(father, PhotoComment.class);
		intent.putExtra("user_name", username);
		intent.putExtra("uid", userId);
		intent.putExtra("photo_id", photoId);
		intent.putExtra("password", content);
		intent.putExtra("desc", desc);
		intent.putExtra("time", time);
		intent.putExtra("lbs_id", lbsId);
		intent.putExtra("pid", pid);
		intent.putExtra("place_name", placeName);
		intent.putExtra("address", address);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		father.startActivity(intent);
	}

	// 解析服务器返回的评论列表并显示
	static void onCommentsLoaded(PhotoComment comment, JsonObject response) {
		int i = 0;
		// The numeric count is truncated to int; it is also what the hasMore test below compares
		// against.
		comment.setCommentCount((int) response.getNum("count"));
		lastCommentCount = comment.getCommentCount();
		String count = "评论" + comment.getCommentCount() + " 浏览" + comment.getViewCount();
		comment.countView.setText(count);
		// With zero comments only a toast is shown, and the adapter is left untouched.
		if (comment.getCommentCount() == 0) {
			Methods.showToast("没有评论", false);
		} else {
			// Treats pages as 20 items each: with pageIndex 1 and count 35, 20 < 35 so more
			// remain; with pageIndex 2, 40 >= 35 so paging stops.
			if (comment.pageIndex * 20 >= comment.getCommentCount()) {
				comment.setHasMore(false);
			} else {
				comment.setHasMore(true);
			}
			JsonArray commentList = response.getJsonArray("comment_list");
			if (commentList != null) {
				int size = commentList.size();
				if (size > 0) {
					JsonObject[] items = new JsonObject[size];
					// Copies the array into a sized JsonObject[] before the loop reads each entry.
					commentList.copyInto(items);
					for (; i < size; i++) {
						CommentItem item = new CommentItem();
						item.setUserId(items[i].getNum("user_id"));
						item.setId(items[i].getNum("id"));
						item.setUserName(items[i].getString("user_name"));
						item.setContent(items[i].getString("content"));
						item.setTime(items[i].getNum("time"));
						item.setHeadUrl(items[i].getString("head_url"));
						item.setWhisper((int) items[i].getNum("whisper"));
						// The display text is HTML with the name in blue and the content in black;
						// both are escaped first, so markup typed by users shows literally.
						StringBuffer buffer = new StringBuffer();
						buffer.append("<font color=\"#388FC3\">").append(htmlText(item.getUserName())).append("</font> ");
						buffer.append("<font color='black'>").append(htmlText(item.getContent())).append("</font>");
						item.setDisplayText(buffer.toString());
						// Appends to the existing list rather than replacing it, so pages
						// accumulate before the adapter is refreshed.
						comment.addComment(item);
					}
				}
				// Runs only when comment_list is present, even if it is empty.
				comment.setAdapterItems(comment.getCommentItems());
			}
		}
	}

	/**
	 * TextUtils.htmlEncode escapes characters such as < > & and quotes. A null passes through, and
	 * StringBuffer.append then writes the text "null".
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	static void hideProgress(PhotoComment comment) {
		comment.showProgress(null, false);
	}

	@Override
	protected final void addComment() {
		openEditor("添加评论", 0L, 0);
	}

	@Override
	public final void openEditor(String commentName, long reId, int position) {

		String title = "评论";

		int positionStart = 0;

		if (reId != 0) {
			title = "回复";
			positionStart = (commentName + ": ").length();
		}

		editPosition = position;
		CommentEditorListener editorListener = new CommentEditorListener(this, reId, commentName);
		int cameraState;
		if (Methods.isPage(getUid())) {
			cameraState = 0;
		} else {
			if (position == 1) {
				cameraState = 1;
			} else {
				cameraState = 2;
			}
		}

		InputEditorActivity.startEditorWithInitLengthAndWhisper(this, title, commentName,
				positionStart, editorListener, cameraState, "发送中...",
				getPhotoId(), getUid(), 2);
	}

	// 当activity创建的时候，应当调用该方法来初始化头部的view
	@Override
	protected final View createHeaderView() {
		LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.k_comment_header_template, null);

		imageView = (ImageView) headerView.findViewById(R.id.image);
		headView = (ImageView) headerView.findViewById(R.id.head_img);
		initHeadView((View) headView);
		titleView = (TextView) headerView.findViewById(R.id.title);
		// The text here can read "name null" when description is null; updateHeader, called below,
		// replaces it.
		titleView.setText(getUserName() + " " + description);
		timeView = (TextView) headerView.findViewById(R.id.time);
		iconView = (ImageView) headerView.findViewById(R.id.icon);
		countView = (TextView) headerView.findViewById(R.id.count);
		placeView = (TextView) headerView.findViewById(R.id.comment_place);
		poiLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_poiname);

		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		int mode = ConfigConstants.getImageMode();
		// Any image mode other than 3 or 4 keeps the 100x100 size.
		lp.width = 100;
		lp.height = 100;
		if (mode == 3) {
			lp.width = 150;
			lp.height = 150;
		} else if (mode == 4) {
			lp.width = 200;
			lp.height = 200;
		}
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new PhotoClickListener(this));

		// Must come after every findViewById above, because updateHeader writes to those views.
		updateHeader();

		loadHeadImage(headView);

		PhotoLoadListener listener = new PhotoLoadListener(this);

		int imgType = ConfigConstants.getImageMode();
		String fileName = ServiceClient.getPhotoFileName(getUid(), getPhotoId(),
				imgType);
		// A cache hit shows the bitmap at once and skips the network request; otherwise
		// PhotoLoadListener receives the loaded photo.
		Bitmap bmp = ConfigConstants.getCachedBitmap(fileName);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			ServiceClient.loadPhoto(getUid(), getPhotoId(), imgType, listener);
		}

		return headerView;

	}

	@Override
	protected final void readIntent() {
		Intent intent = getIntent();
		// Missing extras fall back to 0 for the longs and to null for the strings.
		if (intent != null) {
			setUserName(intent.getStringExtra("user_name"));
			setUid(intent.getLongExtra("uid", 0L));
			setPhotoId(intent.getLongExtra("photo_id", 0L));
			setPassword(intent.getStringExtra("password"));
			setTime(intent.getStringExtra("time"));
			description = intent.getStringExtra("desc");
			poiLbsId = intent.getLongExtra("lbs_id", 0L);
			poiId = intent.getStringExtra("pid");
			placeName = intent.getStringExtra("place_name");
			placeAddress = intent.getStringExtra("address");
			longitude = intent.getLongExtra("longitude", 0L);
			latitude = intent.getLongExtra("latitude", 0L);

			PhotoInfoResponseHandler observer = new PhotoInfoResponseHandler(this);
			// The photo-info request is sent as soon as the ids and password are read, with 0 for
			// the other arguments.
			ServiceClient.requestPhotoInfo(0L , getPhotoId(),getUid(), 0,0, getPassword(),observer);
		}
	}

	@Override
	public final void loadComments() {

		CommentsResponseHandler observer = new CommentsResponseHandler(this);
		
		// 向服务器发送一个请求加载图片评论
		ServiceClient.requestComments(getUid(), 0L, getPhotoId(),
				pageIndex, getPassword(), observer);		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is ignored, so any RESULT_OK from a started activity triggers a comment
		// reload.
		if (resultCode == Activity.RESULT_OK) {
			reloadComments(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("评论");
		setInputHint("写点评论吧");
		// The progress indicator is shown before the request is sent; hideProgress clears it.
		showProgress(getResources().getString(R.string.loading), true);
		loadComments();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
