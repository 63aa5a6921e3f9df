/*
 * Dialog that offers a list of other live rooms as ViewPager pages, with a row of dot indicators
 * beneath them. onCreate sets the layout and then must run initViews, initData and initListens in
 * that order, because the later steps use the views that initViews finds. A null or empty room
 * list hides the pager, the dots and the list texts and shows the close button instead. Close
 * finishes the owning activity, while the wait button and the back key only dismiss the dialog.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class PlayerStopPushDialog extends Dialog {

    /**
     * Owning activity: it feeds the adapter and is finished by the close button.
     */
    private Activity mContext;
    private Button closeBtn;
    private Button waitBtn;
    private ViewPager photoListView;
    private LinearLayout mRadioGroup;
    /**
     * Stays null when the list is null or empty, so initRadioGroup then adds no dots.
     */
    private PlayerStopPushListAdapter adapter;
    private List<LiveDataItem> liveDataList;
    private PlayerStopPushListAdapter.OnRecomLiveRoomClick onRecomLiveRoomClick;

    public PlayerStopPushDialog(Activity context, List<LiveDataItem> liveDataList,
            PlayerStopPushListAdapter.OnRecomLiveRoomClick onRecomLiveRoomClick) {
        super(context, R.style.RenrenConceptDialog);
        this.mContext = context;
        this.liveDataList = liveDataList;
        this.onRecomLiveRoomClick = onRecomLiveRoomClick;
    }

    /**
     * Only a non-empty list gets an adapter. The dots are built right after, so their number
     * matches adapter.getCount().
     */
    private void initData() {
        if (liveDataList != null && liveDataList.size() != 0) {
            adapter = new PlayerStopPushListAdapter(mContext, liveDataList, onRecomLiveRoomClick);
            photoListView.setAdapter(adapter);
            initRadioGroup();
        }
    }

    /**
     * Adds one 6dp dot per pager page with 4dp side margins, and the first dot starts selected to
     * match page 0. Example: five rooms give three pages and therefore three dots.
     */
    private void initRadioGroup() {
        if (adapter != null && adapter.getCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(6), DisplayUtil.dpToPx(6));
            params.setMargins(DisplayUtil.dpToPx(4), 0, DisplayUtil.dpToPx(4), 0);
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView btnTag =
                    new ImageView(Variables.getContext());
                btnTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
                btnTag.setLayoutParams(params);
                btnTag.setImageResource(i == 0?R.drawable.live_room_player_stop_dialog_radio_icon_pressed:R.drawable.live_room_player_stop_dialog_radio_icon_normal);
                mRadioGroup.addView(btnTag);
            }
        }
    }

    public void initListens() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Finishes the whole owning activity, not just the dialog.
                mContext.finish();
            }
        });

        waitBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        // Keeps the dot row in step with the pager: only the dot at the selected index uses the
        // pressed image, and every other dot is reset to normal.
        photoListView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override public void onPageSelected(int arg0) {
                if (mRadioGroup != null) {
                    for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                        if (i == arg0) {
                            ((ImageView) mRadioGroup.getChildAt(i)).setImageResource(
                                R.drawable.live_room_player_stop_dialog_radio_icon_pressed);
                        } else {
                            ((ImageView) mRadioGroup.getChildAt(i)).setImageResource(
                                R.drawable.live_room_player_stop_dialog_radio_icon_normal);
                        }
                    }
                }
            }

            @Override public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Must run after setContentView. It toggles the with-data and no-data views using the same
     * list check as initData.
     */
    public void initViews() {
        closeBtn = (Button) findViewById(R.id.dialog_close_btn);
        waitBtn = (Button) findViewById(R.id.dialog_wait_btn);
        photoListView = (ViewPager) findViewById(R.id.video_live_viewpager);
        mRadioGroup = (LinearLayout) findViewById(R.id.video_live_viewpager_radiogroup);

        if (liveDataList != null && liveDataList.size() != 0) {
            photoListView.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.player_stop_have_data_tv1).setVisibility(View.VISIBLE);
            findViewById(R.id.player_stop_have_data_tv2).setVisibility(View.VISIBLE);
            findViewById(R.id.player_stop_no_data_tv).setVisibility(View.GONE);
            // When there are rooms to pick, the close button is hidden and the wait button is left
            // to leave the dialog.
            closeBtn.setVisibility(View.GONE);
        } else {
            photoListView.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            findViewById(R.id.player_stop_have_data_tv1).setVisibility(View.GONE);
            findViewById(R.id.player_stop_have_data_tv2).setVisibility(View.GONE);
            findViewById(R.id.player_stop_no_data_tv).setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_stop_push_dialog_view);
        initViews();
        initData();
        initListens();
    }

    /**
     * The first back press dismisses the dialog and consumes the event; repeats and other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
