/*
 * Builds and parses a shareable text command that embeds a host user id, a request number and a
 * share-action id. encryptContent joins the three numbers with underscores and turns each
 * character into a letter shifted by a random key, appending the key letter at the end.
 * buildShareCommand wraps that letter string between two '*' marks, with the host name in angle
 * brackets before it and the share source after it. decryptCommand reverses the letters inside the
 * marks, and getUserId, getRoomId and getShareId then split that decrypted text; getHostName,
 * getShareFrom and isShareCommand read the plain parts of the command.
 */
package com.meltavex.mobile.android.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.regex.Pattern;

public class ShareCommandUtils 
{
	/**
	 * 分享指令中加密内容两端的标记
	 */
	public static final String COMMAND_MARK = "*" ;
	
	
	public static char[] LETTERS = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'} ;
	
	
	/**
	 * 解密指令中的加密内容
	 * 
	 * @param encryptedCommand
	 * 			加密的指令
	 */
	 public static String decryptCommand(String encryptedCommand)
	 {
		 if(encryptedCommand == null )
		 {
			 return null ;
		 }
		 
		 String encryptString = null;
		 // Uses the first and the last mark, so any extra marks in between end up inside the
		 // content. With fewer than two marks the indexes are equal or both -1, and the method
		 // returns null.
		 int firstNoteIndex = encryptedCommand.indexOf(COMMAND_MARK) ;
		 int secondNoteIndex = encryptedCommand.lastIndexOf(COMMAND_MARK) ;
		 int noteLength = COMMAND_MARK.length();
		 if(firstNoteIndex < secondNoteIndex)
		 {
			 String contentString = encryptedCommand.substring(firstNoteIndex + noteLength ,secondNoteIndex) ;
			 Log.d("ShareCommand", "contentString = " + contentString) ;
			 
			 // Keeps everything up to and including the first mark and everything from the last
			 // mark on, so the result has the same shape as the input and can go straight to
			 // getUserId and the other getters.
			 String headString = encryptedCommand.substring(0 , firstNoteIndex) + COMMAND_MARK;
			 encryptString = headString + decryptContent(contentString) + encryptedCommand.substring(secondNoteIndex);
			 Log.d("ShareCommand", "encryptString = " + encryptString.toString()) ;
		 }
		 return encryptString;
	}
	 
	 /**
	  * 
	  * 解密定制协议的子命令
	  * @param encryptContentString
	  * 			需要解密的数据
	  * @return
	  * 			解密后的数据
	  */
	 public static String decryptContent(String encryptContentString)
	 {
		 if(encryptContentString == null || encryptContentString.length() <= 0)
		 {
			 return null; 
		 }
		 // The last character is the key letter added by encryptContent, compared by its char
		 // code. With key 'F' (70), 'G' (71) gives 1, so '1', and 'P' (80) gives 10, so '_'.
		 int keyValue = encryptContentString.charAt(encryptContentString.length() - 1);
		 String keyString = encryptContentString.substring(0 , encryptContentString.length() - 1);
		 StringBuilder decryptContentBuilder = new StringBuilder(keyString);
		 int index = 0;
		 int contentLength = keyString.length();
		 while(index < contentLength)
		 {
			 int indexValue = decryptContentBuilder.charAt(index);
			 // Undoes the modulo 26 wrap from encryption. With key 'U' (85), 'B' (66) is lower,
			 // becomes 92, and 92 - 85 = 7 gives '7'.
			 if(decryptContentBuilder.charAt(index) < keyValue)
			 {
				 indexValue = decryptContentBuilder.charAt(index) + 26;
			 }
			 int decryptValue = indexValue - keyValue;
			 if(decryptValue == 10)
			 {
				 decryptContentBuilder.replace(index, index + 1, String.valueOf('_'));
			 }
			 else
			 {
				 decryptValue += 48;
				 decryptContentBuilder.replace(index, index + 1, String.valueOf((char)decryptValue));
			 }
			 index++;
		 }
		 
		 Log.d("ShareCommand", "decryptContentResultString = " + decryptContentBuilder.toString());
		 return decryptContentBuilder.toString();
	 }
	 
