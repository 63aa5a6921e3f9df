/*
 * Shows the list of friends whose birthdays are coming up and keeps each row's blessed mark
 * current. When the view is created it wires the list view and the empty/error view, builds the
 * adapter, and then loads rows from NewsBirthdayHelper, which reads them from the birthday DAO.
 * While the fragment exists, a receiver listens for "birthday_bless" broadcasts and marks the
 * matching rows as blessed in memory and in the DAO. Leaving with the back key, or pausing, resets
 * the red point count in SettingManager to zero.
 */
package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsBirthdayDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.Objects;
import java.util.Vector;

public class NewsBirthdayFragment extends BaseFragment {

    private BaseActivity mActivity;
    private ScrollOverListView mListView;
    private EmptyErrorView mEmptyViewUtil;
    private NewsBirthdayListAdapter mAdapter;

    private Vector<NewsBirthdayItem> dataList = new Vector<NewsBirthdayItem>();

    /**
     * Marks every row for the broadcast user as blessed, both in memory and in the DAO. Registered
     * in onCreate for the chat page's "birthday_bless" broadcast and unregistered in onDestroy.
     */
    private BroadcastReceiver birthdayBlessReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast has no "mUserId" extra, the id defaults to 0.
            Long userId = intent.getLongExtra("mUserId", 0L);
            // The loop does not stop at the first match. Every row with this user id is marked,
            // and the DAO update runs once for each matching row.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId() == userId) {
                    dataList.get(i).isBlessed = 1;
                    try {
                        ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY))
                                .updateNewsBirthday(RenrenApplication.getContext(), userId);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The adapter is refreshed only when there are rows to redraw.
            if (null != dataList && dataList.size() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    private NewsFrame mView;

    /**
     * The adapter starts with no data, header or footer; updateAdapter supplies the rows
     * afterwards. When this runs from onViewCreated, dataList is still the empty vector the field
     * was created with, so being offline shows the no-network view.
     */
    private void initAdapter() {
        mAdapter = new NewsBirthdayListAdapter(null, null, null, mActivity, mListView);
        mListView.setAdapter(mAdapter);
        if (Methods.isNetworkAvailable(getActivity(), false)) {
            mAdapter.setListView(mListView);
            mView.requestLayout();
        } else {
            // 如果没有网络显示无网络提示
            if (null != dataList && dataList.size() == 0) {
                mEmptyViewUtil.showNoNetwork();
            }
        }
    }

    /**
     * Opens this fragment through TerminalIAcitvity with no arguments. A null context throws
     * NullPointerException before anything starts.
     */
    public static void show(Context context) {
        Objects.requireNonNull(context, "Context must not be null!");
        TerminalIAcitvity.startFragment(context, NewsBirthdayFragment.class, null,null);
    }

    /**
     * dataList is replaced by the same Vector the helper keeps as mBirthdayList. A later helper
     * call that clears that vector, such as getFriendsBirthdayList or removeCurrentRemind, also
     * empties this list.
     */
    private void updateAdapter() {

        runOnUiThread(() -> {
            dataList = NewsBirthdayHelper.getInstance().getFriendsBirthdayList();
            if (null != mAdapter && null != NewsBirthdayHelper.getInstance()) {
                mAdapter.setNewsBirthdayVector(dataList);
            }
            showErrorView(isEmpty());
        });

    }

    /**
     * A null or zero-size list counts as empty, and that shows the "no recent birthdays" view.
     */
    protected boolean isEmpty() {
        if (dataList == null) {
            return true;
        }
        return dataList.size() > 0 ? false : true;
    }

    /**
     * The receiver registered here is unregistered in onDestroy, so blessed marks arrive only
     * while this fragment exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mActivity.registerReceiver(birthdayBlessReceiver, new IntentFilter("birthday_bless"));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (NewsFrame) inflater.inflate(R.layout.birthday_fragment_root, container, false);
        return mView;
    }

    /**
     * Dropping the adapter and view references lets the list and its rows be released along with
     * the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListView != null) {
            mListView.setAdapter(null);
            mListView = null;
        }
        if (mView != null)
            mView = null;
        try {
            getActivity().unregisterReceiver(birthdayBlessReceiver);
        } catch (IllegalArgumentException e) {
            // 接收器未注册
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }

    /**
     * Pressing back clears the birthday red point count before the base class handles the key.
     * Every other key goes straight to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                SettingManager.getInstance().setRedPointCount(0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing also resets the red point count, so leaving by any route clears it.
     */
    @Override
    public void onPause() {
        super.onPause();
        SettingManager.getInstance().setRedPointCount(0);
    }

    /**
     * Redraws the rows so that blessed marks set by the receiver while the fragment was in the
     * background appear on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        NewsItem.clickLock = true;
    }

    /**
     * The order matters here. EmptyErrorView needs mView and mListView. initAdapter must create
     * mAdapter before updateAdapter hands it the data and shows or hides the empty view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ScrollOverListView) mView.findViewById(R.id.pullDownListView);
        mListView.setOnPullDownListener(null);
        mListView.setHideHeader();
        // 加上这句。让点击事件响应到item
        mListView.setItemsCanFocus(true);
        // 去除发光效果
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mEmptyViewUtil = new EmptyErrorView(mActivity, mView, mListView);
        initAdapter();
        updateAdapter();
    }

    /**
     * true shows the empty view with the "no friend birthday recently" text; false hides it.
     */
    protected void showErrorView(final boolean showErrorView) {
        runOnUiThread(() -> {
            if (showErrorView) {
                mEmptyViewUtil.showEmptyView(R.drawable.common_ic_wuxinxiaoxi, R.string.no_friend_birthday_recently);
            } else {
                mEmptyViewUtil.hideEmptyView();
            }
        });

    }

    @Override
    public String onSetTitleString() {
        return "生日提醒";
    }
}
