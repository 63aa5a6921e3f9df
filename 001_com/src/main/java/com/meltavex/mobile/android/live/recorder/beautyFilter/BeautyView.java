/*
 * Runs the beauty panel of a live streamer. After the constructor stores the activity, recorder
 * and root view, initViews finds the child views and wires all listeners. Two tabs switch between
 * a slider area (a radio group plus one shared SeekBar) and a horizontal list of colour filters.
 * Each radio button attaches a different slider handler to that one SeekBar. Each handler persists
 * its progress through SettingManager and pushes a derived value into an ImgFaceunityFilter. That
 * filter is created lazily on the streamer the first time it is needed, and the handlers'
 * constructors trigger this inside initViews. The radio and list listeners use faceunityFilter
 * directly, so they depend on it having been created by then.
 */
package com.meltavex.mobile.android.live.recorder.beautyFilter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.recorder.KSYLiveRecorder;
import com.meltavex.mobile.android.live.recorder.kit.ImgFaceunityFilter;
import com.meltavex.mobile.android.settingManager.SettingManager;

import java.util.ArrayList;

public class BeautyView {
    TextView tabLeft;
    TextView tabRight;
    private KSYRtcStreamer rtcStreamer;
    Activity mActivity;
    private KSYLiveRecorder recorder;
    private View rootView;
    public View panel;
    HListView filterList;
    View beautyPanel;
    TextView valueText;
    SeekBar seekBar;
    RadioGroup radioGroup;
    RadioButton radioFirst;
    RadioButton radioSecond;
    RadioButton radioThird;
    RadioButton radioFourth;
    RadioButton radioFifth;
    ImgFaceunityFilter faceunityFilter;
    private View closeButton;
    private View cancelButton;
    private ArrayList<FilterData> filters = new ArrayList<>();
    LiveRecorderFilterAdapter filterAdapter;

    public BeautyView(Activity activity, KSYLiveRecorder kRecorder, View view) {
        mActivity = activity;
        recorder = kRecorder;
        rootView = view;
    }

