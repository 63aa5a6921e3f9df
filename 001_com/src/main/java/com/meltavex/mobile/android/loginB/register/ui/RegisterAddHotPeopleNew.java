/*
 * Shows a registration step that lists recommended popular users, lets the user pick which ones to
 * follow, and then moves on. Static launch methods store the caller's options in static fields
 * before the fragment is shown, and the instance reads them from there. When the enter animation
 * finishes, it sends a tagged request for PAGE_SIZE users, marks the returned users as selected,
 * and on the UI thread passes the list to the row adapter. Each item's defaultFollow flag holds
 * its selection: item taps, the title-bar select-all control and the next button all read or write
 * it, and the adapter draws each checkbox from it. The next button batch-follows the selected ids,
 * then either leaves registration or goes to the name-card step.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.mobile.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class RegisterAddHotPeopleNew extends BaseRegisterFragment implements
        View.OnClickListener {

    private ScrollOverListView friendListView;
    private RecommendContactFriendsAdapter adapter;
    private Button nextButton;
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Width of one item slot: a quarter of the portrait screen width minus 2dp, plus one pixel.
     * For example, with a width of 1080 px and 2dp = 6 px, (1080 - 6) / 4 + 1 = 268 + 1 = 269 px,
     * because the division is integer.
     */
    private int itemWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(2))
            / 4 + 1;
    private int itemMargin = Methods.dpToPx(15);
    /**
     * Tag sent with the hot-people request in onEnterAnimationEnd.
     */
    private String anchorTag = "主播";

    /**
     * Used both as the count requested from the server and as the preselection cut-off: items
     * whose index is below it start selected.
     */
    private final static int PAGE_SIZE = 21;
    private ArrayList<RecommendHotPeopleInfo> hotPeopleList = new ArrayList<RecommendHotPeopleInfo>();
    /**
     * Launch options are static so the static start methods can set them before any instance
     * exists. They are shared by every instance and stay set between launches.
     */
    private static int fromType;
    private ViewGroup rootView;
    private static boolean isThirdParty;
    private static boolean showDesktopAfterLogin;
    private static int bottomTabType;
    private static int topTabType;
    private static String successOpenType;

    /**
     * Item taps do not come through here; they use the listeners made by createItemClickListener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.login_register_add_hot_people_new, null);
        setTitle("主播推荐");
        initViews(inflater);
        setupNextButton();
        return rootView;
    }

    private void initViews(LayoutInflater inflater) {
        friendListView = (ScrollOverListView) rootView
                .findViewById(R.id.friend_list);
        nextButton = (Button) rootView
                .findViewById(R.id.login_b_register_add_friend_next_btn);
        // Any fromType other than 1 swaps the empty-state text and icon for a network-failure
        // message and icon, so one no-data layout serves both cases.
        if (fromType != 1) {
            ((TextView)rootView.findViewById(R.id.loginb_register_add_friend_nodata_tv)).setText("网络不佳，服务器君失联了");
            ((ImageView)rootView.findViewById(R.id.loginb_register_add_friend_nodata_iv)).setImageResource(R.drawable.common_ic_wuwangluo);
        }

        setupListView(inflater);
    }
    private void setupListView(LayoutInflater inflater) {
        friendListView.setRefreshable(false);
        adapter = new RecommendContactFriendsAdapter(getActivity(), inflater);
        adapter.setPageSize(3);
        friendListView.setAdapter(adapter);

        // The same params object is applied to every filled and empty slot, so all slots get width
        // itemWidth, weight 17, and a 15dp margin on the left, top and right, and the columns line
        // up.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        itemLayoutParams.setMargins(itemMargin, itemMargin, itemMargin, 0);
    }
    public class RecommendContactFriendsAdapter extends
            CommendRecommendFriendAdapter {

        public RecommendContactFriendsAdapter(Context context,
                LayoutInflater inflater) {
            super(context, inflater);
        }

        /**
         * Fills slot idx of a row holder from one RecommendHotPeopleInfo. The checkbox is checked
         * and shown only when defaultFollow is set, so an unselected person shows no mark. The
         * container, avatar, name and description each get their own listener, and all of them
         * toggle the same item and checkbox, so a tap anywhere in the slot flips the selection.
         */
        @Override
        public void bindItemView(RecommendHolder holder, int idx,
                Object item, View convertView) {
            holder.checkBoxes[idx]
                    .setButtonDrawable(R.drawable.login_add_friend_selected);
            final RecommendHotPeopleInfo info = (RecommendHotPeopleInfo) item;
            holder.containers[idx].setVisibility(View.VISIBLE);
            holder.containers[idx].setLayoutParams(itemLayoutParams);
            holder.heads[idx].loadImage(info.headUrl, imageOptions, null);
            holder.heads[idx].setCornerRadius(Methods.dpToPx(44));
            holder.names[idx].setText(info.userName);
            holder.descriptions[idx].setText(info.popularInfo);
            holder.checkBoxes[idx].setChecked(info.defaultFollow);
            holder.checkBoxes[idx]
                    .setVisibility(info.defaultFollow ? View.VISIBLE
                            : View.GONE);
            holder.containers[idx]
                    .setOnClickListener(createItemClickListener(info,
                            holder.checkBoxes[idx]));
            holder.heads[idx]
                    .setOnClickListener(createItemClickListener(info,
                            holder.checkBoxes[idx]));
            holder.names[idx]
                    .setOnClickListener(createItemClickListener(info,
                            holder.checkBoxes[idx]));
            holder.descriptions[idx]
                    .setOnClickListener(createItemClickListener(info,
                            holder.checkBoxes[idx]));
        }

        /**
         * Blanks an unused slot. INVISIBLE rather than GONE keeps its space, so the filled slots
         * keep their width and position. The avatar bitmap and click listener are cleared so a
         * reused view shows nothing from an earlier item and does nothing when tapped.
         */
        @Override
        public void bindEmptySlot(RecommendHolder holder, int idx) {
            holder.heads[idx].setImageBitmap(null);
            holder.containers[idx].setLayoutParams(itemLayoutParams);
            holder.containers[idx].setVisibility(View.INVISIBLE);
            holder.containers[idx].setOnClickListener(null);

        }
        /**
         * Delegates to the base adapter. If that throws a NullPointerException, the trace is
         * printed, a refresh is requested and null is returned for this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            try {
                view = super.getView(position, convertView, parent);
            } catch (NullPointerException e) {
                e.printStackTrace();
                notifyDataSetChanged();
            }
            return view;
        }
    }

    /**
     * Opens the hot-people step of registration. This screen loads its own labels, so the labels
     * already fetched by the caller aren't needed.
     */
    public static void launch(Context context, JsonValue labels, int from_type) {
        // Passes isThird as false, so the non-third-party flow runs.
        start(context, from_type, false);
    }

    /**
     * Sets only fromType and isThirdParty; showDesktopAfterLogin and the tab and open-type fields
     * keep whatever an earlier startWithOptions call stored.
     */
    public static void start(Context context, int from_type, boolean isThird) {
        fromType = from_type;
        isThirdParty = isThird;
        TerminalIAcitvity.show(context,
                RegisterAddHotPeopleNew.class, null);
    }
    /**
     * Stores every option before showing the fragment. onNextClicked later uses
     * showDesktopAfterLogin to choose the destination and forwards the tab and open-type values to
     * NameCardFragment.
     */
    public static void startWithOptions(Context context, int from_type, boolean isThird,boolean finishAfterLogin,int bottmType,int topType,String openType) {
        fromType = from_type;
        isThirdParty = isThird;
        showDesktopAfterLogin = finishAfterLogin;
        bottomTabType = bottmType;
        topTabType = topType;
        successOpenType = openType;
        TerminalIAcitvity.show(context,
                RegisterAddHotPeopleNew.class, new Bundle());
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewgroup) {
        return null;
    }

    private TextView selectAllButton;
    @Override
    public View getRightView(Context context, ViewGroup viewgroup) {
        // Starts with empty text and hidden. updateSelectAllState sets its label once data
        // arrives, and showEmptyState shows it only when the list is not empty.
        selectAllButton = TitleBarUtils.createRightTextView(context,
                "");
        selectAllButton.setVisibility(View.INVISIBLE);
        selectAllButton.setTextColor(getResources().getColor(R.color.flash_chat_search_text_bg));
        selectAllButton.setTextSize(15);
        selectAllButton.setOnClickListener(v ->onSelectAllClicked(v));
        return selectAllButton;
    }

    /**
     * The label doubles as the state. If it reads the select-all text, every item is selected and
     * the label switches to the clear-all text; otherwise every item is cleared. Each branch logs
     * its own event.
     */
    private void onSelectAllClicked(View v) {
        if ("全部选中".equals(selectAllButton.getText())) {
            selectAllButton.setText("取消全选");
            setAllChecked(true);
            OpLog.create("Zr").page("Da").action("Cc").submit();
        } else {
            selectAllButton.setText("全部选中");
            setAllChecked(false);
            OpLog.create("Zr").page("Da").action("Cb").submit();
        }
    }



    /**
     * Loading starts only after the enter animation. The progress bar shown here is dismissed in
     * showEmptyState, which runs once a response passes the error check.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();
        loadHotPeople(anchorTag);
    }
    @Override
    public boolean onKeyDown(int code, KeyEvent paramKeyEvent) {
        // Back runs the exit handling and still passes the key to the superclass. fromType 3 gets
        // the task quit dialog; every other value goes to confirmExit.
        if (code == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
        }
        return super.onKeyDown(code, paramKeyEvent);

    }

    private void handleBackPressed() {
        if (fromType == 3) {
            showTaskQuitDialog();
        } else {
            confirmExit();
        }
    }
    private void setupNextButton() {
        // Third-party flows end at this step, so the button shows the finish label instead of its
        // default text.
        if(isThirdParty){
            nextButton.setText(getActivity().getString(R.string.contact_finish));
        }
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }
    private void onNextClicked(View v) {
        if (isThirdParty) {
            OpLog.create("Zr").page("Db").action("Ba").submit();
        } else {
            OpLog.create("Zr").page("Db").action("Aa").submit();
        }
        // Builds a comma-separated list of the selected ids. For example, ids 5 and 9 give "5,9,",
        // and the substring below drops the trailing comma so "5,9" is sent.
        StringBuilder postParams = new StringBuilder();
        for (RecommendHotPeopleInfo info : hotPeopleList) {
            if (info.defaultFollow) {
                postParams.append(info.userId + ",");
            }
        }

        // The follow request is sent only when at least one person is selected. Its callback is
        // empty, so the navigation below runs without waiting for the result.
        if (postParams.length() > 0) {
            ServiceProvider.batchFollow(  false,
                    postParams.substring(0, postParams.length() - 1),
                    new INetResponse() {

                        @Override
                        public void response(final INetRequest req,
                                             final JsonValue response,
                                             Throwable arg2) {
                        }
                    });
        }
        // Runs before any navigation branch.
        LoginUtils.resolveLoginType();
        // Third-party flows either open the desktop or close every registration fragment and
        // finish. All other flows continue to the name-card step with the stored launch options.
        if (isThirdParty) {
            if (showDesktopAfterLogin) {
                openDesktop();
            } else {
                RegisterFragmentManager.INSTANCE.closeAll(true);
                getActivity().finish();
            }
        } else {

            NameCardFragment.start(getActivity(), fromType,
                    showDesktopAfterLogin,
                    RegisterAddHotPeopleNew.bottomTabType,
                    RegisterAddHotPeopleNew.topTabType,
                    RegisterAddHotPeopleNew.successOpenType);
            getActivity().finish();
        }
    }




    private void loadHotPeople(final String anchorTag) {
        ServiceProvider.getHotPeopleByTag( 
                new INetResponse() { @Override public void response(INetRequest req, JsonValue obj, Throwable ee) { handleHotPeopleResponse(req, obj, ee); } }, anchorTag,
                PAGE_SIZE);
    }
    private void handleHotPeopleResponse(final INetRequest req, final JsonValue obj,
                                         Throwable error) {
        // The response is cast to JsonObject and logged before the error check.
        JsonObject json = (JsonObject) obj;
        Methods.logInfo("qiqi",json.toJsonString());
        if (Methods.noError(req, json)) {
            JsonArray populars = json.getJsonArray("populars");
            // followCount is read but not applied; the first PAGE_SIZE items are preselected
            if (json.containsKey("followCount")) {
                json.getNum("followCount", PAGE_SIZE);
            }
            ArrayList<RecommendHotPeopleInfo> popularList = RecommendHotPeopleInfo
                    .fromArray(populars);
            for (int i = 0; i < popularList.size(); i++) {
                // Selection is by position. With 25 items returned, indexes 0 to 20 start selected
                // and 21 to 24 do not; with 21 or fewer, all start selected.
                popularList.get(i).defaultFollow = i < PAGE_SIZE;
            }
            // An empty result leaves the previous list in place. The UI update still runs and
            // shows the empty state if nothing was ever loaded.
            if (popularList.size() != 0) {
                hotPeopleList.clear();
                hotPeopleList.addAll(popularList);
            }
            updateListOnUi();

        }
    }

    private void updateListOnUi() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The adapter is given hotPeopleList, and the select-all label is synced from the
                // same items' flags.
                adapter.setItems(hotPeopleList);
                adapter.notifyDataSetChanged();
                showEmptyState(hotPeopleList.size() == 0);
                updateSelectAllState();
            }
        });
    }

    private View.OnClickListener createItemClickListener(
            final RecommendHotPeopleInfo item, final CheckBox check) {
        return v -> toggleItemChecked(item, check, v);
    }

    /**
     * Flips one item's flag and its checkbox in place, without refreshing the adapter. The title
     * label changes only at the extremes: clearing the last selected item sets the select-all
     * text, and selecting the last unselected item sets the clear-all text. Between those points
     * the label keeps its current text.
     */
    private void toggleItemChecked(final RecommendHotPeopleInfo item,
                                   final CheckBox check, View v) {
        if (item.defaultFollow) {
            item.defaultFollow = false;
            check.setChecked(false);
            check.setVisibility(View.GONE);
            if (isNoneChecked()) {
                selectAllButton.setText("全部选中");
            }
        } else {
            item.defaultFollow = true;
            check.setChecked(true);
            check.setVisibility(View.VISIBLE);
            if (isAllChecked()) {
                selectAllButton.setText("取消全选");
            }
        }
    }

    /**
     * Switches between the no-data layout and the list layout, and hides the title button while
     * the list is empty. The null check covers the case where the title bar's right view has not
     * been created yet.
     */
    private void showEmptyState(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
                rootView.findViewById(
                        R.id.login_b_register_add_friend_nodata_layout)
                        .setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                rootView.findViewById(R.id.login_b_register_add_friend_layout)
                        .setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
                if (selectAllButton != null) {
                    selectAllButton.setVisibility(isShow ? View.INVISIBLE
                            : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Writes the flag on every item, then relies on the adapter redraw to update each checkbox
     * through bindItemView.
     */
    private void setAllChecked(boolean checked) {
        for (RecommendHotPeopleInfo item : hotPeopleList) {
            item.defaultFollow = checked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On an empty list no item fails the check, so the label is set to the clear-all text.
     */
    private void updateSelectAllState() {
        boolean allChecked = true;
        for (RecommendHotPeopleInfo item : hotPeopleList) {
            if (!item.defaultFollow) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全部选中");
        }
    }

    /**
     * Returns true for an empty list, as isNoneChecked also does.
     */
    private boolean isAllChecked() {
        for (RecommendHotPeopleInfo item : hotPeopleList) {
            if (!item.defaultFollow) {
                return false;
            }
        }
        return true;
    }

    private boolean isNoneChecked() {
        for (RecommendHotPeopleInfo item : hotPeopleList) {
            if (item.defaultFollow) {
                return false;
            }
        }
        return true;
    }
}
