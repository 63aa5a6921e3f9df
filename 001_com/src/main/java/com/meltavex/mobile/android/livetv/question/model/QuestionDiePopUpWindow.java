/*
 * Shows a full-screen popup from the question_die_window layout, with share controls set up by
 * ThirdShareHelper and a close button. The constructor builds the whole view, so the window is
 * ready to show once created. Closing goes through dismiss(), which first closes the window and
 * then calls the EventCallBack's onDie. The owner is therefore told of every dismissal made
 * through this method, whether it comes from the close button or from its own code.
 */
package com.meltavex.mobile.android.livetv.question.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.livetv.question.ThirdShareHelper;

public class QuestionDiePopUpWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity;

    private EventCallBack eventCallBack;

    private ImageView closeButton;

    private long roomId;

    /**
     * 构造函数
     * @param activity
     */
    public QuestionDiePopUpWindow(Activity activity, EventCallBack callback) {
        this.activity = activity;
        this.eventCallBack = callback;
        setUpView();
    }

    private void setUpView(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.question_die_window, null);
        setContentView(rootView);

        closeButton = rootView.findViewById(R.id.delete_window);
        closeButton.setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // With focus and outside touch both off, touches outside do not close the window; the
        // close button is the way out.
        this.setFocusable(false);
        setOutsideTouchable(false);
        this.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.question_die_bg));

        new ThirdShareHelper(activity, rootView, 2);
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.eventCallBack != null){
            this.eventCallBack.onDie();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_window){
            this.dismiss();
        }
    }

    public interface EventCallBack {
        void onDie();
    }
}
