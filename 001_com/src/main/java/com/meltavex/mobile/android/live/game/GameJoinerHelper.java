/*
 * Renders a row of game joiner items into a LinearLayout, padded to six slots, and reports taps on
 * a joiner through OnHeaderClickListener. showPlaceholders builds six empty GameJoinerInfo objects
 * and passes them to showJoiners. showJoiners clears the container, adds one GameItemView per
 * joiner, then adds blank items until six are shown. A tap builds a LiveRoomAudienceModel from the
 * tapped joiner and passes it to both listener callbacks, onHeaderClick first.
 */
package com.meltavex.mobile.android.live.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class GameJoinerHelper {
    /**
     * May be null; taps are then ignored, since the click handler checks it before doing anything.
     */
    OnHeaderClickListener listener;

    public interface OnHeaderClickListener {
        /** A joiner was tapped, with the joiner's model. */
        default void onHeaderClick(LiveRoomAudienceModel liveRoomAudienceModel) {
        }

        /** The joiner's view was tapped; its tag holds the joiner's model. */
        default void onClick(View view) {
        }
    }

    public GameJoinerHelper(OnHeaderClickListener onHeaderClickListener) {
        this.listener = onHeaderClickListener;
    }

    /**
     * Placeholders are joiner items with zero scores, no words and userId 0, so they still get a
     * click listener and report an audience model with no name.
     */
    public final void showPlaceholders(Context context, LinearLayout container) {
        ArrayList<GameJoinerInfo> joiners = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            joiners.add(new GameJoinerInfo());
        }
        showJoiners(context, container, joiners);
    }

    public final void showJoiners(Context context, LinearLayout container, ArrayList<GameJoinerInfo> joiners) {
        // A null or empty list leaves the container's current views in place, because the return
        // comes before removeAllViews.
        if (context == null || joiners == null || joiners.size() <= 0 || container == null) {
            return;
        }
        container.removeAllViews();
        // One LayoutParams instance, 42 by 58 dp, is shared by every joiner and padding item.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Methods.dpToPx(42), Methods.dpToPx(58));
        for (int i = 0; i < joiners.size(); i++) {
            final GameJoinerInfo gameJoinerInfo = joiners.get(i);
            String headUrl = gameJoinerInfo.headUrl;
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = gameJoinerInfo.mainUrl;
            }
            GameItemView gameItemView = new GameItemView(context);
            gameItemView.setLayoutParams(layoutParams);
            // A nonzero diffScore is shown and hides the word; with diffScore 0 the first word, if
            // any, is shown instead. Ranks 1 and 2 set the highlight flag, and a score of 0 is
            // passed as null.
            gameItemView.setData(gameJoinerInfo.diffScore != 0 ? String.valueOf(gameJoinerInfo.diffScore) : null, gameJoinerInfo.diffScore == 0 ? gameJoinerInfo.words.size() != 0 ? gameJoinerInfo.words.get(0).word : null : null, headUrl, gameJoinerInfo.rank == 1 || gameJoinerInfo.rank == 2, gameJoinerInfo.rank, gameJoinerInfo.score != 0 ? String.valueOf(gameJoinerInfo.score) : null);
            final LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
            gameItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GameJoinerHelper.this.listener != null) {
                        // The model is filled at tap time from the joiner captured for this item,
                        // using the same head-then-main URL fallback as the displayed image.
                        audienceModel.headUrl = TextUtils.isEmpty(gameJoinerInfo.headUrl) ? gameJoinerInfo.mainUrl : gameJoinerInfo.headUrl;
                        audienceModel.userId = gameJoinerInfo.userId;
                        audienceModel.name = gameJoinerInfo.userName;
                        GameJoinerHelper.this.listener.onHeaderClick(audienceModel);
                        // The tag is set before onClick because that callback expects the joiner's
                        // model in the view's tag.
                        view.setTag(audienceModel);
                        GameJoinerHelper.this.listener.onClick(view);
                    }
                }
            });
            container.addView(gameItemView);
        }
        // fill the remaining slots with empty items
        if (joiners.size() != 6) {
            // Lists longer than six get no padding, and all their items are added.
            for (int size = joiners.size(); size < 6; size++) {
                GameItemView placeholderView = new GameItemView(context);
                placeholderView.setLayoutParams(layoutParams);
                placeholderView.setData(null, null, null, false, 0, null);
                container.addView(placeholderView);
            }
        }
    }
}
