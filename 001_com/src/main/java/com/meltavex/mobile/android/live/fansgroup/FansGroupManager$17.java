package com.meltavex.mobile.android.live.fansgroup;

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
     * Fills the card header from selfCardInfo and must run on the UI thread. The fans list is
     * refreshed on every path.
     */
    public void run() {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.fans_group_default_image;
        loadOptions.stubImage = R.drawable.fans_group_default_image;
        this.manager.imageLoader.loadImage(this.manager.selfCardInfo.groupHeadUrl, loadOptions, null);
        this.manager.mGroupName.setText(this.manager.selfCardInfo.groupName);
        this.manager.descriptionView.setText(this.manager.selfCardInfo.description);
        // A rank of zero or below shows the fixed label instead of a number.
        if (this.manager.selfCardInfo.rank <= 0) {
            this.manager.rankView.setText("未上榜");
        } else {
            this.manager.rankView.setText(String.valueOf(this.manager.selfCardInfo.rank));
        }
        this.manager.fansCountView.setText(String.valueOf(this.manager.selfCardInfo.fansCount));
        // The ranking view shows only the score and leaves the member and join views as they are.
        if (!this.isRanking) {
            // userState 1 grows the header to 185dp and shows member content. Any other state
            // hides the member view but keeps its space (INVISIBLE), removes the mission view
            // (GONE) and shows join.
            if (this.manager.selfCardInfo.userState == 1) {
                ViewGroup.LayoutParams layoutParams = this.manager.headerView.getLayoutParams();
                layoutParams.height = Methods.dpToPx(185);
                this.manager.headerView.setLayoutParams(layoutParams);
                this.manager.memberView.setVisibility(0);
                this.manager.joinView.setVisibility(8);
                this.manager.showMemberContent();
            } else {
                this.manager.memberView.setVisibility(4);
                this.manager.missionView.setVisibility(8);
                this.manager.joinView.setVisibility(0);
            }
        } else {
            this.manager.scoreView.setText(String.valueOf(this.manager.selfCardInfo.score));
        }
        this.manager.refreshFansList();
    }
}
