package com.meltavex.mobile.android.discover.weekstar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.discover.weekstar.adapter.WeekStarGiftRankAdapter;
import com.meltavex.mobile.android.gsonbean.WeekStarDialogDataBean;
import com.meltavex.mobile.android.utils.DisplayUtil;

/**
 * 上周周星弹框: 标题、各礼物的周星排名列表(WeekStarGiftRankAdapter)、关闭按钮
 */
public class WeekStarDialog extends Dialog {

    private final WeekStarDialogDataBean bean;

    public WeekStarDialog(Activity activity, WeekStarDialogDataBean bean) {
        super(activity);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dip2px(16);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText("上周周星");
        title.setTextSize(18);
        root.addView(title);

        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new WeekStarGiftRankAdapter(bean == null ? null : bean.getGiftWeekStarRankDetailList(), getContext()));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView close = new TextView(getContext());
        close.setText("知道了");
        close.setPadding(0, padding, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
