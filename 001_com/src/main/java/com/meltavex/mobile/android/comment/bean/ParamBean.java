/*
 * Paging parameters: page number, page size and a search key.
 */
package com.meltavex.mobile.android.comment.bean;

/**
 * 用于封装通用分页获取信息的参数
 */
public class ParamBean {
    private int pageNo;
    private int pageSize;
    private String searchKey;
}
