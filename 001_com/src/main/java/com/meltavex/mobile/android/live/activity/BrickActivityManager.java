/*
 * Sets up per-activity state for a brick feature hosted in a FrameLayout: the constructor measures
 * the usable portrait screen and caches drawable resource ids that are looked up by name. The
 * grid, config lists, cursor, step, level and flag fields start at their initial values and are
 * not read or changed by the constructor.
 */
package com.meltavex.mobile.android.live.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrickActivityManager {

    public static final String TAG = "BrickActivityManager";

    private Activity hostActivity;
    /**
     * 宿主的contentView
     */
    private View contentView;

    private FrameLayout frameLayout;

    /**
     * 格子状态记录
     */
    private int[][] brickGrid = new int[30][6];

    private List<BrickConfig> brickConfigs = new ArrayList<>();

    public int brickCursor = 0;


    private List<BrickConfig> pendingBricks = new ArrayList<>();


    private int brickStep = 0;

    private int brickLevel = 1;

    boolean brickEnabled = false;
    /**
     * 屏幕宽高
     */
    private int[] screenSize;

    private BrickInfo brickInfo;

    /**
     * 缓存的格子图标资源id，key 格式 “01” “02” “03”......
     */
    private HashMap<String, Integer> brickIdCache = new HashMap<>();

    /**
     * @param frameLayout
     * @param activity
     */
    public BrickActivityManager(FrameLayout frameLayout, Activity activity) {
        // Usable height leaves out the status bar; for example, a 1080×2340 screen with a 72 px
        // status bar gives {1080, 2268}.
        int[] screenSize = new int[]{Variables.screenWidthForPortrait, Variables.screenHeightForPortrait - Variables.statusBarHeight};
        this.contentView = frameLayout;
        this.hostActivity = activity;

        this.screenSize = screenSize ;

        brickInfo = new BrickInfo();

        // Codes run from "01" to "13" as two-digit strings, so level 7 looks up
        // "live_video_brick_07"; a name with no matching drawable is cached as id 0.
        for (int level = 1; level <= 13; level++) {
            String brickCode = String.format("%02d", level);
            brickIdCache.put(brickCode,hostActivity.getResources().getIdentifier("live_video_brick_"+ brickCode,"drawable",hostActivity.getPackageName()));
        }
    }
}
