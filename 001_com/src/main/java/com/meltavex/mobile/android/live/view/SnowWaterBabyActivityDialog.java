/*
 * Shows a small undimmed dialog pinned to the top-left of the window, listing items parsed from a
 * JSON string. The constructor sizes and places the window, initView binds the close button and
 * the RecyclerView, and initData gives the list a vertical linear layout. setData parses the JSON
 * and hands the list to an adapter that is created once and then reused.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.accompanyplay.views.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.adapter.SnowWaterBabyListAdapter;
import com.meltavex.mobile.android.live.bean.SnowWaterBabyListBean;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.List;

public class SnowWaterBabyActivityDialog extends BaseDialog {

    private View mRcvDialogSnowWaterBabyClose;
    private RecyclerView mRcvDialogSnowWaterBabyList;
    private SnowWaterBabyListAdapter mSnowWaterBabyListAdapter;

    public SnowWaterBabyActivityDialog(@NonNull Context context) {
        super(context);
        //设置位于左上角，并去掉背景遮罩
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = ObvaDexDimensionUtilsKt.dpToPx(95);
            // verticalMargin is a fraction of the container height, so with TOP gravity the dialog
            // sits about 30% of the way down; on a 1920-pixel-high screen that is roughly 576
            // pixels.
            lp.verticalMargin = 0.3f;
            //无背景遮罩
            lp.dimAmount = 0.0f;
            dialogWindow.setAttributes(lp);
        }
        dialogWindow.setWindowAnimations(R.style.Animation_Dialog_Snow_Water_BaBy);
        // Both the back key and a touch outside the dialog close it.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);


    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_snow_water_baby_activity;
    }

    @Override
    protected void initData() {
        mRcvDialogSnowWaterBabyList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initListener() {
        mRcvDialogSnowWaterBabyClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected void initView(View view) {
        mRcvDialogSnowWaterBabyList = (RecyclerView) view.findViewById(R.id.rcv_dialog_snow_water_baby_list);
        mRcvDialogSnowWaterBabyClose = view.findViewById(R.id.v_dialog_snow_water_baby_close);
    }


    public void setData(String tonghuaGiftInfo) {
        try {
            // Expects a JSON array of SnowWaterBabyListBean objects; malformed input throws, is
            // caught below, and leaves the list showing its previous data.
            List<SnowWaterBabyListBean> snowWaterBabyListBeans = new Gson().fromJson(tonghuaGiftInfo,
                    new TypeToken<List<SnowWaterBabyListBean>>() {
                    }.getType());
            if (mRcvDialogSnowWaterBabyList != null) {
                // The adapter is created only when the RecyclerView has none, so repeated calls
                // reuse it and only replace its data; before initView has run the RecyclerView is
                // null and nothing is shown.
                if (mRcvDialogSnowWaterBabyList.getAdapter() == null) {
                    mSnowWaterBabyListAdapter = new SnowWaterBabyListAdapter(context);
                    mRcvDialogSnowWaterBabyList.setAdapter(mSnowWaterBabyListAdapter);
                }
                mSnowWaterBabyListAdapter.setData(snowWaterBabyListBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
