/*
 * Decides when to offer the like game, launches it and handles its result. isShowTip2 compares a
 * random draw against a probability that falls as the like count grows, tuned by probabilityVar.
 * probabilityVar starts from SharedPreferences and can be replaced and saved through
 * requestProbabilityConfig. enterGame2 stores the host before starting the game activity;
 * onGameResult2 uses that host to show the score dialog and then clears it, so a result is only
 * handled after an enterGame2 call. updateLikeCount2 applies the likes earned in the game locally
 * and reports them.
 */
package com.meltavex.mobile.android.like.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataUpdater;
import com.meltavex.mobile.android.like.LikeHelper;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;

import java.util.Random;

public class LikeGameMonitor {

    private static final String TAG = "LikeGameMonitor";
    private static final String PROBABILITY_VAR_KEY = "probability_var";

    private ILikeGameHost gameHost;
    /**
     * Package-visible so the config response handler can overwrite it; a larger value makes the
     * probability drop faster as the like count grows.
     */
    float probabilityVar = 0.05f;

    private boolean tipShowing = false;

    /**
     * Field initializers run before the constructor body, so prefs is ready when the constructor
     * reads the saved value.
     */
    private SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences("like_game_monitor", Context.MODE_PRIVATE);

    private LikeGameMonitor() {
        probabilityVar = prefs.getFloat(PROBABILITY_VAR_KEY, 0.05f);
    }

    // Package-visible constructor used by the singleton holder class
    LikeGameMonitor(byte b) {
        this();
    }

    public static LikeGameMonitor getInstance() {
        return LikeGameMonitor$SingletonCreator.INSTANCE;
    }

    private void loadProbabilityVar() {
        probabilityVar = prefs.getFloat(PROBABILITY_VAR_KEY, 0.05f);
    }

    /**
     * 点赞的过程中触发游戏的概率
     * <p>
     * p(n) = (1 - arctan(x*n) / (π / 2)) * 0.98 + 0.05
     */
    private double getProbability(int n) {
        // The result falls from 1.03 at n = 0 toward 0.05 as n grows; e.g. with probabilityVar
        // 0.05 and n 20, atan(1) is π/4, which gives 0.5 * 0.98 + 0.05 = 0.54.
        double atan = Math.atan(n * probabilityVar);
        new StringBuilder().append("getProbability atan = ").append(atan);

        return (1 - atan / (Math.PI / 2)) * 0.98 + 0.05;
    }

    public final void onGameResult2(Activity activity, int resultCode, Intent data) {
        new StringBuilder().append("onGameResult() called with resultCode = [").append(resultCode).append("]");

        // With no host, no game was started through enterGame2, or its result was already handled.
        if (gameHost == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && data != null) {

            int score = data.getIntExtra("game_score", 0);
            int luckyScore = data.getIntExtra("score_x", 0);
            int gold = data.getIntExtra("extra_score", 0);
            int moves = data.getIntExtra("action_count", 0);
            int special = data.getIntExtra("special", 0);
            new StringBuilder().append("onGameResult() RESULT_OK with score = [").append(score).append("], gold = [").append(gold).append("], special = [").append(special).append("]");

            LikeGameResultDialog dialog = new LikeGameResultDialog(activity, score, gold, special, luckyScore, moves, gameHost);
            dialog.show();

        }
        // Cleared after any result, including a cancelled one, so each host is used at most once.
        gameHost = null;
    }

    /** Same as onGameResult2. */
    public final void onGameResult(Activity activity, int resultCode, Intent data) {
        onGameResult2(activity, resultCode, data);
    }

    public final void enterGame2(Activity activity, ILikeGameHost gameHost, int special) {
        new StringBuilder().append("enterGame() called with special = [").append(special).append("]");

        // Stored before launching so onGameResult2 can find it; a second call before a result
        // replaces the first host.
        this.gameHost = gameHost;

        Intent intent = new Intent(activity, LikeRemoveGameActivity.class);
        intent.putExtra("special", special);
        // The activity's result must be routed, under request code 245, to onGameResult2 for the
        // dialog to appear.
        activity.startActivityForResult(intent, 245);
        activity.overridePendingTransition(2131034172, 0);
    }

    public final void saveProbabilityVar() {
        prefs.edit().putFloat(PROBABILITY_VAR_KEY, probabilityVar).apply();
    }

    public final INetRequest requestProbabilityConfig() {
        // Returns the request for the like_game_strategy config, whose handler updates and saves
        // probabilityVar on success.
        return ServiceProvider.getConfig(true, "like_game_strategy", null, new LikeGameMonitor$1(this));
    }

    public final boolean isTipShowing() {
        return tipShowing;
    }

    public final void setTipShowing(boolean tipShowing) {
        this.tipShowing = tipShowing;
    }

    public static void updateLikeCount(LikeData likeData, int likeCount) {
        updateLikeCount2(likeData, likeCount);
    }

    public static void updateLikeCount2(LikeData likeData, int likeCount) {
        new StringBuilder().append("updateLikeCount() called with likeCount = [").append(likeCount).append("]");

        // A count of zero or less does nothing.
        if (likeCount > 0) {
            // 获取传递信息
            String type = LikeHelper.getLikeType(likeData);
            Like likePackage = LikePkgManager.getLike(type);
            if (likePackage != null) {
                LikePkgManager.useLike(likePackage);
            } else {
                // An unknown like type falls back to a blank Like, so its type can still be passed
                // to the update and the report.
                likePackage = new Like();//空对象
            }
            LikeDataUpdater.update(likeData, likePackage.type, 7, likeCount);

            // 点赞
            long startTs = System.currentTimeMillis();
            // Places endTs 200 ms per like before startTs; e.g. 10 likes give endTs = startTs -
            // 2000.
            long endTs = startTs - likeCount * 200;

            // 上报点赞数据
            ServiceProvider.reportLike(0, likeData.getSourceId(), likeData.getOwnerId(), likePackage.type, likeCount, endTs, startTs, "", null, false, null, 10);
        }
    }

    public final boolean isShowTip2(LikeData likeData) {
        new StringBuilder().append("isShowTip() called with mProbabilityVar = ").append(probabilityVar).append(" mLikeCount = ").append(likeData.getLikeCount()).append(" isTipShowing = ").append(tipShowing);
        // Only one tip at a time: while a tip is marked as showing, this returns false.
        if (tipShowing) {
            return false;
        }
        int mLikeCount = likeData.getLikeCount();
        double probability = getProbability(mLikeCount);
        new StringBuilder().append("isShowTip probability = ").append(probability);

        // Scaled to the 0–100000 range of nextInt(100000). At n = 0 it is 103000, above every
        // draw, so the tip always shows; a probability of 0.54 gives 54000, a 54% chance.
        int probabilityInt = (int) (probability * 1e5);
        new StringBuilder().append("isShowTip probabilityInt = ").append(probabilityInt);

        int randomInt = new Random().nextInt(100000);
        new StringBuilder().append("isShowTip randomInt = ").append(randomInt);

        if (randomInt < probabilityInt) {
            return true;
        }

        return false;
    }
}
