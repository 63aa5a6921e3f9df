/*
 * Drives a music-crop panel: it binds the title bar, start/end time labels, a wave view and a
 * music switch found under a root view, and lets the user drag the wave sideways to pick which
 * stretch of a song lines up with the selected video length. setPlayInfo stores both durations and
 * the listener, and init or initData then derives the drag limits from their ratio and a layout
 * dimension. moveWave relies on those limits, so it only gives sensible times after one of them
 * has run. Each applied drag step shifts the view and rewrites both labels in seconds. The switch
 * flips the shared musicOn flag in ShortVideoEditSaveInfo.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.video.edit.view.WaveView;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.view.SlipButton;

import java.text.DecimalFormat;

public class MusicCropEditManager implements View.OnClickListener {
    private View rootView;
    private Activity mActivity;;

    TextView startTimeView;
    TextView endTimeView;
    private WaveView waveView;
    SlipButton musicSwitch;
    /**
     * Durations are held in milliseconds, and dividing by this turns them into the seconds shown
     * in the labels.
     */
    private static double millisPerSecond = 1e3;
    private static String timeUnit="s";
    /**
     * Pattern "#0.0" gives one decimal place and at least one integer digit, so 45000 ms becomes
     * 45.0 and is shown as "45.0", and 800 ms is shown as "0.8".
     */
    DecimalFormat timeFormat;
    private IMusicCropPlayListener playListener;

    private MusicCropEditManager(View rootView,Activity activity){
        this.mActivity = activity;
        this.rootView = rootView;
        initView();
        timeFormat = new DecimalFormat("#0.0");
    }

    /**
     * Lets init attach the touch listener only on its first call, while every call still
     * recomputes the limits and labels.
     */
    private boolean initialized =false;

    /**
     * selectedDuration 选中的视频时长, totalDuration 歌曲总时长
     */
    long selectedDuration = 0;
    long totalDuration = 0;
    /**
     * Attaches the same drag handler that init installs on its first call: ACTION_DOWN records the
     * x position, and MOVE and UP pass the delta from it to moveWave.
     */
    private void setupWaveTouch(){
        waveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchActionX = (int) event.getX();
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = touchActionX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = touchActionX - touchDownX;
                        moveWave(v,offsetX,false);
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetX = touchActionX - touchDownX;
                        moveWave(v,offsetX,true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * init and initData read both durations, so this has to run before them to give a non-zero
     * ratio.
     */
    private void setPlayInfo(long selectedDuration,long totalDuration,IMusicCropPlayListener playListener){
        this.selectedDuration = selectedDuration;
        this.totalDuration = totalDuration;
        this.playListener = playListener;
    }

    /**
     * 滑动音乐波形
     */
    int touchDownX;
    /**
     * maxOffset and minOffset bound currentOffset, the cumulative horizontal shift in pixels.
     * currentOffset equal to maxOffset means the window starts at time zero.
     */
    int maxOffset = 0;
    int minOffset = 0;
    int currentOffset = 0;
    private void moveWave(View view,int offset,boolean realTime){
        //边界检测
        if(currentOffset + offset < minOffset || currentOffset + offset > maxOffset){
            return;
        }
        currentOffset += offset;
        // Moves the view by repositioning its bounds directly, so the on-screen shift follows
        // currentOffset.
        view.layout(view.getLeft() + offset,view.getTop(),view.getRight() + offset, view.getBottom());
        // With maxOffset 75 and selectedDuration 15000, currentOffset 75 gives start 0, and
        // currentOffset -150 gives 15000/75*225 = 45000 ms. So sliding toward minOffset moves the
        // window later in the song.
        double currentTime = (double)selectedDuration/(double)maxOffset*(double)(maxOffset - currentOffset);
        // The end label is always exactly one selected length after the start.
        double endTime = currentTime + (double)selectedDuration;
        String startTimeStr = "";
        String endTimeStr = "";
        startTimeStr = timeFormat.format(currentTime/millisPerSecond);
        endTimeStr = timeFormat.format(endTime/millisPerSecond);

        startTimeView.setText(startTimeStr + timeUnit);
        endTimeView.setText(endTimeStr + timeUnit);
    }

    /**
     * Ignores the checked value the switch reports and inverts the stored flag instead, then
     * pushes the result to both the switch and the shared state.
     */
    private void toggleMusicSwitch(){
        boolean isEnable = !ShortVideoEditSaveInfo.getInstance().musicOn;
        musicSwitch.setStatus(isEnable);
        ShortVideoEditSaveInfo.getInstance().musicOn = isEnable;
    }

    public interface IMusicCropPlayListener{
        void confirm();
        void back();
        void onPreviewPlay();
    }

    private void init() {
        if(!initialized){
            waveView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getX is relative to the view, and each applied move shifts the view by the
                    // same offset. So after a move, the difference from touchDownX measures only
                    // the finger travel since that shift.
                    int touchActionX = (int) event.getX();
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = touchActionX;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int offsetX = touchActionX - touchDownX;
                            moveWave(v,offsetX,false);
                            break;
                        case MotionEvent.ACTION_UP:
                            offsetX = touchActionX - touchDownX;
                            moveWave(v,offsetX,true);
                            break;
                    }
                    return true;
                }
            });
            initialized = true;
        }
        // If totalDuration is zero, the ratio stays 0 and maxOffset comes out 0.
        float selectedRatio = 0;
        if(totalDuration != 0){
            selectedRatio = (float)selectedDuration / (float)totalDuration;
        }

        //总长度为视频长度所占的比例乘以最长波长
        int maxLength = (int) mActivity.getResources().getDimension(R.dimen.short_video_sound_edit_viewpager_margin_width);
        // With a 300 px width and a 15000/60000 ms ratio of 0.25, maxOffset = ceil(75) = 75,
        // minOffset = 150 - 300 = -150, and the drag range spans 225 px.
        maxOffset = (int) Math.ceil(maxLength * selectedRatio);
        minOffset = 2 * maxOffset - maxLength;
        // Resets the drag to the song start, matching the "0.0" start label set below.
        currentOffset = maxOffset;

        waveView.setRatio(selectedRatio);

        startTimeView.setText("0.0" + timeUnit);
        String totalTime = timeFormat.format((double)selectedDuration/millisPerSecond);
        endTimeView.setText(totalTime + timeUnit);

        // Requests a new layout and a redraw so the wave reflects the new ratio.
        waveView.requestLayout();
        waveView.invalidate();
    }

    /**
     * Does the same limit and label computation as init, but attaches no touch listener and
     * requests no relayout or redraw.
     */
    private void initData(){
        float selectedRatio = 0;
        if(totalDuration != 0){
            selectedRatio = (float)selectedDuration / (float)totalDuration;
        }

        //总长度为视频长度所占的比例乘以最长波长
        int maxLength = (int) mActivity.getResources().getDimension(R.dimen.short_video_sound_edit_viewpager_margin_width);
        maxOffset = (int) Math.ceil(maxLength * selectedRatio);
        minOffset = 2 * maxOffset - maxLength;
        currentOffset = maxOffset;

        waveView.setRatio(selectedRatio);

        startTimeView.setText("0.0" + timeUnit);
        String totalTime = timeFormat.format((double)selectedDuration/millisPerSecond);
        endTimeView.setText(totalTime + timeUnit);
    }

    /**
     * Looks up each child by id and casts it to the expected widget type, then sets the title and
     * confirm texts and routes back and confirm clicks to this listener.
     */
    private void initView(){
        TextView titleView,confirmView;
        ImageView back;
        back = (ImageView) rootView.findViewById(R.id.title_back_img);
        titleView = (TextView) rootView.findViewById(R.id.textViewTitle);
        confirmView = (TextView) rootView.findViewById(R.id.submit_btn);
        startTimeView = (TextView) rootView.findViewById(R.id.startTime);
        endTimeView = (TextView) rootView.findViewById(R.id.endTime);
        waveView = (WaveView) rootView.findViewById(R.id.wave_face);
        musicSwitch = (SlipButton) rootView.findViewById(R.id.music_switch);

        back.setVisibility(View.VISIBLE);
        titleView.setText("音乐编辑");
        confirmView.setText("确定");
        back.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The switch starts from the shared musicOn flag, so it shows the state kept in
        // ShortVideoEditSaveInfo.
        musicSwitch.setStatus(ShortVideoEditSaveInfo.getInstance().musicOn);
        musicSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onChanged(View view, boolean checked) {
                toggleMusicSwitch();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