	 /**
	  * 获取对应的加密内容
	  * 
	  * @param useId
	  * 			主播人的ID
	  * @param requestNo
	  * 			在观看直播时，进入直播间的请求Id
	  * @param shareActionId
	  * 			分享行为的ID
	  * 			
	  * @return
	  * 			返回加密后的指令
	  */
	 public static String encryptContent(long useId , long requestNo , long shareActionId)
	 {    
		 String userIdString = String.valueOf(useId);
		 String requestString = String.valueOf(requestNo);                                                                                                           
		 String shareActionIdString = String.valueOf(shareActionId);                                  
		 String sourceContent = userIdString + "_" + requestString + "_" + shareActionIdString;
		 StringBuilder contentBuilder = new StringBuilder(sourceContent);
		 int index = 0;
		 int maxLength = contentBuilder.length();
		 // The key is 0 to 25, and LETTERS[keyValue] is appended at the end so decryptContent can
		 // recover it. Digits shift by their value and '_' by 10, so the 11 symbols map to
		 // distinct letters for any key.
		 int keyValue = new Random().nextInt(26);
		 
		 while(index < maxLength)
		 {
			 int indexValue = keyValue;
			 if(contentBuilder.charAt(index) == '_')
			 {
				 //如果遇到_使用的是10而不是0
				 indexValue += 10;
			 }
			 else
			 {
				 // Reads the unchanged sourceContent, because contentBuilder has already been
				 // overwritten with letters up to this index. For example ids 12, 3 and 4 with key
				 // 5 give "12_3_4" and then "GHPIPJF".
				 indexValue += (sourceContent.charAt(index) - '0');
			 }
			 char valueIndex = LETTERS[indexValue % 26];
			 contentBuilder.replace(index, index + 1, String.valueOf(valueIndex));
			 index ++;
		 }
	
		 contentBuilder.append(LETTERS[keyValue]);
		 return  contentBuilder.toString();
	 }
	 
	 /**
	  * 把用于分享的指令串进行编码
	  * @param hostName
	  * 			主播名字
	  * @param hostUserId
	  * 			主播人的ID
	  * @param shareSourceName
	  * 			分享的来源
	  * @param shareActionId
	  * 			分享行为的ID
	  * @param requestNo
	  * 			在观看直播时，进入直播间的请求Id
	  * @return
	  * 			加密后的Desc短语
	  */
	 public static String buildShareCommand(String hostName , long hostUserId , String shareSourceName, long shareActionId, long requestNo)
	 {
		 // A zero host id or request number produces no command at all, and the caller gets null
		 // instead of a string.
		 if(hostUserId == 0 || requestNo == 0)
		 {
			 return null;
		 }
		 String startDesupString = "复制这段信息，打开人人直播，即可观看<" + hostName + ">"
				 + "的直播。";
		 String encryptCommandString = encryptContent(hostUserId, requestNo, shareActionId);
		 String encryptFinalString = startDesupString + COMMAND_MARK + encryptCommandString + COMMAND_MARK;

		 String endDesupString = "，来自" + shareSourceName + "的分享。" + 
		 						"还没有安装人人直播？点击安装http://download.example/live.html";
		 return encryptFinalString + endDesupString;
		 
	 }
	 
