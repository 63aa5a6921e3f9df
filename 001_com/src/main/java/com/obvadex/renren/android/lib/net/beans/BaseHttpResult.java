package com.obvadex.renren.android.lib.net.beans;

import java.util.Collection;

/**
 * 新接口的通用返回: errorCode / errorMsg / data, 分页接口另带 has_more
 */
public class BaseHttpResult<T> extends BaseResponseBean {

    public T data;

    /** 分页接口: 是否还有下一页; 接口没有返回时为 null */
    public Boolean has_more;

    public boolean resultIsOk() {
        return errorCode == 0;
    }

    /** 没有更多数据: 按 has_more 判断, 未返回 has_more 时以 data 为空为准 */
    public boolean noMore() {
        if (has_more != null) {
            return !has_more;
        }
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection) data).isEmpty();
        }
        return false;
    }
}
