/*
 * Follow-feed screen built on BaseFeedFragment. It supplies the view binding, the recycler view
 * taken from that binding, a presenter bound to this view, and an empty-state view assembled in
 * code. The empty view stacks an icon, a message and a bordered text button that opens the hot
 * live room screen through the jump provider.
 */
package com.meltavex.mobile.android.feed.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;
import com.meltavex.mobile.android.feed.databinding.FragmentFollowFeedBinding;
import com.meltavex.mobile.android.feed.fragments.contracts.FollowFeedFragmentContract;
import com.meltavex.mobile.android.feed.fragments.presenters.FollowFeedFragmentPresenter;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class FollowFeedFragment extends BaseFeedFragment<FragmentFollowFeedBinding, FollowFeedFragmentContract.Presenter>
        implements FollowFeedFragmentContract.View {


    @Override
    protected FragmentFollowFeedBinding initViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without the container, so at this point the root view gets no layout params
        // from a parent.
        return FragmentFollowFeedBinding.inflate(inflater);
    }

    @Override
    public CommonRecycleView getRecyclerView() {
        FragmentFollowFeedBinding viewBind = getViewBind();
        return viewBind.recyclerView;
    }


    @Override
    public void loadData() {
        // Adds nothing to the base class's loading.
        super.loadData();

    }

    @Override
    protected View createEmptyView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        final int padding = ObvaDexDimensionUtilsKt.dpToPx(12);
        // Gives 12 dp of padding on the sides, 50 dp above and 100 dp below, each converted by
        // dpToPx.
        linearLayout.setPadding(padding, ObvaDexDimensionUtilsKt.dpToPx(50), padding, ObvaDexDimensionUtilsKt.dpToPx(100));

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.common_ic_wuhaoyou_tuijian);
        // The icon takes the full width and its natural height; CENTER_INSIDE only shrinks it to
        // fit and never enlarges it.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayout.addView(imageView);

        TextView textView = new TextView(getContext());
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setText("您的关注中空荡荡的噢…");
        textView.setGravity(Gravity.CENTER);

        // Puts a 10 dp margin on every side of the message, which LinearLayout honours because
        // these are LinearLayout params.
        final LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int ladding = ObvaDexDimensionUtilsKt.dpToPx(10);
        lp3.topMargin = ladding;
        lp3.rightMargin = ladding;
        lp3.leftMargin = ladding;
        lp3.bottomMargin = ladding;

        linearLayout.addView(textView, lp3);

        // The layout sets its own params here, but where the returned view is placed is up to the
        // caller.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        TextView button = new TextView(getContext());
        // The border drawable comes from the feed module's resources, while the icon and text
        // colour come from the base library's R.
        button.setBackgroundResource(com.meltavex.mobile.android.feed.R.drawable.shape_stroke_grey_10);
        button.setText("淘个直播");
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        button.setGravity(Gravity.CENTER);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getActivity(), the activity this fragment is attached to at the time of
                // the click.
                ProviderUtils.getInstance().mJumpActivityProvider.jumpHotLiveRoomActivity(getActivity());
            }
        });

        // Uses plain ViewGroup params of 100 x 35 dp; LinearLayout converts them to its own type,
        // so the button has no margins.
        final ViewGroup.LayoutParams btnP = new ViewGroup.LayoutParams(ObvaDexDimensionUtilsKt.dpToPx(100), ObvaDexDimensionUtilsKt.dpToPx(35));
        linearLayout.addView(button, btnP);
        return linearLayout;
    }

    @Override
    public FollowFeedFragmentContract.Presenter createPresenter() {
        // The presenter gets this fragment as its view.
        return new FollowFeedFragmentPresenter(this);
    }
}