	 /**
	  * 
	  * 解密子命令，获取主播用户的ID
	  * @param zipCommand
	  * 			压缩的子串，用于生成部分的短串
	  * @return
	  * 			返回用户ID
	  */
	public static String getUserId(String zipCommand) {
		if (TextUtils.isEmpty(zipCommand)) {
			return null;
		}
		String userIdString = null;
		if (zipCommand.contains(COMMAND_MARK)) {
			// String.split drops trailing empty strings, so a command that ends right at the
			// second mark splits into two parts and yields null here. buildShareCommand always
			// adds text after the mark, which gives three parts. The content must already be
			// decrypted for the underscores to be present.
			String[] goodsArray = zipCommand
					.split(Pattern.quote(COMMAND_MARK));
			if (goodsArray.length == 3) {
				String contentStrings = goodsArray[1];
				Log.d("ShareCommand", "roomInfo = " + contentStrings);
				if (contentStrings.contains("_")) {
					String[] checkinuserArray = contentStrings.split("_");
					if (checkinuserArray.length >= 2) {
						userIdString = checkinuserArray[0].toString().trim();
					}
				}
			}
		}
		return userIdString;
	}
	
	
	/**
	 * 解密子命令，获取请求房间的ID
	 * 
	 * @param zipCommand
	 * 			压缩的子串，用于生成部分的短串
	 * @return
	 * 			返回房间ID
	 */
	public static String getRoomId(String zipCommand) {
		if (TextUtils.isEmpty(zipCommand)){
			return null;
		}
		String requestNoString = null;
		if (zipCommand.contains(COMMAND_MARK)) {
			String[] goodsArray = zipCommand.split(Pattern.quote(COMMAND_MARK));
			if (goodsArray.length == 3) {
				String roomInfoString = goodsArray[1];
				Log.d("ShareCommand", "roomInfo = " + roomInfoString);
				if (roomInfoString.contains("_")) {
					String[] checkinroomArray = roomInfoString.split("_");
					if (checkinroomArray.length >= 2) {
						requestNoString = checkinroomArray[1].toString().trim();
					}
				}
			}

		}

		return requestNoString;
	}
	
	
	/**
	 * 解密子命令，获取分享行为的ID
	 * 
	 * @param zipCommand 
	 * 			分享指令
	 * @return
	 * 			返回分享ID
	 */
	public static String getShareId(String zipCommand) {
		if (TextUtils.isEmpty(zipCommand)) {
			return null;
		}
		// Starts from an empty string rather than null, so a missing or malformed command returns
		// "". Parts after the second underscore are joined again with '_'.
		String shareId = "";
		if (zipCommand.contains(COMMAND_MARK)) {
			String[] desupArray = zipCommand.split(Pattern.quote(COMMAND_MARK));
			if (desupArray.length == 3) {
				String roomInfo = desupArray[1];
				Log.d("ShareCommand", "roomInfo = " + roomInfo);
				if (roomInfo.contains("_")) {
					String[] roomInfoArray = roomInfo.split("_");
					if (roomInfoArray.length >= 2) {
						for (int i = 2; i < roomInfoArray.length; i++) {
							if (i == 2) {
								shareId += roomInfoArray[i];
							} else {
								shareId += "_" + roomInfoArray[i];
							}
						}
					}
				}
			}
		}
		return shareId;
	}
	
	/**
	  * 从分享命令中获取主播名字
	  * 
	  * @param commandString 
	  * 		分享的推荐指令
	  */
	 public static String getHostName(String commandString)
	 {
		 if(TextUtils.isEmpty(commandString))
		 {
			 return null;
		 }
		 String nameString = null;
		 if(commandString.contains("<"))
		 {
			 // Requires exactly one '<' and, after it, exactly one '>' followed by more text;
			 // otherwise the result is null.
			 String[] goodsArray = commandString.split("<");
			 if(goodsArray.length == 2)
			 {
				 if(goodsArray[1].contains(">"))
				 {
					 String[] nameArray = goodsArray[1].split(">");
					 if(nameArray.length == 2)
					 {
						 nameString = nameArray[0];
					 }
				 }
			 }
			 Log.d("ShareName", " NAME: " + nameString);
		 }
		 return nameString;
	 }
	 
	 /**
	  * 从分享命令中获取分享来源：buildShareCommand写入的"，来自…的分享"中间的名字
	  */
	 public static String getShareFrom(String commandString)
	 {
		 if(TextUtils.isEmpty(commandString))
		 {
			 return null;
		 }
		 // The last occurrence is used, so a host name that happens to contain the same phrase
		 // does not shift the result. An empty name returns null.
		 int start = commandString.lastIndexOf("，来自");
		 if(start < 0)
		 {
			 return null;
		 }
		 start += "，来自".length();
		 int end = commandString.indexOf("的分享", start);
		 return end > start ? commandString.substring(start, end) : null;
	 }

	 /**
	  * 判断字符串是否为分享指令
	  */
	public static boolean isShareCommand(String zipCommand) {
		if (zipCommand == null) {
			return false;
		}
		// Counts the literal '*' character rather than COMMAND_MARK and requires exactly two, plus
		// '<', '>' and the fixed two-character phrase that buildShareCommand's text also contains.
		// It does not check that the letters between the marks decode.
		if (!zipCommand.contains("人人")) {
			return false;
		}
		int digitCount = 0;
		int commandLength = zipCommand.length();
		for (int index = 0; index < commandLength; index++) {
			if (zipCommand.charAt(index) == '*') {
				digitCount++;
			}
		}
		if (digitCount != 2) {
			return false;
		}
		if (!zipCommand.contains("<")) {
			return false;
		}
		if (!zipCommand.contains(">")) {
			return false;
		}
		return true;
	}

}
