/*
 * Base fragment for the nearby-user pages. It sorts a JSON reply into a status paired with the
 * object, shows and hides a loading indicator, pops the fragment from its host activity, and sets
 * the title bar. showLoadingState and dismissLoading both post their work to the UI thread and
 * share loadState. The first show fixes the indicator as either a progress bar inside the content
 * view or a ProgressDialog, and dismissLoading hides whichever was chosen. The content view is
 * inflated by ViewMapUtil from this fragment instance.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class BaseNearbyUserFragement extends BaseSecondFragment {
    /**
     * Created only when the first loading call finds no ViewGroup content view; otherwise it stays
     * null.
     */
    ProgressDialog progressDialog;
    private int retryCount;
    private int errorCount;
    private int pendingRequestCount;
    // 0: not decided yet, 1: progress dialog, 2: progress bar inside the content view
    int loadState = 0;

    /**
     * Checks run in this order: null gives NULLVALUE, a non-object gives NOTJSONOBJECT, and an
     * object without an error gives NOERROR. After that comes NETWORKERROR, then OTHERERROR. The
     * JsonObject is returned with the last three statuses so the status and its payload travel
     * together, and it is null for the first two.
     */
    public static Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> parseResult(JsonValue jsonValue) {
        if (jsonValue != null) {
            if (!(jsonValue instanceof JsonObject)) {
                return new Pair<>(BaseNearbyUserFragment.NoErrorResult.NOTJSONOBJECT, null);
            }
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(null, jsonObject)) {
                return new Pair<>(BaseNearbyUserFragment.NoErrorResult.NOERROR, jsonObject);
            }
            if (Methods.isNetworkError(jsonObject)) {
                return new Pair<>(BaseNearbyUserFragment.NoErrorResult.NETWORKERROR, jsonObject);
            }
            return new Pair<>(BaseNearbyUserFragment.NoErrorResult.OTHERERROR, jsonObject);
        }
        return new Pair<>(BaseNearbyUserFragment.NoErrorResult.NULLVALUE, null);
    }
    /**
     * The indicator is chosen only while loadState is 0. A content view that is a ViewGroup gets
     * an in-place progress bar (state 2); otherwise a ProgressDialog is created on the host
     * activity (state 1). Later calls keep that choice even if the view changes.
     */
    private void showLoadingMessage(String message) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (BaseNearbyUserFragement.this.loadState == 0) {
                    View view = getView();
                    if (view != null && (view instanceof ViewGroup)) {
                        BaseNearbyUserFragement.this.initProgressBar((ViewGroup) view);
                        BaseNearbyUserFragement.this.loadState = 2;
                    } else {
                        BaseNearbyUserFragement.this.progressDialog = new ProgressDialog(getHostActivity());
                        BaseNearbyUserFragement.this.loadState = 1;
                    }
                }
                switch (BaseNearbyUserFragement.this.loadState) {
                    case 1:
                        if (BaseNearbyUserFragement.this.progressDialog != null) {
                            BaseNearbyUserFragement.this.progressDialog.setMessage(null);
                            BaseNearbyUserFragement.this.progressDialog.show();
                            return;
                        }
                        return;
                    case 2:
                        BaseNearbyUserFragement.this.showProgressBar();
                        return;
                    default:
                        return;
                }
            }
        });
    }
    /**
     * Pops the top fragment on either of the two host activity types; any other activity is left
     * unchanged.
     */
    protected final void closeParentActivity() {
        FragmentActivity activity = this.hostActivity;
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).popFragment();
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).popFragment();
        }
    }
    protected final void showLoadingState() {
        showLoadingMessage(null);
    }
    /**
     * Posted to the UI thread like the show call, so it runs after a show posted earlier. Calling
     * it before any show (state 0), or again after the dialog is already dismissed, has no effect.
     */
    protected final void dismissLoading() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                switch (BaseNearbyUserFragement.this.loadState) {
                    case 1:
                        if (BaseNearbyUserFragement.this.progressDialog != null && BaseNearbyUserFragement.this.progressDialog.isShowing()) {
                            BaseNearbyUserFragement.this.progressDialog.dismiss();
                            return;
                        }
                        return;
                    case 2:
                        BaseNearbyUserFragement.this.dismissProgressBar();
                        return;
                    default:
                        return;
                }
            }
        });
    }
    /**
     * Final with an empty body, so a refresh request does nothing on these pages and subclasses
     * cannot override it.
     */
    @Override
    public final void refresh() {
    }
    /** 本页的标题栏样式: 默认是 setFlipperHeadMode 记下的, 子类覆盖 */
    public BaseFlipperHead$Mode getFlipperHeadMode() {
        return flipperHeadMode;
    }

    @Override
    public BaseFlipperHead$Mode getMode() {
        // Delegates to getFlipperHeadMode, so subclasses only need to override that one method.
        return getFlipperHeadMode();
    }

    /**
     * Builds a type-1 mode whose title is the message and stores it through setFlipperHeadMode.
     * getFlipperHeadMode then returns it unless a subclass overrides that method.
     */
    protected final void showFlipperMessage(String message) {
        BaseFlipperHead$Mode mode = new BaseFlipperHead$Mode();
        mode.type = 1;
        mode.title = message;
        setFlipperHeadMode(mode);
    }
    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null parent is passed, so the inflated view is returned without being attached here.
        return ViewMapUtil.inflate(this, layoutInflater, null);
    }
}
