/*
 * Links the PK matchmaking dialog to the live room screen. The helper creates the dialog lazily,
 * listens to it, and mirrors its search state in an indicator within the room's own layout. When a
 * match succeeds, the two room ids are compared and only the side with the smaller id asks the
 * server to pair the rooms. The other side starts playing at once. StartPlayTI is the callback
 * that starts the joint stream. The activity is held through a weak reference.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

public class LiveStarPkHelper implements LiveStarPkDialog.DialogListenerI {

    /**
     * startPlay by default just forwards to onStartPlay, so implementers only need to supply
     * onStartPlay.
     */
    public interface StartPlayTI {
        default void startPlay(int otherUserId, String camRoomId) {
            onStartPlay(otherUserId, camRoomId);
        }

        void onStartPlay(int otherUserId, String camRoomId);
    }

    private LiveStarPkDialog dialog;

    private FrameLayout searchMatchLayout;
    private ImageView matchAnimBgView;
    private ImageView matchAnimSearchIcon;

    /**
     * get() may return null once the activity is gone, so the UI-thread step after pairing is
     * skipped in that case.
     */
    WeakReference<Activity> activityRef;
    private int roomId;
    StartPlayTI playListener;

    private ImageView starImageView;

    public LiveStarPkHelper(Activity activity, int roomId, View contentView, StartPlayTI listener) {
        activityRef = new WeakReference<>(activity);
        this.roomId = roomId;
        this.playListener = listener;
        // These views come from the room layout and use the same ids as the dialog's layout. Their
        // backgrounds must be AnimationDrawables for the start and stop casts below.
        searchMatchLayout = (FrameLayout) contentView.findViewById(R.id.search_match_layout);
        matchAnimBgView = (ImageView) contentView.findViewById(R.id.match_anim_bg_view);
        matchAnimSearchIcon = (ImageView) contentView.findViewById(R.id.match_anim_search_icon);
    }


    @Override
    public void onCancelled(boolean isMatching) {
        if (isMatching) {
            searchMatchLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) matchAnimBgView.getBackground()).start();
            ((AnimationDrawable) matchAnimSearchIcon.getBackground()).start();
        } else {
            searchMatchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMatchFailed() {

        if (starImageView != null) {
            starImageView.setSelected(false);
        }
        searchMatchLayout.setVisibility(View.GONE);
        ((AnimationDrawable) matchAnimBgView.getBackground()).stop();
        ((AnimationDrawable) matchAnimSearchIcon.getBackground()).stop();
    }

    @Override
    public void onMatchSucceeded(int otherUserId, final int otherRoomId) {

        if (searchMatchLayout.getVisibility() == View.VISIBLE) {
            searchMatchLayout.setVisibility(View.GONE);
            ((AnimationDrawable) matchAnimBgView.getBackground()).stop();
            ((AnimationDrawable) matchAnimSearchIcon.getBackground()).stop();
        }
        if (starImageView != null) {
            starImageView.setSelected(true);
        }
        // The side with the smaller room id sends the play-together request
        final int smallerRoomId = roomId < otherRoomId ? roomId : otherRoomId;
        if (smallerRoomId == roomId) {
            final int finalUserId = otherUserId;
            // The first call passes 1 in the sixth argument, and the follow-up five seconds later
            // passes 3 with the same ids.
            ServiceProvider.requestPlayTogether(1, (int) Variables.user_id, smallerRoomId, 
                    otherUserId, otherRoomId, 1 , new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(req, json)) {
                        if (json.getNum("result") == 1) {
                            Activity activity = activityRef.get();
                            // startPlay is skipped when the activity is gone, but the follow-up
                            // request below is still posted.
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playListener.startPlay(finalUserId, Integer.toString(otherRoomId));
                                }
                            });
                            // Posted on the application handler, so it runs after 5000 ms even if
                            // the activity is gone. The null callback means its response is not
                            // handled.
                            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ServiceProvider.requestPlayTogether(1, (int) Variables.user_id, smallerRoomId, 
                                            finalUserId, otherRoomId, 3, null, false);
                                }
                            }, 5 * 1000);
                        } else {
                            Methods.showToast("一起播服务请求失败", false);
                        }
                    }
                }
            }, false
            );
        } else {
            
            // onMatchSucceeded is called from the dialog's onMatchResult on the UI thread, so this
            // runs on the UI thread without posting.
            playListener.startPlay(otherUserId, Integer.toString(smallerRoomId));
        }
    }

    @Override
    public void onShown() {

        if (searchMatchLayout.getVisibility() == View.VISIBLE) {
            searchMatchLayout.setVisibility(View.GONE);
            ((AnimationDrawable) matchAnimBgView.getBackground()).stop();
            ((AnimationDrawable) matchAnimSearchIcon.getBackground()).stop();
        }
    }

    /**
     * The dialog is created once and reused, keeping the roomId given to the helper. The
     * indicator's click listener is set again on each call. The passed star view is kept so match
     * results can toggle its selected state.
     */
    public void showDialog(ImageView view) {
        if (dialog == null) {
            dialog = new LiveStarPkDialog(activityRef.get(), roomId, this);
        }

        searchMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchMatchLayout.setVisibility(View.GONE);
                dialog.show();
            }
        });
        starImageView = view;
        dialog.show();
    }

}
