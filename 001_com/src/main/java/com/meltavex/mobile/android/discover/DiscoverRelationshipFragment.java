/*
 * Shows a pull-to-refresh, paged list of recommended users under a search box and four tab labels,
 * and asks the user to pick a university while the school check is enabled. Creation inflates the
 * layout, onViewCreated binds views in a fixed order, and the end of the enter animation starts
 * the first friend page and the school check. Friend pages go through loadRecommendFriends:
 * parseFriends fills the shared friends list in the network callback, then a UI-thread runnable
 * hands that list to the adapter. The school flow runs location, then a nearby-university lookup,
 * a choice dialog and submitSchool, and those steps share schoolName, schoolId, schoolParams and
 * schoolInfo with the two edit-school result paths.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.info.EditSchoolFillFragment;
import com.meltavex.mobile.android.profile.info.NewSchool;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@BackTop(method = "returnTop")
public class DiscoverRelationshipFragment extends BaseFragment {

    private final String logTag = "DiscoverRelationshipFragment";

    private int marginLeft, marginTop;

    private ImageView imageView;

    private TextView contactsText;

    private TextView hotText;

    private TextView nearbyText;

    private TextView searchText;

    private View titleBarView;

    private LinearLayout headerLayout;

    private TextView sameSchoolText;

    private LinearLayout rootView;    //主页面布局root
    

    ScrollOverListView listView;
    
    RecommendFriendsAdapter adapter;
    
    BaseActivity activity;
    
    View dialogView;	//切换学校的dialog总布局view
    
    private FrameLayout progressBarContainer;
    private EmptyErrorView emptyErrorView;
    
    private LayoutInflater inflater; 
    
    private BroadcastReceiver		schoolReceiver;
    private PopupWindow popupWindow;
    
    private int itemWidth = 0;
    /**
     * Request parameters for saving the university: either delivered by the school editor through
     * the receiver or onActivityResult, or built by submitSchool when missing.
     */
    private HashMap<String, String> schoolParams;
    private NewSchoolInfo schoolInfo;
    
    /**
     * Backing list given to the adapter; cleared on refresh and appended to for each page, so it
     * holds every page loaded since the last refresh.
     */
    List<RecommendFriend>	friends = new ArrayList<RecommendFriend>();
    
    int	pageSize	= 20;
    /**
     * Counts pages loaded successfully: reset to 0 on refresh and incremented on the UI thread
     * after each successful reply, so the next request asks for the following page.
     */
    int pageIndex	= 0;
    private int startPage = 1;
    
    /**
     * Set when the user leaves through the search animation, so restoreSearchAnimation knows to
     * slide the view back in.
     */
    public boolean	searchPending	= false;
    
    /**
     * Current school choice: closestSchoolId or mostSchoolId from the lookup, or -1 when the user
     * picks another school.
     */
    int schoolId;
    int closestSchoolId;
	int mostSchoolId;
	String schoolName;
	TextView schoolNameView;
	private String photoUrlKey = "img_main";
	
	public static final String ACTION_EDIT_SCHOOL_FINISHED = "action.edit.school.finished";
	public static final int REQUEST_CODE_EDIT_SCHOOL = 1011;
	boolean fromNewsfeed = false;
	ProfileModel profileModel;
    
    public DiscoverRelationshipFragment() {
    }
    
    /**
     * Needs profileModel loaded by checkSchoolInfo and schoolInfo set by submitSchool or an editor
     * result before it runs.
     */
    private void saveSchoolToProfile() {
    	profileModel.schoolList = schoolInfo.toString();
    	ProfileDataHelper.getInstance().saveProfileModel(RenrenApplication.getContext(),profileModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle b = this.args;
        if (b != null) {
        	// Read only when arguments were passed; otherwise the flag stays false.
        	fromNewsfeed = b.getBoolean("is_from_NewsfeedContentFragment", false);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because initListView inflates the list header from it later.
        this.inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater
                .inflate(R.layout.discover_relationship, null);
        return rootView;
    }

    @Override
	public void refreshData() {
    	// Prefers the list's own refresh trigger; before the list exists it falls back to the
    	// pull-down listener, or to resetting the page and loading directly.
    	if (listView != null) {
			listView.triggerRefresh();
		} else {
			if (pullDownListener != null) {
				pullDownListener.onRefresh();
			} else {
				pageIndex = 0;
				loadRecommendFriends(true);
	    	}
		}
	}
    
    @ProguardKeep
    public void returnTop() {
    	 // The class-level BackTop annotation refers to this method by its name string, so
    	 // renaming it breaks that link.
    	 if (listView != null) {
			listView.setSelection(0);
    	 }
	}

	@Override
	public String onSetTitleString() {
		return "搜索";
	}

	@Override
    public View getRightView(final Context context, ViewGroup rightViewHolder) {
        return null;
    }

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only after the school check reached its location step, so it is
        // unregistered only when it was registered.
        if(schoolReceiver != null){
        activity.unregisterReceiver(schoolReceiver);
        }
        RelationSynchManager.getInstance().removeListener("key_discover_relation");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: findSearchViews binds searchText and progressBarContainer before
        // initSearchView and initEmptyView read them, and initListView creates listView before
        // initEmptyView attaches to it.
        initMargins();
        this.findSearchViews();
        initListView();
        initTabs();
        initSearchView();
        titleBarView = titleBar;
        initEmptyView();
        
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // Loading waits for the enter animation; the progress bar is shown because
        // changeLoadDataFlag is true, and the first page is requested as a non-refresh load.
        loadFriendsWithProgress(false, true);
        checkSchoolInfo();
    }

    @Override
    public void onResume() {
        restoreSearchAnimation();
    }

    final void updateEmptyView(boolean isException, boolean isRefresh) {
		// Only an empty list shows the error or empty placeholder and hides the footer; once any
		// friends are loaded, the placeholder stays hidden even after a failed page.
		if (friends.size() == 0) {
			if (isException) {
				emptyErrorView.showNetErrorView();
				listView.setHideFooter();
			} else {
				emptyErrorView.showEmptyView(
					R.drawable.common_ic_wuhaoyou_tuijian
					, R.string.no_recommend_friends);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}
	    /**
	     * Views are bound in the dialog's own onCreate, so they exist only after show(); an empty
	     * schoolName2 hides the whole second row, including its radio button.
	     */
	    private void showSchoolDialog(final String schoolName1, final String schoolReason1,
				final String schoolName2, final String schoolReason2) {
			final Dialog dialog = new Dialog(activity, R.style.feed_to_talk_dialog_style) {
				
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					
					dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_discover_relationship_select_school, null);
					setContentView(dialogView);
					
					schoolNameView = (TextView)dialogView.findViewById(R.id.dialog_discover_select_school_other_tv);
					TextView schoolNameTv1 = (TextView)dialogView.findViewById(R.id.dialog_discover_select_school_closest_tv);
					TextView schoolReasonTv1 = (TextView)dialogView.findViewById(R.id.dialog_discover_select_school_closest_content_tv);
					
					schoolNameTv1.setText(schoolName1);
					schoolReasonTv1.setText(schoolReason1);
					
					if (TextUtils.isEmpty(schoolName2)) {
						dialogView.findViewById(R.id.dialog_discover_select_school_most_tv).setVisibility(View.GONE);
						dialogView.findViewById(R.id.dialog_discover_select_school_most_content_tv).setVisibility(View.GONE);
						dialogView.findViewById(R.id.dialog_discover_select_school_most_radiobtn).setVisibility(View.GONE);
					} else {
						TextView schoolNameTv2 = (TextView)dialogView.findViewById(R.id.dialog_discover_select_school_most_tv);
						TextView schoolReasonTv2 = (TextView)dialogView.findViewById(R.id.dialog_discover_select_school_most_content_tv);
						schoolNameTv2.setText(schoolName2);
						schoolReasonTv2.setText(schoolReason2);
					}
					
					RadioGroup radioGroup = (RadioGroup)dialogView.findViewById(R.id.dialog_discover_select_school_radio_group);
					// Each choice updates the shared schoolName and schoolId that submitSchool
					// reads; the other row sets id -1 and opens the school editor, whose result
					// comes back through onActivityResult or the ACTION_EDIT_SCHOOL_FINISHED
					// receiver.
					radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							switch(checkedId) {
							case R.id.dialog_discover_select_school_closest_radiobtn:
								schoolName = schoolName1;
								schoolId = closestSchoolId;
								break;
							case R.id.dialog_discover_select_school_most_radiobtn:
								schoolName = schoolName2;
								schoolId = mostSchoolId;
								break;
							case R.id.dialog_discover_select_school_other_radiobtn:
								schoolName = schoolNameView.getText().toString();
								schoolId = -1;
								EditSchoolFillFragment.launch(activity,REQUEST_CODE_EDIT_SCHOOL,profileModel,0);
								break;
							}
							
						}
					});
					((RadioButton)dialogView.findViewById(R.id.dialog_discover_select_school_closest_radiobtn)).setChecked(true);
					// Checking the first button already runs the listener with the same values;
					// assigning them here also sets the default directly.
					schoolName = schoolName1;
					schoolId = closestSchoolId;
					
					dialogView.findViewById(
							R.id.dialog_discover_select_school_ok_btn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Either button turns the school check off, so the dialog does
									// not come back on later visits.
									SettingManager.getInstance().setSchoolCheckEnabled(false);
									
									dismiss();
									// Submits only a non-empty name that is not the literal 其他大学.
									if (!TextUtils.isEmpty(schoolName) && !schoolName.equals("其他大学")) {
										Methods.showToast(schoolName, false);
										submitSchool();
										//统计
										OpLog.create("Bo").setAction("Aa").submit();
									}
								}
							});
					dialogView.findViewById(
							R.id.dialog_discover_select_school_cancle_btn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dismiss();
									SettingManager.getInstance().setSchoolCheckEnabled(false);
									//统计
									OpLog.create("Bo").setAction("Ab").submit();
								}
							});
					
				}
			};
			dialog.show();
		}
	    
	    final void submitSchool() {
			// When both params and schoolInfo exist, for example from the editor, they are reused
			// as they are; otherwise a one-university list is built from the dialog's current
			// schoolName and schoolId.
			if (schoolParams == null || schoolInfo == null) {
				schoolParams = new HashMap<String, String>();
				NewSchool school = new NewSchool();
				school.schoolName = schoolName;
				school.schoolId = schoolId;
				schoolInfo = new NewSchoolInfo();
				schoolInfo.addSchool(NewSchoolInfo.UNIVERSITY_TYPE, school);
				schoolParams.put("save_university_info", schoolInfo.schoolListJson(NewSchoolInfo.UNIVERSITY_TYPE));
			}
			INetResponse schoolResponse = new INetResponse() {
				@Override
				public void response(final INetRequest request, JsonValue jsonValue, Throwable error) {
					final JsonObject result = (JsonObject)jsonValue;
					// The reply is handled on the application handler; a request error returns
					// silently, result 1 copies schoolInfo into the cached profile, and any other
					// value shows a failure toast.
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							if (!Methods.noError(request, result)) {
							return;
						}
							int resultNum = (int) result.getNum("result");
							if (resultNum == 1) {
								saveSchoolToProfile();
							} else {
								Methods.showToast("添加学校失败", false);
							}
						}
					});
				}
			};
			//添加学校
			ServiceProvider.saveUniversityInfo(1, schoolParams, schoolResponse);
		}
    /**
	 * 首先检查本地缓存数据
	 * */
	private void checkSchoolInfo() {
		// Runs only while the flag is on; each early exit for a profile that already has schools
		// also turns it off.
		if (!SettingManager.getInstance().isSchoolCheckEnabled()) {
			return;
		}
		// Prefers the in-memory profile and falls back to the JSON cache for the current user;
		// with neither, the check stays enabled and runs again next time.
		profileModel = ProfileDataHelper.getInstance().getMyProfile(activity);
		if (profileModel == null) {
			profileModel = ProfileDataHelper.getInstance().parseProfile(
					ProfileDataHelper.getInstance().readJsonCache(
					RenrenApplication.getContext(),
					JasonFileUtil.JASONCACHETYPE.PROFILE, Variables.user_id));
		}
		if (profileModel == null) {
			return;
		}
		Log.d("Corbin", "schoolInfo = " + profileModel.schoolList);
		// A school list that is neither empty nor "{}" counts as already filled.
		if (!TextUtils.isEmpty(profileModel.schoolList) 
				&& !profileModel.schoolList.equals("{}")) {
			SettingManager.getInstance().setSchoolCheckEnabled(false);
			return;
		}
		NewSchoolInfo schoolInfo = new NewSchoolInfo();
		schoolInfo.parseJson(profileModel.schoolList);
		if (profileModel.schoolList != null && profileModel.schoolList.contains("university_name")
				&& !TextUtils.isEmpty(schoolInfo.schools.get(0).schoolName)) {
			SettingManager.getInstance().setSchoolCheckEnabled(false);
			return;
		}
		
        BDMapLocationImpl mapLocation = new BDMapLocationImpl(RenrenApplication.getContext());
        
        // Asks for location permission, then starts locating right away; a failed location still
        // looks up universities, using coordinates 0, 0.
        PermissionUtils.getInstance().requestPermission(getActivity(),null,
					android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
        mapLocation.locate(new BDMapLocationImpl.LocateStatusListener() {
			@Override
			public void onLocateFailed(String errorMessage) {
				loadUniversities(0, 0);
				registerSchoolReceiver();
			}
			@Override
			public void onLocateSuccess(final double Lat, final double lng) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Coordinates are sent as integer microdegrees: a latitude of 39.9 becomes
						// 39900000, with the long cast truncating toward zero.
						long lat = (long) (Lat * 1E6);
						long lon = (long) (lng * 1E6);
						Log.d("Corbin","location success : " + lat + " , " + lon);
						loadUniversities(lat, lon);
						// The receiver is registered on both outcomes, so editor results can reach
						// the fragment whichever path showed the dialog.
						registerSchoolReceiver();
					}
				});
			}

			@Override
			public void onLocateStart() {
				
			}

			@Override
			public void onLocateEnd() {
				
			}
		});
	}
	
	private void loadUniversities(long lat, long lon) {
		ServiceProvider.getNearbyUniversities(new INetResponseWrapper() {
			@Override
			public void onSuccess(INetRequest request, final JsonObject response) {
				Log.d("Corbin",response.toJsonString());
				final JsonArray universities = response.getJsonArray("universityList");
				final int count = (int) response.getNum("count");
				// The reply is accepted only when the list exists, count is non-zero and count
				// equals the list size; otherwise no dialog appears.
				if (universities == null || count == 0 || count != universities.size()) {
					return;
				}
				// Entry 0 is offered as the closest school, and its id is kept in a field for the
				// radio listener.
				closestSchoolId	= (int)(((JsonObject)universities.get(0)).getNum("univId"));
				final String closestSchool = ((JsonObject)universities.get(0)).getString("univName");
				final String closestReason = ((JsonObject)universities.get(0)).getString("reason");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String mostSchool ="";
						String mostReason ="";
						// A second school is offered only when count is exactly 2; with one entry,
						// or more than two, mostSchool stays empty and the dialog hides its second
						// row.
						if (count == 2) {
							mostSchool =((JsonObject)universities.get(1)).getString("univName");
							mostReason = ((JsonObject)universities.get(1)).getString("reason");
							mostSchoolId	= (int)(((JsonObject)universities.get(1)).getNum("univId"));
						}
						showSchoolDialog(closestSchool, closestReason, mostSchool, mostReason);
					}
				});
			}
		}, lat, lon);
	
	}

    private void initListView() {
		listView = (ScrollOverListView) rootView.findViewById(R.id.recommendFriendsListView);
		// The header scrolls with the list because it is added as a list header rather than placed
		// above the list.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.discover_relationship_header, null);
    	listView.addHeaderView(headerLayout);
    	    	
    	adapter = new RecommendFriendsAdapter(activity, 1);
    	// pullDownListener is an instance field set at construction, so it is already non-null
    	// here even though it is declared further down.
    	listView.setOnPullDownListener(pullDownListener);
    	ListViewScrollListener adapterListViewScrollListener = new ListViewScrollListener(adapter);
    	listView.setOnScrollListener(adapterListViewScrollListener);
    	listView.setDivider(null);
    	listView.setAdapter(adapter);
	}
    
    /**
     * Shared by the four tab labels: it makes them clickable but does nothing on a tap.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    
	private void initTabs() {
		itemWidth = (int) activity.getResources().getDimension(R.dimen.discover_relationship_menuItem_width);
		sameSchoolText = (TextView) rootView
				.findViewById(R.id.sameSchoolText);
		hotText 	   = (TextView) rootView.findViewById(R.id.hotText);
		nearbyText 	   = (TextView) rootView.findViewById(R.id.nearbyText);
		contactsText   = (TextView) rootView.findViewById(R.id.contacts);
		// When four tabs at the dimension width would not fill the portrait screen, each is
		// widened to a quarter of it: with width 150 and screen 720, 600 - 720 < 0, so itemWidth
		// becomes round(180) = 180; wider tabs keep their width.
		if (itemWidth > 0) {
			if ((itemWidth * 4 - Variables.screenWidthForPortrait) < 0) {
				itemWidth = Math.round(Variables.screenWidthForPortrait / 4f);
				}
			}
		
		ViewGroup.LayoutParams sameSchoolTextParams = sameSchoolText
				.getLayoutParams();
		sameSchoolTextParams.width = itemWidth;
		sameSchoolText.setLayoutParams(sameSchoolTextParams);
		// All four labels share one LayoutParams object, so a later change to it affects every
		// tab.
		hotText.setLayoutParams(sameSchoolTextParams);
		nearbyText.setLayoutParams(sameSchoolTextParams);
		contactsText.setLayoutParams(sameSchoolTextParams);
		//添加点击事件
		sameSchoolText.setOnClickListener(emptyClickListener);
		hotText.setOnClickListener(emptyClickListener);
		nearbyText.setOnClickListener(emptyClickListener);
		contactsText.setOnClickListener(emptyClickListener);

	}
	
	private void initEmptyView() {
		// Takes listView and passes progressBarContainer to initProgressBar, so both must be bound
		// before this runs.
		emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);
		initProgressBar(progressBarContainer);
	}
    
    private void initMargins() {
        marginLeft = (int) getActivity().getResources().getDimension(R.dimen.rightmenu_marginL);
        marginTop = (int) getActivity().getResources().getDimension(R.dimen.rightmenu_marginT);
    }
    
    private void initSearchView() {
    	searchText.setText(R.string.discover_relationship_search_hint_new);
    	searchText.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				//显示搜索页面动画
				searchPending = true;
		        SearchFriendManager.getInstance().setSearchHint(
		      		  getResources().getString(R.string.discover_relationship_search_hint_new));
				SearchFriendAnimationUtil.setSendBusinessCard(false);
                SearchFriendAnimationUtil.slideOutToSearch(activity, view, titleBarView, 11, null);
			}
    	});
	}
    
    private void findSearchViews() {
        searchText = (TextView) rootView.findViewById(R.id.discover_relationship_search);
        progressBarContainer = (FrameLayout) rootView.findViewById(R.id.progressBarContainer);
    }
    
    /**
     * isRefresh replaces the list instead of appending to it, and also finishes the
     * pull-to-refresh header.
     */
    private void loadRecommendFriends(final boolean isRefresh) {
		
    	INetResponse l = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {

				if (obj instanceof JsonObject) {

					final JsonObject jsonObject = (JsonObject) obj;
					
					if (Methods.noError(req, jsonObject)) {
						long total = jsonObject.getNum("total");
						long pageCount = pageIndex * pageSize;
						int compareResult = total < pageCount ? -1 : total == pageCount ? 0 : 1;

						JsonArray array = jsonObject.getJsonArray("friends");
						// Parsing changes friends directly in the callback, before the switch to
						// the UI thread.
						parseFriends(array, isRefresh);
                        //刷新UI
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The page index advances only on success, so a failed load-more
								// asks for the same page again.
								pageIndex++;
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}
								if (isRefresh) {
									listView.refreshComplete();
								}
								// Hands the adapter the same list instance that later pages keep
								// changing.
								adapter.setData(friends);
								listView.updateFooter(false, 1);
								listView.setShowFooterNoMoreComments();
								listView.loadMoreComplete();
								updateEmptyView(false, isRefresh);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}
								if (isRefresh) {
									listView.refreshComplete();
								}
								listView.loadMoreComplete();
								updateEmptyView(true, isRefresh);
								// The network-error toast appears only when not refreshing, which
								// covers the first load and load-more; a refresh relies on the
								// placeholder.
								if (!isRefresh && Methods.isNetworkError(jsonObject))
								{
									Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
								}
							}
						});
					}
				}
			}
		};
		// pageIndex is read at send time, so a refresh must reset it to 0 before calling this
		// method.
		ServiceProvider.getRecommendFriends(pageIndex,pageSize, startPage, 5, l, false, 1);
	}

	private void loadFriendsWithProgress(boolean refresh, boolean changeLoadDataFlag) {
		// The progress bar appears only when it has been set up and the caller asks for it.
		if (isInitProgressBar() && changeLoadDataFlag) {
			showProgressBar();
		}
		loadRecommendFriends(refresh);
	}

	/**
	 * Pull-down restarts from page 0 as a refresh; onMore appends the next page.
	 */
	private ScrollOverListView.OnPullDownListener	pullDownListener = new ScrollOverListView.OnPullDownListener() {
		
		@Override
		public void onRefresh() {
			pageIndex = 0;
			loadRecommendFriends(true);
		}

		@Override
		public void onMore() {
			loadRecommendFriends(false);
		}
	};

    
    final void parseFriends(JsonArray array, boolean isRefresh) {
    	// Clearing happens before the empty check, so a refresh that returns no friends leaves the
    	// list empty.
    	if (isRefresh) {
    		friends.clear();
    	}
    	
		if (array == null || array.size() <= 0) {
			return;
		}
		
		int size = array.size();
		JsonArray photoListJa = null;
		for (int i = 0 ; i < size ; i ++) {
			RecommendFriend friend = new RecommendFriend();
			JsonObject object = (JsonObject)array.get(i);
			
			Log.d("Ellis", "推荐好友数据 = " + object.toJsonString());
			
			// Server keys are stored under RecommendFriend field names that differ from them, for
			// example head_url into reason, user_name into city and school_info into company.
			friend.userId = object.getNum("user_id");
			JsonObject userUrlsObject = object.getJsonObject("user_urls");
			if (userUrlsObject != null) {
				friend.reason = userUrlsObject.getString("head_url");
			}
			friend.city = object.getString("user_name");
			friend.company = object.getString("school_info");
			friend.source = object.getString("type");
			friend.school = object.getString("share_friend_info");
			
			//红人皇冠字段
			if(object.containsKey("userRedAndVipInfoResponse")) {
				// Both flags default to 0 when the nested object lacks them.
				friend.groupId = object.getJsonObject("userRedAndVipInfoResponse")
						.getNum("star_icon_flag", 0);
				friend.age = (int) object.getJsonObject("userRedAndVipInfoResponse")
							.getNum("red_host_flag", 0);

			}
			
			//相册总数
			if(object.containsKey("photo_count")){
				friend.photoCount = (int)object.getNum("photo_count");
			}
			
			//加关注状态字段
			if(object.containsKey("hasFollowed")) {
				// hasFollowed 0 and 1 map to NO_WATCH, 2 to SINGLE_WATCH and 3 to DOUBLE_WATCH;
				// any other value leaves relationStatus unchanged.
				int status = (int) object.getNum("hasFollowed");
				if(status == 0 || 
						status == 1) {
				    //未关注
					friend.relationStatus = RelationStatus.NO_WATCH;
				} else if (status == 2) {
					//单项关注
					friend.relationStatus = RelationStatus.SINGLE_WATCH;
				} else if (status == 3) {
					//双项关注
					friend.relationStatus = RelationStatus.DOUBLE_WATCH;
				}
			}
			
			//申请关注状态字段处理
			if(object.containsKey("ahasRequestB")) {
				// Runs after the follow mapping, so a pending request overrides whatever follow
				// status was set.
				if (object.getBool("ahasRequestB")) {
					friend.relationStatus = RelationStatus.APPLY_WATCH;
				}
			}
			
			if (object.containsKey("all_latest_photo_count")) {
				friend.mutualFriendCount = (int)object.getNum("all_latest_photo_count");
			}
			
			if (object.containsKey("photo_list")) {
				photoListJa = object.getJsonArray("photo_list");
			}
			
			if(object.containsKey("liveInfo")) {
				// liveInfo.roomId is stored in lastActiveTime, and a positive value sets
				// isFollowed.
				friend.lastActiveTime = object.getJsonObject("liveInfo").getNum("roomId");
				friend.isFollowed = friend.lastActiveTime > 0;
			}
			
			if(object.containsKey("hot_count")) {
				friend.lastLoginTime=object.getNum("hot_count", 0);
			}
			
			if(object.containsKey("donorList")) {
				JsonArray donorList = object.getJsonArray("donorList");
				if (donorList != null && donorList.size() > 0) {
					// Only the first donor is read; its id, name and tiny avatar go into joinTime,
					// nickname and avatarUrl.
					JsonObject jsonObject = (JsonObject) donorList.get(0);
					if (jsonObject != null) {
						friend.joinTime = jsonObject.getNum("userId",0);
						friend.nickname = jsonObject.getString("userName");
						JsonObject userUrls = jsonObject.getJsonObject("userUrls");
						if (userUrls != null) {
							friend.avatarUrl = userUrls.getString("tiny_url");
						}
					}

				}
			}
			
			// Photos are built only when the item has photo_list, a positive photo_count and a
			// non-null array, and in that case rank is set to 1.
			if (object.containsKey("photo_list") && friend.photoCount > 0 && photoListJa != null) {
				friend.rank = 1;
				friend.photos = new ArrayList<RecommendFriend.PhotoInfo>();
				for (int j = 0 ; j < photoListJa.size() ; j ++) {
					JsonObject photoObject = (JsonObject)photoListJa.get(j);
					RecommendFriend.PhotoInfo info = new RecommendFriend.PhotoInfo();
					// album_id goes into height and id into width; the URL is read under the
					// photoUrlKey field, img_main.
					info.height = photoObject.getNum("album_id");
					info.width = photoObject.getNum("id");
					info.url = photoObject.getString(photoUrlKey);
					friend.photos.add(info);
				}
			}
			friends.add(friend);
		}
	}
    
    private void registerSchoolReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_EDIT_SCHOOL_FINISHED);
		// Stores the editor's params, name and schoolInfo as Serializable extras and shows the
		// name, so submitSchool reuses them instead of rebuilding the request.
		schoolReceiver = new BroadcastReceiver(){

			@SuppressWarnings("unchecked")
			@Override
			public void onReceive(Context context, Intent intent) {
				schoolParams = (HashMap<String, String>) intent.getSerializableExtra("params");
				schoolName = intent.getStringExtra("school_name");
				schoolInfo = (NewSchoolInfo) intent.getSerializableExtra("school_info");
				schoolNameView.setText(schoolName);
				Log.d("Corbin", "updateSchoolParams: " + (schoolParams != null ? schoolParams.toString() : null));
			}
			
		};
		// From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the
		// receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(schoolReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(schoolReceiver, filter);
		}
	}

	public void setTitleBar(View titleBar) {
        this.titleBarView = titleBar;
    }

    public void restoreSearchAnimation() {
        // The flag is cleared first, so the slide-in runs once for each trip to search.
        if(searchPending) {
            searchPending = false;
            SearchFriendAnimationUtil.slideIn(getActivity(), view, titleBarView);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Corbin", "onActivityResult");
		// Only a successful return from the editor launched with REQUEST_CODE_EDIT_SCHOOL is
		// handled; the same three values can also arrive through the receiver.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case REQUEST_CODE_EDIT_SCHOOL:
				// Here the values are read as Parcelable extras, while the receiver reads them as
				// Serializable.
				schoolParams = (HashMap<String, String>) data.getParcelableExtra("params");
				schoolName = data.getStringExtra("school_name");
				schoolInfo = (NewSchoolInfo) data.getParcelableExtra("school_info");
				schoolNameView.setText(schoolName);
				Log.d("Corbin", "updateSchoolParams: " + (schoolParams != null ? schoolParams.toString() : null));
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
