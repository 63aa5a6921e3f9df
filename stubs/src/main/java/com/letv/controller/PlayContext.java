// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The state one play session shares between the player, its proxy and the host: context, surface,
// definitions, live ids, position, errors and flags.
package com.letv.controller;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.letv.universal.play.util.PlayerParamsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayContext {
    private Context context;
    private View videoContentView;
    private Surface surface;
    private final Map<Integer, String> definationsMap = new LinkedHashMap<Integer, String>();
    private int currentDefinationType;
    private ActionInfo actionInfo;
    private String liveId;
    private String playUrl;
    private String sid;
    private long lastPosition;
    private long endTime;
    private boolean seeking;
    private boolean usePlayerProxy = true;
    private boolean trackProgress = true;
    private boolean subPlayerReset;
    private int decoderMode = PlayerParamsHelper.HARDWARE_DECODER;
    private int errorCode;
    private String errorMsg;
    private PlayError playError;

    public PlayContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setVideoContentView(View view) {
        videoContentView = view;
    }

    public View getVideoContentView() {
        return videoContentView;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public Map<Integer, String> getDefinationsMap() {
        return definationsMap;
    }

    public String getDefinationIdByType(int type) {
        return definationsMap.get(type);
    }

    public int getCurrentDefinationType() {
        return currentDefinationType;
    }

    public void setCurrentDefinationType(int type) {
        currentDefinationType = type;
    }

    /** The next lower definition after the current one, or the current one if there is none. */
    public int getNextDefinationType() {
        int next = -1;
        for (Integer type : definationsMap.keySet()) {
            if (type < currentDefinationType && type > next)
                next = type;
        }
        return next == -1 ? currentDefinationType : next;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPlayUrl(String url) {
        playUrl = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long position) {
        lastPosition = position;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public boolean isUsePlayerProxy() {
        return usePlayerProxy;
    }

    public void setUsePlayerProxy(boolean use) {
        usePlayerProxy = use;
    }

    public boolean isTrackProgress() {
        return trackProgress;
    }

    public void setTrackProgress(boolean track) {
        trackProgress = track;
    }

    public void setSubPlayerReset(boolean reset) {
        subPlayerReset = reset;
    }

    public boolean isSubPlayerReset() {
        return subPlayerReset;
    }

    public int getDecoderMode() {
        return decoderMode;
    }

    public void setDecoderMode(int mode) {
        decoderMode = mode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        errorCode = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String msg) {
        errorMsg = msg;
    }

    public PlayError getPlayError() {
        return playError;
    }

    public void setPlayError(PlayError error) {
        playError = error;
    }

    /** Clears the session for a new play; the context and view stay. */
    public void reset() {
        definationsMap.clear();
        currentDefinationType = 0;
        actionInfo = null;
        liveId = null;
        playUrl = null;
        sid = null;
        lastPosition = 0;
        seeking = false;
        subPlayerReset = false;
        errorCode = 0;
        errorMsg = null;
        playError = null;
    }

    public void destory() {
        reset();
        surface = null;
        videoContentView = null;
    }
}
