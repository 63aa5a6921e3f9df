/*
 * Reads an OkHttp response body as text and hands it, parsed when possible, to a
 * CommonResponseListener on the main thread. The body is read and logged through
 * ObvaDexNetWorkManager.netLog on the worker thread. Then handlerResponse runs on a main-looper
 * Handler, finds the listener's generic type argument by reflection and, when
 * ObvaDexNetWorkManager.jsonParser is set, converts the text to that type.
 */
package com.obvadex.net.responses

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.obvadex.net.ObvaDexNetWorkManager
import com.obvadex.net.exceptions.NetWorkException
import com.obvadex.net.listeners.CommonResponseListener
import java.io.IOException
import java.lang.reflect.ParameterizedType
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class Response2JsonCallback(disposeDataHandle: DisposeDataHandle, private var request: Request?) :
    Callback {


    private var mCommonResponseListener: CommonResponseListener<*> = disposeDataHandle.mCommonResponseListener
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        mHandler?.post {
            ObvaDexNetWorkManager.netLog?.i("response request url\n${request?.url()} response\n$e")
            mCommonResponseListener.onFailure(NetWorkException(3, e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A read error goes to onFailure, which posts to the main thread itself, and the return
        // skips the success path.
        val responseString = try { response.body()?.string() } catch (e: IOException) { onFailure(call, e); return }
        ObvaDexNetWorkManager.netLog?.i("response\n request url\n${request?.url()} \nresponse\n$responseString")
        mHandler?.post {
            handlerResponse(responseString)
        }
    }

    private fun handlerResponse(responseString: String?) {
            // isEmpty is true for both a null body and an empty string.
            if (TextUtils.isEmpty(responseString)) {
                mCommonResponseListener.onFailure(NetWorkException(3,"请求响应内容为空"))
                return
            }
            try {
                //直接解析
                //获取到我们当前的type
                val genericSuperclass = mCommonResponseListener.javaClass.genericSuperclass
                val type = if (genericSuperclass is ParameterizedType) {
                    genericSuperclass.actualTypeArguments[0]
                } else {
                    null
                }
                if (type != null) {
                    if (ObvaDexNetWorkManager.jsonParser == null) {
                        ObvaDexNetWorkManager.netLog?.i("请先初始化一下 解析json的工具类哦,不然无法自动解析")
                        // Without a parser the listener still succeeds, with null data and the raw
                        // text.
                        mCommonResponseListener.onSuccess(null,responseString!!)
                    } else{
                        val parseJson =ObvaDexNetWorkManager.jsonParser!!.parseJson<Any?>(responseString!!,type)
                        (mCommonResponseListener as CommonResponseListener<Any?>).onSuccess(parseJson,responseString)
                    }
                }else{
                    //我们不知道啊类型
                    mCommonResponseListener.onSuccess(null,responseString!!)
                }
            } catch (e: Exception) {
                //拿到了Type,但是解析失败
                e.printStackTrace()
                // A parse failure also ends in onSuccess with null data, so within this method
                // onFailure is reached only for an empty body.
                mCommonResponseListener.onSuccess(null,responseString!!)
            }
    }


}
