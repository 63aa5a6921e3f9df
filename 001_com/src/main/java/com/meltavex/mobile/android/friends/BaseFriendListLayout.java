/*
 * Builds a contact list screen with an optional search bar, a list with letter sections, a
 * first-name panel and a letter strip on the right. The constructor only stores settings.
 * createView chooses whether to show the header from listType, builds the view tree, then creates
 * the ChatContactData, the ContactAdapter, the first-name grid adapter, the letter listener and
 * the window overlay, in that order. LetterListViewListener and OverlayThread read the
 * package-private index, list, data and overlay fields. The overlay is added to the window
 * manager, so removeOverlay has to be called when the screen goes away.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class BaseFriendListLayout {

	BaseActivity activity;
	BaseFragment fragment;
	private boolean hasSearchBar;
	private boolean showHeader;
	/**
	 * Chooses the search bar, header and adapter setup; createView builds an adapter only for
	 * types 0, 1, 3, 7 and 8.
	 */
	public int listType;
	protected TextView sectionHeader;
	protected TextView topSeparator;
	protected TextView bottomSeparator;
	private static int letterItemLimit = 20;
	private int listIndex;
	/**
	 * Copied from AtFriendsFragment.selectMode; value 1 changes the hint of the selected-items
	 * bar.
	 */
	private int fragmentMode;
	
	private LayoutInflater layoutInflater;
	private LinearLayout rootLayout;
	private RelativeLayout contentLayout;
	private LinearLayout searchLayout;
	private SearchEditText searchEditText;
	private SelectedEditText selectedEditText;
	private ContactAdapter contactAdapter;
	private MyLetterListView letterListView;
	RelativeLayout.LayoutParams panelParams;
	ContactListView contactListView;
	protected ChatContactData chatContactData;
	/**
	 * Set to contactAdapter in bindLetterListener; the letter listener maps letters to rows
	 * through it.
	 */
	SectionIndexer sectionIndexer;
	private Button actionButton;
	private List dataList;
	private AbsListView.OnScrollListener scrollListener;
	long contactGroupId;
	public FirstNameAdapter firstNameAdapter;
	private RelativeLayout.LayoutParams listParams;

	public TextView firstNameLabel;
	public LinearLayout firstNameContainer;
	ImageView firstNameIcon;
	LinearLayout firstNamePanel;
	LinearLayout headerLayout;
	private GridView firstNameGrid;
	/**
	 * The overlay view, its handler and this hide task are all created in initOverlay and used by
	 * the letter listener.
	 */
	BaseFriendListLayout$OverlayThread overlayThread;
	Handler overlayHandler;
	TextView overlayText;
	
	private int pendingState;
	private int headerViewId;
	private boolean fastScrollEnabled;
	
	/**
	 * spring_padding is read as pixels and truncated to an int.
	 */
	public final int dimenPadding;
	
	public BaseFriendListLayout(BaseActivity activity, BaseFragment fragment, LayoutInflater layoutInflater, boolean hasSearchBar,
			int listType, long contactGroupId) {
		new ArrayList();
		// Id given to the header layout in createViews.
		headerViewId = 1;
		// Variables.context must be set before any instance is built.
		dimenPadding = (int) Variables.context.getResources().getDimension(
				R.dimen.spring_padding);
		this.activity = activity;
		this.hasSearchBar = hasSearchBar;
		this.layoutInflater = layoutInflater;
		this.listType = listType;
		this.contactGroupId = contactGroupId;
		this.fragment = fragment;
		
			// Only an AtFriendsFragment supplies a mode; with any other fragment fragmentMode
			// stays 0.
			if (fragment instanceof AtFriendsFragment) {
				this.fragmentMode = ((AtFriendsFragment) fragment).selectMode;
			}
		
	}

	private void setChatContactData(ChatContactData chatContactData) {

		this.chatContactData = chatContactData;
	}

	private void setContactAdapter(ContactAdapter contactAdapter) {

		this.contactAdapter = contactAdapter;
	}

	private void setContactListView(ContactListView contactListView) {

		this.contactListView = contactListView;
	}

	private void setLetterListView(MyLetterListView letterListView) {

		this.letterListView = letterListView;
	}

	private void setSelectedEditText(SelectedEditText selectedEditText) {

		this.selectedEditText = selectedEditText;
	}

	private void setSearchEditText(SearchEditText searchEditText) {

		this.searchEditText = searchEditText;
	}

	private void createViews() {
		// The list fills contentLayout; the first-name panel and the letter strip are layered over
		// it.
		contactListView = new ContactListView(activity, this);
		contentLayout = new RelativeLayout(activity);
		listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		contentLayout.addView(contactListView, listParams);
		headerLayout=(LinearLayout) layoutInflater.inflate(R.layout.at_friends_search_edit_bar,null);
		headerLayout.setId(headerViewId);
		headerLayout.setOnClickListener(new BaseFriendListLayout$1(this));
		// Only types 0 and 1 turn showHeader on, in createView, which sets it before calling this
		// method.
		if (showHeader) {
			contactListView.addHeaderView(headerLayout);
		}
		// Init firstNamePanel.
		firstNamePanel = (LinearLayout) layoutInflater.inflate(R.layout.friend_first_name_panel, null);
		firstNamePanel.setClickable(true);
		firstNameContainer = (LinearLayout) firstNamePanel.findViewById(R.id.first_name_container);
		firstNameLabel = (TextView) firstNamePanel.findViewById(R.id.first_name_label);
		firstNameIcon = (ImageView) firstNamePanel.findViewById(R.id.first_name_icon);
		firstNameGrid = (GridView) firstNamePanel.findViewById(R.id.first_name_grid);
		panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Starts hidden and is pinned to the top of the list area when shown.
		firstNamePanel.setVisibility(View.GONE);
		contentLayout.addView(firstNamePanel, panelParams);
		// End initialion of firstNamePanel.
		RelativeLayout.LayoutParams letterListParams = new RelativeLayout.LayoutParams((int)(24.0F * Variables.density),
				ViewGroup.LayoutParams.FILL_PARENT);
		letterListParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		letterListView = new MyLetterListView(activity);
		contentLayout.addView(letterListView, letterListParams);
		rootLayout = new LinearLayout(activity);
		rootLayout
				.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		if (hasSearchBar) {
			// Types 0, 1, 3 and 7 get the plain search bar; type 8 gets the bar whose
			// SelectedEditText is later passed to the adapter.
			switch (listType) {
			case 0:
				initSearchView();
				break;
			case 1:
				initSearchView();
				break;
			case 3:
				initSearchView();
				break;
			case 7:
				initSearchView();
				break;
			case 8:
				initSelectedSearchBar();
				break;
			default:
				break;
			}
			rootLayout.addView(searchLayout);
			sectionHeader = new TextView(activity);
			sectionHeader.setTextColor(activity.getResources().getColor(
					R.color.gray));
			sectionHeader.setTextSize(16);
			sectionHeader.setPadding(0, 15, 0, 15);
			sectionHeader.setGravity(Gravity.CENTER);
			sectionHeader.setVisibility(View.GONE);
			topSeparator = new TextView(activity);
			topSeparator.setBackgroundResource(R.drawable.notification_separator);
			topSeparator.setVisibility(View.GONE);
			bottomSeparator = new TextView(activity);
			bottomSeparator
					.setBackgroundResource(R.drawable.notification_separator);
			bottomSeparator.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1);
		// The vertical root holds, in this order, the search bar, the section header, a 1 px
		// separator, and then the list area filling the rest.
		if (hasSearchBar) {
			rootLayout.addView(sectionHeader);
			rootLayout.addView(bottomSeparator, separatorParams);
		}
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.addView(contentLayout, contentParams);
	}

	private void initSearchView() {
		searchLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.friend_search_bar, null);
		searchEditText = (SearchEditText) searchLayout
				.findViewById(R.id.friend_search_edit_text);
	}

	private void initSelectedSearchBar() {
		searchLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.friend_search_bar_selected, null);
		selectedEditText = (SelectedEditText) searchLayout
				.findViewById(R.id.selected_edit_text);
		// Mode 1 switches the hint to the find-friends text.
		if (fragmentMode == 1) {
			selectedEditText.setHint(activity.getString(
					R.string.friends_managefriend_find_friends_hint));
		}
	}

	private void hideSearchBar() {
		if (searchLayout != null) {
			searchLayout.setVisibility(View.GONE);
		}
	}
	private void initOverlay() {
		overlayHandler = new Handler();
		overlayThread = new BaseFriendListLayout$OverlayThread(this, (byte) 0);
		overlayText = (TextView) layoutInflater.inflate(R.layout.chat_letter_overlay, null);
		// Starts invisible; the letter listener makes it visible and OverlayThread sets it to
		// GONE.
		overlayText.setVisibility(View.INVISIBLE);
		// The two flags are separate bits, so adding them equals OR-ing them: the overlay takes
		// neither focus nor touches, and input goes to the window below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE + WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	private void bindLetterListener() {
		letterListView.setOnTouchingLetterChangedListener(new BaseFriendListLayout$LetterListViewListener(this, (byte) 0));
		// The assignment requires ContactAdapter to be a SectionIndexer, and it must run after the
		// adapter has been built.
		sectionIndexer = contactAdapter;
	}
	public final View createView() {
		// Has to run before createViews, which reads showHeader.
		switch (listType) {
		case 0:
			showHeader = true;
			break;
		case 1:
			showHeader = true;
			break;
		case 3:
			showHeader = false;
			break;
		default:
			break;
		}
		
		createViews();
		chatContactData = new ChatContactData(activity, fragment, listType,
				contactListView);
		// Types 0, 1, 3 and 7 pass the plain search field, which is null when hasSearchBar is
		// false; type 8 passes the selected-items field.
		switch (listType) {
		case 0:
			contactAdapter = new ContactAdapter(activity, chatContactData,
					contactListView, searchEditText, this);
			break;
		case 1:
			contactAdapter = new ContactAdapter(activity, chatContactData,
					contactListView, searchEditText, this);
			break;
		case 3:
			contactAdapter = new ContactAdapter(activity,
					 chatContactData,
					contactListView, searchEditText, this);
			break;
		case 7:
			contactAdapter = new ContactAdapter(activity,
					 chatContactData,
					contactListView, searchEditText, this);
			break;
		case 8:
			contactAdapter = new ContactAdapter(activity, chatContactData,
					contactListView, selectedEditText, this);
			break;

		default:
			break;
			
		}
		
		contactListView.setAdapter(contactAdapter);
		// The first-name grid is built on the same adapter as the list.
		firstNameAdapter = new FirstNameAdapter(activity, contactAdapter);
		firstNameGrid.setAdapter(firstNameAdapter);
		bindLetterListener();
		// Comes last: the overlay is attached straight to the window and stays there until
		// removeOverlay is called.
		initOverlay();
		
		return rootLayout;
	}
	

	
	/**
	 * Detaches the overlay that initOverlay added, so it belongs after createView and should be
	 * called once per built view.
	 */
	public final void removeOverlay() {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		wm.removeView(overlayText);
	
	}

	public final ContactListView getContactListView() {
		return contactListView;
	}

	public final MyLetterListView getLetterListView() {
		return letterListView;
	}

	public final ContactAdapter getContactAdapter() {
		return contactAdapter;
	}

	public final ChatContactData getChatContactData() {
		return chatContactData;
	}

	public final SelectedEditText getSelectedEditText() {
		return selectedEditText;
	}

	public final SearchEditText getSearchEditText() {
		return searchEditText;
	}
}
