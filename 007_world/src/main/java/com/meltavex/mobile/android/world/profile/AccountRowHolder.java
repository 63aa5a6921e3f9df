/*
 * Fills the account row shown above a message in account mode with a name, a rounded avatar, a
 * divider and a follow button. One holder is cached in each row view's tag and rebinds on every
 * call. Each bind replaces both click listeners so they refer to the current item. The follow
 * button calls requestAccount, whose FollowRequestCallback carries the account id through to the
 * response handling.
 */
package com.meltavex.mobile.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class AccountRowHolder
{
  protected MessageItemViewHolder viewHolder;
  private RoundedImageView avatar;
  private TextView nameText;
  private Button actionButton;
  private View divider;

  private AccountRowHolder(MessageItemViewHolder viewHolder, View view)
  {
    this.viewHolder = viewHolder;
    avatar = (RoundedImageView)view.findViewById(R.id.avatar);
    avatar.setCornerRadius(Methods.dipToPx(18));
    nameText = (TextView) view.findViewById(R.id.account_name);
    divider = view.findViewById(R.id.account_divider);
    actionButton = (Button)view.findViewById(R.id.action_button);
  }

  /**
   * Sends the follow request for this account; the reply arrives in FollowRequestCallback, which
   * keeps both this holder and the id.
   */
  protected final void requestAccount(long accountId){
    ServiceProvider.followPublicAccount(accountId, new FollowRequestCallback(this, accountId), false, 10103);
  }
  
  public static void bind(MessageItemViewHolder viewHolder, View view, MessageItem item, MessageItem pre)
  {
    // Reuses the holder stored in the view's tag, so the findViewById lookups run only the first
    // time a recycled view is bound.
    AccountRowHolder holder = (AccountRowHolder)view.getTag();
    if(holder == null){
      holder = new AccountRowHolder(viewHolder, view);
      view.setTag(holder);
    }

    holder.bindItem(item, pre);
  }
  
  private void bindItem(MessageItem item, MessageItem pre){
    nameText.setText(item.userName);
    viewHolder.accountView.setOnClickListener(new AccountOpenClickListener(this, item));
    actionButton.setOnClickListener(new FollowClickListener(this, item));
    
    String url = item.headUrl;
    // An empty or null head url hides the avatar instead of showing the default head drawable.
    if(TextUtils.isEmpty(url)){
      avatar.setVisibility(View.GONE);
    }else{
      avatar.setVisibility(View.VISIBLE);
      LoadOptions options = new LoadOptions();
      options.stubImage = R.drawable.common_default_head;
      options.imageOnFail = R.drawable.common_default_head; 
      options.setSize(Methods.dipToPx(35), Methods.dipToPx(35));
      avatar.loadImage(url, options, null);
    }
    
    if(item.isHot){
      
      // Consecutive hot rows form one block: the divider appears only above the first hot row,
      // where pre is null or not hot.
      if(pre != null && pre.isHot)
        divider.setVisibility(View.GONE);
      else
        divider.setVisibility(View.VISIBLE);
      
      actionButton.setVisibility(View.VISIBLE);
      // A friend gets a disabled button with the first string; anyone else gets an enabled button
      // that FollowClickListener acts on.
      if(item.isFriend){
        actionButton.setText(MessageItemViewHolder.activity.getResources().getString(R.string.message_item_viewer_constant_05));
        actionButton.setEnabled(false);
      }else{
        actionButton.setText(MessageItemViewHolder.activity.getResources().getString(R.string.message_item_viewer_constant_06));
        actionButton.setEnabled(true);
      }
    }else{
      divider.setVisibility(View.GONE);
      actionButton.setVisibility(View.GONE);
    }

  }
}
