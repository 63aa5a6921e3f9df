/*
 * Toggles a single like on or off for one item when a view is clicked, sending a like or a
 * cancel-like request through ServiceProvider from a runnable queued on LikeExecutor. The
 * constructor resolves the like style and builds that runnable once. Each click records the click
 * time and posts the runnable again under a key derived from the item. The local liked state is
 * flipped and synced to LikeManager and LikeMonitor only after the server reports success.
 */
package com.meltavex.mobile.android.like;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LikeOnClickListener implements View.OnClickListener {
    private LikeData likeData;
    private LikePkg pkg;
    private Like like;

    /**
     * Cap passed to LikeDataUpdater.toggleLike when the local count changes; the only constructor
     * always sets it, so this default is replaced.
     */
    private int userCountLimit = Integer.MAX_VALUE;

    private Runnable clickRunnable;

    private String password;

    /**
     * Key under which clickRunnable is posted to and cancelled from LikeExecutor; computed once in
     * the constructor from the owner id and like id.
     */
    private int dataKey;

    /**
     * Time of the latest click, sent with the request alongside the time the request is made.
     */
    private long clickTime;

    /**
     * Likes sent per request; nothing here changes it, so each click sends one.
     */
    private int count = 1;

    private String extra;
    private String source;

    /**
     * Runs the update only when the server reports no error. The new state is the opposite of the
     * current one, so a like becomes an unlike and the reverse. A failed request or a non-object
     * response leaves likeData as it was before the click.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            if (response instanceof JsonObject) {
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    boolean b = !likeData.isLiked();
                    // 本地更新点赞数据
                    LikeDataUpdater.toggleLike(likeData, like.type, userCountLimit, b);
                    LikeManager.getInstance().syncLikeDataState(likeData);
                    LikeMonitor.getInstance().saveState();
                } else {
                    result.getNum("error_code");
                }
            }
        }
    };

    /**
     * Asks LikeExecutor to drop work queued under dataKey before a new click is posted; the
     * runnable is built in the constructor, so the guard passes once construction is done.
     */
    private void cancelPending() {
        if (clickRunnable != null) {
            LikeExecutor.SINGLETON.cancel(dataKey, true);
        }
    }

    /**
     * Returns null when no source is set, so the request then carries no click details; otherwise
     * it holds source, the optional extra and action "click".
     */
    private JsonObject buildClickJson(String source) {
        if (TextUtils.isEmpty(source)) return null;

        JsonObject el_arg = new JsonObject();
        el_arg.put("source", source);
        if (!TextUtils.isEmpty(extra)) {
            el_arg.put("extra", extra);
        }
        el_arg.put("action", "click");
        return el_arg;
    }

    private void init() {
        //绑定点赞样式
        loadLike();
        // Reads likeData when the queued job runs, not when the click happened, so the choice
        // between cancel and send follows the state at that moment.
        clickRunnable = new Runnable() {
            @Override
            public void run() {
                if (likeData.isLiked()) {
                    ServiceProvider.cancelLike(likeData.getLikeId(), likeData.getOwnerId(), password, responseListener, false);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    int ratio = 0;
                    // ratio is 1 only for a VIP-only package and 0 otherwise, including when no
                    // package was found.
                    if (pkg != null && pkg.isVipOnly) {
                        ratio = 1;
                    }
                    ServiceProvider.sendLike(
                            ratio,
                            likeData.getLikeId(),
                            likeData.getOwnerId(),
                            like.type,
                            count,
                            clickTime,
                            currentTimeMillis,
                            password,
                            responseListener,
                            false,
                            buildClickJson(source),
                            1);
                }
            }
        };
    }

    private void postClick() {
        cancelPending();
        LikeExecutor.SINGLETON.postInstant(dataKey, clickRunnable);
    }

    /**
     * Finds the Like for the item's host type; when there is none, an empty Like is used and pkg
     * keeps its previous value, which is null on the first load.
     */
    public void loadLike() {
        int type = LikeHelper.resolveHostLikeType(likeData);
        like = LikePkgManager.getLikeByType(type);
        if (like != null) {
            // 查找type对应的点赞style
            pkg = LikePkgManager.getPkgOfLike(like);
        } else {
            like = new Like();
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // setLikeData accepts null, so clicks are ignored until data is set again.
        if (likeData == null) {
            return;
        }
        clickTime = System.currentTimeMillis();
        postClick();
    }

    public void setLikeData(LikeData data) {
        likeData = data;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public LikeOnClickListener(LikeData likeData, int userCountLimit) {
        if (likeData == null) {
            throw new IllegalArgumentException("LikeData can not be null");
        }
        this.likeData = likeData;
        // LikeOnTouchListener derives its key the same way, so both listeners for one item use the
        // same LikeExecutor key.
        this.dataKey = (likeData.getOwnerId() + likeData.getLikeId()).hashCode();
        this.userCountLimit = userCountLimit;
        // init must come after likeData is set, because loadLike resolves the like type from it.
        init();
    }
}
