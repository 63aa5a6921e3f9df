/*
 * Provides the shared scaffold for profile screens built on a cover-style list: onCreate resolves
 * the activity, the ProfileDataHelper instance and the progress dialog, and onCreateContentView
 * inflates one layout and then calls the init hooks in a fixed order. Subclasses supply the
 * arguments, presenter, header, cover and footer through the abstract hooks. Pull-to-refresh from
 * ListViewForCover arrives in onRefresh and is forwarded to loadProfileData, which is empty here.
 * Helpers show or hide the list footer, a progress bar, a progress dialog and a prompt that turns
 * on the public page setting.
 */
package com.meltavex.mobile.android.profile;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;

public abstract class BaseProfileFragment extends MiniPublishFragment implements ListViewForCover.CoverListRefreshListener{
    

	/**
	 * Broadcast action strings; ACTION_SIGNATURE is the action that signatureFilter is built from.
	 */
	public static final String ACTION_SIGNATURE = "com.meltavex.android.mobile.profile.signature";
	public static final String ACTION_INFO_NAME = "com.meltavex.android.mobile.profile.info.name";
	public static final String ACTION_INFO_DATA = "com.meltavex.android.mobile.profile.info.data";

    protected FrameLayout rootLayout;
    protected LinearLayout titleBar;
    protected ViewGroup headerView;
    protected ViewPager viewPager;
    protected ListViewForCover listView;
    protected NewsfeedAdapter adapter;
    protected LayoutInflater layoutInflater;
    protected BaseActivity activity;
    protected ProgressBar progressBar;

    //title relative
    protected TextView titleView;
    protected ImageView backButton;
    protected ImageView rightButton;
    /**
     * Animating wrapper set on the list in place of adapter; adapter still holds the feed data.
     */
    private SwingBottomInAnimationAdapter swingAdapter = null;

    //cover relative
    protected ImageView coverImage;
    protected LinearLayout maskLayout;
    protected Button coverCancelButton;
    protected Button coverUseButton;
    protected RelativeLayout bottomLayout;

    protected ProfileEmptyView emptyView;
    protected ProfileDataHelper dataHelper;
    


	protected RenrenConceptProgressDialog progressDialog;    
    
    /**
     * Read once in initBottomBar, so a subclass must set it before onCreateContentView runs (for
     * example in initArguments); when it is false the bottom bar is removed from the layout.
     */
    protected Boolean showBottomLayout = false;
    
    protected IntentFilter signatureFilter = new IntentFilter(ACTION_SIGNATURE);
    protected ObjectAnimator animator = null;

    public BaseProfileFragment(){
    }

