package com.meltavex.mobile.android.reward;

import android.os.Bundle;

import com.meltavex.mobile.android.reward.rewardHistory.RewardHistoryFragment;

/**
 * 我的收益: the earnings records of one kind, picked by the wallet's "type" argument (0 人气收益,
 * 1 赏金收益, 2 活动收益) and shown by the history page as its own list kind.
 */
public class MyProfitFragment extends RewardHistoryFragment {

    /**
     * The wallet's profit kind as the history page's list kind: popularity earnings are the like
     * earnings (1), reward earnings the reward records (2), activity earnings the activity list (0).
     */
    static int historyType(int profitType) {
        switch (profitType) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (args == null) {
            args = new Bundle();
        }
        // the wallet's kind is kept apart, so a restored page maps it once only
        if (!args.containsKey("profit_type")) {
            args.putInt("profit_type", args.getInt("type", 0));
        }
        args.putInt("type", historyType(args.getInt("profit_type")));
        super.onCreate(savedInstanceState);
    }
}
