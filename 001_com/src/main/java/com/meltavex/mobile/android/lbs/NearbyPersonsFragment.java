/*
 * Shows a pull-to-refresh grid backed by NearbyPersonsAdapter inside a page hosted by
 * DesktopActivity or TerminalIAcitvity, with a header title that opens a popup of four choices.
 * onPageCreate sets the mode and default title. createPageView stores the inflater, builds the
 * grid through initGrid and swaps it into the root frame. afterEnterAnimation then reads pid, htf
 * and a lat/lon pair from the page arguments, and refreshPage starts locating only when those
 * arguments held neither a pid nor a location. Tapping the header title calls showPopup, whose
 * options dismiss the popup and replace the title that k_ puts in the header; the static launch
 * methods build the bundle that afterEnterAnimation reads.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;

public class NearbyPersonsFragment extends LbsBaseFragment implements CustomPullRefreshView.OnFooterRefreshListener,
	CustomPullRefreshView.OnHeaderRefreshListener,
	MenuEvent.RefreshCallback,
	MenuEvent.ReturnTopCallback,
	ScrollOverListView.OnPullDownListener{
	
	/**
	 * The four MODE_ constants are the values mode can hold; only onPageCreate assigns mode in
	 * this class, always to MODE_NEARBY_PERSONS.
	 */
	private static final int MODE_NEARBY_PERSONS = 1;

	private static final int MODE_NEARBY_USERS = 2;

	private static final int MODE_NEARBY_COMING = 3;

	private static final int MODE_MY_QUERY = 4;

	private String pid;

	/**
	 * Stays 0 unless the arguments carry an htf int, because afterEnterAnimation passes the
	 * current value as the default.
	 */
	private int htf = 0;

	private boolean hasPid;

	/**
	 * Becomes true only when both lat and lon differ from the 255000000L sentinel; nothing in this
	 * class sets it back to false.
	 */
	private boolean hasLocation;

	private boolean loading;
	
	private FrameLayout rootLayout = null;

	private LinearLayout pullLayout = null;
	
	private ScrollOverListView scrollListView;
	
	private TextView nearbyPersonText; 

	private ImageView nearbyPersonIcon;
	
	private ImageView nearbyPersonMark;

	private ArrayList items;
	
	private String label;
	
	CustomGridView gridView = null;
	
	NearbyPersonsAdapter adapter = null;
	
	private CustomPullRefreshView pullRefreshView = null;
	
	private CustomPullRefreshHelper pullRefreshHelper;
	
	private boolean pending;
	
	/**
	 * Page size of 24 handed to CustomPullRefreshHelper in initGrid.
	 */
	private int pageSize = 24;
	
	private TextView nearbyUsersText;
	
	private ImageView nearbyUsersIcon;
	
	private ImageView nearbyUsersMark;
	
	private TextView nearbyComingText;
	
	private ImageView nearbyComingIcon;

	private ImageView nearbyComingMark;
	
	private TextView myQueryText;
	
	private ImageView myQueryIcon;
	
	private ImageView myQueryMark;
	
	int mode = 0; 
	
	/**
	 * Reused by showPopup, which refills it from the default display on every call.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	
	int titleBarHeight;
	
	float density;
	
	int screenWidth;
	
	int screenHeight; 
	
	PopupWindow popupWindow;
	
	View popupView;
	
	String title;
	
	/**
	 * Captured in createPageView and used by showPopup, so the popup can only be built after the
	 * page view exists; before that it is null.
	 */
	LayoutInflater layoutInflater;
	
  @Override
  public final void onPageCreate(Bundle savedInstanceState) {
	  super.onPageCreate(savedInstanceState); 
	  // The page starts in MODE_NEARBY_PERSONS with the matching default title, the same string
	  // that the first popup option restores.
	  mode = MODE_NEARBY_PERSONS;
	  title = Variables.context.getResources().getString(R.string.publicdetaillbs_4);
	  ownerActivity.getResources().getString(R.string.sharefuli_1);
  }
  
  @Override
  public final void afterEnterAnimation(Animation transition) {
	  Bundle extras = f_;
	  pid = extras.getString("pid");
	  // If the bundle has no htf, the current field value (initially 0) is kept.
	  htf = extras.getInt("htf", htf);
	  // 255000000L 表示没有传入经纬度
	  latitude = extras.getLong("lat", 255000000L); 
	  longitude = extras.getLong("lon", 255000000L);
	  
	  // Both coordinates must be present: for example, a real lat with lon left at 255000000L
	  // leaves hasLocation false.
	  if (latitude != 255000000L && longitude != 255000000L) {
		  hasLocation = true;
	  }
	  // TextUtils.isEmpty treats both null and an empty string as no pid.
	  hasPid = !TextUtils.isEmpty(pid);
	  if (!hasPid && !hasLocation) {
		  
	  } 
  }
  
	@Override
	public final void refreshPage() {
		// All four locate-helper flags are reset first, so each refresh starts from a cleared
		// helper state whether or not locating follows.
		locateHelper.setLocated(false);
		locateHelper.setNeedRelocate(true);
		locateHelper.setLoading(false);
		locateHelper.setRelocating(false);
		// locateForPage() runs only when neither a pid nor a usable location came with the arguments.
		if (!hasPid && !hasLocation) {
			locateForPage();
		}
	}
	
  @Override
  public final void loadMorePage() {
	
	}
  
  @Override
  protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 	// Stored before anything else because showPopup later inflates the popup from this
	 	// inflater.
	 	layoutInflater = inflater;
	  	super.createPageView(inflater, container, savedInstanceState);
		// The inflated frame serves only as a container; its own children are removed below.
		rootLayout = (FrameLayout) inflater.inflate(R.layout.public_my_imageup_layout, container, false);
		locateHelper.setup(true, true);
	 // initGrid must run before addView because it is what assigns pullLayout; with the order
	 // swapped, addView would receive null.
	 initGrid(inflater);
	 rootLayout.removeAllViews();
	 rootLayout.addView(pullLayout);
	 setContentView(rootLayout);
	 return rootLayout;
  }
  
  private void showPopup() {
	// Screen size and density are read again on every call, so the popup follows the current
	// display metrics.
	ownerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
	density = metrics.density;

	titleBarHeight = (int) getResources().getDimension(R.dimen.titlebar_height);

	// Inflated with a null parent, so the layout root's own layout params are not applied; the
	// popup's size comes from the PopupWindow constructor instead.
	popupView = layoutInflater.inflate(R.layout.public_my_gift_popup_layout, null);
	  LinearLayout nearbyPerson = (LinearLayout) popupView.findViewById(R.id.nearby_person);
	  // Each option listener dismisses the popup and replaces title with its string; none of them
	  // changes mode.
	  nearbyPerson.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			popupWindow.dismiss();
			 title = Variables.context.getResources().getString(R.string.publicdetaillbs_4);
		}
	});
	  LinearLayout nearbyUsers = (LinearLayout) popupView.findViewById(R.id.nearby_users);
	  nearbyUsers.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			popupWindow.dismiss();
			 title = Variables.context.getResources().getString(R.string.publicdetaillbs_5);
		}
	});  
	  LinearLayout nearByComming = (LinearLayout) popupView.findViewById(R.id.nearby_comming);
	  nearByComming.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			popupWindow.dismiss();
			 title = Variables.context.getResources().getString(R.string.publicdetaillbs_6);
		}
	});
	  LinearLayout myQuery = (LinearLayout) popupView.findViewById(R.id.myquery);
	  myQuery.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			popupWindow.dismiss();
			 title = Variables.context.getResources().getString(R.string.publicdetaillbs_4);
		}
	});
	// 只查找各选项的子视图，结果不保存
	popupView.findViewById(R.id.nearby_person_text);
	popupView.findViewById(R.id.nearby_person_icon);
	popupView.findViewById(R.id.nearby_person_mark);
	popupView.findViewById(R.id.nearby_users_text);
	popupView.findViewById(R.id.nearby_users_icon);
	popupView.findViewById(R.id.nearby_users_mark);
	popupView.findViewById(R.id.nearby_comming_text);
	popupView.findViewById(R.id.nearby_comming_icon);
	popupView.findViewById(R.id.nearby_comming_mark);
	popupView.findViewById(R.id.myquery_text);
	popupView.findViewById(R.id.myquery_icon);
	popupView.findViewById(R.id.myquery_mark);
	
	// Height is the screen height minus 25 dp rounded to pixels, minus the title bar. Example: at
	// density 2.0, (int)(50 + 0.5) = 50, so a 1280-pixel screen with a 96-pixel title bar gives
	// 1280 - 50 - 96 = 1134 pixels.
	popupWindow = new PopupWindow(popupView, screenWidth,
			screenHeight - (int) (25 * density + 0.5) - titleBarHeight);

	// An empty BitmapDrawable background is set so that, with focusable and outside-touchable
	// enabled, a touch outside the popup can dismiss it.
	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	popupWindow.setFocusable(true);
	popupWindow.setOutsideTouchable(true);
	popupWindow.setAnimationStyle(R.style.AnimationPreview);
	// Anchored to pageListView's window, centred and shifted down by titleBarHeight.
	popupWindow.showAtLocation(pageListView, Gravity.CENTER,
			0, titleBarHeight);

}
   
  /**
   * Used as the header title's click listener in k_, so every title tap inflates and shows a new
   * popup.
   */
  private View.OnClickListener menuClickListener = new View.OnClickListener() {
	
	@Override
	public void onClick(View view) {
		showPopup();
	}
};
  
  	private void initGrid(LayoutInflater inflater) {
  		// 加载包含下拉刷新的网格界面
		pullLayout = (LinearLayout) inflater.inflate(R.layout.custom_grid_layout, null);
		// The fragment registers itself for both pull directions; its onHeaderRefresh and
		// onFooterRefresh bodies are empty.
		pullRefreshView = (CustomPullRefreshView) pullLayout.findViewById(R.id.NBGridPullView);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		new CustomPullRefreshHelper(pullRefreshView, pageSize);
		gridView = (CustomGridView) pullLayout.findViewById(R.id.NBGridView);
		// A transparent ColorDrawable replaces the default selector, so pressed grid cells show no
		// highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(itemClickListener);
		// A new adapter is created each time initGrid runs, which happens on every createPageView.
		adapter = new NearbyPersonsAdapter(ownerActivity);
		gridView.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			// Clicks from any AdapterView other than this fragment's grid are ignored.
			if (parent == gridView) {
    			NearbyPersonsAdapter adapter = NearbyPersonsFragment.this.adapter;
		}
	}
};
  
  @Override
  public final void onFooterRefresh() {
  }
  
  	@Override
	public final BaseFlipperHead$Mode k_() {
		// Header mode type 1 showing the current title, with title taps routed to
		// menuClickListener; a title picked in the popup appears only when this method builds a
		// new mode.
		return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(title).setTitleClickListener(menuClickListener).build();
	}

	@Override
	public final void onHeaderRefresh() {
	}
  
  	@Override
   	public void onLowMemory() {
	   	super.onLowMemory();
   	}

	@Override
	public final void onPageResume() {
		super.onPageResume();
		// rootLayout stays null until createPageView() has inflated it.
		if (rootLayout != null) {
			rootLayout.requestLayout();
		}
	}
	
	@Override
	public final void onPageViewDestroy() {
		super.onPageViewDestroy();
	}
	
	private static void prepareTestItems(){
	}

	// 在宿主Activity中打开此页面
	private static void launch(Activity activity, String pid, int htf) {
		// This overload always stores the 255000000L sentinel for lat and lon, so
		// afterEnterAnimation leaves hasLocation false and only the pid decides whether
		// refreshPage locates.
		Bundle bundle = new Bundle();
		 bundle.putString("pid", pid);
		 bundle.putInt("htf", htf);
		 bundle.putLong("lat", 255000000L);
		 bundle.putLong("lon", 255000000L);
		 // For hosts other than DesktopActivity or TerminalIAcitvity no page is opened and the
		 // bundle is dropped.
		 if (activity instanceof DesktopActivity) {
			 ((DesktopActivity)activity).openPage(NearbyPersonsFragment.class, bundle, null);
		 } else if (activity instanceof TerminalIAcitvity) {
			 ((TerminalIAcitvity)activity).openPage(NearbyPersonsFragment.class, bundle, null);
		 }
	  }

	/**
	 * Passes the caller's lat and lon through; giving 255000000L for either one has the same
	 * effect as the overload without coordinates.
	 */
	private static void launch(Activity activity, String pid, long lat, long lon, int htf) {
		Bundle bundle = new Bundle();
		 bundle.putString("pid", pid);
		 bundle.putInt("htf", htf);
		 bundle.putLong("lat", lat);
		 bundle.putLong("lon", lon);
		 if (activity instanceof DesktopActivity) {
			 ((DesktopActivity)activity).openPage(NearbyPersonsFragment.class, bundle, null);
		 } else if (activity instanceof TerminalIAcitvity) {
			 ((TerminalIAcitvity)activity).openPage(NearbyPersonsFragment.class, bundle, null);
		 }
	  }
	private static void adjustItemSize(){
	}
	
  private static void readLabel() {
  }

}
