/*
 * Runnable that copies the manager's cardInfo into the card header views. Afterwards it either
 * sets the member and join layouts or shows the score, depending on isRanking.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.Methods;

class FansGroupManager$17 implements Runnable {
    private FansGroupManager manager;
    private boolean isRanking;

    FansGroupManager$17(FansGroupManager fansGroupManager, boolean isRanking) {
        this.manager = fansGroupManager;
        this.isRanking = isRanking;
    }

    /**
     * Fills the card header from cardInfo and must run on the UI thread. The fans list is
     * refreshed on every path.
     */
    public void run() {
        // One drawable serves both as the placeholder while the avatar loads and as the fallback
        // if loading fails.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.fans_group_default_image;
        loadOptions.stubImage = R.drawable.fans_group_default_image;
        this.manager.groupAvatar.loadImage(this.manager.cardInfo.groupHeadUrl, loadOptions, null);
        this.manager.mGroupName.setText(this.manager.cardInfo.groupName);
        this.manager.groupDescText.setText(this.manager.cardInfo.description);
        // A rank of zero or below shows a fixed text label instead of a number. A rank of 3 shows
        // "3".
        if (this.manager.cardInfo.rank <= 0) {
            this.manager.memberRankText.setText("未上榜");
        } else {
            this.manager.memberRankText.setText(String.valueOf(this.manager.cardInfo.rank));
        }
        this.manager.memberFansText.setText(String.valueOf(this.manager.cardInfo.fansCount));
        if (!this.isRanking) {
            // userState 1 grows the header to 185 dp, shows the member list, hides the join layout
            // and refreshes missions. Any other value hides the member list as INVISIBLE, so it
            // still takes space, hides missions and shows the join layout.
            if (this.manager.cardInfo.userState == 1) {
                ViewGroup.LayoutParams layoutParams = this.manager.headerView.getLayoutParams();
                layoutParams.height = Methods.dpToPx(185);
                this.manager.headerView.setLayoutParams(layoutParams);
                this.manager.memberList.setVisibility(View.VISIBLE);
                this.manager.joinLayout.setVisibility(View.GONE);
                this.manager.updateMissions();
            } else {
                this.manager.memberList.setVisibility(View.INVISIBLE);
                this.manager.missionLayout.setVisibility(View.GONE);
                this.manager.joinLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // In ranking mode only the level text changes, showing the card's score; member, join
            // and mission visibility are left as they were.
            this.manager.memberLevelText.setText(String.valueOf(this.manager.cardInfo.score));
        }
        this.manager.updateMemberList();
    }
}
