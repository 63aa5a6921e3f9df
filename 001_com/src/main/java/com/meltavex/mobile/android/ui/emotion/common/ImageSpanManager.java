/*
 * Handles backspace in an EditText by deleting either the whole token ending at the cursor or one
 * character. Tokens are found by regex scans that keep the last match: an @name(digits) mention,
 * or a token of the caller's pattern, which is deleted whole only when the optional cache lists
 * it.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类包含表情删除的逻辑：光标前以@***(数字)结尾时删除整个@，
 * 以表情结尾时删除整个表情（传入的缓存中没有该表情时只删除一个字符），
 * 其他情况删除一个字符
 *
 */
public class ImageSpanManager {
	/**
	 * Parentheses around CJK ideographs, lowercase letters or digits: "(smile)" matches, "(Smile)"
	 * does not.
	 */
	public static final String emotionRegex = "\\([\u4e00-\u9fa5a-z0-9]+\\)";
	public static final String atRegex = "@{1}([^@]+?)\\(\\d+?\\)";
	public static final Pattern emotionPattern = Pattern.compile(emotionRegex);
	public static final Pattern atPattern = Pattern.compile(atRegex);
	
	public ImageSpanManager(Context ctx){
		
	}
	
	/**
	 * Example: for "hi(smile)" with the cursor at the end, the last match ends at 9, equal to the
	 * length, so range 2..9 is deleted unless a non-null cache lacks "(smile)".
	 */
	public void handleBackspace(EditText editText, Pattern pattern, List<String> renEmotionCache){
		int selectionEnd = editText.getSelectionEnd();
		String text = editText.getText().toString().substring(0, selectionEnd);
		if ("".equals(text) || text == null) {
			return;
		}

		Editable edit = editText.getEditableText();
		int length = text.length();
		int matchLength = lastMatchEnd(text, pattern);
		// With no match the end is 0, which equals the length only for empty text, already
		// returned above.
		if (length == matchLength) {
			// Mentions are checked first because "(123)" also matches the emotion pattern.
			if (endsWithAtMention(text)) {
				deleteMatch(text, atPattern, edit);
			} else {
				String lastEmotion = text.substring(lastMatchStart(text, pattern));//有可能是最后一个表情
				if (renEmotionCache!= null && !renEmotionCache.contains(lastEmotion)){
					edit.delete(length - 1, length);
				}else {
					deleteMatch(text, pattern, edit);
				}
			}
		} else {//删除一个字符
			edit.delete(length - 1, length);
		}
	}
	
	public void deleteMatch(String text, Pattern pattern, Editable edit){
		int index = lastMatchStart(text, pattern);
		if (index >= 0) {
			edit.delete(index, text.length());
		}
	}
	
	/**
	 * Returns 0 when nothing matches.
	 */
	public int lastMatchEnd(String text, Pattern pattern) {
		Matcher matcher = pattern.matcher(text);
		int end = 0;
		while (matcher.find()) {
			end = matcher.end();
		}
		return end;
	}

	public int lastMatchStart(String text, Pattern pattern) {
		Matcher matcher = pattern.matcher(text);
		int start = 0;
		while (matcher.find()) {
			start = matcher.start();
		}
		return start;
	}

	public boolean endsWithAtMention(String text) {
		return lastMatchEnd(text, atPattern) == text.length();
	}
}
