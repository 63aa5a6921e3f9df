/*
 * Displays one blog post in a WebView with a title bar, author avatar, comment buttons and a share
 * or collect context menu. startBlog and startProtectedBlog put the post data into the intent, and
 * onCreate reads it, wires views and listeners, configures the WebView and ends by calling
 * loadContent. By default loadContent requests the blog through loadBlog with a BlogLoadCallback.
 * The comment count button goes through onBottomAction to openCommentList, which opens BlogComment
 * when comments exist and the input editor otherwise. Editor results return to commentHandler or
 * actionHandler, and showLoading both shows and hides the one loadingDialog created in onCreate.
 */
package com.meltavex.mobile.android.ui.blog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.OrientationAware;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ViewUtils;
import com.meltavex.mobile.utils.json.JsonObject;

public class BlogContent extends BaseActivity {
	/**
	 * These four sizes are applied to the WebView's settings in onCreate.
	 */
	private static int minFontSize = 8;
	private static int minLogicalFontSize = 8;
	private static int defaultFontSize = 16;
	private static int defaultFixedFontSize = 13;
	public LinearLayout webArea;
	public WebView webView;
	BlogJsBridge jsBridge;
	Handler refreshHandler = new RefreshHandler(this);
	protected TextView blogTitle;
	protected int blogType;
	protected TextView titleLabel;
	protected String actionName;

	/**
	 * JSON copy of the post fields, built in onCreate only when the intent has extras.
	 */
	private JsonObject blogParams;
	int pageNumber;
	Button shareButton;
	public long blogId;
	public long userId;
	public Button commentButton;
	public Button commentCountButton;
	public int commentCount;

	protected String blogName = "";
	private String category = "";
	private String password = "";
	protected String time = "";
	protected String title = "";
	protected String content = "";
	private ScrollView scrollView;
	private Button backButton;
	private OrientationAware layoutHelper;

	private ViewGroup rootView;
	private ProgressDialog loadingDialog;
	private RelativeLayout commentShareLayout;
	private RelativeLayout contentLayout;
	private ViewGroup contentContainer;
	private boolean isPageUser;
	int pageSize = 10;
	// 本地设置(MY_PREF)
	SharedPreferences preferences;

