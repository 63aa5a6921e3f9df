/*
 * Full-screen, non-focusable popup that shows a winner's reward text and hosts a ThirdShareHelper
 * in win mode over the same content view. The close button, or any other dismissal, notifies an
 * optional EventCallBack.
 */
package com.meltavex.mobile.android.livetv.question;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class QuestionWinnerPopupWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity ;
    private TextView rewardCountView ;
    private String reward ;
    private long roomId ;
    private ImageView deleteButton ;
    private ThirdShareHelper shareHelper ;

    private EventCallBack callBack ;

    /**
     * The layout is inflated and wired during construction, so setRewardInfo can be called right
     * away.
     */
    public QuestionWinnerPopupWindow(Activity activity , EventCallBack callBack){
        super() ;
        this.activity = activity ;
        this.callBack = callBack ;
        initView() ;
    }

    /**
     * The inflated layout must contain delete_window, reward_count and the four share ids that
     * ThirdShareHelper looks up. Touches outside the popup are not treated as dismissal.
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        View contentView = inflater.inflate(R.layout.question_win_result_window , null) ;
        setContentView(contentView);
        deleteButton = (ImageView)contentView.findViewById(R.id.delete_window) ;
        rewardCountView = (TextView)contentView.findViewById(R.id.reward_count) ;
        deleteButton.setOnClickListener(this);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.question_win_bg));
        shareHelper = new ThirdShareHelper(activity , contentView , ThirdShareHelper.TYPE_WIN) ;
    }

    /**
     * A null or empty reward is shown as an empty label. The reward is also passed to the share
     * helper for win shares.
     */
    public void setRewardInfo(String reward , long roomId){
        this.reward = reward ;
        this.roomId = roomId ;
        if(TextUtils.isEmpty(reward)){
            this.reward = "" ;
        }
        rewardCountView.setText(this.reward);
        shareHelper.setReward(reward);
    }



    /**
     * Overridden so the callback runs after the window closes, on every dismissal path, not only
     * the close button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(callBack != null){
            callBack.onDismissed();
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.delete_window){
            dismiss();
        }
    }

    public interface EventCallBack{
        void onDismissed() ;
    }
}
