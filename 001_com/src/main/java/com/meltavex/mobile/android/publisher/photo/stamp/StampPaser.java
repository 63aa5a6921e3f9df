/*
 * Turns server JSON and string parameter maps into Stamp objects, stamp group maps and category
 * lists. Group-level entry points (parseGroupStampList, parseGroupMap, parseGroupInfoMap) hand
 * each group object to parseStampList, which reads the "photo_chart_list" array through
 * parseStampArray into one parseStamp call per element. parseStamp in turn calls parseTextContent
 * for random-text stamps and parseDiyText for DIY stamps, which fill text fields from the first
 * "text_info_list" entry. parseStampFromParams builds the same Stamp from string values, keeping
 * only all-digit or parseable numbers and URL-decoding text and URLs. The parsing methods keep no
 * state between calls; the only side effect is parseCategoryList writing the "on_mytab" flag into
 * the SettingManager singleton.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.StampGroupInfo;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StampPaser {
	private Context context;
	/**
	 * No method below reads stampDao or context, so parsing works the same with the no-argument
	 * constructor.
	 */
	private StampDAO stampDao = new StampDAO();
	public StampPaser(Context context) {
		this.context = context;
	}
	
		/**
		 * Fills the DIY text layout (position, font size, default and current words, color) from
		 * the first text_info_list entry only; with no entries the stamp keeps its existing
		 * values.
		 */
		private void parseDiyText(Stamp stamp,JsonObject obj){
			Log.d("dbg","DIY object is"+obj.toJsonString());
			JsonArray textInfoList = obj.getJsonArray("text_info_list");
			if(textInfoList!=null&&textInfoList.size()>0){
				JsonObject textObj = (JsonObject)textInfoList.get(0);// 只取第一个
				// 默认的x坐标
				stamp.wordHorizontal = (int)textObj.getNum("word_horizontal");
				// 默认的y坐标
				stamp.wordVertical = (int)textObj.getNum("word_vertical");
				stamp.fontSize = (int)textObj.getNum("font_size");
				String defText = textObj.getString("default_words");
				// An empty default_words leaves the stamp's previous defaultWords in place instead
				// of blanking it.
				if(!TextUtils.isEmpty(defText)){
					stamp.defaultWords = defText;
				}
				// The editable words always restart from the default text, so after this step
				// words equals whatever defaultWords holds.
				stamp.words = stamp.defaultWords;
				//颜色
				String color = textObj.getString("word_color");
				// Only a 7-character value such as "#FF0000" is tried; an 8-character "#AARRGGBB"
				// or a bare name is skipped and the color stays unchanged.
				if(!TextUtils.isEmpty(color)&&color.length()==7){
					// Color.parseColor throws IllegalArgumentException for input such as
					// "#GG0000", which is caught here so one bad color does not abort the whole
					// stamp.
					try {
						stamp.wordColor = Color.parseColor(color);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		
			}
		}
		
		
		/**
		 * Copies the "content" of the first text_info_list entry into textContent; called from
		 * parseStamp only when with_random is true.
		 */
		private void parseTextContent(Stamp stamp,JsonObject obj){
			JsonArray textArray = obj.getJsonArray("text_info_list");
			if(textArray!=null&&textArray.size()>0){// 只取第一个
				JsonObject textObj = (JsonObject)textArray.get(0);
				String textContent = textObj.getString("content");
				stamp.textContent = textContent;
			}
		}
		/**
		 * 对参数做 URL 解码，失败时返回原值
		 * @param param
		 * @return 
		 */
		private String  decodeUrlParam(String param){
			// Decodes with UTF-8, where "a%20b" and "a+b" both become "a b"; a malformed escape
			// such as "%E" raises IllegalArgumentException and the undecoded input is returned.
			try {
				if(!TextUtils.isEmpty(param)){
					  param = URLDecoder.decode(param, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		    // Null and empty input come back unchanged because decoding is skipped for them.
		    return param;
		}
		
		
		/**
		 * @param stamp
		 * @param jObj
		 */
		public void completeGroupInfo(Stamp stamp, JsonObject jObj){
			// Copies group-level flags onto the single stamp passed in; parseGroupStampList passes
			// the first stamp of each group, so the other stamps in the group do not get these
			// flags.
			if(null != stamp && null != jObj){
				Log.d("Dev_Stamp", "completeGroupInfo Stamp name = " + stamp.chartName + " id = "+stamp.id+" groupId = " + stamp.groupId);
				if (jObj.containsKey("group_info")) {
					// 解析组中其他的信息
					JsonObject groupInfo = jObj.getJsonObject("group_info");								
					Log.d("Dev_Stamp", "completeGroupInfo groupInfo = " + groupInfo.toJsonString());
					stamp.isNewChart = groupInfo.getBool("has_new");
					// The boolean has_vip is stored as the int state, 1 for true and 0 for false.
					stamp.state = groupInfo.getBool("has_vip")==true?1:0;					
					stamp.withPrize = groupInfo.getBool("has_reward");
				}
			}			
		}
		
		/**
		 * Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e3",
		 * "NaN" and "Infinity", so all of these count as valid here.
		 */
		boolean isDoubleString(String str){
			try {
				Double.parseDouble(str);
			} catch (NumberFormatException e) {
				return false;
			}
			return true;
		}
		
		/**
		 * The pattern allows zero digits, so "" matches; callers check TextUtils.isEmpty first. A
		 * sign or decimal point ("-5", "1.0") fails, leaving the target field at its previous
		 * value.
		 */
		public boolean isDigitsString(String str){
			Pattern pattern = Pattern.compile("[0-9]*");
		    Matcher isNum = pattern.matcher(str);
		    return isNum.matches();
		}
	
	public List<StampCategoryInfo> parseCategoryList(JsonObject jObj){
		List<StampCategoryInfo> categoryList = new ArrayList<StampCategoryInfo>();
		// The category array is read only when count is positive; otherwise the returned list is
		// empty.
		if (jObj.getNum("count") > 0) {
			JsonArray  jArray = jObj.getJsonArray("chart_categoryInfo_list");
			int size = jArray.size();
			JsonObject obj[] = new JsonObject[size];
			// copyInto fills an array sized from the JSON array, so each element becomes one
			// StampCategoryInfo in server order.
			jArray.copyInto(obj);
			for (int i = 0; i < size; i++) {
				JsonObject objt = obj[i];
				categoryList.add(new StampCategoryInfo(objt.getNum("id"), objt.getString("category_name")));
			}
		} 
		// Runs whatever count is, so the on_mytab setting is stored even when no categories are
		// returned.
		if(jObj.containsKey("on_mytab")){
			SettingManager.getInstance().setStampOnMyTab(jObj.getBool("on_mytab"));
		}
		
		return categoryList;
	}
	
	/**
	 * Flattens every non-empty group in chart_group_extInfo_list into one stamp list, keeping
	 * group order and the stamp order inside each group.
	 */
	public List<Stamp> parseGroupStampList(JsonObject jObj){
		List<Stamp> stampList = new ArrayList<Stamp>();
		if(null != jObj){
			JsonArray jsonArray = jObj.getJsonArray("chart_group_extInfo_list");
			if(null != jsonArray && jsonArray.size() > 0){
				for (int i = 0; i < jsonArray.size(); i++) {
					JsonObject stampObj = (JsonObject)jsonArray.get(i);
					// 跳过空的组
					if(stampObj.getNum("count") != 0){
						List<Stamp> unpackStampList = parseStampList(stampObj, null);
						if(!Methods.isListEmpty(unpackStampList)){
							// Group flags go onto the first stamp only, letting that stamp carry
							// the has_new, has_vip and has_reward values of its group.
							completeGroupInfo(unpackStampList.get(0), stampObj);
						}
						stampList.addAll(unpackStampList);
					}		
				}
			}
		}
		return stampList;	
	}
	
	
	/**
	 * 
	 * @param jObj
	 * @param dataIntegrity true表明如果解析到的数据不完整则返回null
	 * @return
	 */
	public HashMap<StampGroupInfo, List<Stamp>> parseGroupInfoMap(JsonObject jObj,boolean dataIntegrity){
		// A count of 0 means the group has no stamps, and null is returned instead of a map with
		// an empty list.
		if (jObj.getNum("count") == 0){
			return null;
		}
		JsonObject groupObj = jObj.getJsonObject("group_info");
		if(groupObj == null){
			// The group object may arrive under either key; "group_info" is checked first and wins
			// when both are present.
			groupObj = jObj.getJsonObject("chart_group_info");
		}
		if(groupObj == null){
			return null;
		}
		if(dataIntegrity){// 如果要求数据完整，则必要的信息：创作者，描述信息，封面ICON
			// Only key presence is checked, so a present but empty author, introduce or tiny_url
			// still passes the integrity test.
			if(!groupObj.containsKey("tiny_url") || !groupObj.containsKey("author")||
					!groupObj.containsKey("introduce")){
				return null;
			}
		}
		HashMap<StampGroupInfo, List<Stamp>> map = new HashMap<StampGroupInfo, List<Stamp>>();
		StampGroupInfo info = new StampGroupInfo();
		info.id = groupObj.getNum("id");
		info.categoryId = groupObj.getNum("category_id");
		info.groupName = groupObj.getString("group_name");
		info.author = groupObj.getString("author");
		info.introduce = groupObj.getString("introduce");
		info.tinyUrl = groupObj.getString("tiny_url");
		// has_more is read from the outer object, not from the group object.
		info.hasMore = jObj.getBool("has_more");
		// The returned map always holds exactly one entry: this group mapped to the stamps parsed
		// from the same outer object.
		map.put(info, parseStampList(jObj,null));
		return map;
	}
	/**
	 * Builds an ordered group-to-stamps map; LinkedHashMap keeps groups in the order of
	 * chart_group_extInfo_list.
	 */
	public LinkedHashMap<StampGroupInfo, List<Stamp>> parseGroupMap(JsonObject jObj) {
		LinkedHashMap<StampGroupInfo, List<Stamp>> map = new LinkedHashMap<StampGroupInfo, List<Stamp>>();
		if(null != jObj){
			JsonArray jsonArray = jObj.getJsonArray("chart_group_extInfo_list");
			if(null != jsonArray && jsonArray.size() > 0){
				for (int i = 0; i < jsonArray.size(); i++) {
					JsonObject groupJObj = (JsonObject)jsonArray.get(i);
					// Integrity is not required here, so groups missing author, introduce or
					// tiny_url are still included; only groups that parseGroupInfoMap rejects are
					// skipped.
					HashMap<StampGroupInfo, List<Stamp>> groupMap = parseGroupInfoMap(groupJObj, false);
					if(!Methods.isMapEmpty(groupMap)){
						map.putAll(groupMap);
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * 解析包含"photo_chart_list"的数据
	 * @param jObj
	 * @param mDownloadedStampList
	 * @return
	 */
	public List<Stamp> parseStampList(JsonObject jObj, List<Stamp> mDownloadedStampList) {
		// Always returns a list, never null: a null object or one without "photo_chart_list" gives
		// an empty list.
		List<Stamp> listTemp = new ArrayList<Stamp>();
		if (jObj != null) {
			if(jObj.containsKey("photo_chart_list")){
				JsonArray jsonArray = jObj.getJsonArray("photo_chart_list");
				listTemp = parseStampArray(jsonArray);
			}
		}
		return listTemp;
	}

	public List<Stamp> parseStampArray(JsonArray jArray) {
		// One Stamp per array element in array order; each element is cast to JsonObject, so
		// elements are expected to be objects.
		List<Stamp> list = new ArrayList<Stamp>();
		if (jArray == null || jArray.size() <= 0) {
			return list;
		}
		for (int i = 0; i < jArray.size(); i++) {
			JsonObject obj = (JsonObject)jArray.get(i);
			Log.d("Dev_Publisher", "StampPaser parseJson obj = " + obj.toJsonString());
			Stamp s = parseStamp(obj);
			list.add(s);
		}
		return list;
	}

	/**
	 * 
	 * @param params 贴纸参数
	 * @return 缺少id时返回null
	 */
	public Stamp parseStampFromParams(HashMap<String, String> params){
		// Returns null for a null map, and also when "id" is missing or empty; otherwise every
		// numeric value is set only when it passes the digit or double check, so bad values leave
		// the field unchanged.
		Stamp s = null;
		if(params != null){
			s = new Stamp();
			// with_random is read before the id check, but a later missing id still discards the
			// whole stamp.
			if(params.containsKey("with_random")){
				String randomStr = params.get("with_random");
				if(!TextUtils.isEmpty(randomStr)&&isDigitsString(randomStr)){
					s.withRandom = Integer.parseInt(randomStr);
				}
			}
			if(params.containsKey("id")){
				s.id = params.get("id");
				// The key alone is not enough; a present but empty id also yields null.
				if(TextUtils.isEmpty(s.id)){// 必须要有
					return null;
				}
				String create_time = params.get("create_time");
				// Unlike the JSON path, every numeric value here arrives as a string and must
				// consist only of digits, so "1700000000" is parsed while "-1" or "1.5" is
				// ignored.
				if(!TextUtils.isEmpty(create_time)&&isDigitsString(create_time)){
					s.createTime = Long.parseLong(create_time);
				}
				// 显示的贴纸上的文字
				if(params.containsKey("chart_name")){
					// Text and URL values are URL-decoded, as they usually arrive percent-encoded
					// in the parameter map.
					s.chartName = params.get("chart_name");
					s.chartName = decodeUrlParam(s.chartName);
				}
				if(params.containsKey("horizontal")){
					String horizontal = params.get("horizontal");
					// Position values use the double check so fractions such as "0.35" are
					// accepted, unlike the integer fields below.
					if(!TextUtils.isEmpty(horizontal)&&isDoubleString(horizontal)){
						s.horizontal = Double.parseDouble(horizontal);
					}
				}
				if(params.containsKey("vertical")){
					String vertical = params.get("vertical");
					if(!TextUtils.isEmpty(vertical)&&isDoubleString(vertical)){
						s.vertical = Double.parseDouble(vertical);
					}
				}
				
				if(params.containsKey("tiny_url")){
					s.tinyUrl = params.get("tiny_url");
					s.tinyUrl = decodeUrlParam(s.tinyUrl);
				}
				if(params.containsKey("main_url")){
					s.mainUrl = params.get("main_url");
					s.mainUrl = decodeUrlParam(s.mainUrl);
				}
				
				if(params.containsKey("large_url")){
					s.largeUrl = params.get("large_url");
					s.largeUrl = decodeUrlParam(s.largeUrl);
				}
				
				if(params.containsKey("tiny_url_high")){
					s.tinyUrlHigh = params.get("tiny_url_high");
					s.tinyUrlHigh = decodeUrlParam(s.tinyUrlHigh);
				}
				
				if(params.containsKey("main_width")){
					String mainWidth = params.get("main_width");
					if(!TextUtils.isEmpty(mainWidth)&&isDigitsString(mainWidth)){
						s.mainWidth = Integer.parseInt(mainWidth);
					}
				}
				
				if(params.containsKey("main_height")){
					String mainHeight = params.get("main_height");
					if(!TextUtils.isEmpty(mainHeight)&&isDigitsString(mainHeight)){
						s.mainHeight = Integer.parseInt(mainHeight);
					}
				}
				if(params.containsKey("large_width")){
					String largeWidth = params.get("large_width");
					if(!TextUtils.isEmpty(largeWidth)&&isDigitsString(largeWidth)){
						s.largeWidth = Integer.parseInt(largeWidth);
					}
				}
				if(params.containsKey("large_height")){
					String largeHeight = params.get("large_height");
					if(!TextUtils.isEmpty(largeHeight)&&isDigitsString(largeHeight)){
						s.largeHeight = Integer.parseInt(largeHeight);
					}
				}
				
				if(params.containsKey("state")){
					String state = params.get("state");
					if(!TextUtils.isEmpty(state)&&isDigitsString(state)){
						s.state = Integer.parseInt(state);
					}
				}
				
				if(params.containsKey("scale")){
					String scale = params.get("scale");
					if(!TextUtils.isEmpty(scale)&&isDigitsString(scale)){
						s.scale = Long.parseLong(scale);
					}
				}
				
				if(params.containsKey("limited_time_begin")){
					String limitedBegin = params.get("limited_time_begin");
					if(!TextUtils.isEmpty(limitedBegin)&&isDigitsString(limitedBegin)){
						s.limitedTimeBegin = Long.parseLong(limitedBegin);
					}	
				}
				
				if(params.containsKey("limited_time_end")){
					String limiteEnd = params.get("limited_time_end");
					if(!TextUtils.isEmpty(limiteEnd)&&isDigitsString(limiteEnd)){
						s.limitedTimeEnd = Long.parseLong(limiteEnd);
					}
				}
				
				if(params.containsKey("is_limited_time")){
					String isLimited = params.get("is_limited_time");
					if(!TextUtils.isEmpty(isLimited)&&isDigitsString(isLimited)){
						s.isLimitedTime = Integer.parseInt(isLimited);
					}
				}
				
				if(params.containsKey("with_prize")){
					String withPrize = params.get("with_prize");
					if(!TextUtils.isEmpty(withPrize)&&isDigitsString(withPrize)){
						// Only a value that parses to 1 counts as true: "1" and "01" give true,
						// "2" gives false.
						s.withPrize = Integer.parseInt(withPrize) == 1;
					}
				}
				
				if(params.containsKey("show_url")){
					s.showUrl = params.get("show_url");
					s.showUrl = decodeUrlParam(s.showUrl);
				}
				
				if(params.containsKey("show_title")){
					s.showTitle = params.get("show_title");
					s.showTitle = decodeUrlParam(s.showTitle);
				}
				
				if(params.containsKey("show_sumary")){
					s.showSummary = params.get("show_sumary");
					s.showSummary = decodeUrlParam(s.showSummary);
				}
				
				if(params.containsKey("group_id")){
					String groupId = params.get("group_id");
					if(!TextUtils.isEmpty(groupId)&&isDigitsString(groupId)){
						s.groupId = Long.parseLong(groupId);
					}
				}
				
				if(params.containsKey("is_new_chart")){
					String new_chart = params.get("is_new_chart");
					if(!TextUtils.isEmpty(new_chart)&&isDigitsString(new_chart)){
						// Same rule as with_prize: only a value equal to 1 marks the stamp as new.
						s.isNewChart = Integer.parseInt(new_chart)==1;
					}
				}
				
				if(params.containsKey("with_limit_count")){
					String limit_count = params.get("with_limit_count");
					if(!TextUtils.isEmpty(limit_count)&&isDigitsString(limit_count)){
						s.withLimitCount = Integer.parseInt(limit_count);
					}
				}
				if(params.containsKey("with_water_mark")){
					String water_mark = params.get("with_water_mark");
					if(!TextUtils.isEmpty(water_mark)&&isDigitsString(water_mark)){
						s.withWaterMark = Integer.parseInt(water_mark);
					}
				}
				
				
				if(params.containsKey("mark_type")){
					String markType = params.get("mark_type");
					if(!TextUtils.isEmpty(markType)&&isDigitsString(markType)){
						s.markType = Integer.parseInt(markType);
					}
				}
				
				if(params.containsKey("limit_count")){
					String limitCount = params.get("limit_count");
					if(!TextUtils.isEmpty(limitCount)&&isDigitsString(limitCount)){
						s.limitCount = Integer.parseInt(limitCount);
					}
				}
				
				if(params.containsKey("photo_count")){
					String endorseCount = params.get("photo_count");
					if(!TextUtils.isEmpty(endorseCount)&&isDigitsString(endorseCount)){
						s.photoCount = Integer.parseInt(endorseCount);
					}
				}
				if(params.containsKey("with_diy")){
					String withDiy = params.get("with_diy");
					if(!TextUtils.isEmpty(withDiy)&&isDigitsString(withDiy)){
						s.withDiy = Integer.parseInt(withDiy);
					}
				}
			}else{
				return null;
			}
		}
		
		return s;
	}
	
	/**
	 * 解析获得贴纸的内容
	 * 
	 * @param obj
	 * @return s 贴纸
	 */
	public Stamp parseStamp(JsonObject obj) {
		// Each field is read only when its key is present, except with_birthday, owner_name and
		// head_url, which are read unconditionally at the end.
		Stamp s = new Stamp();
		if(obj.containsKey("with_random")){
			// JSON booleans are stored as 1 or 0; a true value also pulls the random text content
			// from text_info_list.
			s.withRandom = obj.getBool("with_random")==true?1:0;
			if(s.withRandom == 1){
				parseTextContent(s,obj);
			}
		}
		
		if (obj.containsKey("id")) {
			// The numeric id is kept twice, as text in id and as a number in uniqueId.
			s.id = String.valueOf(obj.getNum("id"));
			s.uniqueId = obj.getNum("id");
		}
		if(obj.containsKey("create_time")){
			s.createTime = obj.getNum("create_time");
		}
		
		if (obj.containsKey("chart_name")) {
			s.chartName = obj.getString("chart_name");
		}
		
		if (obj.containsKey("horizontal")) {
			s.horizontal = obj.getNum("horizontal");
		}
		if (obj.containsKey("vertical")) {
			s.vertical = obj.getNum("vertical");
		}
		
		if (obj.containsKey("tiny_url")) {
			s.tinyUrl = obj.getString("tiny_url");
		}
		if (obj.containsKey("main_url")) {
			s.mainUrl = obj.getString("main_url");
		}
		
		if (obj.containsKey("large_url")) {
			s.largeUrl = obj.getString("large_url");
		}
		
		if(obj.containsKey("tiny_url_high")){
			s.tinyUrlHigh = obj.getString("tiny_url_high");
		}
		if (obj.containsKey("main_width")) {
			s.mainWidth = (int)obj.getNum("main_width");
		}
		
		if (obj.containsKey("main_height")) {
			s.mainHeight = (int)obj.getNum("main_height");
		}
		
		if (obj.containsKey("large_width")) {
			s.largeWidth = (int)obj.getNum("large_width");
		}
		if (obj.containsKey("large_height")) {
			s.largeHeight = (int)obj.getNum("large_height");
		}
		

		
		if(obj.containsKey("state")){
			s.state = (int)obj.getNum("state");
		}
		
		if(obj.containsKey("scale")){
			s.scale = obj.getNum("scale");
		}
		if(obj.containsKey("limited_time_begin")){
			s.limitedTimeBegin = obj.getNum("limited_time_begin");
		}
		if(obj.containsKey("limited_time_end")){
			s.limitedTimeEnd = obj.getNum("limited_time_end");
		}
		if(obj.containsKey("is_limited_time")){
			s.isLimitedTime = (int)obj.getNum("is_limited_time");
		}
		if (obj.containsKey("show_url")) {
			s.showUrl = obj.getString("show_url");
		}
		if(obj.containsKey("with_prize")){
			s.withPrize = obj.getBool("with_prize");
		}
		
		if (obj.containsKey("show_title")) {
			s.showTitle = obj.getString("show_title");
		}
		
		if (obj.containsKey("show_sumary")) {
			s.showSummary = obj.getString("show_sumary");
		}
		
		if (obj.containsKey("group_id")) {
			s.groupId = obj.getNum("group_id");
		}
		
		if(obj.containsKey("is_new_chart")){
			s.isNewChart = obj.getBool("is_new_chart");
		}
		if(obj.containsKey("with_limit_count")){
			s.withLimitCount = obj.getBool("with_limit_count")==true?1:0;
		}
		if(obj.containsKey("with_water_mark")){
			s.withWaterMark = obj.getBool("with_water_mark")==true?1:0;
		}
		
		if(obj.containsKey("mark_type")){
			s.markType = (int)obj.getNum("mark_type");
		}
		
		if(obj.containsKey("limit_count")){
			s.limitCount = (int)obj.getNum("limit_count");
		}
		
		if(obj.containsKey("photo_count")){
			s.photoCount = (int)obj.getNum("photo_count");
		}
		
		if(obj.containsKey("with_diy")){
          s.withDiy = obj.getBool("with_diy")==true?1:0;
		}
		// Checked after all other fields and outside the containsKey block, so DIY text parsing
		// runs whenever withDiy ends up as 1.
		if (s.withDiy == 1) {
			parseDiyText(s, obj);
		}
		
		// Read without a containsKey check, unlike the fields above, so the result depends on how
		// getBool treats a missing key.
		boolean withBirthday = obj.getBool("with_birthday");
		s.withBirthday = withBirthday ==true?1:0;
		
		s.ownerName = obj.getString("owner_name");
		s.headUrl = obj.getString("head_url");
		return s;
	}

	/**
	 * A constructor without a Context; the static parseCategories uses it, and no parsing method
	 * reads context.
	 */
	public StampPaser() {}

	/** 解析包含"photo_chart_list"的数据 */
	public List<Stamp> parseStamps(JsonObject jObj) {
		// Same result as parseStampList with no downloaded-stamp list.
		return parseStampList(jObj, null);
	}

	/** 同 parseStamps */
	public List<Stamp> paseStampList(JsonObject jObj) {
		// Identical to parseStamps; both pass null for the second argument.
		return parseStampList(jObj, null);
	}

	/** 解析贴纸分类列表 */
	public static List<StampCategoryInfo> parseCategories(JsonObject jObj) {
		// Creates a throwaway instance, so the only lasting effect is the on_mytab setting written
		// by parseCategoryList.
		return new StampPaser().parseCategoryList(jObj);
	}
}
