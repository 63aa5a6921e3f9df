/*
 * Holds the display data for one queue row: text, formatted date, thumbnail path, right-button
 * tag, row type, a comma-joined url string, an emotion value and optional button text. The
 * constants are resource ids used as tags to tell button kinds and row kinds apart.
 */
package com.meltavex.mobile.android.queue;

import com.meltavex.mobile.android.R;

/**
 * 队列项的信息
 */
public class QueueItem {

  /**
   * rightBtnTag holds one of these four values, or 0 when QueueDataHelper matched no status.
   */
  public static final int RIGHT_BTN_RESEND = R.id.tag_resend_btn;

  public static final int RIGHT_BTN_DELETE = R.id.tag_delete_btn;

  public static final int RIGHT_BTN_UPLOAD = R.id.tag_upload_btn;

  public static final int RIGHT_BTN_SHARE = R.id.tag_share_btn;

  public static final int TYPE_SOUND = R.id.type_sound_request;

  public static final int TYPE_OTHER = R.id.type_other_request;

  public static final int TYPE_VIDEO = R.id.type_video_task;

  private String text;

  private String date;

  private String picPath;

  private int rightBtnTag;

  private int type;

  private String coolEmotion;

  /**
   * Comma-separated urls built from photo_info.urls; empty for requests without them and null for
   * video rows.
   */
  private String urls;

  /**
   * Has no setter, so it is fixed at construction. QueueDataHelper passes null for request rows,
   * failed videos and videos still waiting.
   */
  private String btnText;

  /**
   * 初始化一个队列项
   * 
   * @param text 描述信息
   * @param date 创建时间
   * @param picPath 缩略图路径
   * @param rightBtnTag 右侧按钮的类型
   * @param type 队列项的类型
   */
  public QueueItem(String text, String date, String picPath, int rightBtnTag, int type,
                    String urls, String emotion, String btnText) {
    // The argument order is urls before emotion, the reverse of the field order.
    super();
    this.text = text;
    this.date = date;
    this.picPath = picPath;
    this.rightBtnTag = rightBtnTag;
    this.type = type;
    this.urls = urls;
    this.coolEmotion = emotion;
    this.btnText = btnText;
  }

  public String getBtnText() {
    return btnText;
  }

  public String getCoolEmotion() {
    return coolEmotion;
  }

  public String getDate() {
    return date;
  }

  public String getPicPath() {
    return picPath;
  }

  public int getRightBtnTag() {
    return rightBtnTag;
  }

  public String getText() {
    return text;
  }

  public int getType() {
    return type;
  }

  public String getUrls() {
    return urls;
  }

  public void setCoolEmotion(String emotion) {
    this.coolEmotion = emotion;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setPicPath(String picPath) {
    this.picPath = picPath;
  }

  public void setRightBtnTag(int rightBtnTag) {
    this.rightBtnTag = rightBtnTag;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUrls(String urls) {
    this.urls = urls;
  }
}
