/*
 * Comment data source whose static request factory currently hands back no request object.
 */
package com.meltavex.mobile.android.comment.model;

import com.meltavex.mobile.net.INetRequest;

/**
 * dataSource层
 */

public class CommentModel extends BaseCommentModel {

    /**
     * 创建请求，目前返回 null
     *
     * @return null
     */
    public static INetRequest createRequest() {
        return null;
    }
}
