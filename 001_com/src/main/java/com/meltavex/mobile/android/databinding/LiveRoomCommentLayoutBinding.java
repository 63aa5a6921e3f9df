/*
 * Binds the live-room comment layout to typed fields: a LinearLayout root holding a comment
 * ListView, its outer FrameLayout, a landscape entry container, an included entry view, a rank
 * image, a holder layout and a count TextView. inflate builds the tree and passes it to bind. bind
 * checks the required children in a fixed order and wraps the included view in a
 * LiveEnterViewBinding. It then returns one binding holding them all, or throws naming the first
 * missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRoomCommentLayoutBinding implements ViewBinding {
    @NonNull
    public final ListView audienceCommentListView;
    @NonNull
    public final FrameLayout commentListOuterFrameLayout;
    @NonNull
    public final LinearLayout landscapeLiveEnterView;
    @NonNull
    public final LinearLayout liveVideoCommentDisplayLayout;
    @NonNull
    public final LiveEnterViewBinding myOuterView;
    @NonNull
    public final AutoAttachRecyclingImageView springMoveRank;
    @NonNull
    public final LinearLayout stayForMove;
    @NonNull
    public final TextView unDisplayCommentNum;
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind passes the same LinearLayout as both rootView and liveVideoCommentDisplayLayout, so
     * getRoot and that field return one object.
     */
    private LiveRoomCommentLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView audienceCommentListView, @NonNull FrameLayout commentListOuterFramelayout, @NonNull LinearLayout landscapeLiveEnterView, @NonNull LinearLayout liveVideoCommentDisplayLayout, @NonNull LiveEnterViewBinding myOuterView, @NonNull AutoAttachRecyclingImageView springMoveRank, @NonNull LinearLayout stayForMove, @NonNull TextView unDisplayCommentNum) {
        this.rootView = rootView;
        this.audienceCommentListView = audienceCommentListView;
        this.commentListOuterFrameLayout = commentListOuterFramelayout;
        this.landscapeLiveEnterView = landscapeLiveEnterView;
        this.liveVideoCommentDisplayLayout = liveVideoCommentDisplayLayout;
        this.myOuterView = myOuterView;
        this.springMoveRank = springMoveRank;
        this.stayForMove = stayForMove;
        this.unDisplayCommentNum = unDisplayCommentNum;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRoomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent but attachToRoot false lets the inflater derive layout params from parent
        // without adding the view; attaching happens in the addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.live_room_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomCommentLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in this order: list view, outer frame, landscape entry view, my_outer_view,
        // spring_move_rank, stayForMove, unDisplayCommentNum. id is updated before each one, so
        // the first null leaves its ID for the message below. For example, if the first three are
        // present but my_outer_view is absent, the message names my_outer_view and later views are
        // never looked up.
        int id = R.id.audience_comment_list_view;
        ListView audienceCommentListView = (ListView) rootView.findViewById(R.id.audience_comment_list_view);
        if (audienceCommentListView != null) {
            id = R.id.comment_list_outer_framelayout;
            FrameLayout commentListOuterFramelayout = (FrameLayout) rootView.findViewById(R.id.comment_list_outer_framelayout);
            if (commentListOuterFramelayout != null) {
                id = R.id.landscape_live_enter_view;
                LinearLayout landscapeLiveEnterView = (LinearLayout) rootView.findViewById(R.id.landscape_live_enter_view);
                if (landscapeLiveEnterView != null) {
                    // The display layout is the root itself, so it has no ID and no lookup to
                    // fail. The cast throws ClassCastException if the root is not a LinearLayout.
                    LinearLayout liveVideoCommentDisplayLayout = (LinearLayout) rootView;
                    id = R.id.my_outer_view;
                    View myOuterView = rootView.findViewById(R.id.my_outer_view);
                    if (myOuterView != null) {
                        // The included view is stored as a LiveEnterViewBinding, not as a raw
                        // View, so callers reach its children through that binding.
                        LiveEnterViewBinding bind = LiveEnterViewBinding.bind(myOuterView);
                        id = R.id.spring_move_rank;
                        AutoAttachRecyclingImageView springMoveRank = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.spring_move_rank);
                        if (springMoveRank != null) {
                            id = R.id.stayForMove;
                            LinearLayout stayForMove = (LinearLayout) rootView.findViewById(R.id.stayForMove);
                            if (stayForMove != null) {
                                id = R.id.unDisplayCommentNum;
                                TextView unDisplayCommentNum = (TextView) rootView.findViewById(R.id.unDisplayCommentNum);
                                if (unDisplayCommentNum != null) {
                                    // liveVideoCommentDisplayLayout appears twice, once as the
                                    // root and once as the display-layout field.
                                    return new LiveRoomCommentLayoutBinding(liveVideoCommentDisplayLayout, audienceCommentListView, commentListOuterFramelayout, landscapeLiveEnterView, liveVideoCommentDisplayLayout, bind, springMoveRank, stayForMove, unDisplayCommentNum);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
