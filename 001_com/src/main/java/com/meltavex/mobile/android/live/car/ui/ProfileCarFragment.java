/*
 * Shows a user's cars in a scrollable list. The user id comes from the fragment arguments, and
 * onCreateView inflates the layout, configures the list view and binds an adapter over an empty
 * list. Once the enter animation ends, a progress bar is shown and the model requests the cars,
 * with this fragment as the listener. onSuccess appends the results and posts a Runnable that
 * refreshes the adapter, while onError only hides the progress bar. The title bar shows a fixed
 * title and a right-hand text button that opens a web page.
 */
package com.meltavex.mobile.android.live.car.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.car.adapter.CarListAdapter;
import com.meltavex.mobile.android.live.car.info.LiveCarInfo;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the car-list listener, so the model reports back through onSuccess or onError.
 */
public class ProfileCarFragment extends BaseFragment implements OnGetCarListListener{
    private static void doNothing() {
    }

    private static void launch(Context context, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        TerminalIAcitvity.show(context, ProfileCarFragment.class, bundle);
    }
    private LiveCarModel carModel;

    private void initData() {
        if (this.args != null) {
            this.userId = this.args.getLong("user_id");
        }
        this.carModel = new LiveCarModel();
        this.carList = new ArrayList<>();
        this.adapter = new CarListAdapter(getActivity(), carList);
        this.listView.setAdapter(adapter);

    }

    private void initView() {
        this.initProgressBar(this.rootView);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.expression_list);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setItemsCanFocus(false);
        this.listView.setDivider(null);
        this.listView.setRefreshable(false);
        this.listView.setSelector(2131234325);
    }

    @Override
    public final void onSuccess(List<LiveCarInfo> userCarList) {
        dismissProgressBar();
        // Appends rather than replaces, so every successful load adds to the rows already shown.
        // The adapter was built over this same list, so the refresh posted next displays the new
        // items.
        carList.addAll(userCarList);
        // The adapter refresh and the empty check run in a Runnable posted to the UI thread rather
        // than here.
        runOnUiThread(new ProfileCarFragment$2(this));
    }

    @Override
    public final void onError(JsonObject jsonValue) {
        // No rows change on error. Only the progress bar started in onEnterAnimationEnd is hidden.
        dismissProgressBar();
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        TextView titleView = TitleBarUtils.createTextView(context, "我也想要");
        // The listener keeps this fragment so the click can reach its activity.
        titleView.setOnClickListener(new ProfileCarFragment$1(this));
        return titleView;
    }

    private LinearLayout rootView;
    private ScrollOverListView listView;
    /**
     * Package-private, together with the adapter, so the posted Runnable can read them.
     */
    ArrayList<LiveCarInfo> carList;
    CarListAdapter adapter;
    private boolean hasMore;
    private boolean isRefresh;
    private long userId;
    @Override
    public String onSetTitleString() {
        return "座驾";
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = (LinearLayout) layoutInflater.inflate(2131428253, null);
        // The progress bar must be set up here, before onEnterAnimationEnd calls showProgressBar.
        this.initProgressBar(this.rootView);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.expression_list);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setItemsCanFocus(false);
        this.listView.setDivider(null);
        this.listView.setRefreshable(false);
        this.listView.setSelector(2131234325);
        // Without arguments userId stays 0. Bundle.getLong also returns 0 for a missing key, so
        // the request then goes out for user 0.
        if (this.args != null) {
            this.userId = this.args.getLong("user_id");
        }
        // The model, list and adapter are created here, so they exist before the load started
        // after the enter animation needs them.
        this.carModel = new LiveCarModel();
        this.carList = new ArrayList<>();
        this.adapter = new CarListAdapter(getActivity(), carList);
        this.listView.setAdapter(adapter);
        return this.rootView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The load begins only after the enter animation ends, not in onCreateView. The spinner
        // shown here is dismissed by whichever callback fires.
        showProgressBar();
        // Passing this fragment as the listener routes the result to onSuccess or onError.
        carModel.getCarList(false, userId, true, this);
    }
}
