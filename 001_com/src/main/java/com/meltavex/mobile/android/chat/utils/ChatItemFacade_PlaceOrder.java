/*
 * Shows a service-request status line in place of a normal chat bubble. bindContent hides the
 * header, the line below it, the tip text and the time field. It then sets the status text from
 * the message history's data0 and from whether the current user sent the message.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.utils.Variables;

public class ChatItemFacade_PlaceOrder extends ChatItemFacade {

	@Override  
	protected final void bindContent(View containerView, ChatMessageModel model, ChatListAdapter adapter) {
		 	final MessageHeadView msgHeadView = (MessageHeadView)containerView.findViewById(R.id.placed_head);
		    final View bottomView = containerView.findViewById(R.id.line_below_placed_head);
	        final View stateShowView = containerView.findViewById(R.id.serve_state_show);
	        final TextView stateTextView = (TextView) containerView.findViewById(R.id.serve_state_tv);
	        final TextView stateBottomTextView = (TextView) containerView.findViewById(R.id.tips_msg_text);
	        stateShowView.setBackgroundColor(Color.alpha(Color.WHITE));
	        stateShowView.setVisibility(View.VISIBLE);
	        stateTextView.setVisibility(View.VISIBLE);
	        stateBottomTextView.setVisibility(View.GONE);
	        msgHeadView.setVisibility(View.GONE);
	        bottomView.setVisibility(View.GONE);
	        // 根据消息内容显示服务申请的处理状态，其余情况沿用提示文字
	        CharSequence stateShowText = null;
	        // The status text is chosen in this order. If data0 contains the words for refusing
	        // and for service, a refusal sentence is used. Otherwise, if data0 contains the words
	        // for agreeing and for service, an acceptance sentence is used. In any other case,
	        // including null content or empty data0, the current text of the hidden tip view is
	        // reused. Each sentence has a "you" form when fromUserId equals the current user id
	        // and an "other party" form otherwise.
	        if (model.content != null){     
	            if((!TextUtils.isEmpty(model.getMessageHistory().data0))&&(model.getMessageHistory().data0.contains("拒绝")&&model.getMessageHistory().data0.contains("服务"))){
	                stateShowText = model.fromUserId==Variables.user_id?"您已拒绝对方的立即服务申请":"对方已拒绝您的立即服务申请";
	            } else if(((!TextUtils.isEmpty(model.getMessageHistory().data0)))){
	                if(model.getMessageHistory().data0.contains("同意")&& model.getMessageHistory().data0.contains("服务")){
	                    stateShowText = model.fromUserId==Variables.user_id?"您已同意对方的立即服务申请":"对方已同意您的立即服务申请";
	                } else {
	                    stateShowText = stateBottomTextView.getText();    
	                }    
	            } else {
	                stateShowText = stateBottomTextView.getText();
	            }
	        } else {
	            stateShowText = stateBottomTextView.getText();
	        }



	        stateTextView.setText(stateShowText);
	 
	        View timeDatalTv = containerView.findViewById(R.id.time_data);
	        // The time field may be absent from this layout, so it is hidden only when it is
	        // found.
	        if (timeDatalTv != null) {
	            timeDatalTv.setVisibility(View.GONE);
	        }
	}
}
