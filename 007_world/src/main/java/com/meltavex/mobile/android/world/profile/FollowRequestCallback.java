/*
 * Receives the network reply to a follow request and passes it, with a new FollowResponseHandler,
 * to NetworkHandleFramework. The handler later reads accountId from this object when the follow
 * succeeds.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class FollowRequestCallback implements INetResponse{
  final long accountId;
  final AccountRowHolder holder;
  
  FollowRequestCallback(AccountRowHolder holder, long accountId){
    this.holder = holder;
    this.accountId = accountId;
  }
  
  @Override
  public void response(INetRequest request, JsonValue jsonValue) {
    NetworkHandleFramework.handleResponse(request, jsonValue, new FollowResponseHandler(this));
  }
}
