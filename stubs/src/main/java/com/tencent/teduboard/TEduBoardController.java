// Stand-in for Tencent's interactive whiteboard SDK (com.tencent.teduboard): its board is a native and
// web renderer that does not run under Robolectric.
// A plain board: it keeps its settings and the sync data it is given, draws nothing, and reports to
// its callbacks on the main thread in order: init -> onTEBInit, then onTEBHistroyDataSyncCompleted;
// undo -> onTEBUndoStatusChanged.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {

    /** Board events; every method has an empty default so a callback overrides only what it needs. */
    public interface TEduBoardCallback {
        default void onTEBInit() {
        }

        default void onTEBHistroyDataSyncCompleted() {
        }

        default void onTEBError(int code, String msg) {
        }

        default void onTEBWarning(int code, String msg) {
        }

        default void onTEBAddBoard(List<String> boardIds, String fileId) {
        }

        default void onTEBDeleteBoard(List<String> boardIds, String fileId) {
        }

        default void onTEBGotoBoard(String boardId, String fileId) {
        }

        default void onTEBGotoStep(int currentStep, int totalStep) {
        }

        default void onTEBAddElement(String elementId, int type, String url) {
        }

        default void onTEBAddImageElement(String url) {
        }

        default void onTEBAddImagesFile(String fileId) {
        }

        default void onTEBAddTranscodeFile(String fileId) {
        }

        default void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration) {
        }

        default void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration) {
        }

        default void onTEBBackgroundH5StatusChanged(String boardId, String url, int status) {
        }

        default void onTEBClassGroupStatusChanged(boolean enable, String classGroupId, int operationType, String message) {
        }

        default void onTEBCursorPositionChanged(Point point) {
        }

        default void onTEBDeleteElement(List<String> elementIds) {
        }

        default void onTEBDeleteFile(String fileId) {
        }

        default void onTEBFileTranscodeProgress(String file, String errorCode, String errorMsg, TEduBoardController.TEduBoardTranscodeFileResult result) {
        }

        default void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent) {
        }

        default void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg) {
        }

        default void onTEBH5FileStatusChanged(String fileId, int status) {
        }

        default void onTEBH5PPTStatusChanged(int status, String fid, String describeMsg) {
        }

        default void onTEBImageElementStatusChanged(int status, String currentBoardId, String imgUrl, String currentImgUrl) {
        }

        default void onTEBImageStatusChanged(String boardId, String url, int status) {
        }

        default void onTEBMathGraphEvent(int code, String boardId, String graphId, String message) {
        }

        default void onTEBOfflineWarning(int count) {
        }

        default void onTEBRectSelected() {
        }

        default void onTEBRedoStatusChanged(boolean canRedo) {
        }

        default void onTEBUndoStatusChanged(boolean canUndo) {
        }

        default void onTEBRefresh() {
        }

        default void onTEBScrollChanged(String boardId, int trigger, double scrollLeft, double scrollTop, double scale) {
        }

        default void onTEBSelectElement(List<TEduBoardController.ElementItem> elementItems) {
        }

        default void onTEBSetBackgroundImage(String url) {
        }

        default void onTEBSnapshot(String path, int code, String msg) {
        }

        default void onTEBSwitchFile(String fileId) {
        }

        default void onTEBSyncData(String data) {
        }

        default void onTEBTextElementStatusChange(String status, String id, String value, int left, int top) {
        }

        default void onTEBTextElementWarning(String code, String message) {
        }

        default void onTEBZoomDragStatus(String fileId, int scale, int xOffset, int yOffset) {
        }
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        /** Takes "#RRGGBB" or "#AARRGGBB". */
        public TEduBoardColor(String color) {
            int c = android.graphics.Color.parseColor(color);
            this.alpha = (c >>> 24) & 0xFF;
            this.red = (c >> 16) & 0xFF;
            this.green = (c >> 8) & 0xFF;
            this.blue = c & 0xFF;
        }
    }

    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor = new TEduBoardColor(255, 0, 0, 255);
        public int brushThin = 100;
        public float smoothLevel = 0.1f;
        public boolean timSync = true;
        public boolean formulaEnable;
        public boolean pinchToZoomEnable = true;
    }

    public static class TEduBoardToolTypeTitleStyle {
        public int position;
        public String color;
        public int size;
        public int style;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String resolution;
        public String url;
        public int status;
        public int progress;
        public int pages;
    }

    public static class ElementItem {
        public String elementId;
        public int type;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<TEduBoardCallback>();
    private final List<String> syncData = new ArrayList<String>();
    private TEduBoardAuthParam authParam;
    private TEduBoardInitParam initParam;
    private String classId;
    private boolean inited;
    private int toolType;
    private int eraserSize;
    private int brushThin;
    private TEduBoardColor brushColor;
    private boolean ownerNickNameVisible = true;
    private boolean piecewiseErasure;
    private String toolTypeTitle;
    private TEduBoardToolTypeTitleStyle toolTypeTitleStyle;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null)
            callbacks.addIfAbsent(callback);
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    public void init(TEduBoardAuthParam authParam, int classId, TEduBoardInitParam initParam) {
        this.authParam = authParam;
        this.classId = String.valueOf(classId);
        this.initParam = initParam != null ? initParam : new TEduBoardInitParam();
        brushColor = this.initParam.brushColor;
        brushThin = this.initParam.brushThin;
        inited = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!inited)
                    return;
                for (TEduBoardCallback c : callbacks)
                    c.onTEBInit();
                for (TEduBoardCallback c : callbacks)
                    c.onTEBHistroyDataSyncCompleted();
            }
        });
    }

    public void uninit() {
        inited = false;
        syncData.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void clear(boolean clearBackground) {
        syncData.clear();
    }

    public void addSyncData(String data) {
        if (inited && data != null)
            syncData.add(data);
    }

    public void undo() {
        if (!syncData.isEmpty())
            syncData.remove(syncData.size() - 1);
        final boolean canUndo = !syncData.isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback c : callbacks)
                    c.onTEBUndoStatusChanged(canUndo);
            }
        });
    }

    public void setToolType(int type) {
        toolType = type;
    }

    public int getToolType() {
        return toolType;
    }

    public void setEraserSize(int size) {
        eraserSize = size;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public int getBrushThin() {
        return brushThin;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public TEduBoardColor getBrushColor() {
        return brushColor;
    }

    public void setOwnerNickNameVisible(boolean visible) {
        ownerNickNameVisible = visible;
    }

    public void setPiecewiseErasureEnable(boolean enable) {
        piecewiseErasure = enable;
    }

    public void setToolTypeTitle(String title, TEduBoardToolTypeTitleStyle style, int toolType) {
        toolTypeTitle = title;
        toolTypeTitleStyle = style;
    }
}
