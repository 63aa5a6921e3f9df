package com.obvadex.renren.android.lib.net.listeners;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * NetRequest 的结果回调(主线程). 返回内容按 resultClass<T> 解析, T 取自子类声明的泛型.
 * content 为接口返回的原始文本.
 */
public abstract class HttpResultListener<T> {

    private final Class<? extends BaseHttpResult> resultClass;

    public HttpResultListener() {
        this(BaseHttpResult.class);
    }

    public HttpResultListener(Class<? extends BaseHttpResult> resultClass) {
        this.resultClass = resultClass == null ? BaseHttpResult.class : resultClass;
    }

    public abstract void onComplete(String content, @NonNull BaseHttpResult<T> result);

    public Class<? extends BaseHttpResult> getResultClass() {
        return resultClass;
    }

    /** 子类声明的 T, 未声明时为 Object */
    public Type getDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /** 解析返回文本; 内容为空或无法解析时给出带错误码的结果 */
    @NonNull
    public BaseHttpResult<T> parse(String content) {
        BaseHttpResult<T> result = null;
        if (content != null && content.length() > 0) {
            try {
                Type type = TypeToken.getParameterized(resultClass, getDataType()).getType();
                result = new Gson().fromJson(content, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = newErrorResult(-1, "数据解析失败");
        }
        return result;
    }

    @NonNull
    public BaseHttpResult<T> newErrorResult(int errorCode, String errorMsg) {
        BaseHttpResult<T> result;
        try {
            result = resultClass.newInstance();
        } catch (Exception e) {
            result = new BaseHttpResult<T>();
        }
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }
}
