/*
 * A web page fragment whose title bar title gets a help icon on its right; tapping the title opens
 * an explanation page. openPage first lets WebProtocolDealUtil.handleUrl consume the link. When it
 * doesn't, openPage packs the title, link and right URL into arguments and shows the fragment,
 * either in a new TerminalIAcitvity or in the current BaseActivity.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

public class MyCarPieceWebViewFragment extends BaseWebViewFragment {

    public static void openPage(Context context, String linkUrl, String rightTitle, String rightUrl, boolean useNewActivity) {
        if (WebProtocolDealUtil.handleUrl(context, linkUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("right_title", rightTitle);
        bundle.putString("url", linkUrl);
        // right_url is stored even when null, unlike LiveCarWebViewFragment.show.
        bundle.putString("right_url", rightUrl);
        if (useNewActivity) {
            TerminalIAcitvity.show(context, MyCarPieceWebViewFragment.class, bundle);
        } else {
            BaseActivity.showFragment(context, MyCarPieceWebViewFragment.class, bundle);
        }
    }

    @Override
    public View getMiddleView(final Context context, ViewGroup parent) {
        View middle = super.getMiddleView(context, parent);
        // Only a TextView from the base class gets the icon and click handler; any other view is
        // returned as it is.
        if (middle instanceof TextView) {
            TextView textView = (TextView) middle;
            // The icon sits 5 dp from the text. setCompoundDrawables needs explicit bounds, so the
            // bounds are set to the drawable's minimum size; without them the icon would not be
            // drawn.
            textView.setCompoundDrawablePadding(Methods.dpToPx(5));
            Drawable drawable = context.getResources().getDrawable(R.drawable.live_car_piece_help);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
            middle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The explanation page opens with empty title and right-title strings, in the
                    // current activity.
                    BaseWebViewFragment.openWebPage(context,"http://livevip.example/car/caption","","",false);
                }
            });

        }
        return middle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
