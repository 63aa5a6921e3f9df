/*
 * Lets the user pick a photo tag. Tags are loaded through the shared TagManager and shown either
 * as tappable views in a flow layout or, during a search, as rows in a list. The chosen name, plus
 * a uid for type 0 items, goes back through the activity result. onCreate maps the views, adds a
 * hidden waiting overlay, wires the listeners and then asks TagManager for data keyed by the
 * tag_type extra. TagManager reports back through onTagsLoaded, which redraws on the UI thread.
 * The numbered helper classes hold the listeners and runnables and reach the package-private view
 * fields directly.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.mobile.android.publisher.photo.flowlayout.FlowLayout$LayoutParams;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.List;
import java.util.Timer;

@ViewMapping(R.layout.photo_tag_view)
public class PhotoTagActivity extends BaseActivity{

	private static final int MAX_TAG_LENGTH = 15;
	@ViewMapping(R.id.common_tag_tab)
	TextView mCommonTab;
	@ViewMapping(R.id.common_tag_tab_indicator)
	View mCommonTabIndicator;
	@ViewMapping(R.id.hot_tag_tab)
	TextView mHotTab;
	@ViewMapping(R.id.hot_tag_tab_indicator)
	View mHotTabIndicator;
	@ViewMapping(R.id.tab_layout)
	View mTabLayout;
	@ViewMapping(R.id.create_tag)
	TextView mAddNewTag;
	@ViewMapping(R.id.create_tag_divid_line)
	View mAddNewTagDividLine;
	@ViewMapping(R.id.et)
	EditText mEditText;
	@ViewMapping(R.id.search_friend_list)
	ListView mListView;
	@ViewMapping(R.id.flowlayout)
	FlowLayout mFlowLayout;
	@ViewMapping(R.id.tag_scrollview)
	ScrollView mTagScrollView;

	@ViewMapping(R.id.cancel_btn)
	private ImageView cancelBt;

	/**
	 * Value of the tag_type extra, or -1 when absent; 0 hides the tab row and searches tags only,
	 * while 1 shows the hot and common tabs and also searches friends.
	 */
	int tagType;
	private boolean keyboardRequested=false;

	PhotoTagAdapter adapter;

	/**
	 * Root view returned by ViewMapUtil and parent of the waiting overlay; isInitProgressBar looks
	 * the overlay up inside it.
	 */
	private ViewGroup container;
	/**
	 * Waiting overlay; it is null before initProgressBar runs and again after deleteProgressBar.
	 */
	protected View progressBarLayout;

	/** 添加按钮的监听器 */
	PhotoTagActivity$AddTagListener addTagListener;

	/**
	 * Builds one tag view: grey 12sp centred text with a 20dp top margin, an arrow drawable on the
	 * right when showArrow is true, and a click handler that passes the text and flag to
	 * addTagListener.
	 */
	TextView createTagView(String tagStr, boolean showArrow) {
		Methods.log("tagView str = "+tagStr);
		TextView tag = new TextView(RenrenApplication.getContext());
		tag.setText(tagStr);
		FlowLayout$LayoutParams lp = new FlowLayout$LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, Methods.dipToPx(20), 0, 0);
		// Gravity.CENTER is CENTER_HORIZONTAL | CENTER_VERTICAL.
		lp.gravity = Gravity.CENTER;
		tag.setLayoutParams(lp);
		tag.setTextSize(12);
		tag.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.grey));
		tag.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_flow_row_bg));
		tag.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		if(showArrow){
			Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.photo_tag_arrow);
			// Compound drawables need explicit bounds to be drawn; the drawable's own minimum size
			// is used here.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tag.setCompoundDrawables(null, null, drawable, null);
			tag.setCompoundDrawablePadding(Methods.dipToPx(4));
		}
		tag.setOnClickListener(new PhotoTagActivity$18(this, tagStr, showArrow));

		return tag;
	}

	/**
	 * Puts the name under "tag" and, for type 0 items only, the uid under "uid", then sets
	 * RESULT_OK and closes the screen.
	 */
	void returnTag(UploadPhotoTagItem tagItem) {
		Intent intent = new Intent();
		intent.putExtra("tag", tagItem.name);
		if (tagItem.type == 0) {
			intent.putExtra("uid", tagItem.uid);
		}
		setResult(Activity.RESULT_OK, intent);
		PhotoTagActivity.this.finish();
	}

	/**
	 * Starts this screen for a result with request code 810; tagType becomes the tag_type extra,
	 * type is copied into TagManager.type in onCreate, and showKeyboard requests the delayed
	 * keyboard.
	 */
	public static void launch(BaseActivity activity, int tagType, int type, boolean showKeyboard) {
		Intent i = new Intent(activity,PhotoTagActivity.class);
		i.putExtra("tag_type", tagType);
		i.putExtra("type", type);
		i.putExtra("showKeyboard", showKeyboard);
		activity.startActivityForResult(i, 810);
	}

	/**
	 * Wires the edit text, list, cancel button and tabs. The hot tab starts selected, and
	 * addTagListener is set here so that tag views created later have a listener to call.
	 */
	private void setupListeners() {
		mEditText.setOnClickListener(new PhotoTagActivity$8(this));

		mEditText.addTextChangedListener(new PhotoTagActivity$9(this));

		mListView.setOnItemClickListener(new PhotoTagActivity$10(this));

		mListView.setOnScrollListener(new PhotoTagActivity$11(this));

		cancelBt.setOnClickListener(new PhotoTagActivity$12(this));
		//hot tab
		mHotTab.setSelected(true);
		mHotTabIndicator.setVisibility(View.VISIBLE);
		//common tab
		mCommonTab.setSelected(false);
		mCommonTabIndicator.setVisibility(View.GONE);
		mHotTab.setOnClickListener(new PhotoTagActivity$13(this));
		mCommonTab.setOnClickListener(new PhotoTagActivity$14(this));
		addTagListener = new PhotoTagActivity$15(this);
		
		mTagScrollView.setOnTouchListener(new PhotoTagActivity$16(this));
	}

	/**
	 * Posts the redraw to the UI thread, so TagManager's callback may call this from any thread.
	 */
	final void onTagsLoaded(final List list) {
		PhotoTagActivity.this.runOnUiThread(new PhotoTagActivity$7(this, list));
	}

	/**
	 * Hides and detaches the overlay only while it is still found in the container; the reference
	 * is cleared in every case, so later dismissProgressBar calls return at once.
	 */
	private void deleteProgressBar() {
		if (this.isInitProgressBar()) {
			this.dismissProgressBar();
			container.removeView(progressBarLayout);
		}
		progressBarLayout = null;
	}

	/**
	 * Schedules the keyboard to appear 500 ms later on a Timer, only when it was requested.
	 */
	private void showKeyboardDelayed(final boolean request) {
		if (request) {
			Timer timer = new Timer();
			timer.schedule(new PhotoTagActivity$6(this), 500);
		}
	}

	/**
	 * Inflates the waiting overlay in its hidden state and makes it take focus so the back key
	 * reaches its key listener, then adds it to the container and remembers that container.
	 */
	private void initProgressBar(ViewGroup container, boolean emptyViewExists) {
		progressBarLayout = View.inflate(this.getBaseContext(), R.layout.wait_register, null);
		progressBarLayout.setFocusable(true);
		progressBarLayout.setOnTouchListener(new PhotoTagActivity$1(this));
		progressBarLayout.requestFocus();
		progressBarLayout.setOnKeyListener(new PhotoTagActivity$2(this));
		progressBarLayout.setVisibility(View.GONE);
		this.container = container;
		container.addView(progressBarLayout);
	}

	private void initProgressBar(ViewGroup container) {
		progressBarLayout = View.inflate(this.getBaseContext(),
				R.layout.wait_register, null);
		progressBarLayout.setFocusable(true);
		progressBarLayout.setOnTouchListener(new PhotoTagActivity$1(this));
		progressBarLayout.requestFocus();
		progressBarLayout.setOnKeyListener(new PhotoTagActivity$2(this));
		progressBarLayout.setVisibility(View.GONE);

		this.container = container;
		container.addView(progressBarLayout);
	}
	
	/**
	 * Shows the add row with the text placed into the hint string; each call replaces the click
	 * listener, so a tap adds the latest text.
	 */
	void showAddNewTagOption(String newTag) {
		mAddNewTag.setVisibility(View.VISIBLE);
		mAddNewTagDividLine.setVisibility(View.VISIBLE);
		mAddNewTag.setText(getResources().getString(
				R.string.photo_tag_hint_add_new_tag, newTag));
		mAddNewTag.setOnClickListener(new PhotoTagActivity$17(this, newTag));
	}

	/**
	 * Tag type 0 hides the tab row and 1 shows it; any other value leaves it as the layout set it.
	 */
	private void setTabVisibility(int type) {
		switch (type) {
		case 0:
			mTabLayout.setVisibility(View.GONE);
			break;
		case 1:
			mTabLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
	/**
	 * Posts the show step to the UI thread.
	 */
	private void showProgressBar() {
		PhotoTagActivity.this.runOnUiThread(new PhotoTagActivity$3(this));
	}
	
	/**
	 * Does nothing once the overlay reference is cleared; otherwise it posts the hide step to the
	 * UI thread.
	 */
	public final void dismissProgressBar() {
		if (this.progressBarLayout == null) {
			return;
		}
		PhotoTagActivity.this.runOnUiThread(new PhotoTagActivity$4(this));
	}
	/**
	 * True only while the overlay exists and the container still holds a view with id
	 * waiting_view.
	 */
	public final boolean isInitProgressBar() {
		return progressBarLayout != null
				&& container.findViewById(R.id.waiting_view) != null;
	}

	public final boolean isProgressBarShow() {
		return isInitProgressBar()
				&& progressBarLayout.getVisibility() == View.VISIBLE;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in a fixed order: views are mapped, the overlay is added, listeners are
		// wired, TagManager is reset and given this screen's listener, and only then is loading
		// started.
		super.onCreate(savedInstanceState);

		// Fills every @ViewMapping field, so it must run before any of those fields is used.
		final View content = ViewMapUtil.mapViews(this);
		container = (ViewGroup) content;

		container.setBackgroundColor(getResources().getColor(R.color.bg));
		setContentView(content);
		mFlowLayout.setCreateNextPage(false);
		initProgressBar(container, false);
		setupListeners();

		// TagManager is a shared singleton, so it is initialised and cleared before this screen
		// registers its listener and requests data.
		TagManager.INSTANCE.init();
		TagManager.INSTANCE.clearData();
		TagManager.INSTANCE.setTagUpdateListener(new PhotoTagActivity$5(this));
		adapter = new PhotoTagAdapter(PhotoTagActivity.this);
		mListView.setAdapter(adapter);
		Intent intent = getIntent();
		if (intent != null) {
			// Without a tag_type extra, tagType stays -1 and no loading is started.
			tagType = intent.getIntExtra("tag_type", -1);
			keyboardRequested = intent.getBooleanExtra("showKeyboard", false);
			TagManager.INSTANCE.type = intent.getIntExtra("type", 0);
			if (tagType != -1){
				setTabVisibility(tagType);
				TagManager.INSTANCE.getTagsByKey(tagType);
				if (isInitProgressBar()) {
					showProgressBar();
				}
				// For any type other than 1, friends are also read from the database; for type 1
				// the database step is marked done and the current tags are drawn, which still
				// waits on the other two load flags.
				if (TagManager.INSTANCE.type != 1) {
					TagManager.INSTANCE.getFriendsFromDB(tagType, false);//db
					if (isInitProgressBar()) {
						showProgressBar(); }
				} else {
					TagManager.INSTANCE.loadDBDone = true;
					onTagsLoaded(TagManager.INSTANCE.getAllTags());
				}
			}
		}
		//keyboard request
		showKeyboardDelayed(keyboardRequested);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay is removed only when onCreate got as far as setting the container.
		if (container != null) {
			deleteProgressBar();
		}
	}

	@Override
	public void overridePendingTransition(boolean push) {
		if (!push) {
			AnimationManager.overrideTransition(this, push,
					AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
			return;
		}
		super.overridePendingTransition(push);
	}
}
