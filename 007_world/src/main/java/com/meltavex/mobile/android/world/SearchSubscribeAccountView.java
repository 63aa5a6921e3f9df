/*
 * A full-screen dialog that searches public accounts and lists the results page by page, working
 * through the shared SearchSubscribeAccountManager singleton. onCreate inflates the layout, wires
 * the views and registers the dialog as the manager's load listener, and dismiss clears the
 * manager and unregisters it. A new search resets to page 1 and calls searchFromNet, while
 * loadNextPage asks for the following page. The manager reports back through onLoadStart,
 * onLoadComplete and onLoadFailed, which run on the UI thread and use isLoadingMore to choose
 * between appending and replacing results. The trimmed keyword and the dismissOnCancel flag decide
 * whether the cancel button closes the dialog or runs a search.
 */
package com.meltavex.mobile.android.world;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Binder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.friends.FriendOnTouchListener;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

import java.util.List;

public class SearchSubscribeAccountView extends Dialog implements PullDownPagingListener,
        SearchSubscribeAccountManager.SearchFriendLoadListener {
    private View rootView;
    private View overlayView;
    private FrameLayout overlayContainer;
    private View outsideView;
    private BaseLocationImpl baseLocation;
    BaseActivity activity;
    /**
     * True while the trimmed keyword is empty, so the cancel button closes the dialog; false once
     * text is typed, so the same button runs a search. onLoadComplete sets it back to true.
     */
    boolean dismissOnCancel = true;
    SearchEditText searchEditText;
    Button cancelButton;
    View progressView;
    View retryView;
    ScrollOverListView listView;
    SearchSubscribeAccountAdapter adapter;
    char quoteChar = '"';
    /**
     * One-based page number. resetSearch sets it to 1, loadNextPage raises it before the request,
     * and onLoadFailed lowers it again when a load-more fails.
     */
    int pageIndex = 1;
    /**
     * Set only by loadNextPage and cleared by resetSearch. It tells the load callbacks whether the
     * result is an extra page to append or a fresh first page.
     */
    boolean isLoadingMore = false;
    String keyword;
    int searchType;
    TextView messageText;
    View emptyView;
    AutoAttachRecyclingImageView statusImage;
    TextView statusText;
    LinearLayout statusLayout;
    LinearLayout footerLayout;
    private TextView hintText;


    /**
     * Blocks repeated Enter-key searches while one is running. onLoadComplete, onLoadFailed and
     * the Back key clear it.
     */
    boolean busy = false;

    /**
     * The list argument is only checked for null: a non-null list makes the manager discard its
     * accounts, and the list itself is never stored. The other two constructors follow the same
     * rule.
     */
    protected SearchSubscribeAccountView(BaseActivity baseActivity, int type, List<PublicAccount> list) {
        super(baseActivity, R.style.dialog);
        this.activity = baseActivity;
        searchType = type;
        if (list != null) {
            SearchSubscribeAccountManager.getInstance().discardAccounts();
        }
    }

    private SearchSubscribeAccountView(BaseActivity baseActivity, int type, List<PublicAccount> list, byte unused) {
        super(baseActivity, R.style.dialog);
        this.activity = baseActivity;
        searchType = type;
        if (list != null) {
            SearchSubscribeAccountManager.getInstance().discardAccounts();
        }
    }

    /**
     * Unlike the other constructors, this one passes the cancelable flag and cancel listener to
     * Dialog and uses the platform's default dialog theme instead of R.style.dialog.
     */
    private SearchSubscribeAccountView(boolean cancelable, DialogInterface.OnCancelListener onCancelListener, BaseActivity baseActivity, int type,
                                       List<PublicAccount> list) {
        super(baseActivity, cancelable, onCancelListener);
        this.activity = baseActivity;
        searchType = type;
        if (list != null) {
            SearchSubscribeAccountManager.getInstance().discardAccounts();
        }
    }

    /**
     * Must run after onCreate has inflated rootView, because every lookup here goes through it.
     * The adapter also has to exist before the status views and the footer are set up.
     */
    private void initViews() {
        searchEditText = (SearchEditText) rootView.findViewById(R.id.search_text);
        searchEditText.setBackgroundResource(R.drawable.common_search_noedittext);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundColor(0);
        progressView = rootView.findViewById(R.id.info_progress);
        retryView = rootView.findViewById(R.id.retry_view);
        messageText = (TextView) rootView.findViewById(R.id.message_text);
        overlayContainer = (FrameLayout) rootView.findViewById(R.id.overlay_container);
        outsideView = rootView.findViewById(R.id.outside_view);
        listView = (ScrollOverListView) rootView.findViewById(R.id.search_list);
        adapter = new SearchSubscribeAccountAdapter(activity, this);
        listView.setAdapter(adapter);
        listView.setHideHeader();
        listView.enableAutoFetchMore(true, 1);
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        listView.setOnScrollListener(new ListViewScrollListener(adapter));
        FriendOnTouchListener friendOnTouchListener = new FriendOnTouchListener(searchEditText, activity);
        listView.setOnTouchListener(friendOnTouchListener);
        initStatusViews();
        addOverlay(overlayContainer);
        initSearchBox();
        addFooter();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // In close mode the button just dismisses. In search mode it starts again from
                // page 1 with the current keyword.
                if (dismissOnCancel) {
                    dismiss();
                }else {
                    resetSearch();
                    SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, pageIndex, searchType);
                }
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // A retry always asks for page 1, whatever page failed. Retry clicks are turned
                // off until a load fails again.
                resetSearch();
                SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, pageIndex, searchType);
                messageText.setText(R.string.search_searching_account);
                retryView.setClickable(false);
            }
        });
        // Any touch on the outside area closes the dialog and consumes the touch.
        outsideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                dismiss();
                return true;
            }
        });
    }

    private void initSearchBox() {
        searchEditText.setHint(SearchSubscribeAccountManager.getInstance().getSearchHintText());
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keep the search box on a single line by removing the character that caused the wrap
                if (searchEditText.getLineCount() > 1) {
                    String mi = s.toString();
                    String mData;
                    int mSelection = searchEditText.getSelectionStart();
                    // When the caret is collapsed and strictly inside the text, the character just
                    // before the caret is removed; otherwise the last character is dropped. For
                    // example, "abcd" with the caret at 2 becomes "a" + "cd" = "acd".
                    if (!(searchEditText.getSelectionStart() == searchEditText.getSelectionEnd() && mSelection < mi.length() && mSelection > 0)) {
                        mData = mi.substring(0, s.length() - 1);
                    } else {
                        mData = mi.substring(0, mSelection - 1) + mi.substring(mSelection);
                    }
                    // setText fires this watcher again, so trimming repeats while the box still
                    // wraps. The caret always ends up at the end of the text, even after an inner
                    // edit.
                    searchEditText.setText(mData);
                    searchEditText.setSelection(searchEditText.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, so text made only of spaces counts as empty and keeps
                // the button in close mode.
                keyword = s.toString().trim();

                updateCancelButton();
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key listener sees both the down and the up event of Enter. Setting busy on
                // the first one keeps the second from sending another request. Enter also does
                // nothing while the box is empty, because dismissOnCancel is then true.
                if (keyCode == KeyEvent.KEYCODE_ENTER && !dismissOnCancel && !busy) {
                    busy = true;
                    hideSoftInput();
                    resetSearch();
                    SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, pageIndex, searchType);
                    return true;
                }
                return false;
            }
        });
    }

    private void initStatusViews() {
        emptyView = rootView.findViewById(R.id.profile_content_no_content);
        statusImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.no_content_image);
        statusText = (TextView) rootView.findViewById(R.id.content_text);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.no_content_root);
        hintText = (TextView) rootView.findViewById(R.id.hint_text);
        // Type 2 chooses the subscribe hint. The same type also shows the tip footer when the
        // results run out.
        if (searchType == 2) {
            hintText.setText(activity.getResources().getString(R.string.subscribe_find_on_blog_friend));
        } else {
            hintText.setText(activity.getResources().getString(R.string.short_find_on_blog_friend));
        }
        statusLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the blog whose owner and blog ids are the last two path segments
                String publicUrl = "http://public.example/blog/630002182/919861591";
                // Splitting on '/' gives the scheme, an empty segment, the host and then the path
                // segments. So indexes 4 and 5 are the two numeric ids after the "blog" segment,
                // and these are parsed as longs.
                String[] urlIds = publicUrl.split("/");
                final String ignoreUrl = "blog";
                if (publicUrl.contains(ignoreUrl) && urlIds.length >= 6) {
                    if (!TextUtils.isEmpty(urlIds[4]) && !TextUtils.isEmpty(urlIds[5])) {
                        BlogContentFragment.show(RenrenApplication.getContext(), Long.valueOf(urlIds[4]), "",
                                Long.valueOf(urlIds[5]), "", "", null, 1, BlogContentFragment.FROM_DEFAULT);
                        dismiss();
                    }
                }
            }
        });
    }

    private void updateHint() {
        searchEditText.setHint(SearchSubscribeAccountManager.getInstance().getSearchHintText());
    }

    private void updateCancelButton() {
        if (TextUtils.isEmpty(keyword)) {
            searchEditText.showEmptyState();
            cancelButton.setText("取消");
            dismissOnCancel = true;
        } else {
            searchEditText.showInputState();
            cancelButton.setText(R.string.search);
            dismissOnCancel = false;
        }
    }

    /**
     * Builds part A, then the keyword wrapped in double quotes, then part B, and shows the result
     * in the status text.
     */
    private void showKeywordMessage(String keyword, int unusedFlag) {
        String mData1 = activity.getResources().getString(R.string.search_message_root_part_a);
        String mData2 = activity.getResources().getString(R.string.search_message_root_part_b);
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(mData1);
        sbTemp.append(quoteChar);
        sbTemp.append(keyword);
        sbTemp.append(quoteChar);
        sbTemp.append(mData2);
        statusText.setText(sbTemp.toString());
    }

    /**
     * onLoadFailed passes true, which shows the searching image and text. onLoadComplete passes
     * false, which shows the no-result image and a message quoting the keyword. In both cases the
     * empty view and status layout are shown only when the adapter holds no accounts.
     */
    private void updateStatusView(boolean isFirstRequest) {
        if (isFirstRequest) {
            statusLayout.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.search_nocontent_searching);
            statusText.setText(R.string.search_search_searching_account);
            progressView.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.search_nocontent_sad);
            showKeywordMessage(keyword, 0);
        }
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has to run before searchFromNet for any new query. It resets the page to 1 and clears
     * isLoadingMore, so that onLoadComplete replaces the list instead of appending to it.
     */
    private void resetSearch() {
        pageIndex = 1;
        isLoadingMore = false;
        SearchSubscribeAccountManager.getInstance().clearSearchResults();
        listView.setHideFooter();
    }

    private void addFooter() {
        // This footer is added after the adapter is set and starts hidden. It is only made visible
        // for type 2 when there are no more pages.
        View footerView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.subscribe_footerview, null);
        LinearLayout footerTipLayout = (LinearLayout) footerView.findViewById(R.id.footer_tip_layout);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.subscribe_search_footer);
        footerTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String publicUrl = "http://public.example/blog/630002182/919861591";
                String[] urlIds = publicUrl.split("/");
                final String ignoreUrl = "blog";
                if (publicUrl.contains(ignoreUrl) && urlIds.length >= 6) {
                    if (!TextUtils.isEmpty(urlIds[4]) && !TextUtils.isEmpty(urlIds[5])) {
                        BlogContentFragment.show(RenrenApplication.getContext(), Long.valueOf(urlIds[4]), "",
                                Long.valueOf(urlIds[5]), "", "", null, 1, BlogContentFragment.FROM_DEFAULT);
                        dismiss();
                    }
                }
            }
        });
        listView.addFooterView(footerView);
        footerLayout.setVisibility(View.GONE);
    }

    private void addOverlay(ViewGroup overlayContainer) {
        // The overlay is inflated only once. It swallows every touch so the list cannot be used
        // during a search, and it takes focus so its key listener receives Back.
        if (overlayView == null) {
            overlayView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.share_people_overlay, null);
            overlayView.setFocusable(true);
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            overlayView.requestFocus();
            overlayView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: {
                            // Back while the overlay is visible cancels all HTTP requests and
                            // hides it. Any other key, or Back with the overlay hidden, is left
                            // unhandled.
                            if (isOverlayShowing()) {
                                HttpProviderWrapper.getInstance();
                                HttpManager.cancelAll(true);
                                hideOverlay();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
        overlayView.setVisibility(View.GONE);
        overlayContainer.addView(overlayView);
    }

    public final void showOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    public final boolean isOverlayShowing() {
        return hasOverlay() && overlayView.getVisibility() == View.VISIBLE;
    }

    public final boolean hasOverlay() {
        // Besides the inflated overlay, a view with id overlay_layout must be found under
        // rootView. If it is missing, onLoadStart never shows the overlay and isOverlayShowing is
        // always false.
        return overlayView != null && rootView.findViewById(R.id.overlay_layout) != null;
    }

    /**
     * The page is raised before the request is sent. If it fails, onLoadFailed lowers it, so the
     * next attempt asks for the same page again.
     */
    public final void loadNextPage() {
        isLoadingMore = true;
        pageIndex++;
        SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, pageIndex, searchType);
    }

    public final void hideSoftInput() {
        if (searchEditText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            Binder binder = (Binder) searchEditText.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    @Override
    public void onLoadStart() {
        // The view changes are posted to the UI thread, whichever thread the manager calls from.
        // Only a fresh search shows the overlay and locks the cancel button; a load-more leaves
        // both alone.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (!isLoadingMore) {
                    if (hasOverlay()) {
                        showOverlay();
                    }
                    cancelButton.setClickable(false);
                }

            }
        });

    }

    @Override
    public void onLoadComplete(final boolean hasMore) {
        new StringBuilder("SearchFriendActivity onRenrenSearchSuccess hasMore = ").append(hasMore);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts the button back into close mode with its literal label, whatever text is in
                // the box, and allows Enter searches again.
                busy = false;
                if (hasOverlay() && isOverlayShowing()) {
                    hideOverlay();
                }
                listView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                cancelButton.setText("取消");
                cancelButton.setClickable(true);
                dismissOnCancel = true;
                // A load-more adds the manager's current accounts to the adapter. A fresh search
                // replaces the adapter's list and scrolls back to the top.
                if (isLoadingMore) {
                    adapter.addAccounts(SearchSubscribeAccountManager.getInstance().getAccounts());
                    listView.notifyLoadMoreComplete();
                } else {
                    adapter.setAccounts(SearchSubscribeAccountManager.getInstance().getAccounts(), searchType);
                    listView.setSelection(0);
                }
                // While more pages exist, the loading footer stays and the tip footer is hidden.
                // At the end the loading footer goes away, and type 2 shows the tip footer.
                if (hasMore) {
                    listView.setShowFooter();
                    footerLayout.setVisibility(View.GONE);
                } else {
                    listView.setHideFooter();
                    if (searchType == 2) {
                        footerLayout.setVisibility(View.VISIBLE);
                    }
                }
                updateStatusView(false);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (hasOverlay() && isOverlayShowing()) {
                    hideOverlay();
                }
                cancelButton.setClickable(true);
                // Undoes the page step from loadNextPage. For example, a failed request for page 3
                // leaves pageIndex at 2. The retry view becomes clickable again and the failure
                // toast is shown.
                if (isLoadingMore) {
                    pageIndex--;
                    listView.notifyLoadMoreComplete();
                }
                retryView.setClickable(true);
                listView.setHideFooter();
                updateStatusView(true);
                Methods.showToastByNetworkError();
            }
        });
    }

    public final void onPullDownEnd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and set before initViews looks its views up. The listener is
        // registered last so that callbacks only arrive once the views exist.
        rootView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.share_people_new, null);
        setContentView(rootView);
        // MATCH_PARENT for both width and height makes the dialog fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        SearchSubscribeAccountManager.getInstance().setLoadListener(this);

    }

    @Override
    public void dismiss() {
        // Clears the manager's state and removes this dialog as its listener, so later results no
        // longer reach a closed dialog.
        SearchSubscribeAccountManager.getInstance().clear();
        SearchSubscribeAccountManager.getInstance().clearLoadListener();
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed. When the overlay is showing, it cancels requests, clears
            // busy and keeps the dialog open; otherwise it closes the dialog.
            case KeyEvent.KEYCODE_BACK: {
                if (isOverlayShowing()) {
                    busy = false;
                    HttpProviderWrapper.getInstance();
                    HttpManager.cancelAll(true);
                    hideOverlay();
                } else {
                    this.dismiss();
                }
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
        // The adapter is told after the dialog is on screen, on every call to show.
        adapter.onDialogShow();
    }
}
