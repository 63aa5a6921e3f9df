package com.meltavex.mobile.android.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Shown when a live has ended. status: 0 the viewer of a replay, 1 the viewer of a live, 2 a
 * viewer whose host stopped, 3 the host's own room, -1 other. It shows the room's counts, a close
 * button and, for the host (3), a button to start the next live.
 */
public class LiveVideoOverDialog extends Dialog {

    /** Closing the dialog, or its main action (for the host: start the next live). */
    public interface LiveVideoOverResponse {
        void close();

        default void onAction() {
            onRestartLive();
        }

        default void onRestartLive() {
            onLiveOverGoPreRoom();
        }

        /** The host goes back to the screen that starts a live (older name of onRestartLive). */
        default void onLiveOverGoPreRoom() {
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LiveVideoOverDialog create(LiveRoomInfo roomInfo, int status) {
            return new LiveVideoOverDialog(context, roomInfo, status);
        }
    }

    private final LiveRoomInfo roomInfo;
    private final int status;
    private LiveVideoOverResponse overResponse;
    private View contentView;

    public LiveVideoOverDialog(Context context, LiveRoomInfo roomInfo, int status) {
        super(context);
        this.roomInfo = roomInfo;
        this.status = status;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
    }

    public void setOverResponse(LiveVideoOverResponse response) {
        this.overResponse = response;
    }

    /** Shows the dialog and returns its content view. */
    public View showAndGetView() {
        show();
        return contentView;
    }

    private View buildContent(Context context) {
        int padding = Methods.dpToPx(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setText(status == 0 ? "回放已结束" : "直播已结束");
        layout.addView(title);

        if (roomInfo != null) {
            TextView counts = new TextView(context);
            counts.setText("观看 " + DataService.formatLikeCountW(roomInfo.watchCount)
                    + "    星光 " + DataService.formatLikeCountW(roomInfo.starCount));
            counts.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(counts);
        }

        if (status == 3) {
            Button action = new Button(context);
            action.setText("再开一场");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (overResponse != null) {
                        overResponse.onAction();
                    }
                }
            });
            layout.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (overResponse != null) {
                    overResponse.close();
                }
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = layout;
        return layout;
    }
}
