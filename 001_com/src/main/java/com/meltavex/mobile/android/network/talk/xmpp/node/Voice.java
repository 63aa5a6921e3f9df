/*
 * XMPP node named "voice" whose public fields map through @Xml to attributes for the source, file
 * size, mode, file name and type, play time and url.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 语音数据节点
 * 
 * 有效属性：
 * src: 语音文件url
 * filesize: 文件大小
 * mode: 模式
 * 
 */
public class Voice extends XMPPNode {

	public Voice(){
		super("voice");
	}
	
	@Xml("src")
	public String src;
	
	@Xml("filesize")
	public String filesize;
	
	@Xml("mode")
	public String mode;

	@Xml("filename")
	public String filename;

	@Xml("filetype")
	public String filetype;

	/**
	 * The mp3src field is bound to the attribute spelled mg3src, so lookups must use that
	 * attribute name.
	 */
	@Xml("mg3src")
	public String mp3src;

	@Xml("playtime")
	public String playTime;

	@Xml("url")
	public String url;
}
