/*
 * Runs a friend-search screen whose behavior follows an integer search mode taken from the
 * launching intent. Each text change trims the input into mKeyword. Modes 0, 1 and 7 filter a
 * friend list preloaded into the SearchFriendManager singleton, while the listed network modes
 * turn the cancel button into a search button. Enter, that button or the search-from-net row then
 * request result pages from the manager. The manager answers through the listener callbacks, which
 * post view updates to the application handler and share paging and button state with the input
 * handlers. Launch through start2 or startWithUser so the manager holds the list and mode first.
 * onDestroy resets the manager.
 */
package com.meltavex.mobile.android.friends.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendOnTouchListener;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.http.HttpProviderWrapper;

import java.util.List;

public class SearchFriendActivity extends BaseActivity implements 
	ScrollOverListView.OnPullDownListener, SearchFriendManager.SearchFriendLoadListener
{
	private SearchEditText mSearchEditText;
	private Button mCancelBtn;
	private View mSearchFromNetView;
	private View mSearchFromNetBtn;
	private TextView mSearchFromNetTextView;
	private TextView mMaskingTextView;
	private FrameLayout mContentView;
	private FrameLayout mTransparentLayout;
	private ScrollOverListView mListView;
	private SearchFriendAdapter mAdapter;
	private View mEmptyView;
	private AutoAttachRecyclingImageView mEmptyIcon;
	private TextView mEmptyText;
	private Button mEmptyBtn;
    /** 等待与服务器交互的 loading view */ 
    private View mProgressView;

	/**
	 * 点击“取消”和点击“搜索”的标志位
	 */
	private boolean mOperationBtnFlag = true;
	
	/**
	 * Trimmed edit-box text, refreshed on every text change. It is the query for both the local
	 * filter and each network page request, so onMore reuses whatever it holds at that moment.
	 */
	private String mKeyword;
    
    /**
     * Replaced in readIntent by the "searchMode" extra, which falls back to 0 when absent, so the
     * initial 2 only survives when there is no intent.
     */
    private int mFrom = 2;

	/**
	 * Created only for modes 5, 11, 4 and 0 and handed to the manager; in other modes it stays
	 * null, which onStop checks.
	 */
	private BDMapLocationImpl mLocationImpl;

	/**
	 * 标志位
	 */
	
	// 我的好友有没有load？
	private boolean mHasLoadFriends = false;
	// 在“开心搜索”中是否有查询
	private boolean mHaveQueryKey = false;
	// 标记分页的页码，判断是否要加载更多会通知到manager，以期拿到相应页的数据
	private int mPageNum = 1;
    
    /**
     * True after onMore asks for a further page. Results are then appended, and the progress view
     * and the cancel-button lock are skipped. resetSearchState clears it for each new query.
     */
    private boolean mSearchMore = false;

	/**
	 * Written on both sides of the keyword by setEmptyText.
	 */
	private char mQuoteLeft = '\"';
    
    /**
     * 避免重复点击判断标志
     */
    private boolean mIsSearching = false;
    
	/**
	 * Target user passed to the adapter. It defaults to Variables.user_id and readIntent replaces
	 * it with the "userId" extra.
	 */
	private long mSearchUserId = Variables.user_id;
	/**
	 * Overwritten in readIntent by the "userName" extra, which is null when the launcher supplied
	 * none, as with start2.
	 */
	private String mSearchUserName = "";

	/**
     * 标识是否被当前的adapter佔有
     */
    private boolean mFlag = false;
	
	/**
	 * Builds the screen, then sets up the location helper and the masking-layer hint for the
	 * current mode. Modes not listed below keep the layout's default hint.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_0_0_1_search_friend_layout);
		setSwipeBackEnabled(false);
        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.ui.becomepagefan");
        registerReceiver(mBecomePageFanReceiver, filter);
		// Must run before initComponents, because the adapter is constructed from mFrom and given
		// the target user that this call fills in.
		readIntent();
		initComponents();
		// Registers this activity for the manager's load and search callbacks, handled at the
		// bottom of this class.
		SearchFriendManager.getInstance().setLoadListener(this);
		if (mFrom == 5
				|| mFrom == 11
				|| mFrom == 4
				|| mFrom == 0) {
			// The locator is released, configured with locating switched off and given to the
			// manager; this class itself only stops it in onStop.
			mLocationImpl = new BDMapLocationImpl(getApplicationContext());
			mLocationImpl.release();
			mLocationImpl.setGpsOptions(true, false);
			mLocationImpl.setLocateEnabled(false);
			SearchFriendManager.getInstance().setLocator(mLocationImpl);
		}
		
		// 设置遮罩层的提示文字
		if (mFrom == 2) {
			mMaskingTextView.setText(RenrenApplication.getContext().getResources()
					.getString(R.string.vc_0_0_1_relations_add_friend_hint));
		}
		if (mFrom == 0) {
			mMaskingTextView.setText(RenrenApplication.getContext().getResources()
					.getString(R.string.vc_0_0_1_relations_search_friend_hint));
		}
        // Modes 5 and 11 share one centered hint, while modes 2 and 0 above keep the text view's
        // default gravity.
        if(mFrom == 5) {
            mMaskingTextView.setText(RenrenApplication.getContext().getResources()
                    .getString(R.string.discover_relationship_search_masking_hint));
            mMaskingTextView.setGravity(Gravity.CENTER);
        } else if(mFrom == 11) {
            mMaskingTextView.setText(RenrenApplication.getContext().getResources()
                    .getString(R.string.discover_relationship_search_masking_hint));
            mMaskingTextView.setGravity(Gravity.CENTER);
        }
	}

    /**
     * 成为主页粉丝的广播
     */
    private BroadcastReceiver mBecomePageFanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to 0, so a broadcast without a positive "pageId" changes nothing.
            // Otherwise the id is added to the adapter's id set.
            if(intent != null) {
                long pageId = intent.getLongExtra("pageId", 0);

                if(pageId > 0) {
                    mAdapter.addUserId(pageId);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10231 is handled. Any result for it redraws the list, and result code
        // 0, the value of Activity.RESULT_CANCELED, also drops that uid from the adapter's ids.
        if(requestCode == 10231) {
            if(resultCode == 0) {
                // The long uid is boxed, so remove takes it as an element (0 if the extra is
                // missing), not as an index.
                mAdapter.userIds.remove(data.getLongExtra("uid", 0));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
	protected void onStart() {
		super.onStart();
		// Local filtering in updateSearchView runs only after friends are ready;
		// onSrcListLoaded also sets this flag.
		if (mFrom == 0 ||
				mFrom == 1 ||
				mFrom == 7) {
			mHasLoadFriends = SearchFriendManager.getInstance().isInitSrcList();
		}
	}

	private void readIntent () {
		// Only these three extras are read; a launch without "searchMode" lands in mode 0.
		Intent intent = getIntent();
		if (intent != null) {
			// 搜索模式
			mFrom = intent.getIntExtra("searchMode", 0);
			mSearchUserId = intent.getLongExtra("userId", Variables.user_id);
			mSearchUserName = intent.getStringExtra("userName");
		}
	}

	/**
	 * 设置输入框和下拉框的监听
	 */
	private void initSearchListener() {
		updateHint();
		// Local-filter modes 0, 1 and 7 re-filter on each keystroke. The listed network modes only
		// update the cancel button, and any other mode just stores the keyword.
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据内容改按钮文字
				mKeyword = s.toString().trim();
				switch (mFrom) {
				case 0:
				case 1:
				case 7:
					updateSearchView();
					break;

				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 8:
				case 9:
				case 11:
				case 12:
					updateCancelButton();
					break;

				default:
					break;
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			    // Keeps the search box to one line. Example: "abcd" with the cursor collapsed at 2
			    // becomes "a" + "cd" = "acd", while a cursor at the end or a selection cuts the
			    // last character instead. setText fires this watcher again, so onTextChanged
			    // recomputes mKeyword from the shortened text, and the cursor always ends at the
			    // end.
			    if (mSearchEditText.getLineCount() > 1) {
			        String str = s.toString();
			        String resultStr = null;
			        
			        int index = mSearchEditText.getSelectionStart();
			        int end = mSearchEditText.getSelectionEnd();
			        
			        // 没有选区时删除光标前一个字符，否则删除末尾字符，保持单行
			        if (index == end && index < str.length() && index >= 1) {
			            resultStr = str.substring(0, index - 1) + str.substring(index);
			        } else {
			            resultStr = str.substring(0, s.length() - 1);
			        }
			        mSearchEditText.setText(resultStr);
			        mSearchEditText.setSelection(mSearchEditText.getText().length());
			    }
			}
		});
		mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 没内容或在搜索中时不搜索
				if (keyCode == KeyEvent.KEYCODE_ENTER && !mOperationBtnFlag && !mIsSearching) {
	                // Enter searches only when the cancel button is in its search state and no
	                // request is running. Only updateCancelButton clears mOperationBtnFlag, so
	                // Enter never searches in modes 0, 1 and 7. The listener gets both the down
	                // and the up event of one press, and setting this flag first lets just one of
	                // them search.
	                mIsSearching = true;
					hideKeyboard();
					// Paging and old results are cleared before the mode is set and page 1 is
					// requested, so the result callback replaces the list rather than appending.
					resetSearchState();
					mAdapter.setSearchMode(mFrom);
					SearchFriendManager.getInstance().setSearchMode(mFrom);
					Log.e("newsearch", "setOnKeyListener searchFromNet");
					SearchFriendManager.getInstance().searchFromNet(mKeyword, 1);
					return true;
				}
				return false;
			}
			
		});
	}

	/**
	 * 初始化控件
	 */
	private void initComponents () {
		mSearchEditText = (SearchEditText) findViewById(R.id.search_friend_edit_text);
		mCancelBtn = (Button) findViewById(R.id.search_friend_cancel_btn);
		mSearchFromNetView = findViewById(R.id.search_friend_from_net_layout);
		mSearchFromNetBtn = findViewById(R.id.search_friend_from_net_view);
		mSearchFromNetTextView = (TextView) findViewById(R.id.search_friend_from_net_text_view);
		mMaskingTextView = (TextView) findViewById(R.id.search_friend_transparent_text_view);
		mContentView = (FrameLayout) findViewById(R.id.search_friend_content_layout);
		mTransparentLayout = (FrameLayout) findViewById(R.id.search_friend_transparent_layout);
		mListView = (ScrollOverListView) findViewById(R.id.search_friend_list_view);
		// Built with the current mode and a fixed tag string. refreshFriendList and onSearchResult
		// reattach this same adapter when mFlag is set.
		mAdapter = new SearchFriendAdapter(this, mFrom, "3G_ANDROID_SEARCH_RECOMMEND");
		mAdapter.setTargetUser(mSearchUserId, mSearchUserName);
		mAdapter.setSendBusinessCardMode(SearchFriendAnimationUtil.getSendBusinessCard());
		mListView.setAdapter(mAdapter);
		ListViewScrollListener lls = new ListViewScrollListener(mAdapter);
		mListView.setOnScrollListener(lls);
	    mListView.setHideHeader();
	    // Footer-based load-more is switched on here. The result callbacks show or hide the footer
	    // from hasNext, and onMore fetches the next page.
	    mListView.setLoadMoreMode(true, 1);
		mListView.setOnPullDownListener(this);
	    mListView.setVerticalFadingEdgeEnabled(false);
	    mListView.setScrollingCacheEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
	    FriendOnTouchListener fotl = new FriendOnTouchListener(mSearchEditText, this);
	    mListView.setOnTouchListener(fotl);
	    // 空页面
	    initEmptyView();
		// The hidden progress view is laid over mContentView; the progress checks below rely on it
		// being attached here.
		initProgressView(mContentView);
		// 初始化搜索的事件监听
		initSearchListener();
		// One button cancels or searches, chosen by mOperationBtnFlag. In its cancel state it
		// stops the manager's search and closes the screen; in its search state it requests page 1
		// of mKeyword. This path does not set mIsSearching.
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    if(Methods.isFastDoubleClick()) {//防止重复点击
			        return;
			    }
                hideKeyboard();
                if (mOperationBtnFlag) {
                    SearchFriendManager.getInstance().cancelSearch();
                    hideProgress();
                    SearchFriendActivity.this.finish();
                } else {
                    resetSearchState();
                    mAdapter.setSearchMode(mFrom);
                    SearchFriendManager.getInstance().setSearchMode(mFrom);
                    Log.e("newsearch", "mOperationBtn.setOnClickListener searchFromNet");
                    SearchFriendManager.getInstance().searchFromNet(mKeyword, 1); 
                }
			}
		});
		// Switches the manager to mode 11 whatever mFrom is, without resetting paging. The row
		// then shows a searching label and stays disabled until the next keystroke runs
		// updateSearchView, which re-enables it. onSearchStarted compares mFrom with the manager's
		// mode before showing the progress view, so this switch bears on that check.
		mSearchFromNetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				Log.e("newsearch", "mSearchFromNetBtn.setOnClickListener searchFromNet");
				mEmptyIcon.setVisibility(View.GONE);
				mEmptyText.setText("");
				SearchFriendManager.getInstance().setSearchMode(11);
				SearchFriendManager.getInstance().searchFromNet(mKeyword, 1); 
				mSearchFromNetTextView.setText(R.string.search_friend_is_searching);
				mSearchFromNetBtn.setClickable(false);
			}
		});
		// Any touch on the masking layer cancels the search and closes the screen; returning true
		// consumes the event.
		mTransparentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("newsearch", "mTransparentLayout.OnTouch");
				hideKeyboard();
				SearchFriendManager.getInstance().cancelSearch();
				SearchFriendActivity.this.finish();
				return true;
			}
		});
	}

	/**
	 * 隐藏等待框
	 */
	private void hideProgress () {
		if (null == mProgressView) {
			return;
		}
	    mProgressView.setVisibility(View.GONE);
	}

	/**
	 * The manager singleton and the static send-card setting outlive this activity, so both are
	 * cleared here before any later launch.
	 */
	@Override
	protected void onDestroy () {
	    if(mBecomePageFanReceiver != null) {
            unregisterReceiver(mBecomePageFanReceiver);
        }
		SearchFriendManager.getInstance().reset();
		SearchFriendManager.getInstance().clearAllLists();
		SearchFriendAnimationUtil.setSendBusinessCard(false);
		super.onDestroy();
	}
	
	/**
	 * Back works in two steps. While the progress view shows, it only stops the shared HTTP
	 * provider, hides the view and allows a new Enter search; otherwise it cancels the manager's
	 * search and closes. Returning true keeps the default back handling from also running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isProgressVisible()) {
				mIsSearching = false;
				HttpProviderWrapper.getInstance().stop();
				hideProgress();
			} else {
				SearchFriendManager.getInstance().cancelSearch();
				SearchFriendActivity.this.finish();
			}
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新输入框的hint
	 */
	private void updateHint() {
		// The hint comes from the manager, whose mode start2 or startWithUser set before launch.
		mSearchEditText.setHint(SearchFriendManager.getInstance().getSearchHintText());
	}

	/**
	 * 初始化空白的view
	 */
	private void initEmptyView() {
		mEmptyView = findViewById(R.id.search_friend_empty_view);
		mEmptyIcon = (AutoAttachRecyclingImageView) findViewById(R.id.search_friend_empty_icon);
		mEmptyText = (TextView) findViewById(R.id.search_friend_empty_text);
		mEmptyBtn = (Button) findViewById(R.id.search_friend_empty_btn);
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mEmptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mFrom) {
				default:
					break;
				}
			}
		});
	}
	@Override
	protected void onStop() {
	    // Only modes 5, 11, 4 and 0 create the locator, so it is null here in every other mode.
	    if(mLocationImpl != null) {
	        mLocationImpl.onStop();
	    }
		super.onStop();
	}
	
	/**
	 * 初始化等待页面的view
	 * @param parent
	 */
	private void initProgressView(ViewGroup parent) {
		// Built once. The view swallows every touch so the list beneath can't be used while it
		// shows, and it takes focus to catch Back itself. That handler stops HTTP and hides the
		// view but, unlike onKeyDown, leaves mIsSearching as it was.
		if (null == mProgressView) {
			LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	mProgressView = mInflater.inflate(R.layout.v4_5_6_load_progressbar, null);
	    	mProgressView.setFocusable(true);
	    	mProgressView.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	    	        return true;
	    	    }
	    	});
	    	mProgressView.requestFocus();
	        mProgressView.setOnKeyListener(new View.OnKeyListener() {
	
	            @Override
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                if (keyCode == KeyEvent.KEYCODE_BACK) {
	                    if (isProgressVisible()) {
	                    	HttpProviderWrapper.getInstance().stop();
	                    	hideProgress();
	                    	return true;
	                    }
	                }
	                return false;
	            }
	
	        });
	
		}
		mProgressView.setVisibility(View.GONE);
		parent.addView(mProgressView);
	}

	/**
	 * 更新搜索界面
	 */
	private void updateSearchView() {
	    // Every keystroke restarts paging and clears the manager's results before anything is
	    // shown.
	    resetSearchState();
		if (TextUtils.isEmpty(mKeyword)) {
			mSearchEditText.hideClearButton();
			mSearchFromNetView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.GONE);
			mHaveQueryKey = false;
		} else {
			mSearchEditText.showClearButton();
			mSearchFromNetView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mSearchFromNetBtn.setClickable(true);
			// The row label is the search-from prefix plus the keyword cut to 15 characters. A
			// 20-character keyword shows its first 15 followed by "...", while a 15-character one
			// shows in full.
			mSearchFromNetTextView.setText(getResources().getString(R.string.friend_search_from_renren) + 
					((mKeyword.length() > 15) ? (mKeyword.substring(0, 15) + "...") : (mKeyword)));
			mHaveQueryKey = true;
			// If friends are not loaded yet, onSrcListLoaded runs this filter later because
			// mHaveQueryKey is set.
			if (mHasLoadFriends) {
				SearchFriendManager.getInstance().filterPreResults(mKeyword);
				refreshFriendList();
			}
		}
		// 如果是发送名片，则不显示搜开心
        if(SearchFriendAnimationUtil.getSendBusinessCard() || mFrom == 7) {
            mSearchFromNetView.setVisibility(View.GONE);
        }
	}

	/**
	 * 更新cancel按钮
	 */
	private void updateCancelButton() {
		// Switches the one button between cancel and search. mOperationBtnFlag records which state
		// it is in, and both its click handler and the Enter handler read it.
		if (TextUtils.isEmpty(mKeyword)) {
			mSearchEditText.hideClearButton();
			mCancelBtn.setText(R.string.cancel);
			mOperationBtnFlag = true;
		} else {
			mSearchEditText.showClearButton();
			mCancelBtn.setText(R.string.search_btn);
			mOperationBtnFlag = false;
		}
	}

	/**
	 * 重置搜索结果
	 */
	private void resetSearchState () {
		// Called before each new query to return to page 1 in replace mode, with empty manager
		// results and count and no footer.
		mPageNum = 1;
        mSearchMore = false;
        SearchFriendManager.getInstance().clearResultsAndCount();
        mListView.setHideFooter();
	}

	/**
	 * 设置emptyview的文字
	 * @param text
	 */
	private void setEmptyText (String text, int mode) {
	    // The mode argument is not the search mode: non-zero picks the generic not-found strings,
	    // 0 the LBS-group ones. The text is prefix + '"' + keyword + '"' + suffix, so keyword ab
	    // gives prefix"ab"suffix.
	    String prefix;
	    String suffix;
	    if (mode != 0) {
	        prefix = getResources().getString(R.string.search_friend_empty_text_prefix);
	        suffix = getResources().getString(R.string.search_friend_empty_text_subfix);
	    } else {
	        prefix = getResources().getString(R.string.search_friend_no_lbs_group_result_prefix);
	        suffix = getResources().getString(R.string.search_friend_no_lbs_group_result_subfix);
	    }
		mEmptyText.setText(prefix + mQuoteLeft + text + mQuoteLeft + suffix);
	}

	/**
	 * 显示空白页
	 */
	private void updateEmptyState(boolean error, boolean byKeyWord) {
		// An error shows the no-network icon and text and hides the search-from-net row. Otherwise
		// a not-found message with the keyword appears, adjusted per mode. Every caller in this
		// class passes byKeyWord as true.
		if (error) {
			mEmptyBtn.setVisibility(View.GONE);
			mEmptyIcon.setVisibility(View.VISIBLE);
			mEmptyIcon.setImageResource(R.drawable.common_ic_wuwangluo);
			mEmptyText.setText(R.string.common_no_network);
			mSearchFromNetView.setVisibility(View.GONE);
		} else {
			mEmptyBtn.setVisibility(View.GONE);
			mEmptyIcon.setVisibility(View.VISIBLE);
			mEmptyIcon.setImageResource(R.drawable.search_for_nothing);
			setEmptyText(mKeyword, 1);
			switch (mFrom) {
		    case 4:
		        mEmptyBtn.setVisibility(View.VISIBLE);
		        mEmptyBtn.setText(R.string.search_friend_create_lbs_group);
		        // Mode 4 replaces the generic text set just above with the LBS-group text and
		        // shows the create button.
		        setEmptyText(mKeyword, 0);
		        break;

			case 0:
				if (!byKeyWord) {
					mEmptyIcon.setVisibility(View.GONE);
				}
				break;

			case 1:
			case 7:
				if (!byKeyWord) {
					mEmptyIcon.setVisibility(View.GONE);
				} else {
					mEmptyIcon.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
		// Mode 7 shows the empty view unless the results came from a keyword search and the
		// adapter has rows; other modes decide on row count alone.
		if (mFrom == 7) {
			if (byKeyWord && mAdapter.getCount() > 0) {
				mEmptyView.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mAdapter.getCount() > 0) {
				mEmptyView.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isProgressVisible() {
		return hasProgressView() && mProgressView.getVisibility() == View.VISIBLE;
	}

	private boolean hasProgressView() {
		// The field alone isn't enough: findViewById must also locate R.id.load_progressbar among
		// this activity's views.
		return mProgressView != null && findViewById(R.id.load_progressbar) != null;
	}

	/**
	 * 显示等待框
	 */
	private void showProgress() {
		if (null != mProgressView ) {
			mProgressView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭软键盘
	 */
	public void hideKeyboard () {
		if (mSearchEditText != null) {
			// The window token is cast to Binder and passed with flags 0 to hide the keyboard. The
			// null check covers calls made before initComponents.
			Binder token = (Binder) mSearchEditText.getWindowToken();
			InputMethodManager inputMethodManager = 
				(InputMethodManager) SearchFriendActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputMethodManager.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * 开启本页面
	 * @param from
	 * @param resultList
	 */
	public static void start2 (Activity context, int from, List<FriendItem> resultList) {
		// A non-null list becomes the manager's source list before launch, so local filtering can
		// start at once; null leaves whatever list the manager already holds. The mode goes both
		// to the manager and into the intent, where readIntent picks it up.
		if (null != resultList) {
			SearchFriendManager.getInstance().setSrcList(resultList);
		}
		SearchFriendManager.getInstance().setSearchMode(from);
		Intent intent = new Intent(context, SearchFriendActivity.class);
		intent.putExtra("searchMode", from);
		context.startActivity(intent);
	}
	
	/**
	 * Like start2, but also sets the manager's focus uid. It passes the user id and name that
	 * readIntent hands on to the adapter.
	 */
	public static void startWithUser (Activity context, int from, List<FriendItem> resultList, long userId, String userName) {
        if (null != resultList) {
            SearchFriendManager.getInstance().setSrcList(resultList);
        }
        SearchFriendManager.getInstance().setSearchMode(from);
        SearchFriendManager.getInstance().setFocusUid(userId);
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra("searchMode", from);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

	@Override
	public void onSrcListLoaded() {
		// May arrive before or after the user types; mHaveQueryKey tells whether a keyword is
		// already entered. The filter is then posted to the application handler and uses mKeyword
		// as it stands when the Runnable runs.
		Log.i("newsearch", "SearchFriendActivity onSrcListLoaded");
		mHasLoadFriends = true;
		if (mHaveQueryKey) {
			Log.i("newsearch", "SearchFriendActivity onSrcListLoaded -> isHaveSerachKey");
			RenrenApplication.getApplicationHandler().post(new Runnable() {
				@Override
				public void run() {
					SearchFriendManager.getInstance().filterPreResults(mKeyword);
					refreshFriendList();
				}
			});
		}
	}

    private void refreshFriendList() {
        // Mode 7 never shows locally filtered groups. Other modes replace the adapter content with
        // the manager's grouped pre-results, reattaching the adapter first when mFlag is set.
        if(mFrom == 7) {
            return;
        }
        if (mFlag) {
            mFlag = false;
            mListView.setAdapter(mAdapter);
            ListViewScrollListener lls = new ListViewScrollListener(mAdapter);
            mListView.setOnScrollListener(lls);
        }
        mAdapter.setGroupedFriends(SearchFriendManager.getInstance().getPreResults());
    }

	/**
	 * 网络搜索成功
	 */
	@Override
	public void onSearchResult(final boolean hasNext) {
		// The progress view is hidden only once the manager reports everything loaded; the button
		// returns to its cancel state and mIsSearching clears. A load-more page is appended and
		// ends the footer's loading state, while a first page replaces the list and scrolls to the
		// top. hasNext decides the footer. Modes 5, 11 and 0 update the empty state only when all
		// is loaded, other modes at once.
		Log.i("newsearch", "SearchFriendActivity onRenrenSearchSuccess hasMore = " + hasNext);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
			    if (hasProgressView()) {
			        if (isProgressVisible() && SearchFriendManager.getInstance().isAllLoaded()) {
			            hideProgress();
			        }
			    }
				mListView.setVisibility(View.VISIBLE);
				mSearchFromNetView.setVisibility(View.GONE);
				mCancelBtn.setText(R.string.cancel);
				mCancelBtn.setClickable(true);
				mOperationBtnFlag = true;
	            mIsSearching = false;
	            if (mFlag) {
	                mFlag = false;
	                mListView.setAdapter(mAdapter);
	                ListViewScrollListener lls = new ListViewScrollListener(mAdapter);
	                mListView.setOnScrollListener(lls);
	            }
	            if (mSearchMore) {
	                mAdapter.appendFriendItems(SearchFriendManager.getInstance().getResults());
	                mListView.notifyLoadMoreComplete();
	            } else {
	            	mAdapter.setSearchResults(SearchFriendManager.getInstance().getResults());
	            	// Mode 7 reattaches the adapter after new results, since refreshFriendList
	            	// never fills it in that mode.
	            	if (mFrom == 7) {
                        mListView.setAdapter(mAdapter);
	            	}
	            	mListView.setSelection(0);
	            }
                if (hasNext) {
	                mListView.setShowFooter();
	            } else {
	            	mListView.setHideFooter();
	            }
                if (mFrom != 5 && mFrom != 11 && mFrom != 0) {
                    updateEmptyState(false, true);
                } else {
                    if (SearchFriendManager.getInstance().isAllLoaded()) {
                        updateEmptyState(false, true);
                    }
                }
			}
		});
	}

    @Override
    public void onSrcListFailed() {

    }

	@Override
	public void onSearchFailed() {
		// Mirrors onSearchResult for a failure but keeps mOperationBtnFlag and the button label,
		// so the button still searches the same query. The empty state shows the no-network
		// message.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
                if (hasProgressView()) {
                	if (isProgressVisible() && SearchFriendManager.getInstance().isAllLoaded()) {
                		hideProgress();
                	}
                }
			    mIsSearching = false;
                mCancelBtn.setClickable(true);
                if (mSearchMore) {
                    mListView.notifyLoadMoreComplete();
                }
                mListView.setHideFooter();
                if (mFrom != 5 && mFrom != 11 && mFrom != 0) {
                    updateEmptyState(true, true);
                } else {
                    if (SearchFriendManager.getInstance().isAllLoaded()) {
                        updateEmptyState(true, true);
                    }
                }
			}
		});
	}

	/**
	 * 开始后就要进行的事情
	 */
	@Override
	public void onSearchStarted() {
		// A load-more page changes nothing here, so the cancel button stays clickable. A first
		// page shows the progress view only when the manager's mode equals mFrom, and disables the
		// cancel button until a result or failure re-enables it.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mSearchMore) {
		        // do nothing；
		        return;
                } else if (hasProgressView()) {
                    if (mFrom == SearchFriendManager.getInstance().getSearchMode()) {
                        showProgress();
                    }
                }
				mCancelBtn.setClickable(false);
			}
		});
	}

    @Override
    public void onRefresh() {}

    /**
     * 加载下一页
     */
    @Override
    public void onMore() {
        // Advances the page before asking, so the first load-more after a query goes from page 1
        // to 2. mSearchMore makes the result append, and resetSearchState sets the page back to 1.
        mSearchMore = true;
        mPageNum = mPageNum + 1;
        Log.e("newsearch", "onMore searchFromNet");
        SearchFriendManager.getInstance().searchFromNet(mKeyword, mPageNum);
    }
}
