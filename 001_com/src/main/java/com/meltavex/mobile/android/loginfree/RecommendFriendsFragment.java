/*
 * Shows a pull-to-refresh list of recommended friends, choosing the request by the "where"
 * argument: 1 pages through contact-based recommendations 20 at a time, and 3 fetches one batch
 * keyed by the stored phone number. Network callbacks parse the "userlist" array into userList,
 * set hasNumber and hand the list to RecommendAdapter. The requesting flag, changed only through
 * handler posts, gates paging and refresh. hasNumber decides whether the header's right button
 * opens a popup form or the info-completion page. A phone and password form logs in, then
 * validates the login and resets the stored user state, and a broadcast receiver finishes the
 * hosting activity.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.ArrayList;
import java.util.Calendar;

@BackTop(method = "returnTop")
public class RecommendFriendsFragment extends BaseSecondFragment implements ScrollOverListView.OnPullDownListener {
	
	/**
	 * Values compared with where; PAGE_PHONE_REGISTER and PAGE_LOGIN_FREE share 1, so only 1
	 * (paged contact recommendations) and 3 (one batch by phone number) start a request in
	 * onPageViewCreated.
	 */
	private static int PAGE_PHONE_REGISTER = 1;
	private static int PAGE_SEARCH = 2;
	private static int PAGE_CONTACT = 3;
	private static int PAGE_LOGIN_FREE = 1;
	
	/**
	 * Receiving a broadcast with this action finishes the hosting activity through finishReceiver;
	 * ACTION_FINISH_RECOMMEND is the same string.
	 */
	public static String FINISH_ACTION = "com.meltavex.mobile.android.FINISH_RECO4UNREG";
	public static final String ACTION_FINISH_RECOMMEND = FINISH_ACTION;
	
	Button leftButton;
	Button rightButton;
	Button dateButton;
	private TextView tipView;
	private TextView helpText;
	private Resources resources;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	ProgressDialog loginProgressDialog;
	RenrenAccountManager accountManager;
	CharSequence[] dateNames;
	CharSequence[] dateValues;
	String pendingPhone;
	String pendingText;
	String pendingName;
	EditText phoneEdit;
	EditText nameEdit;
	AlertDialog.Builder dialogBuilder;
	private ProgressDialog registerProgressDialog;
	private BroadcastReceiver finishReceiver;
	private LinearLayout numberLayout;
	private LinearLayout noNumberLayout;
	BaseFlipperHead$Mode firstMode;
	BaseFlipperHead$Mode secondMode;
	private FrameLayout rootView;
	
	BaseActivity activity;
	private Bundle arguments;
	FrameLayout hintLayout;
	
	/**
	 * Read from ContactManager in createPageView, before onPageViewCreated sends the first
	 * request; requestRecommendByNumber always sends it, requestContactRecommend only with the
	 * first checked request.
	 */
	Contact[] contacts;
	private Handler handler = new Handler();
	private Button skipButton;
	PopupWindow popupWindow;
	int currentPage;
	RenrenBaseListView listView;
	
	/**
	 * 用户的数据列表
	 */
	ArrayList userList = new ArrayList();
	
	RecommendAdapter adapter;

	/**
	 * One-based page for the contact request; onMore increments it and requestRecommend resets it
	 * to 1, so page 3 follows two scrolls past the end.
	 */
	int pageIndex = 1;
	
	int pageSize = 20;
	
	int year;
	int month;
	int day;
	private int maxCount = 50;
	final Calendar calendar = Calendar.getInstance();
	
	/**
	 * Set by each response: true when "userlist" was present, false otherwise. It feeds
	 * canLoadMore and picks the right header button's action.
	 */
	boolean hasNumber = false;
	
	/**
	 * Taken from the "where" argument in createPageView, -1 when absent; every branch on the page
	 * type reads it.
	 */
	int where = -1;
	/**
	 * When true the first contact request uploads the contacts array; when false no request ever
	 * sends it.
	 */
	boolean isChecked = true;
	
	private long userState = -1;
	/**
	 * Set right after the contacts are sent once, so later pages of the same session pass null in
	 * their place.
	 */
	private boolean contactsLoaded = false;
	
	int requestType = 2;
	int sourceType = 2;
	/**
	 * Last values confirmed in the popup form; initLoginViews writes them back into a newly
	 * inflated popup so reopening keeps them.
	 */
	String hintName = null;
	String hintLeft = null;
	String hintDate = null;
	String hintRight = null;
	
	/**
	 * Stores the picked date into the fragment's fields, then refreshes the button label.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public final void onDateSet(DatePicker view, int year, int month, int day) {
			RecommendFriendsFragment.this.year = year;
			RecommendFriendsFragment.this.month = month;
			RecommendFriendsFragment.this.day = day;
			updateDateText();
		}
	};
	
	/**
	 * Shows month-day-year with a trailing space; DatePicker months start at 0, hence the +1, so
	 * month 11 shows as 12.
	 */
	private void updateDateText() {
		dateButton.setText(new StringBuilder().append(month + 1).append(
				"-").append(day).append("-").append(year).append(
				" "));
		dateButton.setTextColor(Color.BLACK);
	}
	
	Handler mainHandler = new Handler();
	

	/**
	 * Opens MyAlertDialogFragment through the activity's support fragment manager under the tag
	 * "dialog"; that dialog explains the phone-number registration and offers to open
	 * PhoneRegisterFragment.
	 */
	public final void showDialog(int dialogId) {
		RecommendFriendsFragment.MyAlertDialogFragment alert = new RecommendFriendsFragment.MyAlertDialogFragment(
				this);
		alert.setDialogId(1).show(getActivity().getSupportFragmentManager(), "dialog");
	}


	/**
	 * Drops the list so the adapter data can be freed; afterwards userList is null, which makes
	 * the verify and confirm buttons show a toast instead of opening registration.
	 */
	@Override
	public final void clearData() {
		userList.clear();
		userList = null;
	}

	/**
	 * Built once; needs resources, so it runs after createPageView sets them. The right button
	 * opens the popup form when the last response had no "userlist", otherwise the info-completion
	 * page.
	 */
	private void buildFirstMode() {
		if (firstMode == null) {
			firstMode = new BaseFlipperHead$ModeBuilder().setMode(1).setLeftText(
					resources.getString(R.string.loginfree_back)).setRightText(
					resources.getString(R.string.title_start_home)).setLeftVisible(false)
					.setOnRightClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!hasNumber) {
								showPopup();
							} else {
								CompleteInfoFragment.show(activity, null);
							}
						}
					}).setRightVisible(true).build();
		}
	}

	/**
	 * Built once; its right button opens the desktop page and finishes the current activity.
	 */
	private void buildSecondMode() {
		if (secondMode == null) {
			secondMode = new BaseFlipperHead$ModeBuilder().setMode(1).setLeftText(
					resources.getString(R.string.back_to_homepage)).setRightText(
					resources.getString(2131099999)).setOnRightClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DesktopActivity.show(activity, null, true);
							activity.finish();
						}
					}).setRightVisible(true).build();
		}
	}
	

	/**
	 * Footer changes go through runOnUiThread, since network callbacks call this too.
	 */
	protected final void setFooterVisible(boolean value) {
		final boolean temp = value;
		runOnUiThread(new Runnable() {

			public void run() {
				if(temp){
					listView.setShowFooter();
				}else{
					listView.setHideFooter();
				}
				
			}
		});
	}


	/**
	 * The popup was sized from the display's width and height when shown, so it is dismissed
	 * rather than left at the old size after rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Its name is the string given in the class's BackTop annotation, so renaming it needs that
	 * string changed too; it does nothing once releaseViews has cleared listView.
	 */
	@ProguardKeep
	public void returnTop(){
		if(listView != null){
			listView.setSelection(0);
		}
	}


	/**
	 * Pull-down ends at once without fetching anything.
	 */
	@Override
	public final void onRefresh() {
		listView.refreshComplete();
	}


	/**
	 * Only the phone-register page pages: pageIndex goes up by one before the request, so the
	 * first load-more asks for page 2.
	 */
	@Override
	public final void onMore() {
		if (where == PAGE_PHONE_REGISTER) {
			pageIndex++;
			requestContactRecommend();
		}
	}

	/**
	 * Starts the first request once the page view exists; where values other than 1 and 3 load
	 * nothing.
	 */
	@Override
	public final void onPageViewCreated(View view, Bundle bundle) {
		super.onPageViewCreated(view, bundle);
		switch (where) {
		case 1:
			Methods.log(this, "tag", "手机号注册");
			requestContactRecommend();
			break;
		case 3:
			Methods.log(this, "tag", "免登录推荐好友");
			requestRecommendByNumber();
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: resources must exist before the header modes are built, and rootView must be
	 * inflated before initViews looks up its children. The contacts are read here so they are
	 * ready for the first request in onPageViewCreated; the receiver registered here is removed in
	 * onPageDestroy.
	 */
	@Override
	protected final View createPageView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = pageActivity;

		resources = activity.getResources();

		arguments = getArguments();
		if(arguments != null){
			where = arguments.getInt("where", -1);
			isChecked = arguments.getBoolean("isChecked",true);
			userState = arguments.getLong("userState", -1);
			Methods.log(this, "tag", "where = " + where + "  ischecked = " + isChecked + "  userState = " + userState);
		}
		
		accountManager = new RenrenAccountManager(activity, null);
		buildFirstMode();
		buildSecondMode();
		
		rootView = (FrameLayout) inflater.inflate(
				R.layout.recommend_friends_main, container, false);
		initViews();
		bindRootView(rootView);
		
		contacts = ContactManager.getInstance(activity).getContacts();
		
		rootView.post(new Runnable() {

			@Override
			public void run() {
			}
		});
		
		registerFinishReceiver();
        
		ErrorMessageUtils.init(activity, rootView, listView);
		
		return rootView;
	}

	/**
	 * Finds the form views, wires the login and verify buttons, shows the layout that fits the
	 * page type and attaches RecommendAdapter with the footer hidden.
	 */
	private void initViews() {
		hintLayout = (FrameLayout) rootView.findViewById(R.id.search_hint_layout);
		
		numberLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_register_number);
		phoneEdit = (EditText) rootView
				.findViewById(R.id.recommend_friend_phone_number_edittext);
		String phone = null;
		// Masks characters 3 to 6 of the known phone number: for "13812345678" the substring is
		// "1234" and the hint shows "138****5678". The number needs at least seven characters, and
		// replace masks every place the four digits occur.
		if (!TextUtils.isEmpty(Variables.phoneNumber)) {
			StringBuilder sb = new StringBuilder();
			phone = sb.append(Variables.phoneNumber.substring(3, 7))
					.toString();
			phone = Variables.phoneNumber.replace(phone, "****");
			phone = resources.getString(R.string.recommend_friend_phone_number_hint,phone);
		}
		TextView tv = (TextView) rootView.findViewById(R.id.tip_phone_number_textview);
		tv.setText(phone);
		Button btn = (Button) rootView.findViewById(R.id.done_register_button);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs in with the stored phone number as account and the typed text as password.
				login(Variables.phoneNumber, phoneEdit.getText().toString());
			}
		});
		noNumberLayout = (LinearLayout) rootView.findViewById(R.id.layout_register_nonumber);
		Button verb = (Button) rootView.findViewById(R.id.verify_phone);
		verb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While userList exists this opens the phone registration page; after clearData
				// has nulled it a toast is shown instead.
				if(userList != null){
					TerminalIAcitvity.show(activity, PhoneRegisterFragment.class, true, false, -1);
				}else{
					runOnUiThread(new Runnable() {
						public void run() {
							Methods.showToast(Variables.context.getResources().getString(2131100548), false);
						}
					});
				}
			}
		});
		// On the contact page one of the two registration layouts is shown depending on whether a
		// phone number is known; the phone-register page hides the search hint.
		if(where == PAGE_CONTACT){
			Methods.log(this, "tag", "initview where = " + where);
			if(Variables.phoneNumber != null){
				Methods.log(this, "tag", "initview layout_register_number");
				numberLayout.setVisibility(View.VISIBLE);
			}else{
				Methods.log(this, "tag", "initview layout_register_nonumber");
				noNumberLayout.setVisibility(View.VISIBLE);
			}
		}else if(where == PAGE_PHONE_REGISTER){
			hintLayout.setVisibility(View.GONE);
		}

		// 初始化用户的列表.
		listView = (RenrenBaseListView) rootView
				.findViewById(R.id.common_list_scroll_listview);

		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
		listView.setOnPullDownListener(this);
		setFooterVisible(false);
		adapter = new RecommendAdapter(activity, listView, this);
		listView.setAdapter(adapter);
	}

	/**
	 * The receiver finishes the activity on FINISH_ACTION; it is unregistered in onPageDestroy.
	 */
	private void registerFinishReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.finish();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTION);
        activity.registerReceiver(finishReceiver, filter);
	}

    /**
     * Shows progress, then asks for one page of contact-based recommendations. The response stops
     * loading on a non-object reply, appends users and sets hasNumber when "userlist" is present,
     * and otherwise clears hasNumber and hides the footer.
     */
    private void requestContactRecommend() {
    	Methods.log(this, "tag", "request getRegContactFriends");
		adapter.setShowProgress(true);
		setLoadingVisible(true);
		
			final INetResponse response = new INetResponse() {

				@Override
				public void response(INetRequest iNetRequest,
						final JsonValue jsonValue) {
					Methods.log(this, "tag", "request getRegContactFriends ok");
					if (!(jsonValue instanceof JsonObject)) {
						setLoadingVisible(false);
						return;
					}
					
					JsonObject result = (JsonObject) jsonValue;
					JsonArray users = null;
					if (result.containsKey("userlist")) {
						users = result.getJsonArray("userlist");
					}
					if (users != null) {
						hasNumber = true;
						addParsedUsers(users);
					}
					else {
						hasNumber = false;
						setFooterVisible(false);
					}
					setLoadingVisible(false);

				}
			};
		
		// Only the first request of a checked session uploads the contacts; contactsResponse just
		// forwards to response, so parsing is the same either way.
		if(isChecked){
			if(!contactsLoaded){
			 
				INetResponse contactsResponse = new INetResponse() {
					
					@Override
					public void response(
							INetRequest request,
							JsonValue value) {
				    		 response.response(
									request,
									value);
					}
				};
				ServiceProvider.getRegContactFriends(contacts, pageIndex, pageSize, requestType, Variables.account, sourceType, contactsResponse, 581);
				contactsLoaded = true;
			}else{
				ServiceProvider.getRegContactFriends(null, pageIndex, pageSize, requestType, Variables.account, sourceType, response, 581);
			}
		}else{

			ServiceProvider.getRegContactFriends(null, pageIndex, pageSize, requestType, Variables.account, sourceType, response, 581);
		}
	
	}

    /**
     * Asks once for up to maxCount (50) recommendations by the stored phone number, sending the
     * contacts. A reply without "userlist" or that is not an object clears hasNumber; loading is
     * stopped in every case.
     */
    private void requestRecommendByNumber() {
    	setLoadingVisible(true);
		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest iNetRequest,
					final JsonValue jsonValue) {
				Methods.log(this, "tag", "request getRegResendFriends ok");
				if (jsonValue instanceof JsonObject) {
					final JsonObject result = (JsonObject) jsonValue;
					JsonArray users = null;
					
					if (result.containsKey("userlist")) {
						users = result.getJsonArray("userlist");
					}
					if (users != null) {
						hasNumber = true;
						addParsedUsers(users);
					}
					else {
						hasNumber = false;
						setFooterVisible(false);
					}
				}else{
					hasNumber = false;
				}
				
				setLoadingVisible(false);							
			}
		};
		//10401 代表 免登录推荐 
		Methods.recordStatistic(String.valueOf(10401));
		ServiceProvider.getRegRecommendFriends(contacts, response, Variables.phoneNumber, maxCount, false);
    }
	
	/**
	 * Fills the popup form and shows it centred over the header bar at the full display width and
	 * height.
	 */
	public final void showPopup() {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.complete_hint_popup, null);
        view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
            @Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup; the listener returns true for every key, so the
                // popup's content view consumes all key events.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (popupWindow != null && popupWindow.isShowing())) {
                	popupWindow.dismiss();
                }
                return true;
			}
        });
        initLoginViews(view);
        
        View parent = rootView.findViewById(R.id.refreshable_list_header_bar);
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
        int height =  displayMetrics.heightPixels;
        popupWindow = new PopupWindow(parent, width, height);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	
	}
	
    /**
     * The gender and list-choice buttons share one AlertDialog.Builder, each setting its own items
     * before show.
     */
    private void initLoginViews(View v) {
		dateNames = getFragmentResources().getStringArray(R.array.pubinfo_birthday_time);
		dateValues = getFragmentResources().getStringArray(R.array.pubinfo_birthday_time_value);
		dialogBuilder = new AlertDialog.Builder(activity);
		nameEdit = (EditText)v.findViewById(R.id.input_name_edittext);
		leftButton = (Button)v.findViewById(R.id.birth_leftbutton);
		dateButton = (Button)v.findViewById(R.id.birth_datebutton);
		rightButton = (Button)v.findViewById(R.id.birth_rightbutton);
		tipView = (TextView)v.findViewById(R.id.tip_info_textview);
		helpText = (TextView)v.findViewById(R.id.help_textview);
		if (hintName != null) {
			nameEdit.setText(hintName);
		}
		if (hintLeft != null) {
			leftButton.setText(hintLeft);
		}
		if (hintDate != null) {
			dateButton.setText(hintDate);
		}
		if (hintRight != null) {
			rightButton.setText(hintRight);
		}
		helpText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showDialog(1);
			}
			
		});

		leftButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				dialogBuilder.setTitle(R.string.user_info_edit_select_gender);

				final String[] items = resources.getStringArray(R.array.user_info_edit_select_gender_item);

				dialogBuilder.setSingleChoiceItems(items,
						-1, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								leftButton.setText(items[which]);
							}
						});

				dialogBuilder.show();
			}
			
		});
		// Seeds the date fields from today; the picker itself opens on a fresh Calendar each time.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				final Calendar calendar = Calendar.getInstance();

				new DatePickerDialog(activity, dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
			
		});
		rightButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				dialogBuilder.setItems(dateNames, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						rightButton.setText(dateNames[which]);
					}
				});
				dialogBuilder.show();
			
			}
			
		});
		tipView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// All four fields must be non-empty; otherwise a toast is shown and the popup
				// stays open.
				if (TextUtils.isEmpty(nameEdit.getText().toString())||
						TextUtils.isEmpty(leftButton.getText().toString())||
						TextUtils.isEmpty(dateButton.getText().toString())||
						TextUtils.isEmpty(rightButton.getText().toString())) {
					Methods.showToast(RecommendFriendsFragment.this.resources.getString(R.string.fill_usertag2), false);
					return;
				}
				// Saved so the next showPopup refills the form.
				hintName = nameEdit.getText().toString();
				hintLeft = leftButton.getText().toString();
				hintDate = dateButton.getText().toString();
				hintRight = rightButton.getText().toString();
				popupWindow.dismiss();
			}
			
		});
	}
    
    
	private void toggleProgressDialog(boolean on) {
		if (registerProgressDialog == null) {
			registerProgressDialog = new ProgressDialog(activity);
			registerProgressDialog
			.setMessage(activity.getResources().getString(R.string.registration_progress));
			registerProgressDialog
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				
				}
			});
		}
		else if (on) {
			registerProgressDialog.show();
		}
		else if (registerProgressDialog.isShowing()) {
			registerProgressDialog.dismiss();
		}
	}
	
	private boolean requesting;

	/** 只有手机号注册页按页拉取，有号码结果时才能再拉一页 */
	final boolean canLoadMore() {
		return where == PAGE_PHONE_REGISTER && hasNumber && !requesting;
	}

	final void loadMore() {
		onMore();
	}

	final boolean canRefresh() {
		return !requesting;
	}

	/** 按进入方式重新拉推荐列表 */
	final void requestRecommend() {
		if (where == PAGE_PHONE_REGISTER) {
			pageIndex = 1;
			refreshUserList();
			requestContactRecommend();
		} else if (where == PAGE_CONTACT) {
			refreshUserList();
			requestRecommendByNumber();
		}
	}

	/** 把标题栏换成给定的样式 */
	final void handleMode(BaseFlipperHead$Mode mode) {
		// Nothing happens without an activity or a mode, or when the header view is not a
		// BaseFlipperHead.
		if (activity == null || mode == null) {
			return;
		}
		View head = activity.findViewById(R.id.first_column_main_top);
		if (head instanceof BaseFlipperHead) {
			((BaseFlipperHead) head).setMode(mode);
		}
	}

	/** 显示或收起加载进度 */
	private void setLoading(boolean loading) {
		// requesting is only written here, which runs on the handler, so canLoadMore and
		// canRefresh see the state in the order of the posts.
		requesting = loading;
		if (loading) {
			showProgressBar();
		} else {
			dismissProgressBar();
		}
	}

	/**
	 * Posted to the handler so network callbacks can call it; the change is applied when the post
	 * runs.
	 */
	private void setLoadingVisible(boolean isVisible) {
		final boolean visible = isVisible;
		handler.post(new Runnable() {
			public void run() {
				setLoading(visible);
			}
		});
	}

	/**
	 * Holds the outer fragment to read its resources, userList and activity; its confirm button
	 * behaves like the verify button in initViews.
	 */
	public class MyAlertDialogFragment extends
			androidx.fragment.app.DialogFragment {

		private RecommendFriendsFragment fragment;
		
		private android.app.AlertDialog.Builder alertBuilder;

		MyAlertDialogFragment(RecommendFriendsFragment guideDialog) {
			fragment = guideDialog;
		}

		public androidx.fragment.app.DialogFragment setDialogId(int dialogId) {
			Bundle args = new Bundle();
			args.putInt("id", dialogId);
			setArguments(args);
			return this;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Built on the application-wide Variables.context rather than the dialog's host.
			android.app.AlertDialog.Builder xxb = this.alertBuilder=new android.app.AlertDialog.Builder(Variables.context);
			xxb.setTitle(fragment.resources.getString(R.string.recommend_friend_phone_number_title));
			xxb.setMessage(fragment.resources.getString(R.string.recommend_friend_phone_number_detail));
			
			xxb.setNegativeButton(fragment.resources.getString(R.string.xxb_cancel), new Dialog.OnClickListener(){
				
				@Override
				public void onClick(DialogInterface v, int which) {
					MyAlertDialogFragment.this.dismiss();
				}
			});
			
			xxb.setPositiveButton(fragment.resources.getString(R.string.xxb_confirm),new Dialog.OnClickListener(){
				
				@Override
				public void onClick(DialogInterface v, int which) {
					MyAlertDialogFragment.this.dismiss();
					if(fragment.userList != null){
						TerminalIAcitvity.show(fragment.activity, PhoneRegisterFragment.class, true, false, -1);
					}else{
						fragment.runOnUiThread(new Runnable() {
							public void run() {
								Methods.showToast(Variables.context.getResources().getString(2131100548), false);
							}
						});
					}
				}
			});			
			
			return xxb.create();
		}
	}
	
    /**
     * 添加解析的用户到列表.
     */
	void addParsedUsers(JsonArray users) {
		JsonObject[] jsonObjects = new JsonObject[users.size()];
		users.copyInto(jsonObjects);
		
		int usersLen = jsonObjects.length;
		
		int canUserCount = 0;
		
		for(int i = 0; i < usersLen; i++){
			JsonObject user = jsonObjects[i];
			long userId = user.getNumber("user_id");
			
			// Entries with a user_id of zero are logged and skipped.
			if (String.valueOf(userId) != null && userId != 0L) {
				canUserCount++;
				userList.add(LoginFreeFactory.parseUser(user));
			} else {
				Methods.log(RecommendFriendsFragment.this,"tag", "userId = null，因此不去解析了。" + user.getNumber("user_id"));
			}
		}
		
		// Fewer than 20 usable users means the last page was reached (20 is the page size), so the
		// footer is hidden: 15 valid entries hide it, 20 keep it.
		if (canUserCount < 20) {
			setFooterVisible(false);
		}

		adapter.setData(userList);
	}
	
	/**
	 * 刷新用户列表
	 */
	private void refreshUserList() {
		// Clears in place and reapplies to the adapter; both steps are skipped once clearData has
		// set userList to null.
		if (userList != null) {
			userList.clear();
		}

		if (userList != null && adapter != null) {

			adapter.setData(userList);
		}
	}

	private void stopAdapter() {
		if (adapter != null) {
			adapter.stop();
		}
	}

	/**
	 * Zeroes perfectCode and userState in Variables and saves them with the account and name
	 * through the account DAO; a missing DAO only prints the stack trace.
	 */
	private void clearUserState() {
		Variables.perfectCode = 0;
		Variables.userState = 0L;
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("account", Variables.account);
		jsonObject.put("name", Variables.user_name);
		jsonObject.putNumber("perfect_code",
				Variables.perfectCode);
		jsonObject.putNumber("user_state", Variables.userState);
		try {

			((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).updateUserState(jsonObject,
					activity);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放垂直在内存里面的List
	 */
	private void releaseUsers() {
		userList.clear();
		userList = null;
	}

	/**
	 * 释放占用内存的视图列表
	 */
	private void releaseViews() {
		if (adapter != null) {
			adapter.release();
		}

		if (listView != null) {
			listView.setAdapter(null);

			for (int i = 0, j = listView.getChildCount(); i < j; i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	}	
	
	
	@Override
	public final void onPageDestroy() {
		// Views go first, then the data; the finish receiver is unregistered last, after the base
		// class has torn down.
		releaseViews();
		clearData();
		super.onPageDestroy();
		if(activity != null && finishReceiver!= null){
			activity.unregisterReceiver(finishReceiver);
		}
	}
	
	/**
	 * Called after a successful login: validates it with the stored account and hashed password.
	 * An object reply resets the stored user state, and the login progress is dismissed in every
	 * case.
	 */
	private void requestUserList() {
		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest iNetRequest,
					final JsonValue jsonValue) {
				Methods.log(this, "tag", "request login_validate ok");
				if (jsonValue instanceof JsonObject) {
					clearUserState();
				}
				notifyProgress(false);
			}
		};
		ServiceProvider.validateLogin(Variables.account, Variables.password, 0, null, activity, response);
	}
	
	/** Closes the recommend page opened for an unregistered user (the FINISH_ACTION receiver). */
	public static void sendFinishBroadcast(Context context) {
		context.sendBroadcast(new Intent(FINISH_ACTION));
	}

	/**
	 * Passes where and isChecked as arguments and pushes this fragment onto the desktop or
	 * terminal activity; other activities get nothing.
	 */
	private static void openRecommend(BaseActivity activity, int where, boolean isChecked) {
		
		Bundle b = new Bundle();

		b.putInt("where", where);
		b.putBoolean("isChecked", isChecked);
		
		if (activity instanceof DesktopActivity)
			((DesktopActivity) activity).pushFragment(RecommendFriendsFragment.class, b, null);
		else if (activity instanceof TerminalIAcitvity)
			((TerminalIAcitvity) activity).pushFragment(RecommendFriendsFragment.class, b, null);
	}

	/**
	 * Changes the login dialog on mainHandler; it does nothing before login has created the
	 * dialog.
	 */
	void notifyProgress(final boolean progress) {
		if(loginProgressDialog != null){
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (progress) {
						loginProgressDialog.show();
					} else {
						loginProgressDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Builds the progress dialog, stores and checks the credentials, then starts the request. An
	 * object reply continues with requestUserList, and any other reply dismisses the progress.
	 */
	public final void login(final String account, final String password) {
		loginProgressDialog = new ProgressDialog(activity);
		loginProgressDialog
		.setMessage(activity.getResources().getString(R.string.login_progess));
		loginProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			
			}
		});
			
		
		// Empty account, empty password or a password Methods.isIllegalPassword rejects each stop
		// with a toast before anything is sent.
		Variables.account = account;
		Variables.password = password;
		if (Variables.account == null || Variables.account.length() == 0) {
			Methods.showToast(activity.getResources().getString(R.string.send_nullusername), false);
			return;
		}

		if (Variables.password == null || Variables.password.length() == 0) {
			Methods.showToast(activity.getResources().getString(R.string.send_nullpassword), false);
			return;
		}
		
		if (Methods.isIllegalPassword(password)) {
			Methods.showToast(activity.getResources().getString(R.string.phone_unregister_alert), false);
			return;
		}
		
		// From here Variables.password holds the MD5 of the password, which requestUserList later
		// sends; the length check below still uses the raw password.
		Variables.password = Md5.toMd5(password.toString());
		// For an 11-character account and password "abc" (3 characters) both stored credentials
		// are cleared and a toast shown.
		if (Variables.account != null && Variables.account.length() > 0 && Variables.password != null && Variables.password.length() > 0) {
			// 账号长度须为 11，密码长度须在 6 到 20 之间
			if (Variables.account.length() != 11 || password.length() < 6 || password.length() > 20) {
				Variables.password = null;
				Variables.account = null;
				Methods.showToast(activity.getResources().getString(R.string.send_passwordisfaile), false);
				return;
			}
		}

		
		// The dialog is shown through runOnUiThread, since login may be called from any thread.
		if (loginProgressDialog != null)
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loginProgressDialog.show();
				}
			});
		
		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest iNetRequest,
					final JsonValue jsonValue) {
				if (jsonValue instanceof JsonObject) {
					requestUserList();
				} else {
					notifyProgress(false);
				}
			}

	
		};

		// Sends the raw account and password parameters, not the hashed value in Variables.
		ServiceProvider.login(account, password,
				response, false);
	}

}
