package com.meltavex.mobile.android.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 视频的简介页签: 标题、分享者和播放按钮. 视频自己的地址在播放器里放, 否则打开分享页
 */
public class IntroFragment extends BaseTab {

    private final VideoParams params;
    private LinearLayout rootView;

    public IntroFragment(Activity activity, VideoParams params) {
        super(activity);
        this.params = params;
    }

    @Override
    public View getView() {
        if (rootView == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    activity.getResources().getDisplayMetrics());
            rootView = new LinearLayout(activity);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setPadding(padding, padding, padding, padding);

            TextView titleView = new TextView(activity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setText(params.getTitle());
            rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView userView = new TextView(activity);
            userView.setText(params.getUserName());
            rootView.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Button playButton = new Button(activity);
            playButton.setText("播放");
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
            rootView.addView(playButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return rootView;
    }

    private void play() {
        String url = params.getUrl();
        if (url == null || url.length() == 0) {
            Methods.showToast("该视频无法播放，可能是已被删除。", false);
            return;
        }
        if (params.isUseVideoUrl()) {
            RMediaPlayer.launch(activity, url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
