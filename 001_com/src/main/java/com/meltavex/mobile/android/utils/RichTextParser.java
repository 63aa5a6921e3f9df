package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本: @某人(uid)、#话题#(id)、表情与链接。生成可点的文字交给 LinkAndEmotionParserUtil。
 */
public class RichTextParser {

	/** @名字(uid) 或 #话题#(id) */
	public static final Pattern RICH_TEXT_PATTERN = Pattern.compile("@[^@()\\s]+?\\(\\d+?\\)|#[^#\\s]+?#\\(\\d+?\\)");

	private static final Pattern EMOTION_PATTERN = Pattern.compile("\\([a-zA-Z0-9\u4e00-\u9fa5]+?\\)");

	private static RichTextParser instance;

	private RichTextParser() {
	}

	public static synchronized RichTextParser getInstance() {
		if (instance == null) {
			instance = new RichTextParser();
		}
		return instance;
	}

	private static LinkAndEmotionParserUtil util() {
		return LinkAndEmotionParserUtil.getInstance();
	}

	private static String text(CharSequence s) {
		return s == null ? "" : s.toString();
	}

	/** 表情、链接、@某人都换成可点的样式 */
	public SpannableStringBuilder parse(Context context, CharSequence content) {
		return util().parseRichString(context, text(content));
	}

	/** item 是文字所属的新鲜事, 解析只看文字 */
	public SpannableStringBuilder parse(Context context, CharSequence content, Object item) {
		return parse(context, content);
	}

	/** 已带样式的文字: 保留原有样式再解析 */
	public SpannableStringBuilder parse(Context context, int textSize, CharSequence content) {
		return util().parseRichText(context, new SpannableStringBuilder(content == null ? "" : content));
	}

	public SpannableStringBuilder parseText(Context context, CharSequence content) {
		return parse(context, content);
	}

	public SpannableStringBuilder commonParse(Context context, CharSequence content) {
		return parse(context, content);
	}

	public SpannableStringBuilder parseFeedText(Context context, CharSequence content, Object item) {
		return parse(context, content);
	}

	public SpannableStringBuilder parseCommentText(Context context, CharSequence content) {
		return parse(context, content);
	}

	public SpannableStringBuilder parseShareText(Context context, CharSequence content) {
		return parse(context, content);
	}

	public SpannableStringBuilder parseRichText(Context context, CharSequence content) {
		return parse(context, content);
	}

	/** withMention 为 false 时 @某人 保持原文 */
	public SpannableStringBuilder parseRichText(Context context, CharSequence content, boolean withMention) {
		return withMention ? parse(context, content) : util().parseRichStringNoMention(context, text(content));
	}

	/** 聊天消息的文字 */
	public SpannableStringBuilder parseMessage(Context context, ChatMessageModel message) {
		return parse(context, message.content);
	}

	/** withMention 为 false 时 @某人 保持原文 */
	public SpannableStringBuilder parseMessage(Context context, ChatMessageModel message, boolean withMention) {
		return parseRichText(context, message.content, withMention);
	}

	/** 只处理表情和链接, @某人(uid) 原样保留 */
	public SpannableStringBuilder parsePlain(Context context, CharSequence content) {
		return util().parseRichStringNoMention(context, text(content));
	}

	/** 发布时提交的文字: @某人(uid) 须原样带给服务端 */
	public SpannableStringBuilder parseForPublish(Context context, CharSequence content) {
		return util().parseRichStringNoMention(context, text(content));
	}

	public boolean containsRichText(String content) {
		return containsRichTag(content);
	}

	public boolean hasSpecialContent(String content) {
		return containsRichTag(content);
	}

	public static boolean containsRichTag(String content) {
		return !TextUtils.isEmpty(content) && RICH_TEXT_PATTERN.matcher(content).find();
	}

	public static boolean hasRichText(String content) {
		return containsRichTag(content);
	}

	public static int countEmotions(CharSequence content) {
		if (TextUtils.isEmpty(content)) {
			return 0;
		}
		int count = 0;
		Matcher m = EMOTION_PATTERN.matcher(content);
		while (m.find()) {
			count++;
		}
		return count;
	}

	/** 链接参数里的用户 id, 不是数字时为 0 */
	public long parseUserId(String idText) {
		if (TextUtils.isEmpty(idText)) {
			return 0;
		}
		String digits = idText.trim();
		int end = 0;
		while (end < digits.length() && Character.isDigit(digits.charAt(end))) {
			end++;
		}
		if (end == 0) {
			return 0;
		}
		try {
			return Long.parseLong(digits.substring(0, end));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
