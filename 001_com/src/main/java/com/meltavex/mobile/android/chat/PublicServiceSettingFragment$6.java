/*
 * Handler on the main looper that shareToFeed passes to the feed publisher. Each message carries
 * the thumbnail URL as a String in obj. Handling it shares the account between
 * InputPublisherFragment.beginShare and endShare.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;

class PublicServiceSettingFragment$6 extends Handler
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$6(PublicServiceSettingFragment fragment, Looper looper)
  {
    super(looper);
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    InputPublisherFragment.beginShare();
    String thumbUrl = (String)message.obj;
    this.fragment.sharePublicAccount(thumbUrl);
    InputPublisherFragment.endShare();
  }
}
