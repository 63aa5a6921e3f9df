/*
 * Runnable posted after a ranking page is parsed. It hands a list to rankingAdapter only if the
 * manager's tab still matches the response: tab 0 takes rankType 1 and tab 1 takes rankType 3.
 */
package com.meltavex.mobile.android.live.fansgroup;

class FansGroupManager$19$1 implements Runnable {
    private FansGroupManager$19 outer;

    FansGroupManager$19$1(FansGroupManager$19 outer) {
        this.outer = outer;
    }

    public void run() {
        if (this.outer.manager.rankType == 0 && this.outer.rankType == 1) {
            this.outer.manager.rankingAdapter.setRankingInfos(this.outer.manager.rankingList);
        } else if (this.outer.manager.rankType == 1 && this.outer.rankType == 3) {
            this.outer.manager.rankingAdapter.setRankingInfos(this.outer.manager.typeOneRankingList);
        }
    }
}
