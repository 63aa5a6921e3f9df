package com.meltavex.mobile.android.comment.model;

/**
 * 辅助构建评论页的Nav导航数据，可以提供多种导航的加载和解析
 */
public abstract class BaseCommentModel {

}
