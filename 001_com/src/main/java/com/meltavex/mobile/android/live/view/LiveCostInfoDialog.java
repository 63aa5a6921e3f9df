/*
 * Shows a confirmation dialog that states a star cost and offers a checkbox, OK and close
 * controls. The constructor keeps the count. onCreate inflates the layout, binds the views and
 * writes the formatted cost text. initListeners attaches callbacks that dismiss the dialog before
 * forwarding the click. getIsCHecked reports the checkbox state.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class LiveCostInfoDialog extends Dialog {

	/**
	 * Kept so initData can look up the cost string resource.
	 */
	private Context context;

    private ImageView liveVideoCostInfoClose;

    private int starCount;

    private TextView liveVideoCostInfo;

    private Button liveVideoCostOkBtn;
    private CheckBox checkBox;
	
	public LiveCostInfoDialog(Context context, int starCount){
		super(context, R.style.RenrenConceptDialog);
		this.starCount = starCount;
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData writes into liveVideoCostInfo,
		// which is null until it is bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_video_cost_info_dialog_view);
		initViews();
		initData();
	}
	
	private void initData() {
        // starCount fills the format placeholder of the live_giftmanager_cost string; with
        // starCount 10 the text carries 10 where that placeholder sits.
        liveVideoCostInfo.setText(String.format(context
                .getResources().getString(R.string.live_giftmanager_cost),
                starCount));
    }

    private void initViews() {
        liveVideoCostInfo = (TextView) findViewById(R.id.live_video_cost_info);
        liveVideoCostInfoClose = (ImageView) findViewById(R.id.live_video_cost_info_close);
        liveVideoCostOkBtn = (Button) findViewById(R.id.live_video_cost_ok_btn);
        checkBox= (CheckBox) findViewById(R.id.live_video_cost_check_box);
    }

    /**
     * Returns false until onCreate has bound the checkbox, so reading it before the dialog is
     * created gives false, not an error.
     */
    public boolean getIsCHecked(){
        if (checkBox != null){
            return checkBox.isChecked();
        }else {
            return false;
        }
    }

    /**
     *
     * @param okBtnListner 点了 确定按钮回调事件
     * @param cancelBtnListener 点了 关闭按钮回调事件
     */
    public void initListeners(final View.OnClickListener okBtnListner, final View.OnClickListener cancelBtnListener){

        // The buttons are bound in onCreate, so this must be called after the dialog is created;
        // either listener may be null, and in each case the dialog dismisses before the listener
        // is called.
        liveVideoCostOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(okBtnListner!=null){
                    okBtnListner.onClick(v);
                }
            }
        });

        liveVideoCostInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(cancelBtnListener!=null){
                    cancelBtnListener.onClick(v);
                }
            }
        });
    }

	
}
