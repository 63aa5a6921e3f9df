/*
 * Turns chat server XML into model objects. parseXmlElement parses a raw string and returns its
 * first element with a given tag, and parseMessages and parsePresences then walk the direct
 * children of such an element. Attributes are read through getAttribute and children through
 * childNodesByName. Message parsing also uses shared app state: the current activity for toasts
 * and the application context for localized strings.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParseUtil {  

	/**
	 * Returns a list of child nodes with the given name
	 * 
	 * @param name
	 *            node name
	 * @param parent
	 *            parent node
	 */
	@SuppressWarnings("unchecked")
	private static List childNodesByName(String name, Node parent) {
		List list = new ArrayList();

		NodeList children = parent.getChildNodes();
		int num = children.getLength();

		// Only direct children are checked, by exact node name, so deeper descendants with the
		// same name are not returned; the list is empty when nothing matches.
		for (int i = 0; i < num; i++) {
			Node cur = children.item(i);

			if (cur.getNodeName().equals(name))
				list.add(cur);
		}

		return list;
	}

	/**
	 * parse xml to get ChatMessageModel item list; an info message is shown
	 * as a toast and makes this return null
	 */
	@SuppressWarnings("unchecked")
	public static List parseMessages(Node node) {
		List msgList = new ArrayList();
		// Each direct <message> child is handled by its type attribute: "info" and "chat" are
		// read, and any other type adds no entry.
		List tlist = childNodesByName("message", node) ;
		// voiceFlag is declared outside the loop, so after one voice message every later chat
		// message in the same call is built with 1.
		int voiceFlag = 0;
		
		for ( int i=0;i<tlist.size();i++) {
			Node cnode = (Node) tlist.get(i);
			String body = "";
			
			// For an info message, the first text node under a text body's first child is shown as
			// a toast on the UI thread. The whole call then returns null, discarding messages
			// already collected.
			if(getAttribute("type", cnode).equals("info")) {
				
				NodeList list = cnode.getChildNodes();
				for(int k=0;k< list.getLength();k++) {
					Node item = list.item(k);
					if ( item.getNodeName().equals("body")) {
						String bodytype = getAttribute("type", item);
						if ( bodytype.equals("text") ) {
							Node firstChild = item.getFirstChild();
							NodeList nodeList = firstChild
									.getChildNodes();
							for ( int p=0;nodeList!=null&&p<nodeList.getLength();p++) {
								body += nodeList.item(p).getNodeValue();
								if(body!=null){
									 VarComponent.getCurrentActivity().runOnUiThread(new ToastRunnable(body));
									 return null;
								}
							} 
						}
						
					}
				}
			}
			
			if (getAttribute("type", cnode).equals("chat")) {
				String from = getAttribute("from", cnode);
				// from and to look like "12345@host" and the part before '@' is the uid; an
				// address without '@' gives indexOf -1 and substring throws.
				String fromUid = from.substring(0,from.indexOf("@"));
				String to = getAttribute("to", cnode);
				final String toUid = to.substring(0,to.indexOf("@"));
				String fromName = getAttribute("fname", cnode);
				NodeList childs = cnode.getChildNodes();

				int msgType = 0;

				String voiceUrl = "";
				String action = "";
				String msgId = getAttribute("msgkey",cnode);
				int voicePlaytime = 0;
				long time = 0;
				for ( int i1 = 0; i1 < childs.getLength(); i1++) {
					Node child = childs.item(i1);
					// The <time> text must be a decimal long or parseLong throws; below it is only
					// used as offlineTime.
					if(child.getNodeName().equals("time")){
						String time_str = child.getTextContent();
						time = Long.parseLong(time_str);
					}
					if (child.getNodeName().equals("body")) {
						if (getAttribute("type", child).equals("text")) {
							// A text body appends the values of all nodes under its first child,
							// so a text body with no children makes firstChild null and this
							// throws.
							Node firstChild = child.getFirstChild();
							NodeList nodeList = firstChild
									.getChildNodes();
							for ( int i2 = 0;nodeList!=null && i2< nodeList.getLength(); i2++) {

								body += nodeList.item(i2).getNodeValue();
							}
						} else if (getAttribute("type", child).equals("voice")) {
							// A voice body needs an <audio> child with a url and an integer
							// playtime; body is replaced by a localized placeholder and msgType 1
							// marks the voice message.
							msgType = 1;
							List audioList = childNodesByName(
									"audio", child);
							Node audioNode = (Node) audioList.get(0);
							voiceUrl = getAttribute("url", audioNode);

							voicePlaytime = Integer
									.parseInt(getAttribute(
											"playtime", audioNode));

							body = Variables.context.getResources()
									.getString(R.string.voice_string_flag);
							voiceFlag = 1;
						} else if (getAttribute("type", child).equals("action")) {
							action = getAttribute("action", child);
						} else {
							
							// Any other body type replaces the text with a localized fallback
							// string.
							body = Variables.context.getResources().getString(R.string.only_text);
						}
					}
				}
				
				// The model gets the current clock time, not the parsed <time> value.
				ChatMessageModel ccmm = new ChatMessageModel(body, 0, System
						.currentTimeMillis(), fromName, Variables.user_id, Long
						.parseLong(fromUid), -1, "", msgType, voiceUrl,
						voicePlaytime, voiceFlag, action, msgId);
				
				// Only offline="true" marks the message offline and stores the parsed <time> as
				// offlineTime; voice messages (msgType 1) then start unplayed.
				String offline = getAttribute("offline", cnode);
				if(offline!=null&&offline.equals("true")){
					ccmm.isOffline = true;
					ccmm.offlineTime = time;
					
				}
				
				if(ccmm.msgType==1){
					ccmm.unplayed = true;
				} 
				msgList.add(ccmm);
			} 
		}
		return msgList;
	}

	/**
	 * Encodes body with the platform default charset and returns the first element named XmlName
	 * anywhere in the document. It returns null when no such element exists, or when parsing or
	 * I/O fails after printing the stack trace.
	 */
	public static Element parseXmlElement(String body,String XmlName) {
		DocumentBuilderFactory factory =  DocumentBuilderFactory.newInstance();
		try {
			// keep external entities of the received xml from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the parser does not support these features
		}
		DocumentBuilder builder = null;
		Document doc = null;
		Element root = null;
		ByteArrayInputStream sw = null;

		try {
			builder = factory.newDocumentBuilder();
			sw = new ByteArrayInputStream(body.getBytes());
			doc = builder.parse(sw);
			NodeList nodeList = doc.getElementsByTagName(XmlName);
			root = (Element) nodeList.item(0); 
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}finally{
			try {
				sw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return root;

	}
	
	
	@SuppressWarnings("unused")
	private static boolean hasChildNodes(Node node) {
		return node.getChildNodes() == null
				|| node.getChildNodes().getLength() == 0 ? false : true;

	}
	
	/**
	 * A missing attribute comes back as an empty string, so callers can call equals on the result
	 * directly.
	 */
	private static String getAttribute(String key, Node node) {
		return node.getAttributes().getNamedItem(key) == null ? ""
				: node.getAttributes().getNamedItem(key).getNodeValue();
	}

	/**
	 * parse xml to get presenceDataModel item list
	 */
	@SuppressWarnings("unchecked")
	public static List parsePresences(Node node) {
		List presenceList = new ArrayList();
		// Builds one PresenceDataModel per direct <presence> child from the uids before '@' in
		// from and to, both of which must parse as longs.
		List<Node> list = XmlParseUtil.childNodesByName("presence", node);
		if (list.size() > 0) {
			for (Node presence : list) {
				String from = XmlParseUtil.getAttribute("from", presence);
				String fromUid = from.substring(0,from.indexOf("@"));
				String to = XmlParseUtil.getAttribute("to", presence);
				String toUid = to.substring(0,to.indexOf("@"));
				String presenceType = XmlParseUtil.getAttribute("type", presence);
				int showType;
				presenceType = presenceType==null?"":presenceType;
				 // Any type but "unavailable" needs a <type> child with integer text, and
				 // unavailable gives 0. Example: <presence from="7@h"
				 // to="9@h"><type>2</type></presence> yields (7, 9, 2).
				 if (!presenceType.equals("unavailable")) {
					int typeIndex = 0;
					Node typeNode = (Node) XmlParseUtil.childNodesByName("type", presence).get(typeIndex);
					showType = Integer.valueOf(typeNode.getFirstChild().getNodeValue()).intValue();

				} else {
					showType = 0;
				}

				 presenceList.add(new PresenceDataModel(Long.valueOf(fromUid).longValue(), Long.valueOf(toUid).longValue(), showType));
			}

		}
		return presenceList;
	}

}
