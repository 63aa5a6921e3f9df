/*
 * Bottom-anchored dialog that lets the host accept or refuse a PK invitation from senderName. Each
 * button sends a reply through SendPkMsgUtils with receiverId, gameName and gameId: code "11" to
 * accept, "12" to refuse. When the network is down it shows a toast instead. Either way the dialog
 * then closes.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * PK请求dialog
 */
class LivePkReqDialog extends Dialog{
  private View contentView;
  /**
   * Content is inflated here but only attached in onCreate, which Dialog runs on first show.
   */
  public LivePkReqDialog(Context context,final long receiverId,String senderName,final long gameId,final String gameName) {
    super(context, R.style.share_dialog);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    contentView = inflater.inflate(R.layout.palyer_invite_dialog,null);
    TextView requestTxt = (TextView)contentView.findViewById(R.id.request_txt);
    requestTxt.setText(senderName + "邀请你来PK");
    contentView.findViewById(R.id.pk_game_start).setOnClickListener(new View.OnClickListener() {
      //接受PK请求
      @Override
      public void onClick(View arg0) {
        if(Methods.isNetworkAvailable()){
          SendPkMsgUtils.sendPkMessage(receiverId, "11", gameName, gameId,"");//发送确认ack
        }else{
          Methods.showToast(R.string.network_exception,false);
        }
        dismiss();
      }
    });
    contentView.findViewById(R.id.pk_game_refuse).setOnClickListener(new View.OnClickListener() {
      //拒绝PK请求
      @Override
      public void onClick(View arg0) {
        if(Methods.isNetworkAvailable()){
          SendPkMsgUtils.sendPkMessage(receiverId, "12", gameName, gameId, "");//发送拒绝ack
        }else{
          Methods.showToast(R.string.network_exception,false);
        }
        dismiss();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    setCanceledOnTouchOutside(true);
  }

  @Override
  public void show() {
    super.show();
    // Attributes change after super.show(), when the window exists and holds its content: full
    // portrait width, 105 dp tall, pinned to the bottom.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = Variables.screenWidthForPortrait;
    lp.height = DisplayUtil.dpToPx(105);
    lp.gravity = Gravity.BOTTOM;
    getWindow().setAttributes(lp);
  }
}
