package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 视频数据节点
 * 
 * 有效属性：
 * src: 视频播放地址
 * thumbnail: 视频截图地址
 * playtime: 视频播放时长
 * size: 视频大小
 * id: 视频ID
 * result: 视频上传结果ID
 */
public class Video extends XMPPNode {
   public Video() {
     super("video");
  }
  
  /**
   * Every attribute starts as an empty string rather than null, so an attribute that is never
   * bound reads as "".
   */
  @Xml("src")
  public String videoUrl = "";
  
  @Xml("thumbnail")
  public String thumbnail = "";
  
  @Xml("playtime")
  public String playtime = "";
  
  @Xml("size")
  public String size = "";
  
  @Xml("id")
  public String id = "";

  @Xml("result")
  public String result = "";
}
