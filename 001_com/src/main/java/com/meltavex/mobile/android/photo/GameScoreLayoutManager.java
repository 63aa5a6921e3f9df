/*
 * Shows a strip of game players beneath a photo: bindScoreJson turns a JSON response into a
 * GameScoreInfo and hands it to showScoreInfo, which posts the layout work to the application
 * handler. The posted task reveals the section, sets a title with the player count that opens the
 * full score list when tapped, and rebuilds the container with at most six head items, each
 * opening that player's profile. The section, container and title views are looked up once in the
 * constructor and reused on every call.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.HeadListItem;
import com.meltavex.mobile.android.game.ui.GameScoreListFragment;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.newsfeed.model.GameScoreInfo;
import com.meltavex.mobile.android.newsfeed.model.GameUser;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;

public class GameScoreLayoutManager {

    View                 root;
    LinearLayout         container;
    TextView             titleView;

    public GameScoreLayoutManager(View root) {
        // root is rebound to the score section inside the passed view, so later visibility changes
        // affect only that section.
        this.root = root.findViewById(R.id.photo_game_score_layout);
        container = (LinearLayout) this.root.findViewById(R.id.game_score_container);
        titleView =  (TextView) this.root.findViewById(R.id.game_score_title);
    }

    public final void showScoreInfo(final GameScoreInfo info,
            final long newsFeedId , final int type , final LikeData likeData) {
        // The view work runs in a Runnable posted to the application handler, so it happens on
        // that handler's thread whichever thread calls this method.
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                ArrayList<GameUser> userList = info != null ? info.users : null;
                // With no info or no users the section is left as it was: it is not made visible
                // and its old children stay.
                if (userList == null || userList.isEmpty()) {
                    return;
                }
                root.setVisibility(View.VISIBLE);
                // The title uses count rather than the list size, so it can report more players
                // than the strip shows.
                titleView.setText(info.count + "人玩过游戏");
                titleView.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GameScoreListFragment.start(root.getContext(),
                                        likeData, newsFeedId, type);                        
                            }
                        });
                // Clearing first keeps repeated calls from stacking heads on top of the previous
                // set.
                container.removeAllViews();
                // Caps the strip at six heads: 9 users show 6, 4 users show 4.
                int userListCount = userList.size() < 6 ? userList.size() : 6;
                    for (int i = 0; i < userListCount; i++) {
                    View itemView = View.inflate(root.getContext(), R.layout.like_list_item, null);
                    BaseCommentFragment.CommentLikeItemViewHolder holder = new BaseCommentFragment.CommentLikeItemViewHolder(itemView);
                    // Each head is 50dp wide with wrap-content height (-2); every head after the
                    // first gets the shared like-item spacing as its left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            Methods.dpToPx(50), -2);
                    if (i != 0) {
                        params.leftMargin = BaseCommentFragment.likeItemSpacing;
                    }
                    container.addView(itemView, params);

                    final HeadListItem item = new HeadListItem(userList.get(i));
                    final View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A zero user id means there is no profile to open, so the tap does
                            // nothing.
                            if (item.userId != 0) {
                                UserFragment2.openProfileWithName(root.getContext(),
                                        item.userId, item.name, item.headUrl);
                            }
                        }
                    };
                    BaseCommentFragment.bindHeadItem(holder, item, item.headUrl, item.count, clickListener);
                }
            }
        });
    }

    public final void bindScoreJson(JsonObject json, long newsFeedId , int type , LikeData likeData) {
        // A null json does nothing; a missing or empty gameScoreInfoList still yields an empty
        // user list, which showScoreInfo then ignores.
        if (json != null) {
            GameScoreInfo scoreInfo = new GameScoreInfo();
            ArrayList<GameUser> userList = new ArrayList<GameUser>();
            JsonObject[] jsonObjects = JsonParser.getObjectArray(json, "gameScoreInfoList");
            if (jsonObjects != null && jsonObjects.length > 0) {
                for (int i = 0; i < jsonObjects.length; i++) {
                    GameUser user = new GameUser();
                    // Only id, name, head URL and score are filled, leaving the group and time
                    // fields at zero; the score number is narrowed to int by the cast.
                    user.user_id = jsonObjects[i].getNum("userId");
                    user.user_name = jsonObjects[i].getString("userName");
                    user.head_url = jsonObjects[i].getString("headUrl");
                    user.score = (int) jsonObjects[i].getNum("score");
                    userList.add(user);
                }
            }
            scoreInfo.users = userList;
            // count is read separately from the list, so it may exceed the number of entries
            // parsed.
            scoreInfo.count = (int) json.getNum("count");
            showScoreInfo(scoreInfo, newsFeedId , type , likeData);
        }
    }
}
