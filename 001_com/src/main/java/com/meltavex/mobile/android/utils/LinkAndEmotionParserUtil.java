/*
 * Turns feed text into a SpannableStringBuilder that carries clickable and image spans. HTML
 * anchors first become coloured link spans, then parenthesized emotion codes become image spans,
 * URLs become link spans, and @name(id) mentions are shortened to the name, which carries a span
 * that opens the user's profile. The parse entry points run these passes in that order on one
 * builder, and each pass mutates it in place. A single shared instance holds fragmentMode, which
 * decides whether a mention tap opens the profile through a fragment host or through the profile
 * screen's own show method.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer.State;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.profile.ProfileUserNotFoundFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkAndEmotionParserUtil {
	/**
	 * Created lazily by getInstance and shared by all callers, so fragmentMode is shared state
	 * too.
	 */
	private static LinkAndEmotionParserUtil instance = null;
	private String text;

	/**
	 * Digits in parentheses, used to cut the trailing (id) off a matched mention.
	 */
	private static final String NUMBER_IN_PARENS_PATTERN = "\\(\\d+?\\)";
	private static final String MENTION_PATTERN = "@{1}([^@()]+?)\\({1}\\d+?\\){1}";
	/**
	 * Emotion codes are letters, digits or CJK ideographs (U+4E00 to U+9FA5) inside parentheses,
	 * such as (smile).
	 */
	private static final String EMOTION_PATTERN = "\\([a-zA-Z0-9\u4e00-\u9fa5]+?\\)";
	/**
	 * Short links with exactly six alphanumeric characters after the host.
	 */
	private static final String SHORT_URL_PATTERN = "http://short.example/[a-z0-9A-Z]{6}";
	private static final String URL_PATTERN = "(http://|https://|ftp://|www\\.){1}[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";

	/**
	 * An <a> tag with its href in double quotes, single quotes or no quotes; used only to decide
	 * whether the text needs HTML parsing.
	 */
	private static final String ANCHOR_PATTERN = "<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>";
	
	/**
	 * If the fragment mode is true, then use fragment to respond to mention
	 * span click event.
	 */
	boolean fragmentMode=false;

	/**
	 * 匹配@xxxxx(id)，每次调用处理剩余的第一个
	 */
	private SpannableStringBuilder applyMentions(int mentionCount,
			SpannableStringBuilder strBuilder) {

		// Each call to applyMentionSpan handles the first mention still in raw @name(id) form, so
		// recursion runs it mentionCount times in total; a count of 3 gives three calls. Counts of
		// 0 and 1 both give a single call.
		return mentionCount > 0 && mentionCount != 1
				? applyMentions(mentionCount - 1, applyMentionSpan(strBuilder))
				: applyMentionSpan(strBuilder);
	}

	/*
	 * 文字中的emotion只匹配字母，数字，和中文
	 */	
	public static SpannableStringBuilder applyEmotions(SpannableStringBuilder strBuilder) {
		// Spans are set on the builder the caller passed, and that same builder is returned, so
		// callers may ignore the return value.
		String target = strBuilder.toString();
		if (!TextUtils.isEmpty(target)) {
			Pattern p = Pattern.compile(EMOTION_PATTERN);
			Matcher m = p.matcher(target);
			while (m.find()) {
				String str = m.group();
				// Only codes found in EmotionTools.emotionMap get an image span; other
				// parenthesized words such as (note) stay plain text.
				if (EmotionTools.emotionMap.containsKey(str)) {
					strBuilder.setSpan(EmotionTools.createImageSpan(str), m
							.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return strBuilder;
	}

	/*
	 * 取得单例
	 */
	public synchronized static LinkAndEmotionParserUtil getInstance() {
		// Synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new LinkAndEmotionParserUtil();
		}
		return instance;
	}

	private void setLinkSpan(final Context context, final String target,
			SpannableStringBuilder strBuilder, int start, int end) {
		// Link spans use colour no1 and, when tapped, stop audio before opening the target URL.
		TextViewClickableSpan linkSpan = new TextViewClickableSpan(
				VarComponent.getResources().getColor(R.color.no1), 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						stopPlaybackIfActive();
						Methods.openUrl(target, context);
					}
				});		
		strBuilder.setSpan(linkSpan, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static void stopPlaybackIfActive() {
		SoundPlayer soundPlayer = SoundPlayer.getInstance();
		State state = soundPlayer.getState();
		// Only the PLAYING and SUSPENDED states stop audio, so a link or mention tap does not
		// leave sound running.
		if (state == State.PLAYING ||state == State.SUSPENDED) {
			Methods.stopPlayingAudio();
		}
	}

	/*
	 * 处理用户点击
	 */
	private SpannableStringBuilder processMentions(SpannableStringBuilder strBuilder) 
	{
		String target = strBuilder.toString();
		if(!TextUtils.isEmpty(target))
		{
			Pattern mentionPattern = Pattern.compile(MENTION_PATTERN);
			Matcher mentionMatcher = mentionPattern.matcher(target);
			// Mentions are counted in a separate pass because each applyMentionSpan call rewrites
			// the text; the count bounds the recursion.
			int mentionCount=0;
			while (mentionMatcher.find()) mentionCount++;			
			return applyMentions(mentionCount, strBuilder);
		}
		else
		{
			// Empty text returns null; callers still hold their own builder reference.
			return null;
		}		
	}

	private SpannableStringBuilder linkifyUrls(Context context,
			SpannableStringBuilder strBuilder) {
		String target = strBuilder.toString();
		if (!TextUtils.isEmpty(target)) {

			Pattern pattern = Pattern.compile(SHORT_URL_PATTERN);
			Matcher matcher = pattern.matcher(target);
			boolean hasShortUrl=false;
			// Short links take priority: if any is found, general URL matching is skipped for the
			// whole text.
			while (matcher.find()) {
				String matcherTxt = matcher.group();

				setLinkSpan(context, matcherTxt, strBuilder, matcher.start(),
						matcher.end());
				hasShortUrl=true;
			}
			if(!hasShortUrl)
			{
				Matcher httpMatcher = Pattern.compile(URL_PATTERN,Pattern.CASE_INSENSITIVE).matcher(target);

				while (httpMatcher.find()) {
					String matcherTxt = httpMatcher.group();
					if(matcherTxt!=null)
					{
						if(!matcherTxt.startsWith("http://")
								&&!matcherTxt.startsWith("HTTP://")
								&&!matcherTxt.startsWith("https://")
								&&!matcherTxt.startsWith("HTTPS://")
								&&!matcherTxt.startsWith("ftp://")
								&&!matcherTxt.startsWith("FTP://"))
						{
							setLinkSpan(context, "http://"+matcherTxt, strBuilder, httpMatcher.start(),
									httpMatcher.end());
						}		
						else
						{
							setLinkSpan(context, matcherTxt, strBuilder, httpMatcher.start(),
									httpMatcher.end());
						}
					}				
				}
			}			
		}
		return strBuilder;
	}

	/*
	 * 处理用户点击
	 */
	private SpannableStringBuilder applyMentionSpan(SpannableStringBuilder strBuilder) {
		String target = strBuilder.toString();
		if(!TextUtils.isEmpty(target))
		{
			Pattern mentionPattern = Pattern.compile(MENTION_PATTERN);
			Matcher mentionMatcher = mentionPattern.matcher(target);
			if (mentionMatcher.find()) {
			
				String mentionText = mentionMatcher.group();
				Matcher numberMentionMatcher = Pattern.compile(NUMBER_IN_PARENS_PATTERN).matcher(
						mentionText);
				String numberMentionText = "";
				if (numberMentionMatcher.find())
					numberMentionText = numberMentionMatcher.group();
				// For @abc(123), the id part is (123), so name is @abc with its @ kept and uid is
				// 123, the text between the parentheses.
				final String name = mentionText.substring(0, mentionText.length()
						- numberMentionText.length());
				final String uid = mentionText.substring(mentionText.length()
						- numberMentionText.length() + 1, mentionText.length()
						- 1).trim();
				TextViewClickableSpan mentionSpan = new TextViewClickableSpan(name,
						VarComponent.getResources().getColor(R.color.no4),
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							stopPlaybackIfActive();
							long userId = 0l;
							boolean isNumericError = false;
							// Because the pattern requires digits, parsing fails only when the id
							// is outside the long range, for example 20 digits; that case shows
							// the not-found screen instead of a profile.
							if (!TextUtils.isEmpty(uid)) {
								try {
									userId = Long.parseLong(uid);
								} catch (NumberFormatException e) {
									isNumericError = true;
								}
								if (!isNumericError) {
									// fragmentMode chooses between starting the profile fragment
									// in a TerminalIAcitvity host, with uid and name in a Bundle,
									// and calling the profile screen's own show method.
									if(fragmentMode){
										Bundle bundle = new Bundle();
										bundle.putLong("uid", userId);
										bundle.putString("name", name);
										TerminalIAcitvity.startFragment(VarComponent.getContext(),
												ProfileContentFragment.class,
												bundle, true, false,
												-1);
									}else{
										ProfileContentFragment.show(VarComponent.getContext(), userId, name);
									}
								}
								else
								{
									if (fragmentMode) {
										Bundle bundle = new Bundle();
										bundle.putLong("uid", userId);
										bundle.putString("name", name);
										TerminalIAcitvity.startFragment(
												VarComponent.getContext(),
												ProfileUserNotFoundFragment.class,
												bundle, true, false,
												-1);
									}else{
										ProfileUserNotFoundFragment.show(VarComponent.getActivity());
	                                 }
								}
							}
						}
					});
					strBuilder.setSpan(mentionSpan, 
							mentionMatcher.start(), mentionMatcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Replacing @abc(123) with @abc shortens the text by five characters and
					// leaves no raw mention behind, so the next call finds the next one.
					strBuilder.replace(mentionMatcher.start(),mentionMatcher.end(),
							name);
				}
			}
			else
			{
				// Empty text yields null, which applyMentions passes back up.
				strBuilder = null;
			}		
			return strBuilder;
	}

	public final SpannableStringBuilder parseRichText(final Context context,
			SpannableStringBuilder strBuilder) {
		// The incoming builder is copied, so the caller's text stays as it was; null input gives
		// an empty builder, and all three passes then run on the copy.
		if(strBuilder==null)
		{
			strBuilder=new SpannableStringBuilder();
		}
		else
		{
			strBuilder=new SpannableStringBuilder(strBuilder);
		}		
		applyEmotions(strBuilder);
		linkifyUrls(context, strBuilder);
		// The return value is ignored because processMentions changes strBuilder in place, so this
		// reference already holds the mention spans.
		processMentions(strBuilder);

		return strBuilder;
	}

	/** Same as parseRichString. */
	public final SpannableStringBuilder parse(final Context context, String text) {
		return parseRichString(context, text);
	}

	public final SpannableStringBuilder parseRichString(final Context context,String text) {

		SpannableStringBuilder feedContentBuilder = new SpannableStringBuilder();
		if (text != null) {		
			// Starts from fromHtmlString so that anchors become link spans before the plain-text
			// passes run; null text gives an empty builder.
			feedContentBuilder = fromHtmlString(context, text);
			applyEmotions(feedContentBuilder);
			linkifyUrls(context, feedContentBuilder);
			processMentions(feedContentBuilder);
		}

		return feedContentBuilder;
	}
	
	/**
	 * Links and emotions of a text; withMentions also turns @mentions into links.
	 */
	public final SpannableStringBuilder parseLinkAndEmotion(final Context context, String text, boolean withMentions) {
		return withMentions ? parseRichString(context, text) : parseRichStringNoMention(context, text);
	}

	public final SpannableStringBuilder parseRichStringFragment(final Context context,String text,boolean emotionMode) {
		// Sets fragmentMode on the shared instance and never clears it, so mention taps from every
		// later parse on this instance also use the fragment host.
		fragmentMode=true;
		SpannableStringBuilder feedContentBuilder = new SpannableStringBuilder();
		if (text != null) {		
			feedContentBuilder = fromHtmlString(context, text);
			applyEmotions(feedContentBuilder);
			linkifyUrls(context, feedContentBuilder);
			processMentions(feedContentBuilder);
		}

		return feedContentBuilder;
	}
	
	/*
	 * 无@user 处理
	 */
	public final SpannableStringBuilder parseRichTextNoMention(final Context context,
			SpannableStringBuilder strBuilder) {
		// Same as parseRichText but without the mention pass, so @name(id) text stays raw.
		if(strBuilder==null)
		{
			strBuilder=new SpannableStringBuilder();
		}
		else
		{
			strBuilder=new SpannableStringBuilder(strBuilder);
		}		
		applyEmotions(strBuilder);
		linkifyUrls(context, strBuilder);
		return strBuilder;
	}

	public final SpannableStringBuilder parseRichStringNoMention(final Context context,String text) {
		// Same as parseRichString but without the mention pass.
		SpannableStringBuilder feedContentBuilder = new SpannableStringBuilder();
		if (text != null) {
			
				feedContentBuilder = fromHtmlString(context, text);
				applyEmotions(feedContentBuilder);
				linkifyUrls(context, feedContentBuilder);
			
		}

		return feedContentBuilder;
	}
	/**
	 * 通过Html.fromHtml生成含有超链接的SpannableStringBuilder，之后将<a href=''></a>链接设定为我们自定义的TextViewClickableSpan对象,并且用颜色修饰
	 */
	public final SpannableStringBuilder fromHtmlString(final Context context,
			String htmlSrc) {
		SpannableStringBuilder strBuilder;
		if (!TextUtils.isEmpty(htmlSrc)) {

			strBuilder = new SpannableStringBuilder(htmlSrc);

			Pattern pattern = Pattern.compile(ANCHOR_PATTERN,
					Pattern.CASE_INSENSITIVE);
			Matcher anchorMatcher = pattern.matcher(htmlSrc);
			// Only text with an anchor tag goes through Html.fromHtml; otherwise the text is kept
			// verbatim, and other tags such as <b> stay as literal text.
			if (anchorMatcher.find()) {
				// The cast relies on fromHtml building a SpannableStringBuilder.
				strBuilder = (SpannableStringBuilder) Html.fromHtml(htmlSrc);
				URLSpan[] urlSpans = strBuilder.getSpans(0,
						strBuilder.length(), URLSpan.class);
				if (urlSpans.length > 0) {
					for (final URLSpan span : urlSpans) {
						// Each anchor's URLSpan gets a coloured TextViewClickableSpan over the
						// same range, which stops audio and then opens that anchor's URL; the
						// URLSpan itself is kept.
						TextViewClickableSpan tSpan = new TextViewClickableSpan(
								VarComponent.getResources().getColor(R.color.no1),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										stopPlaybackIfActive();
										Methods.openUrl(span.getURL(), context);
									}
								});
						strBuilder.setSpan(tSpan, strBuilder.getSpanStart(span),
								strBuilder.getSpanEnd(span),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		} else if (htmlSrc == null) {
			// Null gives an empty builder, and the empty string falls through to the last branch.
			strBuilder = new SpannableStringBuilder();
		} else {
			strBuilder = new SpannableStringBuilder(htmlSrc);
		}
		return strBuilder;
	}
}
