/*
 * Receives the recommend-to-friend broadcast, copies its extras into the fragment and asks for
 * confirmation in a dialog. The account extras overwrite the fragment's own accountId,
 * accountName, accountDesc and headUrl, which the send paths then read. Only the target that
 * matches receiver_type is stored: contacts for "friend", room for the two group types, and
 * session for "session".
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

import java.util.ArrayList;

class PublicServiceSettingFragment$5 extends BroadcastReceiver
{
  final PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$5(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The receiver_type extra must be present, because equals is called on it directly below.
    this.fragment.receiverType = intent.getStringExtra("receiver_type");
    // A missing account_uid defaults to 0, so accountId becomes "0".
    this.fragment.accountId = String.valueOf(intent.getLongExtra("account_uid", 0L));
    this.fragment.accountName = intent.getStringExtra("account_name");
    this.fragment.accountDesc = intent.getStringExtra("account_intro");
    this.fragment.headUrl = intent.getStringExtra("account_head_url");
    if (this.fragment.receiverType.equals("friend"))
      this.fragment.contacts = ((ArrayList)intent.getSerializableExtra("contact"));
    if ((this.fragment.receiverType.equals("lbsGroup")) || (this.fragment.receiverType.equals("chatGroup")))
      this.fragment.room = ((Room)intent.getSerializableExtra("room"));
    if (this.fragment.receiverType.equals("session"))
      this.fragment.session = ((Session)intent.getSerializableExtra("session"));
    // baseActivity must already be set; onCreate sets it before registering this receiver.
    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.fragment.baseActivity);
    builder.setMessage(2131756684);
    builder.setPositiveButton(2131755528, new PublicServiceSettingFragment$5$2(this)).setNegativeButton(2131755527, new PublicServiceSettingFragment$5$1(this)).create().show();
  }
}