    //list
    protected void setListFooterShown(final boolean flag) {
    	// The footer change is posted through runOnUiThread, so listView must already be assigned
    	// when the runnable runs.
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (flag) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}
		});
    }
    
    protected void showEnablePublicPageDialog() {
    	// The positive button saves the public page setting and shows a toast; the negative
    	// listener does nothing of its own.
    	new RenrenConceptDialog.Builder(getActivity())
				.setMessage("是否开启公共主页插件")
				.setPositiveButton("是", new View.OnClickListener() {

					@Override
					public void onClick(View arg) {
						saveHomepageEnabled();
						Methods.showToast("开启成功，现在可以关注了", false);
					}

				}).setNegativeButton("否", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).create().show();

    }
    
	/**
	 * Does nothing before initProgressDialog has run in onCreate, or while the dialog is already
	 * showing, so repeated calls do not reset the message.
	 */
	public void showProgress(String title) {
		Dialog dialog = progressDialog;
		if (dialog != null && !dialog.isShowing()) {
			progressDialog.setMessage(title);
			progressDialog.show();
		}
	}
    
    @Override  
    protected View onCreateContentView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        layoutInflater = inflater;
        // Every later findViewById in the init hooks looks inside this root, so it must be
        // inflated first.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_mainv2, container, false);
        titleBar = (LinearLayout) rootLayout.findViewById(R.id.pinnedtitlebar);
        initProgressBar(rootLayout);
        backButton = (ImageView) rootLayout.findViewById(R.id.pinnedback);
        rightButton = (ImageView) rootLayout.findViewById(R.id.pinnedright);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().popFragment();
            }
        });
        titleView = (TextView) rootLayout.findViewById(R.id.pinnedtitle);
        // initHeaderView must assign headerView before initListView adds it as a list header, and
        // initBottomBar and initListView must run before initCoverView and initFooter, which may
        // use the list and the cover views.
        initHeaderView();
        initBottomBar();
        initExtras();
        initListView();
        initCoverView();
        initFooter();
		titleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the title scrolls back to the first row, which is the header.
				ListView list = listView;
				if (null != list) {
					list.setSelection(0);
				}
			}
		});
        return rootLayout;
    }
    
    public void hideProgressBar(){
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }
    
    public void dismissProgress() {
		Dialog dialog = progressDialog;
		if (null != dialog && dialog.isShowing())
			progressDialog.dismiss();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is taken here and not in onCreateContentView because initProgressDialog and
        // the list adapter both need it.
        activity = getActivity();
        dataHelper = ProfileDataHelper.getInstance();
        // Subclass hooks run in this order: arguments first, so initPresenter can use them, then
        // the progress dialog.
        initArguments();
        initPresenter();
        initProgressDialog();
    }
    
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }
    
    protected void initBottomBar() {
        bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.bottomlayout);
        maskLayout = (LinearLayout) rootLayout.findViewById(R.id.mask);
        maskLayout.setClickable(true);
        coverCancelButton = (Button) rootLayout.findViewById(R.id.covercancel);
        coverUseButton = (Button) rootLayout.findViewById(R.id.coveruse);
        // The bottom bar is detached from rootLayout rather than hidden, so later lookups of it
        // through rootLayout will not find it.
        if(!showBottomLayout) {
            rootLayout.removeView(bottomLayout);
        }
    }
    
	public void initProgressDialog() {
		progressDialog = new RenrenConceptProgressDialog(activity);
	}
    
    protected void initListView(){
    	listView = (ListViewForCover) rootLayout.findViewById(R.id.listview);
        listView.setCoverListRefreshListener(this);
        listView.setItemsCanFocus(true);
        // Set focus to false
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        
        // Added as a list header and also given to ListViewForCover through setHeaderView.
        listView.addHeaderView(headerView);
        listView.setHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        // The footer starts hidden; subclasses show it through setListFooterShown when more data
        // can load.
        setListFooterShown(false);
        
        adapter = new NewsfeedAdapter(activity , listView, this);
        listView.setScrollingCacheEnabled(false);

        // attachListView is called before setAdapter so the wrapper knows its list when it first
        // binds rows.
        swingAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingAdapter.attachListView(listView);
        listView.setAdapter(swingAdapter);

        // Built after the adapter is set, from the same root and list.
        emptyView = new ProfileEmptyView(activity, rootLayout, listView);
    }
    
    @Override
    public void clear(){
    }
    
	@Override
	public void onRefresh() {
		// Pull-to-refresh from ListViewForCover lands here and calls the subclass reload hook.
		loadProfileData();
    }

	/**
	 * 下拉刷新时重新加载资料，由子类实现
	 */
	public void loadProfileData() {
	}

	protected boolean isEnabled() {
		return true;
	}
	
    protected void saveHomepageEnabled() {
		SettingManager.getInstance().setPublicPageEnabled(true);
    }
    
    protected abstract void initData();

    //initArguments
    protected abstract void initArguments();

    //init presenter
    protected abstract void initPresenter();
    
    //init header view
    protected abstract void initHeaderView();
    
    //init extra view
    protected void initExtras(){
    }

    protected abstract void initCoverView();
    
    //init footer
    protected abstract void initFooter();
    
    protected abstract void loadData();
}
