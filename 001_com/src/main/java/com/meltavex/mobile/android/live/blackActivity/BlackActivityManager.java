/*
 * Covers the live screen with a grid of fifteen dark blocks and removes them one at a time with an
 * explosion animation as a server-reported effect count rises. The count arrives through the
 * response wrapper passed by requestEffect. It is moved to the UI thread and handed to setEffect,
 * which inflates the grid on the first accepted value and passes later values to updateEffect.
 * inflateViews and updateEffect share effectViews, which holds the blocks in removal order, and
 * currentEffect, which counts the blocks already removed. After markFinished, incoming responses
 * are ignored, and release empties the list so updateEffect stops acting.
 */
package com.meltavex.mobile.android.live.blackActivity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.animation.ExplosionField;
import com.meltavex.mobile.android.live.animation.RecfParticleNewFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BlackActivityManager {

    private static final String TAG = BlackActivityManager.class.getSimpleName();
    private final FrameLayout rootLayout;
    private final WeakReference<Activity> activityRef;
    /**
     * Gets a back reference to this manager in the constructor; addToExplosion hands blocks to it
     * through queueView.
     */
    private final ExplosionField explosionField;
    View blackView;
    int screenWidth;
    int screenHeight;
    private LinearLayout middleLayout,
            bottomLayout, aboveLayout;
    /**
     * Blocks in removal order: indices 0-4 are the top row and 5-9 the bottom row. 10 and 11 are
     * the middle-row side blocks, and 12, 13 and 14 are the top, bottom and centre of the middle
     * column.
     */
    private final ArrayList<View> effectViews = new ArrayList<View>(15);
    /**
     * Number of blocks already removed; block i counts as gone once currentEffect is greater than
     * i.
     */
    private int currentEffect = 0;
    /**
     * Checked both before and after the switch to the UI thread, so a response that arrives after
     * markFinished changes nothing.
     */
    public boolean finished = false;

    public BlackActivityManager(FrameLayout parent, Activity activity) {
        this.rootLayout = parent;
        activityRef = new WeakReference<Activity>(activity);
        explosionField = new ExplosionField(activityRef.get(),
                new RecfParticleNewFactory(
                ));
        explosionField.blackActivityManager = this;
    }

    private void addToExplosion(final int num, final View child) {
        Log.d(TAG, "加进去了 " + num);
        explosionField.queueView(child);
    }

    public INetResponseWrapper responseWrapper = null;

    public void requestEffect(long ownerId, long roomId) {
        ServiceProvider.getBlackActivityEffect(roomId, ownerId, getResponseWrapper(), false);
    }

    /**
     * Each small block is one fifth of the screen width and one third of its height, so five fill
     * a row; for example, 1080x1920 gives 216x640.
     */
    public View createSmallBlock() {
        View blackView1 = new View(activityRef.get());
        int itemWith = screenWidth / 5;
        int itemHeight = screenHeight / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWith, itemHeight);
        blackView1.setBackgroundColor(Color.parseColor("#bf000000"));
        blackView1.setLayoutParams(params);
        return blackView1;
    }

    /**
     * Large blocks are three fifths wide and one ninth high, so three stacked ones match the
     * height of one small block; for example, 1080x1920 gives 648x213.
     */
    public View createLargeBlock() {
        View blackView1 = new View(activityRef.get());
        int itemWith = screenWidth / 5 * 3;
        int itemHeight = screenHeight / 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWith, itemHeight);
        blackView1.setBackgroundColor(Color.parseColor("#bf000000"));
        blackView1.setLayoutParams(params);
        return blackView1;
    }

    public void markFinished() {
        finished = true;
    }

    public void release() {
        effectViews.clear();
        rootLayout.removeView(blackView);
        aboveLayout = null;
        middleLayout = null;
        bottomLayout = null;
    }

    /**
     * Cleared by the first accepted effect value even if the view stub turns out to be absent, so
     * inflation is attempted only once.
     */
    public boolean needsInflate = true;
    public boolean enabled = true;

    /**
     * -2 switches the feature off through enabled, and other values outside 0..15 are dropped. The
     * first accepted value becomes the starting count, and blocks below it are hidden without
     * animation; later values are animated.
     */
    public void setEffect(int effect) {
        if (effect == -2) {
            enabled = false;
            return;
        }
        if (effect < 0 || effect > 15) {
            return;
        }
        if (needsInflate) {
            needsInflate = false;
            currentEffect = effect;
            inflateViews();
            return;
        }
        updateEffect(effect);
    }

    public INetResponseWrapper getResponseWrapper() {
        if (responseWrapper == null) {
            // Built once and reused for every request.
            responseWrapper = new INetResponseWrapper() {
                private void applyEffect(final int effectId) {
                    if (!finished) {
                        BlackActivityManager.this.setEffect(effectId);
                    }
                }

                @Override
                public void onSuccess(INetRequest urlRequest, JsonObject jsonObject) {
                    if (finished) {
                        return;
                    }
                    if (jsonObject != null) {
                        // The number is truncated to int before it is passed on.
                        final int effectId = (int) jsonObject.getNum("effect");
                        if (activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> applyEffect(effectId));
                        }
                    }
                }
            };
        }
        return responseWrapper;
    }

    public void inflateViews() {
        // If the stub is absent, nothing is built and effectViews stays empty.
        ViewStub blackViewStub = (ViewStub) rootLayout.findViewById(R.id.black_activity);
        if (blackViewStub == null) {
            return;
        }
        blackViewStub.inflate();
        blackView = rootLayout.findViewById(R.id.black_view);
        aboveLayout = (LinearLayout) blackView.findViewById(R.id.black_above);
        middleLayout = (LinearLayout) blackView.findViewById(R.id.black_middle);
        bottomLayout = (LinearLayout) blackView.findViewById(R.id.black_bottom);
        // Block sizes come from the portrait screen dimensions read here, so createSmallBlock and
        // createLargeBlock must not run before this point.
        screenHeight = Variables.screenHeightForPortrait;
        screenWidth = Variables.screenWidthForPortrait;

        for (int i = 1; i < 6; i++) {
            View em = createSmallBlock();
            effectViews.add(i - 1, em);
            aboveLayout.addView(em);
        }
        for (int i = 6; i < 11; i++) {
            View em1 = createSmallBlock();
            effectViews.add(i - 1, em1);
            bottomLayout.addView(em1);
        }
        View em1 = createSmallBlock();
        View em2 = createSmallBlock();

        effectViews.add(10, em1);
        effectViews.add(11, em2);
        // Vertical column for the centre of the middle row, as wide as three small blocks and as
        // tall as one, holding the three large blocks.
        LinearLayout tempLayout = new LinearLayout(activityRef.get());
        tempLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth / 5 * 3, screenHeight / 3);
        tempLayout.setLayoutParams(params1);

        View vem = createLargeBlock();
        effectViews.add(12, vem);
        tempLayout.addView(vem);

        // The second large block sits in the centre of the column but is stored last, at index 14,
        // and tagged "last".
        View vemSec = createLargeBlock();
        tempLayout.addView(vemSec);
        View vemThree = createLargeBlock();
        tempLayout.addView(vemThree);
        effectViews.add(13, vemThree);
        effectViews.add(14, vemSec);
        vemSec.setTag("last");

        middleLayout.addView(em1);
        middleLayout.addView(tempLayout);
        middleLayout.addView(em2);

        // Hides the blocks already counted, with no animation; for example, an initial effect of 3
        // hides indices 0, 1 and 2.
        for (int i = 0; i <= currentEffect - 1; i++) {
            if (effectViews.get(i) != null)
                effectViews.get(i).setVisibility(View.INVISIBLE);
        }
    }

    public void updateEffect(final int newEffect) {
        Log.d(TAG, String.valueOf(newEffect));
        // Acts only on a fully built grid; before inflation or after release, the list does not
        // hold 15 entries.
        if (effectViews.size() != 15) {
            return;
        }
        //若收到新effect值则跟旧值对比
        if (currentEffect == newEffect) {
            // Receiving the same value again only advances the explosion queue.
            explosionField.scheduleNext();
            return;
        }

        // Zero is ignored here and leaves currentEffect unchanged; a smaller value queues nothing
        // but still lowers currentEffect.
        if (newEffect <= 15 && newEffect >= 1) {
            int storeDelayMillis = 0;
            // Starts one block below the current count (or at 0) and queues each block up to
            // newEffect - 1, 1.5 s apart. For example, going from 3 to 5 queues indices 2, 3 and 4
            // at 0, 1500 and 3000 ms.
            for (int i = (currentEffect > 1 ? currentEffect - 1 : 0); i < newEffect; i++) {
                final int num = i;
                final View view = effectViews.get(i);
                // When blackView is null, no block is queued and the delay counter does not
                // advance, though currentEffect is still updated.
                if (blackView != null) {
                    blackView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addToExplosion(num, view);
                        }
                    }, storeDelayMillis * 1500);
                    storeDelayMillis++;
                }
            }
            currentEffect = newEffect;
        }
    }
}