	public static void startBlog(BaseActivity activity, long uid,
			String senderName, long blogId, String title, String content,
			String time) {
		Intent intent = new Intent(activity, BlogContent.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", senderName);
		intent.putExtra("bid", blogId);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("time", time);
		activity.startActivity(intent);
	}

	/**
	 * Adds "passwordProtected" 1 and the password to the startBlog extras; onCreate keeps that
	 * password only when the viewer is not the author.
	 */
	public static void startProtectedBlog(BaseActivity activity, long uid,
			String senderName, long blogId, String title, String content,
			String time, String password) {
		Intent blogIntent = new Intent(activity, BlogContent.class);
		blogIntent.putExtra("uid", uid);
		blogIntent.putExtra("name", senderName);
		blogIntent.putExtra("bid", blogId);
		blogIntent.putExtra("title", title);
		blogIntent.putExtra("content", content);
		blogIntent.putExtra("time", time);
		blogIntent.putExtra("category", (String) null);
		blogIntent.putExtra("passwordProtected", 1);
		blogIntent.putExtra("password", password);
		activity.startActivity(blogIntent);
	}

	/**
	 * Opens the editor titled with the action plus a fixed suffix and a 140-character limit, with
	 * results going to actionHandler. The last argument is 0 for the share action and 4 for any
	 * other action, such as collect.
	 */
	private void openActionEditor(String action) {
		actionName = action;
		boolean withDialog = !actionName.equals("分享");
		InputEditorActivity.startEditorWithSendTextAndIds(this, actionName + "日志",
				"写点评论吧", 140, actionHandler,
				"发送中...", "", "", false, blogId,
				userId, (withDialog) ? 4 : 0);
	}

	protected void refreshTitle() {
		// A userId of 0 or the current user counts as one's own blog, which gets a fixed title and
		// a hidden share button; INVISIBLE keeps the button's space in the bar. For other authors
		// a null name is treated as empty before the suffix is added.
		if (userId == 0 || userId == AppState.currentUserId) {
			titleLabel.setText("我的日志");
			shareButton.setVisibility(View.INVISIBLE);
		} else {
			titleLabel.setText((blogName == null ? "" : blogName) + "日志");
			shareButton.setVisibility(View.VISIBLE);
		}
	}

	/** Loads what the screen shows; a subclass showing a share loads the share instead. */
	protected void loadContent(long blogId, long userId, String title, String content) {
		loadBlog(userId, blogId, category, password);
	}

	/** The comment count button was tapped. */
	protected void onBottomAction() {
		openCommentList();
	}

	protected void loadBlog(long pageId, long blogId2, String category2,
			String password2) {
		// The callback gets the page id, blog id and category, and the dialog is shown before the
		// request is sent.
		BlogLoadCallback nc = new BlogLoadCallback(this, pageId, blogId2,
				category2);
		showLoading(
				getResources().getString(R.string.loading), true);
		ServiceClient.requestBlog(pageId, blogId2, password2, 1, 0, nc);
	}

	/**
	 * The flag chooses between showing and dismissing the dialog. Exceptions from dismiss() are
	 * swallowed.
	 */
	// 重新加载当前日志
	final void reload() {
		// Uses the same fields as the first load and the refresh menu item.
		loadBlog(userId, blogId, category, password);
	}

	/**
	 * The show branch needs loadingDialog non-null. onCreate creates it only after the login check
	 * passes, and onDestroy sets it to null.
	 */
	public final void showLoading(String msg, boolean cancelable) {
		if (cancelable) {
			loadingDialog.setMessage(msg);
			loadingDialog.show();
		} else if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

	protected void openCommentList() {
		// With comments it opens BlogComment with null time and content and origin flag 1, which
		// hides BlogComment's body text and time row; with none it goes straight to the editor.
		if (commentCount > 0) {
			BlogComment.start(this, blogName, userId, blogId, title, password,
					null, null, 1);
		} else
			openCommentEditor();
	}

	protected void openCommentEditor() {
		// Both branches use whisper mode 0 for page users and 2 otherwise; only the non-page
		// branch passes the blog and user ids.
		if (Methods.isPage(userId)) {
			actionName = "评论";
			InputEditorActivity.startEditorWithWhisper(this, "评论", "添加评论",
					140, commentHandler,
					isPageUser ? 0 : 2,
					"发布中...");
		} else {
			actionName = "评论";
			Methods.log("null", "jz", "====ge-ren-zhu-ye-Blog====Blogid2:"
					+ blogId + "==userid2:" + userId);
			InputEditorActivity.startEditorWithWhisperAndIds(this, "评论", "添加评论",
					140, commentHandler,
					isPageUser ? 0 : 2,
					"发布中...", this.blogId, this.userId,
					1);
		}
	}

	/**
	 * Field initializers run before onCreate, so both handlers exist before any editor can be
	 * started.
	 */
	private Handler commentHandler = new CommentResultHandler(this);
	private Handler actionHandler = new ActionResultHandler(this);

	@Override
	public final OrientationAware getOrientationAware() {
		return layoutHelper;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets the title bar and the comment-and-share bar to 38 in landscape and 45 in portrait;
		// any other orientation leaves their heights unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewUtils.adjustHeight(contentContainer, 38, this, true);
			ViewUtils.adjustHeight(commentShareLayout, 38, this, true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewUtils.adjustHeight(contentContainer, 45, this, false);
			ViewUtils.adjustHeight(commentShareLayout, 45, this, false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			// Sharing needs the stored password to equal ""; a protected post viewed by someone
			// else gets a toast instead.
			if ("".equals(password))
				openActionEditor("分享");
			else
				Methods.showToast("只有所有人可见的日志才能被分享", true);
			break;
		case 1:
			openActionEditor("收藏");
			break;
		}
		// Item 2 (cancel) and unknown ids fall straight through to the superclass.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layoutHelper = new OrientationAware(this);
		contentLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.blog_content, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The inflated layout is placed inside OrientationAware's root, which then becomes the
		// content view; the title label and buttons go into its title bar.
		layoutHelper.getContentRoot().addView(contentLayout, params);
		rootView = layoutHelper.getContentRoot();
		setContentView(rootView);
		Methods.logForRuntime(this, "onCreate");
		commentButton = (Button) findViewById(R.id.commentButton);
		commentCountButton = (Button) findViewById(R.id.commentcount);
		commentButton.setEnabled(false);
		scrollView = (ScrollView) findViewById(R.id.blog_scrollview);
		scrollView.setVerticalFadingEdgeEnabled(false);
		contentContainer = layoutHelper.getTitleBar();

		titleLabel = new TextView(this);

		backButton = new Button(this);
		shareButton = new Button(this);
		shareButton.setBackgroundResource(R.drawable.title_bar_popup_bg);

		backButton.setText("返回");
		layoutHelper.setTitleView(titleLabel);
		layoutHelper.setLeftButton(backButton);
		layoutHelper.setRightButton(shareButton);
		commentShareLayout = (RelativeLayout) findViewById(R.id.comment_and_share_layout);
		backButton.setTag("orichange");
		backButton.setOnClickListener(new BackClickListener(this));

		shareButton.setOnClickListener(new ShareClickListener(this));


		blogTitle = (TextView) findViewById(R.id.blog_title);

		Bundle extras = getIntent().getExtras();
		// The password resets to "" and is replaced only for a protected post viewed by someone
		// other than the current user, so the author opens their own protected post without one.
		password = "";
		if (extras != null) {
			userId = extras.getLong("uid");
			// Ids in [600000000, 700000000) set isPageUser, which selects whisper mode 0 in
			// openCommentEditor.
			if (userId >= 600000000 && userId < 700000000) {
				isPageUser = true;
			} else {
				isPageUser = false;
			}
			blogId = extras.getLong("bid");
			title = extras.getString("title");

			blogTitle.setText(title);
			content = extras.getString("content");
			time = extras.getString("time");
			blogName = extras.getString("name");
			blogType = extras.getInt("type");

			category = extras.getString("category");
			int pswdProtected = extras.getInt("passwordProtected");
			if (pswdProtected == 1 && userId != AppState.currentUserId)
				password = extras.getString("password");

			blogParams = new JsonObject();
			blogParams.putNum("id", blogId);
			blogParams.putString("title", title);
			blogParams.putString("content", content);
			blogParams.putString("time", time);
			blogParams.putString("cate", category);
			blogParams.putNum("password_protected", pswdProtected);
		}

		// If this returns early, the count listener, avatar request, WebView setup, loadingDialog
		// and first load are all skipped.
		if (!ensureLoggedIn())
			return;

		commentCountButton.setOnClickListener(new CommentCountClickListener(this));

		refreshTitle();

		ImageView headImage = (ImageView) findViewById(R.id.blog_head_img);
		HeadImageCallback hic = new HeadImageCallback(this, headImage);
		ServiceClient.requestHeadImage(userId, hic, 0);
		commentButton.setOnClickListener(new CommentClickListener(this));

		preferences = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		webArea = (LinearLayout) findViewById(R.id.blog_web_area);
		webView = (WebView) findViewById(R.id.blog_web);
		jsBridge = new BlogJsBridge(this);

		// The dialog must exist before loadContent at the end, because loadBlog shows it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setOnCancelListener(new ProgressCancelListener(this));

		WebSettings webSettings;
		webSettings = webView.getSettings();
		webView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		webSettings.setLightTouchEnabled(true);
		webSettings.setNavDump(true);
		webSettings.setMinimumFontSize(minFontSize);
		webSettings.setMinimumLogicalFontSize(minLogicalFontSize);
		webSettings.setDefaultFontSize(defaultFontSize);
		webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Single-column layout with the wide viewport off fits text to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new BlogWebViewClient(this));
		webView.setWebChromeClient(new BlogChromeClient(this));

		// A long press on the share button opens the menu built in onCreateContextMenu.
		registerForContextMenu(shareButton);
		// The system calls onConfigurationChanged only on later changes, so it is called here once
		// to apply the starting orientation's heights.
		onConfigurationChanged(getResources().getConfiguration());
		// Runs last, once every view, listener and the dialog are in place.
		loadContent(blogId, userId, title, content);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Ids 0, 1 and 2 must match the cases in onContextItemSelected.
		menu.clear();
		menu.setHeaderTitle("操作");
		menu.add(0, 0, 0, "分享");
		menu.add(0, 1, 0, "收藏");
		menu.add(0, 2, 0, "取消");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bloglist, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh repeats the same request as reload; the top action scrolls the ScrollView back
		// to 0.
		case R.id.menu_bloglist_refresh:
			loadBlog(userId, blogId, category, password);
			break;
		case R.id.menu_bloglist_top:
			scrollView.scrollTo(0, 0);
			break;
		case R.id.menu_location_return_home:
			goToDesktop();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
