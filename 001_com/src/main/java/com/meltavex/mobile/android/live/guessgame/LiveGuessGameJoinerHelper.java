/*
 * Fills a horizontal LinearLayout with guess-game tiles, one per joiner, and pads it with blank
 * tiles until it holds six. Each joiner's rank, first word, right count, score and away flag
 * become that tile's data, and tapping a tile reports a LiveRoomAudienceModel through
 * OnHeaderClickListener. populateDefaultJoiners runs the same path with six empty joiners to show
 * placeholders.
 */
package com.meltavex.mobile.android.live.guessgame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class LiveGuessGameJoinerHelper {
    /**
     * May be null; clicks then do nothing.
     */
    private OnHeaderClickListener listener;

    public interface OnHeaderClickListener {
        void onHeaderClick(final LiveRoomAudienceModel liveRoomAudienceModel);
    }

    public LiveGuessGameJoinerHelper(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void populateDefaultJoiners(Context context, LinearLayout joinerAvatarLayout) {
        ArrayList<LiveGuessGameJoinerInfo> joinerInfoList = new ArrayList<>();
        for (int i = 0; i < 6; ++i) {
            joinerInfoList.add(new LiveGuessGameJoinerInfo());
        }
        // Passes the base tile width, which is not larger than itself, so the placeholders get no
        // side margins.
        populateJoiners(context, joinerAvatarLayout, joinerInfoList, (Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6);
    }

    /**
     * Returns without touching the layout on a null context or layout, or a null or empty list;
     * otherwise it removes all existing views first. Every tile is one sixth of the screen width
     * minus dpToPx(82) wide and dpToPx(63) tall whatever itemWidth is; itemWidth only decides
     * whether 5dp side margins are added.
     */
    public void populateJoiners(final Context context, LinearLayout joinerAvatarLayout, ArrayList<LiveGuessGameJoinerInfo> joiners, int itemWidth) {

        if (context == null || joiners == null || joiners.size() <= 0) {
            return;
        }
        if (joinerAvatarLayout == null) {
            return;
        }

        joinerAvatarLayout.removeAllViews();

        int maxCount = 6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6, Methods.dpToPx(63));
        if (itemWidth > (Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6) {
            params.setMargins(Methods.dpToPx(5), 0, Methods.dpToPx(5), 0);
        }
        for (int i = 0; i < joiners.size(); i++) {
            final LiveGuessGameJoinerInfo joiner = joiners.get(i);
            // Falls back to mainUrl when the joiner has no headUrl.
            String headUrl = TextUtils.isEmpty(joiner.headUrl) ? joiner.mainUrl : joiner.headUrl;

            final LiveGuessGameItemView item = new LiveGuessGameItemView(context);
            item.setLayoutParams(params);
            String rankStr = null;
            // Rank 0 means no rank text; the first word is used only for joiners without a rank,
            // e.g. rank 3 gives "3" and no word.
            if (joiner.rank != 0) {
                rankStr = String.valueOf(joiner.rank);
            }
            String answerRightStr = null;
            if (joiner.rank == 0 && joiner.wordList.size() != 0) {
                answerRightStr = joiner.wordList.get(0).word;
            }
            boolean isShowMedal = false;
            // A right count of 1 or 2 shows a medal, and the count itself goes in as rank, so
            // setData picks the first or second icon.
            if (joiner.rightCount == 1 || joiner.rightCount == 2) {
                isShowMedal = true;
            }
            String scoreStr = null;
            if (joiner.score != 0) {
                scoreStr = String.valueOf(joiner.score);
            }
            // rankStr goes into setData's first text parameter and the first word into its second,
            // which is cut when longer than four characters.
            item.setData(rankStr, answerRightStr, headUrl, isShowMedal, joiner.rightCount, scoreStr, joiner.afk);

            // One model per tile, filled from the joiner only when the tile is clicked.
            final LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        audienceModel.headUrl = TextUtils.isEmpty(joiner.headUrl) ? joiner.mainUrl : joiner.headUrl;
                        audienceModel.userId = joiner.userId;
                        audienceModel.name = joiner.userName;
                        // The listener fires only for a joiner with a non-empty name and a
                        // positive userId, so taps on empty joiners are ignored.
                        if (!TextUtils.isEmpty(audienceModel.name) && audienceModel.userId > 0) {
                            listener.onHeaderClick(audienceModel);
                        }
                    }
                }
            });
            joinerAvatarLayout.addView(item);
        }

        // Pads to six tiles, e.g. 4 joiners get 2 blank tiles; with more than six joiners the loop
        // adds none and every joiner tile stays.
        if (joiners.size() != maxCount) {
            for (int i = joiners.size(); i < maxCount; i++) {
                LiveGuessGameItemView item = new LiveGuessGameItemView(context);
                item.setLayoutParams(params);
                item.setData(null, null, null, false, 0, null, false);
                joinerAvatarLayout.addView(item);
            }
        }
    }
}
