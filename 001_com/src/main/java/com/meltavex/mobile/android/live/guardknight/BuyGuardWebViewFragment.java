/*
 * Opens a web page in a fragment built on BaseWebViewFragment, with a title-bar button that starts
 * token recharge. Both static openers first offer the URL to WebProtocolDealUtil.handleUrl, and if
 * that reports it handled, nothing opens. Otherwise they pack the title, url and isOpenLiveH5Page
 * flag into a Bundle and show this fragment either in a new TerminalIAcitvity or inside the
 * current BaseActivity. Once created, the fragment sets its host activity's result to OK, so a
 * caller that opened it with newActivityRequestCode gets a success result back.
 */
package com.meltavex.mobile.android.live.guardknight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.WebProtocolDealUtil;

public class BuyGuardWebViewFragment extends BaseWebViewFragment {

    /**
     * Request code passed to TerminalIAcitvity.showForResult when the page opens in its own
     * activity; the result from onCreate comes back under this code.
     */
    public static int newActivityRequestCode = 121;
    public static int webRequestCode = 132;

    /**
     * A URL that WebProtocolDealUtil.handleUrl claims never opens a page; only unclaimed URLs are
     * bundled under the keys titleMiddle, url and isOpenLiveH5Page.
     */
    public static void openWebPage(Context context, String title, String url, boolean newActivity, int isOpenLiveH5Page) {
        if (WebProtocolDealUtil.handleUrl(context, url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        bundle.putInt("isOpenLiveH5Page", isOpenLiveH5Page);
        if (newActivity) {
            TerminalIAcitvity.show(context, BuyGuardWebViewFragment.class, bundle);
        } else {
            BaseActivity.showFragment(context, BuyGuardWebViewFragment.class, bundle);
        }
    }

    /**
     * Same flow as openWebPage, except that the new-activity branch starts for a result with
     * newActivityRequestCode; the in-place branch shows the fragment with no result.
     */
    public static void openWebPageForResult(Context context, String title, String url, boolean newActivity, int isOpenLiveH5Page) {
        if (WebProtocolDealUtil.handleUrl(context, url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", title);
        bundle.putString("url", url);
        bundle.putInt("isOpenLiveH5Page", isOpenLiveH5Page);
        if (newActivity) {
            TerminalIAcitvity.showForResult(context, BuyGuardWebViewFragment.class, bundle, newActivityRequestCode);
        } else {
            BaseActivity.showFragment(context, BuyGuardWebViewFragment.class, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after creation, so the host activity finishes with RESULT_OK and no data
        // however the user leaves the page.
        activity.setResult(Activity.RESULT_OK, null);
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        // Builds the right side of the title bar: a black text button whose click first submits an
        // OpLog event, then starts TokenMoneyRechargeActivity from the host activity.
        TextView charge = TitleBarUtils.getRightTextView(activity, "充值");
        charge.setTextColor(Color.BLACK);
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Zv").setAction("Aa").submit();
                TokenMoneyRechargeActivity.Companion.start(activity);
            }
        });
        return charge;
    }
}
