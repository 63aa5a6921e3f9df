/*
 * Keeps the token balance, reward balance and activity badge in the profile header up to date and
 * routes taps on them. The constructor takes the Activity from the root view's context and binds
 * views and click handlers. loadData then fires three independent requests whose callbacks parse
 * the JSON and use runOnUiThread before touching any view. The token count is cached in
 * fruitCount, and the reward count is also copied into the shared RewardUtils.rewardCount.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import com.meltavex.mobile.net.INetResponse;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.utils.StartLiveUtils;
import com.meltavex.mobile.android.reward.MyWalletFragment;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ProtocalBottomDlg;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileOwn2016RewardLayoutManager {

    private TextView fruitNumView;
    private TextView rewardNumView;
    private ImageView topRightFlag; //右上角活动标志
    private View rootView;
    /**
     * Last token count shown; it starts at "0" and is reset to "0" whenever a response would leave
     * it empty.
     */
    private String fruitCount = "0";
    private ProtocalBottomDlg rewardDialog;
    private Activity activity;
    private LinearLayout liveEntranceLayout;//创建房间

    public ProfileOwn2016RewardLayoutManager(ProfileModel profileModel,
            View viewGroup) {
        this.rootView = viewGroup;
        // The cast requires the root view to carry an Activity context; onLiveEntranceClick
        // additionally needs a FragmentActivity.
        activity = (Activity) rootView.getContext();
        initViews();
    }

    //加载代币、打赏账户及活动标志
    public void loadData() {
        // The three requests complete in no fixed order, and each callback updates only its own
        // view.
        fetchTokensAccount();
        fetchRewardAccount();
        fetchActivityFlag();
    }

    private void fetchActivityFlag() {
        ServiceProvider.getActivityFlag(false, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest req, JsonObject jsonObj) {

                final boolean hasActivity = jsonObj.getBool("hasActivity");
                // The flag is read on the thread that delivers the response, and only the
                // visibility change runs on the UI thread.
                activity.runOnUiThread(()->updateFlagVisibility(hasActivity));
            }

            private void updateFlagVisibility(final boolean hasActivity ) {
                if(hasActivity){
                    topRightFlag.setVisibility(View.VISIBLE);
                }else{
                    topRightFlag.setVisibility(View.GONE);
                }
            }

        }, 1);
    }

    private void fetchRewardAccount() {
        ServiceProvider.getRewardAccount(false,
                new INetResponse() { @Override public void response(INetRequest req, JsonValue obj, Throwable error) { onRewardAccountLoaded(req, obj, error); } });
    }

    private void fetchTokensAccount() {

        ServiceProvider.getTokensAccount(false, new INetResponse() { @Override public void response(INetRequest req, JsonValue obj, Throwable error) { onTokensAccountLoaded(req, obj, error); } });
    }

    private void onRewardAccountLoaded(INetRequest req, JsonValue obj, Throwable error) {
        JsonObject objs = (JsonObject) obj;
        // A response that Methods.noError rejects leaves the shown count unchanged.
        if (!Methods.noError(req, objs)) {
            return;
        }
        JsonObject result = objs.getJsonObject("rewardAccount");
        if (null == result) {
            return;
        }
        final String rewardCount = result.getString("rewardCount");
        // The reward count is passed through as text without conversion, unlike the token count.
        activity.runOnUiThread(()->showRewardCount(rewardCount));
    }

    private void onTokensAccountLoaded(INetRequest req, JsonValue obj, Throwable error) {
        JsonObject objs = (JsonObject) obj;
        if (!Methods.noError(req, objs)) {
            return;
        }
        // This local shadows the field, and the field is only updated from it below.
        String fruitCount;
        JsonObject mtoken = objs.getJsonObject("TokensAccountResponse");
        if (mtoken != null) {
            fruitCount = mtoken.getString("tokensAmount");
        } else {
            fruitCount = "0";
        }
        // A missing TokensAccountResponse gives "0", while a present object without tokensAmount
        // gives null and keeps the previous count. For example, a cached "12" with a null amount
        // still shows 12.
        if (fruitCount != null) {
            fruitCount = StringUtils.transWithStringJustSaveInterger(fruitCount);
            this.fruitCount = fruitCount;
        }
        // An empty string after conversion falls back to "0".
        if (TextUtils.isEmpty(this.fruitCount)) {
            this.fruitCount = "0";
        }
        activity.runOnUiThread(()->showFruitCount());
    }

    private void onFruitClick(View v) {

        TokenMoneyRechargeActivity.Companion.start(activity);
    }

    private void onRewardClick(View v) {
        Bundle bundle = new Bundle();
        TerminalIAcitvity.show(activity, MyWalletFragment.class, bundle);
    }

    private void onLiveEntranceClick(View v){
        OpLog.create("Hf")
                .setAction("Ae")
                .submit();
        // The cast means this tap works only when the host activity is a FragmentActivity.
        StartLiveUtils.INSTANCE.startLive((androidx.fragment.app.FragmentActivity) activity);
    }

    private void showRewardCount(final String rewardCount) {
        // Stored in the static RewardUtils.rewardCount, which is shared beyond this instance.
        RewardUtils.rewardCount = rewardCount;
        rewardNumView.setText(String.valueOf(rewardCount));
    }

    private void showFruitCount() {
        fruitNumView.setText(this.fruitCount);
    }

    public void dismissDialog() {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            // Nulling the reference makes repeated calls do nothing.
            rewardDialog = null;
        }
    }

    /**
     * The constructor calls this; calling it again looks the views up once more and replaces their
     * click listeners.
     */
    public void initViews() {
        fruitNumView = rootView.findViewById(R.id.renrenFruitNum);
        rewardNumView = rootView.findViewById(R.id.renrenRewardNum);
        topRightFlag = rootView.findViewById(R.id.top_right_flag);
        liveEntranceLayout = rootView.findViewById(R.id.profile_live_entrance_layout);
        rootView.findViewById(R.id.renrenFruitNum_layout).setOnClickListener(
                v->onFruitClick(v));
        rootView.findViewById(R.id.renrenRewardNum_layout).setOnClickListener(
                v->onRewardClick(v));
        liveEntranceLayout.setOnClickListener(v->{
            onLiveEntranceClick(v);
        });
    }
}
