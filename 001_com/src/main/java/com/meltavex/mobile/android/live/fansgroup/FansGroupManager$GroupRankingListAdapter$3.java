/*
 * Fills the group card panel from the manager's rankCardInfo and swaps the view from the ranking
 * list to that panel. It sets the group name, head image, text fields, star icon and wealth level,
 * loads a wealth icon, and sets up the join button according to userState. rankCardInfo must be
 * set before run is called, as the group card response handler does. The last step tells the
 * manager through onGroupCardLoaded.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$GroupRankingListAdapter$3 implements Runnable {
    final FansGroupManager$GroupRankingListAdapter adapter;

    FansGroupManager$GroupRankingListAdapter$3(FansGroupManager$GroupRankingListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // 群信息
        this.adapter.fansGroupManager.memberPanelLayout.setVisibility(View.VISIBLE);
        this.adapter.fansGroupManager.rankingLayout.setVisibility(View.GONE);
        this.adapter.fansGroupManager.memberTitleText.setText(this.adapter.fansGroupManager.rankCardInfo.groupName);
        LoadOptions groupHeadOptions = new LoadOptions();
        groupHeadOptions.imageOnFail = R.drawable.fans_default_group;
        groupHeadOptions.stubImage = R.drawable.fans_default_group;
        this.adapter.fansGroupManager.memberAvatar.loadImage(this.adapter.fansGroupManager.rankCardInfo.groupHeadUrl, groupHeadOptions, null);
        // Clicking the group head opens the audience card for the card's playerId, read at click
        // time, so a newer rankCardInfo changes the target. The card opens with its manager button
        // hidden.
        this.adapter.fansGroupManager.memberAvatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.audienceCardCallback != null) {
                    LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
                    audienceModel.userId = FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.rankCardInfo.playerId;
                    audienceModel.playerId = FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.playerId;
                    audienceModel.hideManagerBtn = true;
                    FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.audienceCardCallback.showAudienceCard(audienceModel);
                }
            }
        });
        this.adapter.fansGroupManager.memberCountText.setText(this.adapter.fansGroupManager.rankCardInfo.playerName);
        this.adapter.fansGroupManager.memberRankText.setText(this.adapter.fansGroupManager.rankCardInfo.description);
        // fansCount goes through String.valueOf because setText with an int would treat the number
        // as a string resource id.
        this.adapter.fansGroupManager.memberFansText.setText(String.valueOf(this.adapter.fansGroupManager.rankCardInfo.fansCount));
        StarUtil.setStarIcon(this.adapter.fansGroupManager.memberBadge, this.adapter.fansGroupManager.rankCardInfo.redHostFlag, this.adapter.fansGroupManager.rankCardInfo.star);
        int wealthRank = this.adapter.fansGroupManager.rankCardInfo.wealthRank;
        int wealthLevel = this.adapter.fansGroupManager.rankCardInfo.wealthLevel;
        ProfileIconUtils profileIconUtils = ProfileIconUtils.getInstance();
        profileIconUtils.setWealthLevel(wealthRank, wealthLevel, this.adapter.fansGroupManager.memberLevelText);
        LoadOptions wealthOptions = new LoadOptions();
        // The wealth icon loads into a new image view that is never added to the layout; only its
        // drawable is used, placed left of the level text.
        new AutoAttachRecyclingImageView(this.adapter.fansGroupManager.activity).loadImage(this.adapter.fansGroupManager.rankCardInfo.wealthUrl, wealthOptions, new ImageLoadingListener() {
            public void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions options) {
            }

            public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache) {
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // to 16 by 16 dp first. Without this the icon would not appear; a 2 dp gap then
                // separates it from the text.
                drawable.setBounds(0, 0, Methods.dpToPx(16), Methods.dpToPx(16));
                FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.memberLevelText.setCompoundDrawables(drawable, null, null, null);
                FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.memberLevelText.setCompoundDrawablePadding(Methods.dpToPx(2));
            }

            // A failed or cancelled load leaves the level text without an icon.
            public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
            }

            public void onLoadingProgress(int progress, int total) {
            }

            public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options) {
            }

            public boolean onNeedProgress() {
                return false;
            }
        });
        // userState 1 shows the joined label and clears any click listener. Any other value shows
        // the join label with a listener. Both cases use the same background.
        if (this.adapter.fansGroupManager.rankCardInfo.userState == 1) {
            this.adapter.fansGroupManager.rankJoinButton.setText("已加入");
            this.adapter.fansGroupManager.rankJoinButton.setBackgroundResource(R.drawable.fans_group_ranking_first_bg);
            this.adapter.fansGroupManager.rankJoinButton.setOnClickListener(null);
        } else {
            this.adapter.fansGroupManager.rankJoinButton.setText("加入粉丝群");
            this.adapter.fansGroupManager.rankJoinButton.setBackgroundResource(R.drawable.fans_group_ranking_first_bg);
            this.adapter.fansGroupManager.rankJoinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A click logs an event, then sends a join request with the card's playerId,
                    // read at click time, and the current user's id.
                    OpLog.create("Gf").setAction("Aa").submit();
                    ServiceProvider.fansGroupJoin(new INetResponse() {
                        public void response(INetRequest request, JsonValue value, Throwable throwable) {
                            if (Methods.noError(request, (JsonObject) value)) {
                                // On success the button change is posted through the application
                                // handler, so the view is updated on that handler's thread. On
                                // error the button keeps its join label and listener, so the user
                                // can tap again.
                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    public void run()
                                    {
                                        FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.rankJoinButton.setText("已加入");
                                        FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.rankJoinButton.setBackgroundResource(R.drawable.fans_group_ranking_first_bg);
                                        FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.rankJoinButton.setOnClickListener(null);
                                    }
                                });
                            }
                        }
                    }, FansGroupManager$GroupRankingListAdapter$3.this.adapter.fansGroupManager.rankCardInfo.playerId, Variables.user_id);
                }
            });
        }
        // This is called last, after every view above has been set.
        FansGroupManager.onGroupCardLoaded(this.adapter.fansGroupManager);
    }

}
