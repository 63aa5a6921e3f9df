/*
 * Handles network replies for queued uploads. A JSON object reply whose request group id is a key
 * in the map given at construction goes to QueueManager.handleResponse, whether Methods.noError
 * passes or fails. Replies for other group ids and non-object replies are only logged. On failure,
 * if the request asks for it, error codes -97 and -99 show the server's error message as a toast.
 */
package com.meltavex.mobile.android.queue;

import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Map;

/**
 * 队列上传任务的回执处理
 */
public class QueueResponse implements INetResponse {

  /**
   * Keyed by group id; here it is used only to test whether a reply belongs to a known request.
   */
  private Map<Long, BaseRequestModel> requestList;

  public QueueResponse(Map<Long, BaseRequestModel> requestList) {
    this.requestList = requestList;
  }

  /**
   * 处理返回的信息
   */
  @Override
  public final void response(INetRequest req, JsonValue response, Throwable error) {
    if (response instanceof JsonObject) {
      JsonObject jsonObject = (JsonObject) response;
      // The request is cast without a check, so req must be a BaseRequest.
      BaseRequest request = (BaseRequest) req;
      boolean noError = Methods.noError(request, jsonObject);
      if (noError) {
        if (requestList.containsKey(request.getGroupId())) {
          QueueManager.getInstance().handleResponse(request, jsonObject);
        } else {
          Log.d("FakeFeedMatcher", getClass().getSimpleName()
            + "mRequestModelList does not contains this request ");
        }
      } else {
        // 对 -97 和 -99 错误码直接弹出Toast
        if (request.isShowNoNetToast()) {
          // The numeric error_code is narrowed to int before it is compared with -97 and -99.
          int errorCode = (int) jsonObject.getNum("error_code");
          String errorMsg = jsonObject.getString("error_msg");
          if (errorCode == -97 || errorCode == -99) {
            Methods.showToast(errorMsg, false);
          }
        }
        if (requestList.containsKey(request.getGroupId())) {
          QueueManager.getInstance().handleResponse(request, jsonObject);
        } else {
          Log.d("FakeFeedMatcher", getClass().getSimpleName()
            + "mRequestModelList does not contains this request ");
        }
      }
    } else {
      Log.d("FakeFeedMatcher", "upoad respone is not a JsonObject");
    }
  }
}
