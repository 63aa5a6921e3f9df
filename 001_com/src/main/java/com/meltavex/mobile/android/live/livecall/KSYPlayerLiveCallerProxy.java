/*
 * A Fragment that stands in front of a KSYPlayerLiveCaller. register() adds the fragment to
 * containerId, onCreateView inflates a GLSurfaceView placed off to the right, and onViewCreated
 * builds the inner caller on that surface and registers it. Call and state methods forward to the
 * inner caller and return false or null until it exists. The proxy is the inner caller's callback:
 * it moves the surface in or out for each event and then forwards the event to its own callback.
 * unRegister removes the fragment, and onDestroyView then destroys the inner caller.
 */
package com.meltavex.mobile.android.live.livecall;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Variables;

public class KSYPlayerLiveCallerProxy extends Fragment implements ILiveCaller, OnKSYLiveCallerCallback {

    private static final String TAG = "KSYLiveCallerProxy";
    private static final String KEY_CONTAINER_ID = "containerId";
    private static final String KEY_AUTH_URL = "authUrl";

    private GLSurfaceView surfaceView;

    /**
     * View id in the activity layout that register() adds the fragment to. It is kept in the saved
     * state so that it survives recreation.
     */
    private int containerId;
    /**
     * Set by create(). A fragment recreated by the system has no such setter call, so onCreate
     * falls back to getActivity().
     */
    private FragmentActivity activity;
    private OnKSYLiveCallerCallback callback;
    /**
     * Null until onViewCreated, which is why every forwarding method checks it first.
     */
    private ILiveCaller caller;
    private String authUrl;

    /**
     * Values are passed through setters, not through an arguments Bundle, so only containerId and
     * authUrl survive recreation, through onSaveInstanceState.
     */
    public static KSYPlayerLiveCallerProxy create(FragmentActivity activity, int containerId, String authUrl) {
        KSYPlayerLiveCallerProxy instance = new KSYPlayerLiveCallerProxy();
        instance.setActivity(activity);
        instance.setContainerId(containerId);
        instance.setAuthUrl(authUrl);
        return instance;
    }

    @Override
    public void onNetAvailable() {
        if (caller == null) return;
        caller.onNetAvailable();
    }

    @Override
    public boolean rejectCall() {
        if (caller == null) return false;
        return caller.rejectCall();
    }

    /**
     * commit() only schedules the removal. The inner caller is torn down later, through
     * onDestroyView, not before this method returns.
     */
    @Override
    public void unRegister() {
        // 将当前Fragment从界面中移除
        if (activity != null)
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    private void dispatchCallerEvent(int what, Object... args) {
        if (callback != null) {
            callback.onCallerEvent(what,args);
        }
    }

    @Override
    public boolean stopCall() {
        if (caller == null) return false;
        return caller.stopCall();
    }

    @Override
    public void onReset() {
        if (caller == null) return;
        caller.onReset();
    }

    @Override
    public void onNetUnavailable() {
        if (caller == null) return;
        caller.onNetUnavailable();
    }

    @Override
    public LiveCallConfig.LiveCallWinRect getWinRect() {
        if (caller == null) return null;
        return caller.getWinRect();
    }

    @Override
    public boolean isRegistered() {
        if (caller == null) return false;
        return caller.isRegistered();
    }

    public void setActivity(FragmentActivity context) {
        this.activity = context;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * Restores the two values written by onSaveInstanceState. If a key is missing, the current
     * field value is kept.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, containerId);
            authUrl = savedInstanceState.getString(KEY_AUTH_URL, authUrl);
        }
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
        outState.putString(KEY_AUTH_URL, authUrl);
    }

    @Override
    public boolean isOnCalling() {
        if (caller == null) return false;
        return caller.isOnCalling();
    }

    /**
     * The surface starts shifted right by Variables.screenWidthForPortrait, the same offset
     * onCallerEvent uses to hide it, so it stays out of view until CODE_CALL_STARTED.
     * setZOrderMediaOverlay(true) puts it above the window's other media surfaces.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ksy_player_live_caller_layout,null);
        surfaceView = root.findViewById(R.id.live_caller_surface);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setTranslationX(Variables.screenWidthForPortrait);
        return root;
    }

    /**
     * Destroys the inner caller and clears the callback, so events arriving after this point are
     * not passed on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG,"onDestroyView");
        LogMonitor.INSTANCE.log("KSYLiveCallerProxy onDestroy");
        super.onDestroy();
        if (caller != null) {
            caller.onDestroy();
        }
        callback = null;
    }

    @Override
    public void onPause() {
        Log.d(TAG,"onPause");
        LogMonitor.INSTANCE.log("KSYLiveCallerProxy onPause");
        super.onPause();
        if (caller != null) {
            caller.onPause();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG,"onResume");
        LogMonitor.INSTANCE.log("KSYLiveCallerProxy onResume");
        super.onResume();
        if (caller != null) {
            caller.onResume();
        }
    }

    /**
     * The caller is built here, not in onCreate, because it needs the surface found in
     * onCreateView. Each new view therefore creates and registers a fresh caller.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        caller = new KSYPlayerLiveCaller(activity,surfaceView,authUrl);
        caller.setCallback(this);
        caller.register();
    }

    /**
     * The inner caller registers only once the fragment's view exists, in onViewCreated. A null
     * activity makes this call do nothing.
     */
    @Override
    public void register() {
        if (activity != null)
            activity.getSupportFragmentManager().beginTransaction().add(containerId,this).commit();
    }

    @Override
    public void setCallback(OnKSYLiveCallerCallback callback) {
        this.callback = callback;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public boolean startCall(String roomId) {
        if (caller == null) return false;
        return caller.startCall(roomId);
    }

    /**
     * Returns false while the inner caller does not yet exist, like the other forwarding methods.
     */
    @Override
    public boolean answerCall() {
        boolean ret = false;
        if (caller != null)
            ret = caller.answerCall();
        return ret;
    }

    /**
     * The surface is moved before forwarding, so the listener sees the window already in place.
     * Codes not listed leave the surface as it is but are still forwarded.
     */
    @Override
    public void onCallerEvent(int what, Object... args) {
        // 呼叫开始时显示窗口，失败、接听或停止时把窗口移到右侧边缘之外
        switch (what) {
            case OnKSYLiveCallerCallback.CODE_CALL_STARTED:
                surfaceView.setTranslationX(0);
                break;
            case OnKSYLiveCallerCallback.CODE_CALL_ACCEPTED:
                surfaceView.setTranslationX(Variables.screenWidthForPortrait);
                break;
            case OnKSYLiveCallerCallback.CODE_CALL_FAILED:
                surfaceView.setTranslationX(Variables.screenWidthForPortrait);
                break;
            case OnKSYLiveCallerCallback.CODE_CALL_STOPPED:
                surfaceView.setTranslationX(Variables.screenWidthForPortrait);
                break;
        }
        dispatchCallerEvent(what,args);
    }
}
