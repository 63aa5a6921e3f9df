/*
 * Shows a paged list of token money records in two modes, recharge and consume, together with the
 * account's token balance in bold. After the enter animation, balanceCallback fills the balance
 * line and loadRechargeList fetches the first recharge page. The consume list is fetched only when
 * the title bar filter popup switches to consume mode. Each mode keeps its own list, offset,
 * server total and in-flight flag, and the one adapter is pointed at whichever list mType selects.
 * The scroll listener requests the active mode's next page when the list end comes into view, and
 * the response handlers change views only inside runOnUiThread.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Fragment that owns the list view, its footer and the filter popup; the view fields are bound in
 * onCreateView and onViewCreated, so the load methods and listeners depend on both having run.
 */
public class ConsumeListFragment extends BaseFragment
        implements View.OnClickListener {
    private static final String TAG = "ConsumeListFragment";

    private static int sPendingCount = 0;
    private static int sInitialType = 1;

    ScrollOverListView listView;

    TextView countText;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * Created once in onViewCreated with the recharge list; mode switches and page loads call
     * updateData to hand it either list.
     */
    TokenMoneyConsumeAdapter adapter;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    TextView emptyText;
    PopupWindow filterPopup;
    /**
     * Rows gathered for each mode. A response for offset 0 clears its list first and later pages
     * append to it. The lists persist across mode switches, so switching back shows the stored
     * rows without a new request.
     */
    ArrayList<TokenMoneyConsumeData> rechargeList = new ArrayList<TokenMoneyConsumeData>();
    ArrayList<TokenMoneyConsumeData> consumeList = new ArrayList<TokenMoneyConsumeData>();
    /**
     * The pattern "0.#" keeps at most one decimal digit and drops a trailing zero, so "12.50"
     * shows as "12.5" and "7.0" as "7".
     */
    DecimalFormat amountFormat = new DecimalFormat("0.#");
    private LayoutInflater inflater;
    private TextView filterTitle;
    private SimpleDateFormat dateTimeFormat;
    private SimpleDateFormat yearFormat;
    private SimpleDateFormat monthFormat;
    private RenrenConceptProgressDialog progressDialog;
    /**
     * Number of rows asked for in each request.
     */
    private int pageSize = 20;
    /**
     * Amount an offset advances after a non-empty page arrives, whatever the actual number of rows
     * in it; with both values at 20 the offsets go 0, 20, 40.
     */
    private int pageIncrement = 20;

    /**
     * 0=recharge list mode,1=consume list mode
     */
    int mType;
    /**
     * Next server offset for each mode. Zero means the next response is treated as a first page,
     * which clears the list and shows the empty state when nothing comes back.
     */
    int rechargeOffset;
    int consumeOffset;
    /**
     * Formatted balance text, kept at "0" until the account response supplies a value.
     */
    String tokenBalance = "0";
    protected int selectedIndex;

    BaseActivity activity;

    /**
     * Index just past the last visible row at the previous onScroll call, or -1 before any call.
     * It is compared with the current value so that reaching the end starts a load once rather
     * than on every scroll event.
     */
    int lastFirstVisible = -1;

    /**
     * Total item count seen at the previous onScroll call, or -1 before the first call.
     */
    int lastTotalCount = -1;

    /**
     * Handles the token account reply; failures go only to the base wrapper, so the balance line
     * keeps its layout text.
     */
    private INetResponseWrapper balanceCallback = new INetResponseWrapper() {

        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
            super.onFailed(request, response, throwable);
        }

        @Override
        public void onSuccess(INetRequest request, JsonObject response) {
            // Starts at "0" so a reply without TokensAccountResponse still shows a zero balance.
            String balance = "0";
            JsonObject jsonObject = response.getJsonObject("TokensAccountResponse");
            if (jsonObject != null) {
                balance = jsonObject.getString("tokensAmount");
            }

            // A null tokensAmount leaves tokenBalance at its previous value; otherwise the number
            // is reformatted, e.g. "150.00" becomes "150".
            if (balance != null) {
                tokenBalance = amountFormat.format(Double.parseDouble(balance));
            }

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The length of the label resource marks where the bold span begins, so only
                    // the appended balance and its unit are bold.
                    int length = getResources().getString(R.string.TokenMoneyConsumeFragment_string03).length();
                    String balanceText = getResources().getString(R.string.TokenMoneyConsumeFragment_string03);
                    balanceText = balanceText + tokenBalance + "个";
                    SpannableString spannableString = new SpannableString(balanceText);
                    // Example: a five-character label with balance "12.5" gives a ten-character
                    // text, and characters 5 to 10 are bold.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), length, balanceText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countText.setText(spannableString);
                }
            });

        }
    };

    /**
     * Starts the next page load for the active mode when the end of the list scrolls into view,
     * and sets the footer to its loading or no-more text.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // After this addition firstVisibleItem is the index just past the last visible row;
            // e.g. first 5 plus 10 visible gives 15, which equals a total of 15 when the end is on
            // screen.
            firstVisibleItem += visibleItemCount;
            if (mType == 0) {
                // Fires when the end is visible and this position differs from the last call, or
                // when the end is visible now but was not at the previous call.
                if ((firstVisibleItem == totalItemCount && firstVisibleItem != lastFirstVisible) // at the end
                        || ((firstVisibleItem + 0 >= totalItemCount) && (lastFirstVisible + 0 < lastTotalCount))) {
                    // Nothing happens while the recharge list is empty, because the first page
                    // comes from onEnterAnimationEnd or onClick. More rows are requested only
                    // while the server total exceeds the rows held, and loadRechargeList ignores
                    // the call if a request is already in flight.
                    if (rechargeList != null
                            && rechargeList.size() != 0) {
                        //加载更多的内容
                        if (rechargeTotal > rechargeList.size()) {
                            loadRechargeList(rechargeOffset);
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        // The footer stays hidden when every item fits on screen, since there is
                        // then nothing to scroll to.
                        if (visibleItemCount != totalItemCount) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (mType == 1) {
                // Same end-of-list test as the recharge branch, applied to the consume list,
                // consumeTotal and loadConsumeList.
                if ((firstVisibleItem == totalItemCount && firstVisibleItem != lastFirstVisible) // at the end
                        || ((firstVisibleItem + 0 >= totalItemCount) && (lastFirstVisible + 0 < lastTotalCount))) {
                    if (consumeList != null
                            && consumeList.size() != 0) {
                        //加载更多的内容
                        if (consumeTotal > consumeList.size()) {
                            loadConsumeList(consumeOffset);
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        if (visibleItemCount != totalItemCount) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                }

            }
            // Saved for the comparison on the next call.
            lastFirstVisible = firstVisibleItem;
            lastTotalCount = totalItemCount;
        }
    };
    /**
     * Record totals reported by the server for each mode, refreshed with every successful page.
     */
    int rechargeTotal = 0;
    int consumeTotal = 0;
    /**
     * Set while a request for that mode is in flight. The load methods return at once while it is
     * true, and it is cleared on the UI thread once the response has been handled.
     */
    boolean rechargeLoading;
    boolean consumeLoading;

    /**
     * Opens this fragment through TerminalIAcitvity.startFragment, passing null as its arguments.
     */
    public static void launch(Context context, Bundle bundle) {

        TerminalIAcitvity.startFragment(context, ConsumeListFragment.class, null);
    }

    /**
     * Builds a new popup on each call; getMiddleView must call this before showAsDropDown because
     * filterPopup is assigned here.
     */
    private void showFilterPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.token_money_list_filter, null);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);

        // With focus, outside touches and a background drawable set, a touch outside the popup
        // dismisses it.
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        // A touch on the popup that neither option consumes dismisses it.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filterPopup.dismiss();
                return true;
            }
        });
        // Both options route to this fragment's onClick, which tells them apart by view id.
        TextView recharge = (TextView) popupView.findViewById(R.id.recharge);
        TextView consume = (TextView) popupView.findViewById(R.id.consume);
        recharge.setOnClickListener(this);
        consume.setOnClickListener(this);
    }

    /**
     * Inflates the list footer and binds its label and progress bar, the same steps onViewCreated
     * performs inline.
     */
    private void initFooterView() {
        Context context = getActivity();
        footerView = LayoutInflater.from(context).inflate(R.layout.ad_refresh_listview_foot_item, null);
        footerText = (TextView) footerView.findViewById(R.id.ad_refresh_listview_foot_item_label_id);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.ad_refresh_listview_foot_item_progress);
    }

    /**
     * Binds the list, balance text, content and empty-state views from the given root, matching
     * the lookups in onCreateView.
     */
    private void initView(View Parent) {
        listView = (ScrollOverListView) Parent.findViewById(R.id.order_list);
        countText = (TextView) Parent.findViewById(R.id.recharge_consume_count);
        contentLayout = (LinearLayout) Parent.findViewById(R.id.TokenMoneyConsumeFragment_content_layout);

        emptyLayout = (LinearLayout) Parent.findViewById(R.id.empty_layout);
        emptyText = (TextView) Parent.findViewById(R.id.empty_text);
    }

    /**
     * Shows the dialog with the given tip only when the dialog exists and is hidden, so repeated
     * calls do not stack.
     */
    private void showProgress(String content) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTipText(content);
            progressDialog.show();
        }
    }

    /**
     * Requests one page of recharge records ("1") starting at offset. The response appends rows
     * and advances rechargeOffset, but changes the list views only while mType is 0.
     */
    final void loadRechargeList(final int offset) {
        // Ignores the call while a recharge request is running, so scroll events cannot request
        // the same offset twice.
        if (rechargeLoading) {
            return;
        }
        rechargeLoading = true;
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                // The reply is cast straight to JsonObject and passed to Methods.noError, which
                // decides between the success and failure branches.
                final JsonObject object = (JsonObject) response;
                // Runs for both outcomes: the dialog closes and, in recharge mode, the empty views
                // are hidden before the result decides what to show.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (mType == 0) {
                            emptyText.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // On success the whole parse runs on the UI thread, so the list, total and offset
                // change on the same thread that reads them in the scroll listener.
                if (Methods.noError(request, object)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A first-page response replaces whatever rows were held.
                            if (rechargeOffset == 0) {
                                rechargeList.clear();
                            }
                            rechargeTotal = (int) object.getNum("total");
                            JsonArray array = object.getJsonArray("infoList");
                            // In consume mode an empty recharge reply returns before any view
                            // change, so the consume views stay as they are.
                            if (mType != 0 && (array == null || array.size() == 0)) {
                                return;
                            }
                            // A missing array at offset 0 means there are no recharge records, and
                            // the empty state is shown. At a later offset it means the end was
                            // reached, and the footer says so.
                            if (array == null) {
                                if (0 == rechargeOffset) {
                                    contentLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyText.setText("当前没有充值记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty array is handled like a missing one, and returns before
                                // the offset advances.
                                if (array.size() == 0) {
                                    if (0 == rechargeOffset) {
                                        contentLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        emptyText.setVisibility(View.VISIBLE);
                                        emptyText.setText("当前没有充值记录");
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        footerText.setText("无更多内容");
                                        footerProgress.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                // Each record becomes one TokenMoneyConsumeData. The amount is
                                // reformatted only when tokenAmountStr is non-empty; otherwise
                                // count keeps its default.
                                JsonObject[] subs = new JsonObject[array.size()];
                                array.copyInto(subs);

                                for (int i = 0; i < subs.length; i++) {
                                    JsonObject sub = subs[i];
                                    TokenMoneyConsumeData data = new TokenMoneyConsumeData();
                                    data.description = sub.getString("bizDesc");
                                    String countString = sub.getString("tokenAmountStr");
                                    if (!TextUtils.isEmpty(countString)) {
                                        data.count = amountFormat.format(Double.parseDouble(countString));
                                    }
                                    data.createTime = sub.getString("transTime");
                                    data.orderId = sub.getString("transId");
                                    data.status = sub.getString("transStatus");
                                    data.primaryText = sub.getString("payAmount");
                                    data.secondaryText = sub.getString("payType");
                                    // payType is read twice: as text for secondaryText and as a
                                    // number for category.
                                    data.category = (int) sub.getNum("payType");
                                    rechargeList.add(data);
                                }
                                // Advances even when the reply arrives in consume mode, so the
                                // rows are kept and shown when the user switches back.
                                rechargeOffset += pageIncrement;
                                // The adapter receives the recharge list only while recharge mode
                                // is active.
                                if (mType == 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    adapter.updateData(rechargeList, mType);
                                }
                            }
                        }
                    });

                } else {
                    // Failure shows the error state only for a first page and only in recharge
                    // mode; a failed later page leaves the current rows and footer as they are.
                    if (0 == rechargeOffset) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mType != 0) {
                                    return;
                                }
                                listView.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                                emptyText.setText("获取数据失败");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                // Clears the in-flight flag through the same UI-thread path as the updates above,
                // after they are queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rechargeLoading = false;
                    }
                });
            }
        };
        ServiceProvider.getTokenChangeListNew(false, "1", offset, pageSize, response);
    }

    /**
     * Requests one page of consume records ("2") at offset, with the same contract as
     * loadRechargeList. Here the rows are parsed on the thread that delivers the response, and
     * only the view updates and the offset change are posted to the UI thread.
     */
    final void loadConsumeList(final int offset) {
        if (consumeLoading) {
            return;
        }
        consumeLoading = true;
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                // Closes the dialog and, in consume mode, hides the empty views before the result
                // is applied.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (mType == 1) {
                            emptyText.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });
                final JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    // A first-page reply replaces the held consume rows.
                    if (consumeOffset == 0) {
                        consumeList.clear();
                    }
                    consumeTotal = (int) object.getNum("total");
                    JsonArray array = object.getJsonArray("infoList");
                    // A missing array clears the flag inside its own runnable, because the return
                    // below skips the final reset. In consume mode it shows the empty state at
                    // offset 0 and the no-more footer otherwise.
                    if (array == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumeLoading = false;
                                if (mType != 1) {
                                    return;
                                }
                                if (0 == consumeOffset) {
                                    listView.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setText("当前没有消费记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                        return;
                    }
                    // An empty array is shown the same way but falls through to the shared flag
                    // reset at the end.
                    if (array.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mType != 1) {
                                    return;
                                }
                                if (0 == consumeOffset) {
                                    listView.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setText("当前没有消费记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Consume rows carry toUserName as playerName and do not set category.
                        JsonObject[] subs = new JsonObject[array.size()];
                        array.copyInto(subs);
                        for (int i = 0; i < subs.length; i++) {
                            JsonObject sub = subs[i];
                            TokenMoneyConsumeData data = new TokenMoneyConsumeData();
                            data.description = sub.getString("bizDesc");
                            String countString = sub.getString("tokenAmountStr");
                            if (!TextUtils.isEmpty(countString)) {
                                data.count = amountFormat.format(Double.parseDouble(countString));
                            }
                            data.createTime = sub.getString("transTime");
                            data.orderId = sub.getString("transId");
                            data.status = sub.getString("transStatus");
                            data.primaryText = sub.getString("payAmount");
                            data.secondaryText = sub.getString("payType");
                            long uuid = sub.getNum("toUserId");
                            String name = sub.getString("toUserName");
                            data.playerName = name;
                            consumeList.add(data);
                        }

                        // The offset advances on the UI thread whether or not consume mode is
                        // active, while the adapter is refreshed only in consume mode.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mType == 1) {
                                    listView.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    adapter.updateData(consumeList, mType);
                                }
                                consumeOffset += pageIncrement;
                            }
                        });
                    }
                } else {
                    // Failure shows the error state only for a first page in consume mode.
                    if (0 == consumeOffset) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mType != 1) {
                                    return;
                                }
                                emptyText.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                emptyText.setText("获取数据失败");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                // Final reset of the flag on every path except the missing-array one, which
                // returned earlier.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        consumeLoading = false;
                    }
                });
            }
        };
        // Type "2" selects consume records; the balance request is separate and is made only in
        // onEnterAnimationEnd.
        ServiceProvider.getTokenChangeListNew(false, "2", offset, pageSize, response);
    }

    /**
     * Closes the dialog only when it exists and is showing.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Supplies the title bar's middle view: a title and arrow icon whose click opens the filter
     * popup below it.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        View filterView = inflater.inflate(R.layout.token_money_filter, null);
        ImageView filterIcon = (ImageView) filterView.findViewById(R.id.icon);
        // Registers the icon with its normal and disabled drawables so the title bar can style it.
        registerTitleBarView(filterIcon, R.drawable.renren_titlebar_icon_arrow_normal,
                R.drawable.renren_titlebar_icon_arrow_disable);
        filterTitle = (TextView) filterView.findViewById(R.id.title);
        registerTitleBarView(filterTitle);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
                // The popup is rebuilt on every tap and then dropped under the title, shifted left
                // by half the title's width.
                filterPopup.showAsDropDown(v, -v.getWidth() / 2, 0);
            }
        });
        return filterView;
    }

    /**
     * Handles the two popup options. Each updates the title and closes the popup; when the mode
     * actually changes, it also points the adapter at that mode's list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge: {
                filterTitle.setText(getResources().getString(R.string.TokenDeductionRecordFragment_string00));
                filterPopup.dismiss();
                // Picking the current mode again only closes the popup.
                if (mType != 0) {
                    mType = 0;
                    listView.setVisibility(View.VISIBLE);
                    adapter.updateData(rechargeList, mType);
                    emptyText.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    // With no stored rows, the list is hidden and a request starts from the
                    // current offset, normally zero. With stored rows, the content is shown at
                    // once without a request.
                    if (rechargeList == null
                            || rechargeList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgress("处理中，请稍后...");
                        loadRechargeList(rechargeOffset);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Mirror of the recharge case for consume mode; the first selection here is what
            // starts the first consume request.
            case R.id.consume: {
                filterTitle.setText(getResources().getString(R.string.TokenShoppingRecordFragment_string00));
                filterPopup.dismiss();
                if (mType != 1) {
                    mType = 1;
                    listView.setVisibility(View.VISIBLE);
                    adapter.updateData(consumeList, mType);
                    emptyText.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    if (consumeList == null
                            || consumeList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgress("处理中，请稍后...");
                        loadConsumeList(consumeOffset);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Keeps the inflater for getMiddleView and binds the views that the load methods update.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Passing parent as root attaches the inflated layout to it and returns parent itself, so
        // the lookups below search within parent.
        View layout = inflater.inflate(R.layout.token_money_consume_fragment, parent);
        listView = (ScrollOverListView) layout.findViewById(R.id.order_list);
        countText = (TextView) layout.findViewById(R.id.recharge_consume_count);
        contentLayout = (LinearLayout) layout.findViewById(R.id.TokenMoneyConsumeFragment_content_layout);

        emptyLayout = (LinearLayout) layout.findViewById(R.id.empty_layout);
        emptyText = (TextView) layout.findViewById(R.id.empty_text);
        return layout;
    }

    /**
     * Initial loading starts only here: the dialog is shown, the balance is requested and the
     * first recharge page is fetched from rechargeOffset.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        showProgress("处理中，请稍后...");
        ServiceProvider.getTokensAccount(false, balanceCallback);
        loadRechargeList(rechargeOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finishes list setup before onEnterAnimationEnd starts loading: the footer, list styling, the
     * adapter in recharge mode, the scroll listener and the progress dialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        Context context = getActivity();
        // The footer shows loading or no-more text and is toggled by the scroll listener and the
        // load handlers.
        footerView = LayoutInflater.from(context).inflate(R.layout.ad_refresh_listview_foot_item, null);
        footerText = (TextView) footerView.findViewById(R.id.ad_refresh_listview_foot_item_label_id);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.ad_refresh_listview_foot_item_progress);

        // Rows may take focus while the list itself does not, and the list mirrors its children's
        // pressed state.
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        listView.setHideHeader();

        // Starts in recharge mode with the shared rechargeList, matching the default mType of 0.
        adapter = new TokenMoneyConsumeAdapter(activity, activity, rechargeList, 0);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);

        // The footer is counted in the totalItemCount that the scroll listener receives.
        listView.addFooterView(footerView);

        // Created here, so showProgress and dismissProgress do nothing before this point.
        progressDialog = new RenrenConceptProgressDialog(getActivity());
    }
}
