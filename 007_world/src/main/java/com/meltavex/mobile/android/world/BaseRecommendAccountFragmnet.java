/*
 * Shows a pageable list of recommended accounts filtered by a search mode read from the fragment
 * arguments. onCreateView inflates the layout, and initViews wires up the header, adapter, footer
 * banner, empty view and search entry. When the enter animation ends, loadAccounts fetches page 1;
 * later pages come from loadNextPage, and pull-down refresh calls refresh. Each response is
 * parsed, saved on a background thread, filtered by serviceType into the shared accounts list and
 * handed to the adapter on the UI thread, where hasMore and the adapter count decide the footer
 * and empty-view state.
 */
package com.meltavex.mobile.android.world;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class BaseRecommendAccountFragmnet extends BaseFragment implements PullDownPagingListener {
	private String TAG;

	/**
	 * Mode 2 is the fallback whenever the arguments lack "mSearchMode"; it selects header, banner,
	 * footer and title texts and is sent with every request.
	 */
	protected int searchMode = 2;

	/**
	 * Set by a tap on the search entry; onResume consumes it once to slide the view back in.
	 */
	protected boolean needRefreshOnResume = false;
	
	/**
	 * Collects matching accounts across pages; only a refresh empties it, and the whole list goes
	 * to the adapter after each successful response.
	 */
	protected ArrayList<PublicAccount> accounts = new ArrayList<PublicAccount>();
	
	/**
	 * Page number sent to the server, starting at 1; loadNextPage raises it before loading, and
	 * any call that is not a load-more puts it back to 1.
	 */
	private int pageIndex = 1;
	
	private int PAGE_SIZE;
	
	/**
	 * True when the last response reported at least 20 entries (the page size requested), so
	 * another page may exist.
	 */
	boolean hasMore = false;

	protected SearchSubscribeAccountAdapter adapter;

	protected ScrollOverListView mListView;

	protected View footerView;
	
	protected LinearLayout footerLayout;

	View containerView;
	
	protected BaseActivity activity;
	
	protected LayoutInflater inflater;

	private TextView searchEntry;

	private TextView headerText;

	private ImageView headerIcon;

	protected View emptyView;

	protected TextView emptyText;

	protected AutoAttachRecyclingImageView emptyImage;

	protected LinearLayout bannerLayout;

	protected TextView bannerText;

	private void loadSearchMode(){
		this.searchMode = this.args.getInt("mSearchMode", 2);
	}
	

	/**
	 * Mode 1 opens this class itself, and any other mode opens RecommendSubscribeAccountFragment;
	 * both get the mode in their arguments.
	 */
	public static void open(BaseActivity activity, int searchMode) {
		Bundle args = new Bundle();
		args.putInt("mSearchMode", searchMode);
		if(1 == searchMode){
			activity.pushFragment(BaseRecommendAccountFragmnet.class, args, null);
		} else {
			activity.pushFragment(RecommendSubscribeAccountFragment.class, args, null);
		}
	}
	/**
	 * Depends on inflater, so it runs from initViews after onCreateView stored it. It runs before
	 * setupListView because older ListView versions reject addHeaderView after setAdapter.
	 */
	protected void addSearchHeader() {
		View view = inflater.inflate(R.layout.recommend_subscribe_account_header, null);
		headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		headerText = (TextView) view.findViewById(R.id.header_text);
		headerIcon.setImageResource(R.drawable.search_sys_no_content_results);
		if(searchMode == 2){
			headerText.setText(R.string.search_layout_public_account_banner_text);
		} else {
			headerText.setText(R.string.search_layout_subscribe_account_banner_text);
		}
		mListView.addHeaderView(view);
	}
	public static List<PublicAccount> parseAccounts(final JsonArray array) {
		return FriendFactory.parsePublicAccounts(array);
	}

	/**
	 * isLoadMore keeps the current page, otherwise the page goes back to 1; isRefresh also empties
	 * accounts. The first load passes false for both, so it resets the page but keeps the list.
	 */
	private void loadAccounts(final boolean isRefresh, final boolean isLoadMore) {
		if(!isLoadMore){
			pageIndex = 1;
		}
		if(isRefresh){
			accounts.clear();
		}
			ServiceProvider.getDiscoveryPageList(new INetResponse() {
				public void response(INetRequest request, final JsonValue jsonValue) {
					new StringBuilder("getDiscoveryPageList response = ").append(jsonValue.toJsonString());
					final JsonObject jsonObject = (JsonObject) jsonValue;
					if (Methods.noError(request, jsonObject)) {
						final int listSize = (int) jsonObject.getNum("list_size");
						final JsonArray array = jsonObject.getJsonArray("account_list");
						// Example: list_size 20 gives hasMore true; list_size 13, or a missing
						// account_list, gives false and selects the last-page footer handling
						// below.
						if(listSize < 20 || array == null){
							hasMore = false;
						} else {
							hasMore = true;
						}
						if(array != null){
							Methods.logInfo("BaseRecommendAccountFragmnet", "array size = " +array.size());
							final List<PublicAccount> list = parseAccounts(array);
							// 入库
							new Thread(new Runnable() {
								@Override
								public void run() {
									for (PublicAccount account : list) {
										try {
											account.save();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).start();
							// Every parsed account is saved, but only those whose serviceType
							// equals searchMode reach the visible list.
							for (PublicAccount account : list) {
								if(account.serviceType == searchMode){
								accounts.add(account);
								}
							}

						}
						// 结束
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(hasProgressBar() && isProgressBarShowing()){
									dismissProgressBar();
								}
								emptyView.setVisibility(View.GONE);
								adapter.setAccountsByServiceType(accounts, searchMode);

								if(isRefresh)
								mListView.resetState();
								if(isLoadMore){
									mListView.notifyLoadMoreComplete();
								}
								// With more pages, the list's own load-more footer shows and the
								// banner footer is removed. On the last page the load-more footer
								// hides, and only in mode 2 is the banner footer added.
								if(hasMore){
									mListView.setShowFooter();
									hideFooter();
								} else {
									mListView.setHideFooter();
									if (searchMode == 2) {
										showFooter();
									}
								}
								// An empty adapter overrides the footer choice: the banner footer
								// goes away and the empty view shows the banner text for the mode.
								if(adapter.getCount() == 0){
									hideFooter();
									emptyView.setVisibility(View.VISIBLE);
									if (searchMode == 2) {
										bannerText.setText(activity.getResources().getString(R.string.empty_view_public_account_text));
									} else {
										bannerText.setText(activity.getResources().getString(R.string.empty_view_subscribe_account_text));
									}
									bannerText.setVisibility(View.VISIBLE);
									emptyText.setText(activity.getResources().getString(R.string.search_refresh_empty_view_text));
									emptyImage.setImageResource(R.drawable.search_ll_default_bg);
								}

							}
						});

					} else {
						//请求出错
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(hasProgressBar() && isProgressBarShowing()){
									dismissProgressBar();
								}
								mListView.setHideFooter();
								// A failed refresh is reported through the list, a failed
								// load-more only hides the footer, and a failed first load shows
								// the empty view without the banner.
								if(isRefresh || isLoadMore) {
									if (isRefresh) {
										mListView.refreshError(activity.getResources().getString(R.string.search_refresh_no_content));
									}
								} else {
									bannerLayout.setVisibility(View.GONE);
									emptyImage.setImageResource(R.drawable.search_sys_no_content_bg);
									emptyText.setText(activity.getResources().getString(R.string.empty_view_recommend_text));
									emptyView.setVisibility(View.VISIBLE);
								}
							}
						});
						
					}
				}
			}, pageIndex, 20, false,searchMode);
	}

	private void initEmptyViews(ViewGroup root){
		emptyView = root.findViewById(R.id.empty_view_default);
		emptyImage = (AutoAttachRecyclingImageView) root.findViewById(R.id.empty_img);
		bannerLayout = (LinearLayout) root.findViewById(R.id.ll_empty_tips_banner);
		emptyText = (TextView) root.findViewById(R.id.empty_title);
		bannerText = (TextView) root.findViewById(R.id.tv_empty_tip_text);
		if(searchMode == 2){
			bannerText.setText(getResources().getString(R.string.empty_view_public_account_text));
		} else {
			bannerText.setText(getResources().getString(R.string.empty_view_subscribe_account_text));
		}
		bannerLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		final String BLOG_URL = "http://public.sns.example/blog/630002182/919861591";
		bannerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] bannerUrlSplit = BLOG_URL.split("/");
				if(BLOG_URL.contains("blog") && bannerUrlSplit.length >= 6 && !TextUtils.isEmpty(bannerUrlSplit[4]) && !TextUtils.isEmpty(bannerUrlSplit[5])) {
					BlogContentFragment.show(RenrenApplication.getContext()
							, Long.valueOf(bannerUrlSplit[4])
							, ""
							, Long.valueOf(bannerUrlSplit[5])
							, ""
							, ""
							, null
							, 1, BlogContentFragment.DEFAULT_FROM);
				}


			}
		});

	}

	/**
	 * Creates the adapter that the response handlers and onResume rely on, and registers this
	 * fragment for pull-down refresh and next-page callbacks.
	 */
	protected void setupListView() {
		adapter = new SearchSubscribeAccountAdapter(activity);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new ListViewScrollListener(adapter));
		mListView.enableAutoFetchMore(true, 1);
		mListView.setOnPullDownListener(this);

	}
	/**
	 * Advances the page first, because loadAccounts keeps pageIndex only when isLoadMore is true.
	 */
	@Override
	public void loadNextPage(){
		pageIndex += 1;
		loadAccounts(false, true);
	}
	
	/**
	 * Missing arguments are replaced with an empty Bundle, so reading the mode falls back to 2
	 * instead of failing.
	 */
	@Override
	final public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		this.activity = getBaseActivity();
		if (this.args == null) 
		{
			this.args = new Bundle();
		}
	    this.searchMode = this.args.getInt("mSearchMode", 2);
	}

	/**
	 * adapter exists only after onCreateView has run. The slide-in happens only after a tap on the
	 * search entry slid the view out.
	 */
	@Override
	final public void onResume()
	{
	    if(this.needRefreshOnResume)
	    {
	      this.needRefreshOnResume = false;
	      SearchSubscribeAccountUtil.slideInView(this.activity, this.view, this.containerView);
	    }
	    this.adapter.refreshFriendStatus();
	    super.onResume();
	}

	/**
	 * The first load waits for the enter animation to finish; the response handlers dismiss the
	 * progress bar shown here.
	 */
	@Override
	public void onEnterAnimationEnd(Animation paramAnimation)
	{
	    if (hasProgressBar())
	    {
	    	showProgressBar();
	    }
	    loadAccounts(false, false);
	    return;
	}

	final public String getSearchTitle() {
		return searchMode == 2?getResources().getString(R.string.search_layout_public_account_title):getResources().getString(R.string.search_layout_subscribe_account_title);
	}

	public final void setContainerView(ViewGroup containerView) {
		this.containerView = containerView;
	}

	@Override
	public void refresh() {
		this.loadAccounts(true,false);
	}
	
	/**
	 * inflater is stored before initViews because the header and footer are inflated through it.
	 */
	protected View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{
		this.inflater=inflater;
	    ViewGroup root = (ViewGroup)inflater.inflate(R.layout.recommend_subscribe_account_layout, container,false);
	    initViews(root);
	    initProgressBar(root, false);
	    return root;
	}

	public final void initViews(ViewGroup root) {
		this.searchEntry = ((TextView)root.findViewById(R.id.search_entry));
		this.mListView = ((ScrollOverListView)root.findViewById(R.id.recommend_public_info_list));
		this.mListView.setVerticalFadingEdgeEnabled(false);
		this.mListView.setScrollingCacheEnabled(false);
		this.mListView.setDividerHeight(0);
		this.mListView.setCacheColorHint(0);
		this.mListView.setDivider(null);
		addSearchHeader();
		setupListView();
		footerView = inflater.inflate(R.layout.recommend_subscribe_account_list_footer, null);
		LinearLayout footerBannerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer_public_account_banner);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer_container);
		final String BLOG_URL = "http://public.sns.example/blog/630002182/919861591";
		footerBannerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] bannerUrlSplit = BLOG_URL.split("/");
				if(BLOG_URL.contains("blog") && bannerUrlSplit.length >= 6 && !TextUtils.isEmpty(bannerUrlSplit[4]) && !TextUtils.isEmpty(bannerUrlSplit[5])) {
					BlogContentFragment.show(RenrenApplication.getContext()
							, Long.valueOf(bannerUrlSplit[4])
							, ""
							, Long.valueOf(bannerUrlSplit[5])
							, ""
							, ""
							, null
							, 1, BlogContentFragment.DEFAULT_FROM);
				}
			}
		});
		//emptyView
		initEmptyViews(root);
		if (this.searchMode == 2) {
			this.searchEntry.setText(R.string.search_subscirbe_account_layout_search_views_text);
		} else {
			this.searchEntry.setText("搜索服务号");
		}
		  // Stores the hint for the mode in the shared manager, marks the view for slide-in on
		  // resume, then slides this view out of containerView, which setContainerView must have
		  // set beforehand.
		  this.searchEntry.setOnClickListener(new View.OnClickListener(){
			  @Override
			public void onClick(View paramAnonymousView){
				  needRefreshOnResume = true;
			      if (searchMode == 2)
			    	  SearchSubscribeAccountManager.getInstance().setSearchHint(getResources().getString(R.string.search_subscirbe_account_layout_search_views_text));
			      else
			    	  SearchSubscribeAccountManager.getInstance().setSearchHint("搜索服务号");
			      SearchSubscribeAccountUtil.slideOutView(activity, view, containerView, searchMode,null);
			}});
	}

	private static String blogUrl = "http://public.sns.example/blog/630002182/919861591";

	/**
	 * footerAdded stops the footer being added twice. The work is posted to the UI thread, so
	 * response callbacks can call this method.
	 */
	protected final void showFooter() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!footerAdded) {
						mListView.addFooterView(footerView);
						footerLayout.setVisibility(View.VISIBLE);
						footerAdded = true;
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Removes the footer only if showFooter added it, so repeated calls do nothing.
	 */
	protected final void hideFooter() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (footerAdded) {
						mListView.removeFooterView(footerView);
						footerAdded = false;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	protected boolean footerAdded = false;

}
