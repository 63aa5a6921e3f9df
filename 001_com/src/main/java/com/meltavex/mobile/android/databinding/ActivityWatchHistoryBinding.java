/*
 * Holds typed references to the views of the activity_watch_history layout: a RelativeLayout root
 * with a back image, two text views, two LinearLayouts and two RecyclerViews. One RecyclerView is
 * bound to the recyclerview id and the other to rcv_recommend. inflate builds the layout and hands
 * its root to bind, which finds each view by id and builds the binding through the private
 * constructor. Any instance therefore has all seven child references set; a missing view ends in a
 * NullPointerException that names its resource id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActivityWatchHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView backHomeText;

    @NonNull
    public final TextView editLiveHistoryText;

    @NonNull
    public final LinearLayout notDataLayout;

    @NonNull
    public final LinearLayout recommendLayout;

    /**
     * recommendList and historyList are both RecyclerViews and are told apart only by id,
     * rcv_recommend here and recyclerview for historyList; bind checks presence and type, so two
     * ids swapped in the layout would still bind.
     */
    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final RecyclerView historyList;

    /**
     * Parameters arrive in bind's lookup order, which is alphabetical by layout id rather than
     * field order; each assignment maps a parameter named after its id to the matching field.
     */
    private ActivityWatchHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llNotDataLayout,
      @NonNull LinearLayout llRecommendLayout, @NonNull RecyclerView rcvRecommend,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvBackHome,
      @NonNull TextView tvEditLiveHistory) {
        this.rootView = rootView;
        this.backImage = ivBack;
        this.notDataLayout = llNotDataLayout;
        this.recommendLayout = llRecommendLayout;
        this.recommendList = rcvRecommend;
        this.historyList = recyclerview;
        this.backHomeText = tvBackHome;
        this.editLiveHistoryText = tvEditLiveHistory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in activity_watch_history.xml.
     */
    @NonNull
    public static ActivityWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in activity_watch_history.xml.
     */
    @NonNull
    public static ActivityWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the RelativeLayout root itself;
        // attaching, if asked for, is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_watch_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static ActivityWatchHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Example: with ll_recommend_layout and tv_back_home both absent, the break at the third
        // lookup leaves id at ll_recommend_layout, and tv_back_home is never checked.
        missingId: {
            id = R.id.iv_back;
            ImageView backImage = (ImageView) rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.ll_not_data_layout;
            LinearLayout notDataLayout = (LinearLayout) rootView.findViewById(id);
            if (notDataLayout == null) {
                break missingId;
            }

            id = R.id.ll_recommend_layout;
            LinearLayout recommendLayout = (LinearLayout) rootView.findViewById(id);
            if (recommendLayout == null) {
                break missingId;
            }

            id = R.id.rcv_recommend;
            RecyclerView recommendList = (RecyclerView) rootView.findViewById(id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView historyList = (RecyclerView) rootView.findViewById(id);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.tv_back_home;
            TextView backHomeText = (TextView) rootView.findViewById(id);
            if (backHomeText == null) {
                break missingId;
            }

            id = R.id.tv_edit_live_history;
            TextView editLiveHistoryText = (TextView) rootView.findViewById(id);
            if (editLiveHistoryText == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the root cast can still throw
            // ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityWatchHistoryBinding((RelativeLayout) rootView, backImage,
              notDataLayout, recommendLayout, recommendList, historyList, backHomeText,
              editLiveHistoryText);
        }
        // Resolves the int id to its resource name, so the message shows the id text rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
