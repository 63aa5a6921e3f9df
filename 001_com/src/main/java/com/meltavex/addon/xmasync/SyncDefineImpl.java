/*
 * Singleton ISyncDefine that forwards syncFriendList to an implementation loaded at runtime from
 * plugin_xma_sdk.apk. The addon class loader is built on the first call and kept in a static
 * field, but a new delegate is instantiated on every call. Any failure while loading, creating or
 * running the delegate is printed and rethrown as a RuntimeException.
 */
package com.meltavex.addon.xmasync;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.xma.incsync.ISyncDefine;

public class SyncDefineImpl implements ISyncDefine
{
  private static ClassLoader classLoader;
  private ISyncDefine delegate = null;
  private static SyncDefineImpl instance = null;
  private Context mContext = null;
  private AddonLoader loader = null;
  private Resources res = null;

  private SyncDefineImpl()
  {
    mContext = RenrenApplication.getContext();
    loader = new AddonLoader(mContext);
  }

  @Override
  public void syncFriendList(String ticket, long versionId, String serverHost, Handler handler, int messageWhat, long sleepTime, boolean bookCommunityInfo)
  {
    Methods.logInfo("syncqbb", "ticket: " + ticket + ", versionId: " + versionId + ", serverHost: " + serverHost + ", messageWhat: " + messageWhat +
        ", sleepTime: " + sleepTime + ", bookCommunityInfo: " + bookCommunityInfo );
    // The constructor already builds the loader, so this rebuilds it only when it is null and a
    // context exists. With no loader, the call only logs.
    if(loader == null && mContext != null)
      loader = new AddonLoader(mContext);
    if(loader != null)
      try
      {
        AddonConstants.XmaIncSync xmaIncSync = new AddonConstants.XmaIncSync();
        if(classLoader == null)
        {
          // Load the sync addon once and reuse its class loader
          classLoader = loader.createClassLoader("plugin_xma_sdk.apk", mContext.getClassLoader());
        }
        Class<?> clazz = classLoader.loadClass(xmaIncSync.getClassName());
        // The loaded class must implement ISyncDefine and have a no-argument constructor;
        // otherwise the cast or newInstance fails and control goes to the catch below.
        delegate = (ISyncDefine)clazz.newInstance();
        if(delegate != null)
        {
          delegate.syncFriendList(ticket, versionId, serverHost, handler, messageWhat, sleepTime, bookCommunityInfo);
        }
      } catch (Exception e) {
        e.printStackTrace();
        new StringBuilder("error ").append(e);
        // The RuntimeException carries no cause, so the underlying error shows only in the printed
        // stack trace.
        throw new RuntimeException("load sync addon exception");
      }
  }

  public static synchronized SyncDefineImpl getInstance() {
    if(instance == null) {
      instance = new SyncDefineImpl();
    }
    return instance;
  }


}
