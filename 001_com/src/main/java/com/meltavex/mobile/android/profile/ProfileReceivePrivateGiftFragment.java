/*
 * Shows the current user's received private gifts on a shelf-style list, and the user's private
 * star value in the title bar. onCreateView builds the list, the error view and the progress bar,
 * then starts two independent requests. loadGifts parses the gift list into ReceiveGiftModel
 * objects, hands them to the adapter and pairs them into rows, and loadStarValue fills in the
 * title text. The fragment keeps its own gifts and rows alongside the adapter's copies. The item
 * click listener uses these rows to turn a tapped row and column into the gift whose details
 * dialog it opens.
 */
package com.meltavex.mobile.android.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class ProfileReceivePrivateGiftFragment extends BaseFragment implements
        ScrollOverListView.OnPullDownListener {

    private EmptyErrorView errorView;
    private LayoutInflater inflater;
    private ViewGroup rootView;
    
    private ScrollOverListView giftListView;
    private LinearLayout noGiftLayout;
    /**
     * Last star value from the server; it is written in the response callback before the UI update
     * is posted.
     */
    private long starValue = 0;

    private ProfileReceivePrivateGiftAdapter adapter;
    /**
     * Gathers parsed gifts in server order; it is passed to the adapter, which copies them into
     * its own list.
     */
    private List<ReceiveGiftModel> gifts = new ArrayList<ReceiveGiftModel>();
    /**
     * Pairs built from gifts by buildRows. The click listener indexes it with the adapter's row
     * and column, so it must pair gifts the same way the adapter does.
     */
    private List<List<ReceiveGiftModel>> rows = new ArrayList<List<ReceiveGiftModel>>();

    private TextView starValueText;

    //首次加载
    private boolean firstLoad = true;

    /**
     * Uses the same pairing as the adapter: it clears this.rows, fills it in place with groups of
     * two, and returns that same list object, so the caller's assignment keeps the same reference.
     */
    private List<List<ReceiveGiftModel>> buildRows(
            List<ReceiveGiftModel> gifts) {
        if (this.rows != null) {
            rows.clear();
        }

        int size = gifts.size();
        int i = 0;

        while (i < size) {
            List<ReceiveGiftModel> combineGift = new ArrayList<ReceiveGiftModel>();
            combineGift.add(gifts.get(i));
            if (i + 1 < size) {
                combineGift.add(gifts.get(i + 1));
            }
            i = i + 2;
            this.rows.add(combineGift);
        }
        return this.rows;
    }

    /**
     * Requests the received gift list for Variables.user_id, narrowed to int, and does all parsing
     * and view updates on the UI thread through runOnUiThread.
     */
    private void loadGifts() {
        int uid = (int) Variables.user_id;
        ServiceProvider.getReceivedPrivateGiftList(new INetResponseWrapper() {

            @Override
            public void onFailed(INetRequest req, JsonValue jval,
                    Throwable error) {
                ProfileReceivePrivateGiftFragment.this.getActivity()
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty state is shown only if the progress bar was
                                // initialised and is still showing, so a failure after the bar was
                                // dismissed changes nothing.
                                if (ProfileReceivePrivateGiftFragment.this
                                        .isInitProgressBar()
                                        && ProfileReceivePrivateGiftFragment.this
                                                .isProgressBarShow()) {
                                    ProfileReceivePrivateGiftFragment.this
                                    .dismissProgressBar();
                                    // With showEmpty set and no rows, the adapter's getCount
                                    // returns 0, so no padding shelves are drawn behind the error
                                    // view.
                                    adapter.showEmpty = true;
                                    giftListView.setVisibility(View.VISIBLE);
                                    errorView.showError();
                                }
                            }
                        });
            }

            @Override
            public void onSuccess(INetRequest req, final JsonObject result) {
                ProfileReceivePrivateGiftFragment.this.getActivity()
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response without the list key leaves gifts and rows untouched
                                // and goes straight to the visibility check below.
                                if (result
                                        .containsKey("getPrivateGiftListByToUserinfoList")) {
                                    JsonArray ArrayList = result
                                            .getJsonArray("getPrivateGiftListByToUserinfoList");
                                    if (ArrayList != null
                                            && ArrayList.size() > 0) {
                                        for (int i = 0; i < ArrayList.size(); i++) {
                                            JsonObject object = (JsonObject) ArrayList
                                                    .get(i);
                                            ReceiveGiftModel gift = new ReceiveGiftModel();
                                            // giftCount is read for every entry; the gift's id,
                                            // name, price and URLs come only from a nested
                                            // privateGiftInfo object when it is present.
                                            gift.giftCount = (int) object
                                                    .getNum("giftCount");
                                            if (object
                                                    .containsKey("privateGiftInfo")) {
                                                JsonObject privateGiftInfo = object
                                                        .getJsonObject("privateGiftInfo");
                                                gift.giftId = (int) privateGiftInfo
                                                        .getNum("id");
                                                gift.giftName = privateGiftInfo
                                                        .getString("name");
                                                gift.picUrl = privateGiftInfo
                                                        .getString("picUrl");
                                                gift.price = (int) privateGiftInfo
                                                        .getNum("price");
                                                gift.playUrl = privateGiftInfo
                                                        .getString("playUrl");
                                                gift.giftTinyPicUrl = privateGiftInfo
                                                        .getString("giftTinyPicUrl");
                                                gift.androidActUrl = privateGiftInfo
                                                        .getString("androidActUrl");
                                            }
                                            // Only the first three senders are copied into the
                                            // numbered fields; the breaks just end the loop at the
                                            // list's own end, and no branch matches senders after
                                            // the third. The whole array is also kept in
                                            // senderList, whose size the view control uses to
                                            // decide how many heads to show.
                                            if (object
                                                    .containsKey("FromIdUrlVIPInfoList")) {
                                                gift.senderList = object
                                                        .getJsonArray("FromIdUrlVIPInfoList");
                                                if (gift.senderList != null
                                                        && gift.senderList.size() > 0) {
                                                    for (int j = 0; j < gift.senderList
                                                            .size(); j++) {
                                                        JsonObject sender = (JsonObject) gift.senderList
                                                                .get(j);
                                                        if (j == 0) {
                                                            gift.senderHeadUrl1 = sender
                                                                    .getString("fromIdUrl");
                                                            JsonObject sendUserRedAndVip = sender
                                                                    .getJsonObject("userRedAndVipInfoResponse");
                                                            gift.senderStarIconFlag1 = (int) sendUserRedAndVip
                                                                    .getNum("star_icon_flag");
                                                            gift.senderRedHostFlag1 = (int) sendUserRedAndVip
                                                                    .getNum("red_host_flag");
                                                            if (gift.senderList.size() == 1) {
                                                                break;
                                                            }
                                                        }
                                                        if (j == 1) {
                                                            gift.senderHeadUrl2 = sender
                                                                    .getString("fromIdUrl");
                                                            JsonObject sendUserRedAndVip2 = sender
                                                                    .getJsonObject("userRedAndVipInfoResponse");
                                                            gift.senderStarIconFlag2 = (int) sendUserRedAndVip2
                                                                    .getNum("star_icon_flag");
                                                            gift.senderRedHostFlag2 = (int) sendUserRedAndVip2
                                                                    .getNum("red_host_flag");
                                                            if (gift.senderList.size() == 2) {
                                                                break;
                                                            }
                                                        }
                                                        if (j == 2) {
                                                            gift.senderHeadUrl3 = sender
                                                                    .getString("fromIdUrl");
                                                            JsonObject sendUserRedAndVip3 = sender
                                                                    .getJsonObject("userRedAndVipInfoResponse");
                                                            gift.senderStarIconFlag3 = (int) sendUserRedAndVip3
                                                                    .getNum("star_icon_flag");
                                                            gift.senderRedHostFlag3 = (int) sendUserRedAndVip3
                                                                    .getNum("red_host_flag");
                                                        }
                                                    }
                                                }
                                            }
                                            gifts.add(gift);
                                        }
                                        // Reached only with a non-empty array, so this path never
                                        // hands the adapter an empty list.
                                        adapter.setGiftList(gifts);
                                    }
                                    // Rows are rebuilt whenever the key is present, which keeps
                                    // the click mapping in step with the adapter's rows.
                                    rows = buildRows(gifts);
                                }
                                dismissProgressBar();
                                // Empty or missing data shows the no-gift layout instead of the
                                // list, e.g. an empty array leaves gifts empty and hides
                                // giftListView.
                                if (gifts != null && gifts.size() > 0) {
                                    giftListView.setVisibility(View.VISIBLE);
                                    noGiftLayout.setVisibility(View.GONE);
                                } else {
                                    giftListView.setVisibility(View.GONE);
                                    noGiftLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }, false, uid);
    }
    
    
    /**
     * Fetches the star value and shows it in the title text. It needs getMiddleView to have
     * created starValueText before the response arrives, and a response without the star key
     * leaves the text hidden.
     */
    private void loadStarValue(){
        int uid = (int) Variables.user_id;
        ServiceProvider.getPrivateStarValue(new INetResponseWrapper() {
            
            @Override
            public void onSuccess(INetRequest req, JsonObject obj) {
                if(obj.containsKey("star")){
                    starValue = obj.getNum("star");
                    getActivity().runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            starValueText.setVisibility(View.VISIBLE);
                            starValueText.setText("秘密星光值 " + starValue);
                        }
                    });
                }
            }
        }, false, uid);
    }

    // 初始化错误界面
    private void initErrorView() {
        // Takes giftListView, so it must run after initListView, as onCreateView does.
        errorView = new EmptyErrorView(getActivity(), rootView, giftListView);
    }

    /**
     * The list and the no-gift layout both start hidden, and loadGifts reveals one of them. The
     * pull-down listener is registered but refresh is turned off, and onRefresh and onMore do
     * nothing.
     */
    private void initListView() {
        giftListView = (ScrollOverListView) rootView
                .findViewById(R.id.gift_listView);
        giftListView.setVisibility(View.GONE);
        noGiftLayout = (LinearLayout)rootView.findViewById(R.id.no_gift_view_layout);
        noGiftLayout.setVisibility(View.GONE);
        adapter = new ProfileReceivePrivateGiftAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        giftListView.setOnScrollListener(listener);
        giftListView.setAdapter(adapter);
        giftListView.setOnPullDownListener(this);
        giftListView.setRefreshable(false);
    }

    /**
     * Maps the adapter's row and column to a gift through this fragment's rows and opens its
     * details in a dialog.
     */
    private ProfileReceivePrivateGiftAdapter.OnItemClickListener itemClickListener = new ProfileReceivePrivateGiftAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(final int row, final int column) {
            super.onItemClick(row, column);
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ReceiveGiftModel gift = rows.get(row).get(column);
                    final Dialog dialog = new AlertDialog.Builder(
                            getActivity()).create();
                    final ProfileGiftDetailsView view = new ProfileGiftDetailsView(
                            getActivity(), gift);
                    // The window's background and content are set after show(), because
                    // AlertDialog installs its default layout while it is being shown, and that
                    // layout would replace an earlier setContentView.
                    dialog.show();

                    view.setDialog(dialog);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setContentView(view.rootView);
                }
            });
        }

    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    @Override
    protected View onCreateView(LayoutInflater mInflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied here.
        rootView = (ViewGroup) mInflater.inflate(
                R.layout.profile_receive_private_gift_layout, null);
        // Stored for getMiddleView, which inflates the title with it, so getMiddleView relies on
        // this method having run first.
        inflater = mInflater;
        initListView();
        initErrorView();
        // The progress bar must be initialised and shown before loadGifts, because the failure
        // handler acts only while the bar is showing.
        initProgressBar(rootView);
        showProgressBar();
        loadGifts();
        loadStarValue();
        return rootView;
    }
        
    @Override
    public View getLeftView(Context context, ViewGroup parentView) {
        ImageView leftView = TitleBarUtils.createLeftImageView(getActivity());
        leftView.setImageResource(R.drawable.cabinet_back_icon);
        leftView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The back icon pops this fragment through the activity.
                getActivity().popFragment();
            }
        });
        return leftView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parentView) {
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.profile_receive_gift_middle_title, null);
        starValueText = (TextView)layout.findViewById(R.id.my_star_value_text);
        // Stays hidden until loadStarValue receives a value.
        starValueText.setVisibility(View.GONE);
        return layout;
    }
    
    
}
