/*
 * Sets the notification slip from the stored contact row for the account. If a contact with that
 * userid exists, the row's isSendNotification is used. If there is none, for example before any
 * row has been saved, the slip is set on (true).
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

class PublicServiceSettingFragment$18
  implements Runnable
{
  private PublicServiceSettingFragment fragment;
  private String accountId;

  PublicServiceSettingFragment$18(PublicServiceSettingFragment fragment, String accountId)
  {
    this.fragment = fragment;
    this.accountId = accountId;
  }

  @Override
  public void run()
  {
    Contact serviceContact = Model.load(Contact.class, "userid=?", this.accountId);
    if (serviceContact != null)
    {
      this.fragment.mMessageSlip.setStatus(serviceContact.isSendNotification);
      return;
    }
    this.fragment.mMessageSlip.setStatus(true);
  }
}