    /**
     * Tab 0 shows the slider area. Any other value shows the filter list.
     */
    private void showPanel(int tabPos) {
        if (tabPos == 0) {
            beautyPanel.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            filterList.setVisibility(View.GONE);
        } else {
            beautyPanel.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            filterList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the streamer again on every call. The filter is built and installed as the
     * streamer's extra image filter only once, starting from the saved filter index. The mirror
     * and target size are re-synced on every call, including each time a slider applies its value.
     */
    public final ImgFaceunityFilter getFaceunityFilter() {
        rtcStreamer = recorder.getStreamer();
        if (faceunityFilter == null) {
            faceunityFilter = new ImgFaceunityFilter(mActivity, rtcStreamer.getGLRender(), rtcStreamer);
            rtcStreamer.getImgTexFilterMgt().setExtraFilter(faceunityFilter);
            faceunityFilter.setFilterIndex(SettingManager.getInstance().getBeautyFilterIndex());
        }
        updateMirror();
        return faceunityFilter;
    }

    /**
     * Expects both faceunityFilter and rtcStreamer to be set already, which getFaceunityFilter
     * does before calling this. Frames are mirrored only when the front camera is active.
     */
    public final void updateMirror() {
        faceunityFilter.setTargetSize(rtcStreamer.getTargetWidth(), rtcStreamer.getTargetHeight());
        if (rtcStreamer.isFrontCamera()) {
            faceunityFilter.setMirror(true);
        } else {
            faceunityFilter.setMirror(false);
        }
    }

    public final void initViews() {
        panel = rootView.findViewById(R.id.filter_panel);

        tabLeft = (TextView) rootView.findViewById(R.id.tab_left);
        tabRight = (TextView) rootView.findViewById(R.id.tab_right);
        filterList = (HListView) rootView.findViewById(R.id.filter_list);
        closeButton = rootView.findViewById(R.id.close_button);
        beautyPanel = rootView.findViewById(R.id.beauty_panel);
        valueText = (TextView) rootView.findViewById(R.id.value_text);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        radioFirst = (RadioButton) rootView.findViewById(R.id.radiobtn_first);
        radioSecond = (RadioButton) rootView.findViewById(R.id.radiobtn_second);
        radioThird = (RadioButton) rootView.findViewById(R.id.radiobtn_third);
        radioFourth = (RadioButton) rootView.findViewById(R.id.radiobtn_fourth);
        radioFifth = (RadioButton) rootView.findViewById(R.id.radiobtn_fifth);
        cancelButton = rootView.findViewById(R.id.reset_beauty);



        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 导航条的点击切换
        tabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the slider area, then swaps the selected and unselected styling between
                // the two tabs. The right tab's handler below mirrors this.
                showPanel(0);
                tabLeft.setBackgroundResource(R.drawable.bg_tab_pin);
                tabLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.question_book_line));
                tabRight.setBackgroundResource(R.color.live_recorder_filter_noselected);
                tabRight.setTextColor(ContextCompat.getColor(mActivity, R.color.live_recorder_filter_text_color));
            }
        });

        tabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(1);
                tabRight.setBackgroundResource(R.drawable.bg_tab_pin);
                tabRight.setTextColor(ContextCompat.getColor(mActivity, R.color.question_book_line));
                tabLeft.setBackgroundResource(R.color.live_recorder_filter_noselected);
                tabLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.live_recorder_filter_text_color));
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(View.GONE);
            }
        });

        // Each subclass supplies where its progress is stored and how that progress is turned into
        // a filter setting. The constructor loads the saved progress and applies it at once, so
        // creating a bar already configures the filter.
        abstract class BeautySeekBar implements SeekBar.OnSeekBarChangeListener {

            int progress;
            protected abstract int getSavedProgress();
            protected abstract void applyToFilter();
            public abstract void saveProgress(int paramInt);
            BeautySeekBar() {
                // Calls subclass overrides from the base constructor. This works only because
                // those overrides use SettingManager and the inherited progress field, not fields
                // of their own.
                progress = getSavedProgress();
                refresh();
            }

            private void updateLabel() {
                valueText.setText(String.valueOf(progress));
                // Moves the shared SeekBar to this bar's value. The resulting onProgressChanged
                // arrives with fromUser set to false.
                seekBar.setProgress(progress);
            }

            final BeautySeekBar refresh() {
                applyToFilter();
                updateLabel();
                return this;
            }

            @Override
            public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
                // Ignores programmatic changes. When the radio listener switches bars, it calls
                // refresh on the new bar before swapping listeners, so the old listener still
                // receives the new bar's value. Without this guard, the old bar would save and
                // apply that value as its own.
                if (!paramBoolean) {
                    return;
                }
                progress = paramInt;
                saveProgress(paramInt);
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar paramSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar paramSeekBar) {
            }

            /**
             * Maps progress linearly to a fraction. For example, a progress of 45 gives about
             * 0.45.
             */
            protected double getRatio() {
                return progress / 100.0F;
            }
        }

        BeautySeekBar blurBar = new BeautySeekBar() {

            @Override
            protected final int getSavedProgress() {
                return SettingManager.getInstance().getBeautyBlurProgress();
            }

            @Override
            public final void applyToFilter() {
                // Uses the rounded override below. For example, progress 50 gives 50 / 16.666666 ≈
                // 3.0, so the level is 3.
                getFaceunityFilter().blurLevel = (int) getRatio();
            }


            // maps the 0-100 progress onto a 0-6 blur level
            @Override
            protected final double getRatio() {
                // Rounds to the nearest step. A progress of 8 gives 0.48 and rounds to 0. A
                // progress of 9 gives 0.54 and rounds to 1. A progress of 100 gives 6.
                return Math.round(progress / 16.666666F);
            }

            @Override
            public final void saveProgress(int value) {
                SettingManager.getInstance().setBeautyBlurProgress(value);
            }
        };

        BeautySeekBar colorBar = new BeautySeekBar() {

            @Override
            protected final int getSavedProgress() {
                return SettingManager.getInstance().getBeautyColorProgress();
            }

            @Override
            public final void applyToFilter() {
                // Receives the plain 0.0 to 1.0 fraction from the base getRatio.
                getFaceunityFilter().colorLevel = getRatio();
            }

            @Override
            public final void saveProgress(int value) {
                SettingManager.getInstance().setBeautyColorProgress(value);
            }
        };

        BeautySeekBar eyeBar = new BeautySeekBar() {
            @Override
            protected final int getSavedProgress() {
                return SettingManager.getInstance().getBeautyEyeProgress();
            }

            @Override
            public final void applyToFilter() {
                getFaceunityFilter().eyeEnlarging = getRatio();
            }

            @Override
            public final void saveProgress(int value) {
                SettingManager.getInstance().setBeautyEyeProgress(value);
            }
        };

        BeautySeekBar cheekBar = new BeautySeekBar() {

            @Override
            protected final int getSavedProgress() {
                return SettingManager.getInstance().getBeautyCheekProgress();
            }

            @Override
            public final void applyToFilter() {
                getFaceunityFilter().cheekThinning = getRatio();
            }

            @Override
            public final void saveProgress(int value) {
                SettingManager.getInstance().setBeautyCheekProgress(value);
            }
        };

        BeautySeekBar ruddyBar = new BeautySeekBar() {

            @Override
            protected final int getSavedProgress() {
                return SettingManager.getInstance().getBeautyRuddyProgress();
            }

            @Override
            public final void applyToFilter() {
                getFaceunityFilter().setRedLevel(getRatio());
            }

            @Override
            public final void saveProgress(int value) {
                SettingManager.getInstance().setBeautyRuddyProgress(value);
            }
        };

        // Re-applies the saved filter index on every change, then attaches the chosen bar. refresh
        // re-applies that bar's value and moves the SeekBar to it before it becomes the listener.
        // An id that matches none of the five buttons leaves the current listener in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                faceunityFilter.setFilterIndex(SettingManager.getInstance().getBeautyFilterIndex());
                if (checkedId == radioFirst.getId()) {
                    seekBar.setOnSeekBarChangeListener(cheekBar.refresh());
                } else if (checkedId == radioSecond.getId()) {
                    seekBar.setOnSeekBarChangeListener(eyeBar.refresh());
                } else if (checkedId == radioThird.getId()) {
                    seekBar.setOnSeekBarChangeListener(ruddyBar.refresh());
                } else if (checkedId == radioFourth.getId()) {
                    seekBar.setOnSeekBarChangeListener(colorBar.refresh());
                } else if (checkedId == radioFifth.getId()) {
                    seekBar.setOnSeekBarChangeListener(blurBar.refresh());
                }
            }
        });
        // The shared SeekBar starts out driving the colour bar.
        seekBar.setOnSeekBarChangeListener(colorBar.refresh());

        // The order in which these are added below is their list position. That position is also
        // the index passed to setFilterIndex and saved as the beauty filter index.
        FilterData filter_nature = new FilterData("自然", "nature", R.color.filter_nature, R.color.filter_nature_dark, R.drawable.bg_filter_nature);
        FilterData filter_clear = new FilterData("清新","pink",R.color.filter_clear,R.color.filter_clear_dark,R.drawable.bg_filter_clear);
        FilterData filter_warmth = new FilterData("温暖","delta",R.color.filter_warmth,R.color.filter_warmth_dark,R.drawable.bg_filter_warmth);
        FilterData filter_clearness = new FilterData("明晰","HDR",R.color.filter_clearness,R.color.filter_clearness_dark,R.drawable.bg_filter_clearness);
        FilterData filter_dream = new FilterData("梦幻","sakura",R.color.filter_dream,R.color.filter_dream_dark,R.drawable.bg_filter_dream);
        FilterData filter_nostalgia = new FilterData("复古","hongkong",R.color.filter_nostalgia,R.color.filter_nostalgia_dark,R.drawable.bg_filter_nostalgia);


        filters.add(filter_nature);
        filters.add(filter_clear);
        filters.add(filter_warmth);
        filters.add(filter_clearness);
        filters.add(filter_dream);
        filters.add(filter_nostalgia);

        filterAdapter = new LiveRecorderFilterAdapter(mActivity, filters);
        filterList.setAdapter(filterAdapter);

        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped entry, switches the live filter and persists the choice,
                // all keyed by the same list position.
                filterAdapter.setSelectedPosition(position);
                faceunityFilter.setFilterIndex(position);
                SettingManager.getInstance().setBeautyFilterIndex(position);
            }
        });
        // Restores the highlight from the saved index, which getFaceunityFilter also used when it
        // first created the filter.
        filterAdapter.setSelectedPosition(SettingManager.getInstance().getBeautyFilterIndex());
    }


}
