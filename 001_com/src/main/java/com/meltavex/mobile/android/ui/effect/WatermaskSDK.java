/*
 * Builds watermark overlay bitmaps for a photo at a requested output size, each overlay type drawn
 * from template resources, the latest weather data and editable text. Weather arrives
 * asynchronously in three steps. refreshWeatherLocation starts a location request when the stored
 * fetch time is older than two hours. The location callback then asks the weather service for
 * those coordinates, and the weather callback saves the response JSON and fetch time to shared
 * preferences. The constructor parses that stored JSON into weatherInfo. getBitmap draws through
 * getMaskBitmap, which first checks a soft-reference cache keyed by type, size, text and city.
 * release stops the shared locator and recycles every cached bitmap.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

/**
 * Instance state (texts, weather, cache) belongs to one object, but the locator is static and so
 * is shared by every instance.
 */
public class WatermaskSDK {
	
	private static int version = 13;
	/**
	 * Prefix of the string built by getWatermark; a custom quote is appended after it.
	 */
	private static String defaultWatermark = "@水印君(100000000) " ;
	
	/**
	 * Built-in quotes: the constructor picks one at random as currentQuote, and getWatermark
	 * treats currentQuote as custom only when it equals none of these.
	 */
	private static final String[] quotes = new String[]{
			"早起的水印君有主人疼",
			"这张照片不错呀",
			"世界这么大，你猜我在哪",
			"生活这么灿烂，不微笑怎么办"
		};
	
	/**
	 * Preference key in the "get_weather_info" file under which WeatherCallback stores the whole
	 * weather response JSON, read back by the constructor and loadWeatherFromPrefs.
	 */
	private static final String weatherInfoJsonKey = "weather_info_json";
	/**
	 * Preference key for the millisecond time of the last stored weather response;
	 * refreshWeatherLocation compares it with the clock, and a missing value reads as 0, so the
	 * first run always counts as stale.
	 */
	private static final String lastWeatherTimeKey = "last_get_weather_info_time";
	
	/**
	 * Raw map from a MaskData key to a SoftReference of the drawn Bitmap. The garbage collector
	 * may clear a reference under memory pressure, after which the entry only yields null and the
	 * bitmap is redrawn. Entries for earlier sizes, texts or cities stay until release.
	 */
	private HashMap  bitmapCache;	
	
	/**
	 * Used for every resource lookup: drawables, the weathers string array.
	 */
	private Context context;
	
	/**
	 * Editable overlay texts, changed through setText and read through getText: personText for
	 * type 1, travelText for 8, examText for 12, currentQuote for 2 and sunnyText for 6.
	 */
	private String personText = "你";
	private String travelText = "毕业，是一场盛大的旅行";
	private String examText = "终于考完了！！！";
	/**
	 * Set to a random built-in quote by the constructor; the quote card falls back to it when the
	 * weather has no short words.
	 */
	private String currentQuote;
	/**
	 * Shortened in place by createQuoteBitmap when too wide, so getText(6) returns the shortened
	 * text afterwards.
	 */
	private String sunnyText = "你若安好，便是晴天";
	
	/**
	 * Created lazily by refreshWeatherLocation or startLocating and stopped and cleared by
	 * release; being static, one instance's release stops locating for all of them.
	 */
	private static BaseLocationImpl locationHelper;
		
	
	/**
	 * Null when nothing is stored or the stored JSON fails to parse; every drawing path checks it
	 * and draws without weather details when it is null.
	 */
	private WeatherInfo weatherInfo;
	
	/**
	 * Picks a random quote, may start a background weather refresh, then loads whatever weather
	 * was stored before. The refresh result lands in preferences, not in this object, so it
	 * reaches only instances built after it arrives.
	 */
	public WatermaskSDK(Context context) {
		this.context = context;
		Random rnd = new Random();
		// nextInt(quotes.length) yields 0 to 3 for the four built-in quotes.
		currentQuote = quotes[rnd.nextInt(quotes.length)];
		bitmapCache = new HashMap();
		refreshWeatherLocation();
		// Same preference file that WeatherCallback writes, reached through the application
		// context rather than the passed context.
		SharedPreferences sharedPref = RenrenApplication.getAppContext().getSharedPreferences("get_weather_info", Context.MODE_PRIVATE);
		String personnelInfo = sharedPref.getString(weatherInfoJsonKey, null);
		if(personnelInfo != null){
			try{				
				Methods.logInfo("json:" + personnelInfo);
				if(weatherInfo == null){
					weatherInfo = new WeatherInfo();
				}
				// Uses only the first entry of "weather_list". A missing list throws a
				// NullPointerException and a non-numeric "weather" field throws a
				// NumberFormatException; both are RuntimeExceptions, caught below.
				JsonObject weather = (JsonObject) JsonObject.parse(personnelInfo).getJsonArray("weather_list").get(0);
				weatherInfo.city = weather.getString("city");
				// The cast drops any fraction, so a stored temperature of 23.7 becomes 23.
				weatherInfo.temperature = (int)weather.getNum("temp");
				weatherInfo.weatherCode = Integer.parseInt(weather.getString("weather"));
				Methods.logInfo("weatherCode:" + weatherInfo.weatherCode);
				// Resolves the display name while the code is known, so drawing code never needs
				// the string array.
				weatherInfo.weatherName = getWeatherName(weatherInfo.weatherCode);
				weatherInfo.shortWords = weather.getString("shortwords");
				// Returning here skips the reset below, so weatherInfo survives only when every
				// field parsed.
				return;
			}catch(RuntimeException e){	
			}
		}
		// Reached when nothing is stored or parsing threw part-way; a partly filled object is
		// discarded so drawing sees either complete weather or none.
		weatherInfo = null;
	}
	
	
	/**
	 * Static, so callers can trigger a refresh without an instance; it only starts locating, and
	 * the weather result is written to preferences later by WeatherCallback.
	 */
	public static void refreshWeatherLocation(){
		//判断是否要刷新
		SharedPreferences sharedPref = RenrenApplication.getAppContext().getSharedPreferences("get_weather_info", Context.MODE_PRIVATE);
		long lastTime = sharedPref.getLong(lastWeatherTimeKey, 0);
		// Refreshes when more than two hours have passed, e.g. last fetch at T and now T+3h gives
		// 10,800,000 ms > 7,200,000. It also refreshes when the stored time is in the future, as
		// after the clock is set back.
		if(System.currentTimeMillis() - lastTime > weatherRefreshInterval || System.currentTimeMillis() - lastTime < 0){
			// The locator is built and started once and then reused; later refreshes only call
			// locate again.
			if(locationHelper == null){
				locationHelper = new BaseLocationImpl(RenrenApplication.getAppContext());
				locationHelper.init();
				locationHelper.setLocateTypes(true, false);
				locationHelper.setNeedAddress(true);
				locationHelper.setUseCache(false);
				locationHelper.start();
			}
			// Each refresh registers a fresh callback; a successful fix leads to requestWeather
			// with the coordinates.
			locationHelper.locate(true, new WeatherLocationCallback());
		}
	}
	
	/**
	 * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
	 */
	private static final long weatherRefreshInterval = 2 * 60 * 60 * 1000; // 2小时
	
	/**
	 * Same locator setup as refreshWeatherLocation, but locates unconditionally, ignoring the
	 * stored fetch time.
	 */
	private static void startLocating(){
		if(locationHelper == null){
			locationHelper = new BaseLocationImpl(RenrenApplication.getAppContext());
			locationHelper.init();
			locationHelper.setLocateTypes(true, false);
			locationHelper.setNeedAddress(true);
			locationHelper.setUseCache(false);
			locationHelper.start();
		}
		locationHelper.locate(true, new WeatherLocationCallback());
	}
	
	private String getDisplayCity() {
		// Custom city wins when non-empty, otherwise the fetched city; null without weather.
		// Drawing code tests customCity only for null, so an empty custom city falls back to the
		// fetched city here but draws as empty there.
		return weatherInfo == null ? null : (! TextUtils.isEmpty(weatherInfo.customCity) ? weatherInfo.customCity : weatherInfo.city);
	}
	
	
	
	/**
	 * Draws overlay type 6 on a 450x140 template. An icon sits on the left, the wrapped sunnyText
	 * to its right, and a weather-and-time line at y 120. The template is scaled by the output
	 * width over 640 and placed in the bottom-left corner.
	 */
	private Bitmap createQuoteBitmap(int bitmapWidth, int bitmapHeight) {
		int quoteWidth = 450;
		int quoteHeight = 140;
		Bitmap bmp = Bitmap.createBitmap(quoteWidth, quoteHeight, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas canvas = new Canvas(bmp);
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_decoration_watermark);
		// The icon is vertically centred: y = (140 - icon height) / 2.
		canvas.drawBitmap(icon, 10, (quoteHeight - icon.getHeight()) / 2, paint);
		
		applyWhiteShadow(paint);
		paint.setTextSize(24);	
		// Despite its name this holds the weather name and temperature, e.g. "<name> 25℃", or an
		// empty string without weather.
		String city = weatherInfo == null ? "" : weatherInfo.weatherName + " " + weatherInfo.temperature + "℃"; 
		// Two-digit year, month, day, hour and minute, formatted with the China locale.
		String date = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(new Date());
		canvas.drawText(city + "  " + date, icon.getWidth() + 20, 120, paint);
		
		paint.setTextSize(40);
		Rect rect = new Rect();
		// Drops the last character until the text is at most 800 px wide at size 40, about two
		// lines of the 400-wide layout below. This shortens the sunnyText field itself, so the cut
		// persists.
		paint.getTextBounds(sunnyText, 0 , sunnyText.length(), rect);
		while(rect.width() > 800){
			sunnyText = sunnyText.substring( 0 , sunnyText.length() - 1);
			paint.getTextBounds(sunnyText, 0 , sunnyText.length(), rect);
		}
		
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(40);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 0, 4, 0x73000000);
		// Wraps at 400 px, left-aligned, with line spacing 1.2 times the font height.
		StaticLayout textLayout = new StaticLayout(sunnyText, textPaint, 400, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
		paint.getTextBounds(sunnyText, 0, sunnyText.length(), rect);
		// A text that fits on one line (at most 400 px) is shifted down 30 px. Two lines start at
		// the top, so either case fills the 140-high template evenly.
		if(rect.width() <= 400){
			//单行居中
			canvas.translate(icon.getWidth() + 20, 30);
		}else{
			canvas.translate(icon.getWidth() + 20, 0);			
		}
		textLayout.draw(canvas);
		
		// The final bitmap has the full output size and is transparent except where the scaled
		// quote block is drawn.
		Bitmap finalBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas finalCanvas = new Canvas(finalBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		//根据输出宽度进行缩放
		quoteWidth = quoteWidth * bitmapWidth / 640;
		quoteHeight = quoteHeight * bitmapWidth / 640;
		Bitmap scaledQuoteBitmap = Bitmap.createScaledBitmap(bmp, quoteWidth, quoteHeight, false);
		bmp.recycle();
		// 30 scaled dp from the left and from the bottom edge.
		finalCanvas.drawBitmap(scaledQuoteBitmap, Methods.dipToScaledPixels(30), bitmapHeight - scaledQuoteBitmap.getHeight() - Methods.dipToScaledPixels(30), finalPaint);
		scaledQuoteBitmap.recycle();
		return finalBitmap;
	}
	
	
	/**
	 * Draws overlay type 2: a 543x170 card with a centred two-line quote, scaled to 543/640 of the
	 * output width and placed in the bottom-right corner.
	 */
	private Bitmap createQuoteCardBitmap(int bitmapWidth, int bitmapHeight) {
		int cardWidth = bitmapWidth * 543 / 640;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), 2130838145);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap bmp = Bitmap.createBitmap(543, 170, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// A background already 543 wide is drawn as is; any other size is stretched to exactly
		// 543x170.
		if(bg.getWidth() == 543){
			canvas.drawBitmap(bg, 0, 0, paint);
		}else{
			Bitmap scaledBg = Bitmap.createScaledBitmap(bg, 543, 170, false);
			canvas.drawBitmap(scaledBg, 0, 0, paint);
			scaledBg.recycle();
		}
		
		// paint is used only to measure the quote; textPaint, with the same size 36, draws it.
		Rect rect = new Rect();
		paint.setTextSize(36);
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(36);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(2, 0, 4, 0x73000000);
		//优先使用天气接口返回的短语
		String quote;
		// The weather service's short words take priority; without weather or with empty short
		// words the random or user-set quote is used.
		if(weatherInfo == null){
			quote = currentQuote;
		}else if(TextUtils.isEmpty(weatherInfo.shortWords)){
			quote = currentQuote;
		}else{
			quote = weatherInfo.shortWords;
		}
		//最多两行
		while(true){
			// Drops the last character until the quote is at most 660 px, two lines of the
			// 330-wide layout. Only the local copy is cut, so currentQuote keeps its full text.
			paint.getTextBounds(quote, 0, quote.length(), rect);
			if(rect.width() <= 660){
				break;
			}
			quote = quote.substring(0, quote.length() - 1);
		}
		// One line (at most 330 px) starts at y 60, two lines at y 35, keeping the text roughly
		// centred in the 170-high card.
		if(rect.width() <= 330){
			canvas.translate(40, 60);
		}else{
			canvas.translate(40, 35);
		}
		// Wraps within 330 px and centres each line.
		new StaticLayout(quote, textPaint, 330, Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false).draw(canvas);
		
		// Keeps the card's aspect ratio. For width 1080: cardWidth = 1080 × 543 / 640 = 916 and
		// height = 170 × 916 / 543 = 286.
		Bitmap scaledCard = Bitmap.createScaledBitmap(bmp, cardWidth, bmp.getHeight() * cardWidth / bmp.getWidth(), false);
		bmp.recycle();
		Bitmap targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas finalCanvas = new Canvas(targetBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		// 20 dp from the right and bottom edges.
		finalCanvas.drawBitmap(scaledCard, bitmapWidth - scaledCard.getWidth() - Methods.dipToPixels(20), bitmapHeight - scaledCard.getHeight() - Methods.dipToPixels(20), finalPaint);
		scaledCard.recycle();
		return targetBitmap;
	}
	
	/**
	 * Draws the same weather banner as type 4 in getMaskBitmap, returning it without caching.
	 */
	private Bitmap createWeatherStripeTitle(int bitmapWidth, int bitmapHeight){	
		// Output banner width, 573/640 of the output width; e.g. 1080 gives 966.
		int bannerWidth = bitmapWidth * 573 / 640;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_weather_template);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		
		Bitmap bmp4 = Bitmap.createBitmap(573, 151, Bitmap.Config.ARGB_8888);
		Canvas bannerCanvas = new Canvas(bmp4);
		if(bg.getWidth() == 573){
			bannerCanvas.drawBitmap(bg, 0, 0, paint);
		}else{
			Bitmap finalBg = Bitmap.createScaledBitmap(bg, 573, 151, false);
			bannerCanvas.drawBitmap(finalBg, 0, 0, paint);
			finalBg.recycle();
		}
		
		//绘制气象图标
		Bitmap unscaledWeatherIcon = getWeatherIcon(1, weatherInfo == null ? 0 : weatherInfo.weatherCode);
		// Icon set 1, with code 0 when there is no weather. An icon 105 wide is drawn directly,
		// any other is scaled to width 105 keeping its aspect. Either way it sits at x 56, centred
		// in the 151-high banner.
		if(unscaledWeatherIcon.getWidth() == 105){
			bannerCanvas.drawBitmap(unscaledWeatherIcon, 56, (151 - unscaledWeatherIcon.getHeight()) / 2, paint);
		}else{
			Bitmap weatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, 105, unscaledWeatherIcon.getHeight() * 105 / unscaledWeatherIcon.getWidth(), false);
			bannerCanvas.drawBitmap(weatherIcon, 56, (151 - weatherIcon.getHeight()) / 2, paint);
			weatherIcon.recycle();
		}
		// Switches paint to white text with a drop shadow; it stays that way for all later text on
		// this banner.
		applyWhiteShadow(paint);
		// Without weather, the weekday starts where the temperature would have been.
		int nextTextX = 180;
		paint.setTextSize(48);
		if(weatherInfo != null){
			String temp = weatherInfo.temperature + " ℃  ";
			String weatherName = weatherInfo.weatherName;
			// Temperature (with trailing spaces) and weather name share one line at y 75.
			bannerCanvas.drawText(temp + " " + weatherName , 180 , 75, paint);
			paint.getTextBounds(temp + " " + weatherName, 0, (temp + " " + weatherName).length(), rect);
			// Places the weekday 20 px after the measured temperature-and-name text, e.g. bounds
			// width 200 gives x 400.
			nextTextX = 180 + rect.width() + 20;
		}
		//星期、日期、城市
		paint.setTextSize(24);
		bannerCanvas.drawText(weekdayName(new Date()), nextTextX, 75, paint);
		paint.setTextSize(24);
		String cal = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(new Date());
		// Custom city when non-null, otherwise the fetched city; empty without weather.
		String city = weatherInfo == null ? "" : (weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity);
		bannerCanvas.drawText(cal + " " + (city == null ? "" : city), 180, 120, paint);
		// An immediate save and restore leaves the canvas state as it was.
		bannerCanvas.save(Canvas.ALL_SAVE_FLAG);
		bannerCanvas.restore();
		
		//缩放到指定大小
		Bitmap scaledBmp4 = Bitmap.createScaledBitmap(bmp4, bannerWidth, bmp4.getHeight() * bannerWidth / bmp4.getWidth(), false);
		// Output height keeps the 573:151 aspect of the banner.
		bmp4.recycle();
		
		//画到目标bmp
		Bitmap targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas finalCanvas = new Canvas(targetBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		// Centred horizontally, 20 dp above the bottom edge.
		finalCanvas.drawBitmap(scaledBmp4, (bitmapWidth - scaledBmp4.getWidth()) / 2, bitmapHeight - scaledBmp4.getHeight() - Methods.dipToPixels(20), finalPaint);
		scaledBmp4.recycle();
		return targetBitmap;
	}
	/**
	 * typeToCode 把遮罩类型转换为模板编号
	 */
	public static String typeToCode(int type){
		// Several overlay types share a template code (0, 4, 5 and 6 all give "1"). For example,
		// type 9 gives "3", type 12 gives "10", and any unlisted type such as 13 gives "0".
		switch(type){
		case 0:
		case 4:
		case 5:
		case 6:
			return "1";
		case 2:
			return "2";
		case 3:
			return "4";
		case 8:
			return "7";
		case 9:
			return "3";
		case 10:
			return "5";
		case 1:
			return "6";
		case 7:
			return "8";
		case 11:
			return "9";
		case 12:
			return "10";
		default:
			return "0";
		}
	}
	
	public static boolean isTwoCode(int type) {
		return type == 2;
	}
	
	/**
	 * Type 1 also satisfies isSunnyCode, and type 2 isTwoCode, so these predicates overlap and a
	 * type can belong to more than one group.
	 */
	public static boolean isStormCode(int type) {
		return type == 2 || type == 1 || type == 8 || type == 12 || type == 6;
	}
	
	public static boolean isCloudyCode(int type) {
		// Accepts the same three types as isOvercastCode, the types for which getMaskBitmap draws
		// nothing.
		return type == 3 || type == 9 || type == 10;
	}

	public static boolean isSunnyCode(int type) {
		return type == 0 || type == 1 || type == 4 || type == 5 || type == 7;
	}
	
	private static boolean isOvercastCode(int type) {
		return type == 3 || type == 9 || type == 10;
	}
	
	/**
	 * Only types 3, 9 and 10, the ones getMaskBitmap leaves undrawn, have a drawable; every other
	 * type returns 0.
	 */
	public static int typeToResourceId(int type){
		switch(type){
		case 3:
			return R.drawable.v5_0_1_picture_weather_overcast_left_pic;
		case 9:
			return R.drawable.v5_0_1_picture_weather_rainy_day_left_pic;
		case 10:
			return R.drawable.v5_0_1_picture_weather_sunny_day_left_pic;
		default:
			return 0;
		}
	}
	
	/** 
	 * 导出 
	 * @param type 遮罩类型
	 * @param width 输出宽
	 * @param height 输出高
	 */
	public final Bitmap getBitmap(int type, int width, int height) {
		// On OutOfMemoryError, runs a collection and tries once more; a second failure returns
		// null. Null is also returned for types without a drawing case. A returned bitmap may be
		// the cached object, so release recycles it even while a caller still holds it.
		Bitmap resultBitmap = null;
		try{
			resultBitmap = getMaskBitmap(type ,width, height);
		}catch(OutOfMemoryError e){
			try{
				System.gc();
				resultBitmap = getMaskBitmap(type, width, height);
			}catch(OutOfMemoryError e2){	
			}
		}
		return resultBitmap;
	}
	
	/**
	 * Pairs a type with the current display city (text) and the type's editable text; imagePath
	 * receives that text from getText, which is null for types without one.
	 */
	public final MaskData createMaskData(int type){
		MaskData data = new MaskData();
		data.type = type;
		data.text = getDisplayCity();
		data.imagePath = getText(type);
		return data;
	}
	
	private Bitmap getMaskBitmap(int type , int width, int height) {
		// Requests a collection before drawing, since every path allocates several full-size ARGB
		// bitmaps.
		System.gc();
		/**
		 * 动态创建缓存，MaskData里存放天气城市、文字、type和当前输出大小
		 */
		MaskData key = new MaskData(type, width, height, getText(type), getDisplayCity());
		
		//遍历map
		Bitmap target = null;
		// Scans every key with equals, because the key carries type, size, text and city. A match
		// whose bitmap was reclaimed or recycled falls through to a fresh draw.
		Iterator iter = bitmapCache.keySet().iterator();
		Object cacheKey = null;
		while(iter.hasNext()){
			cacheKey = iter.next();
			if(!cacheKey.equals(key)){
				continue;
			}
			target = (((SoftReference<Bitmap>) bitmapCache.get(cacheKey))
					.get());
			if(target != null && !target.isRecycled()){
				Methods.logInfo("hit type:" + type + " exportedWidth:" + width + " exportedHeight:" + height);
				return target;
			}
		}
		
		Bitmap targetBitmap = null;
		switch (type) {
		// Type 0, a weather stripe drawn on a 490x110 template and scaled to 490/640 of the width.
		// For width 1080 the stripe is 826 wide and 110 × 826 / 490 = 185 high. It is centred 15
		// dp above the bottom.
		case 0:
			/* 天气条通用尺寸和位置
			 * 按输出宽度把490宽的天气条缩放
			 */
			int stripeWidth = 490 * width / 640;	
			//1.根据天气状况取图标
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			// rect, paint, nextTextX, weekday, cal and finalCanvas are declared in this case and
			// reassigned by later cases, since all switch cases share one scope.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Icon set 0 with code 31 when there is no weather; codes that set 0 leaves at
			// resource 0 fall back to picture_weathergif_31 inside getWeatherIcon.
			Bitmap unscaledWeatherIcon = getWeatherIcon(0, weatherInfo == null ? 31 : weatherInfo.weatherCode);
			//2.画到天气模版上
			Bitmap bmp = Bitmap.createBitmap(490, 110, config);
			// The icon at the top-left: drawn as is when 116 wide, otherwise scaled to width 116
			// keeping its aspect.
			Canvas weatherCanvas = new Canvas(bmp);
			
			if(unscaledWeatherIcon.getWidth() == 116){//图标已是116宽时直接绘制
				weatherCanvas.drawBitmap(unscaledWeatherIcon, 0, 0, paint);
			}else{
				int eachStripeWidth = 116;
				int eachStripeHeight = unscaledWeatherIcon.getHeight() * eachStripeWidth / unscaledWeatherIcon.getWidth();
				Bitmap scaledWeatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, eachStripeWidth, eachStripeHeight, false);
				weatherCanvas.drawBitmap(scaledWeatherIcon, 0, 0, paint);
				scaledWeatherIcon.recycle();
			}
			Bitmap banner = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_weather_rail);
			// The rail starts at x 134, vertically centred in the 110-high stripe, scaled to width
			// 322 keeping its aspect when needed.
			if(banner.getWidth() == 322){
				weatherCanvas.drawBitmap(banner, 134, (110 - banner.getHeight()) / 2, paint);
			}else{
				int eachStripeWidth = 322;
				int eachStripeHeight = banner.getHeight() * eachStripeWidth / banner.getWidth();
				Bitmap scaledBanner = Bitmap.createScaledBitmap(banner, eachStripeWidth, eachStripeHeight, false);
				weatherCanvas.drawBitmap(scaledBanner, 134, (110 - scaledBanner.getHeight()) / 2, paint);
				scaledBanner.recycle();
			}
				
			int nextTextX = 134;
			Rect rect = new Rect();
			applyWhiteShadow(paint);
			// Temperature, weather name and weekday share the line at y 40, each placed after the
			// measured width of the previous one. For example, a temperature 90 wide puts the name
			// at 248, and a name 100 wide puts the weekday at 368.
			if(weatherInfo!= null){
				paint.setTextSize(48);
				String text = weatherInfo.temperature + "℃";
				weatherCanvas.drawText(text, 134, 40, paint);
				paint.getTextBounds(text, 0, text.length(), rect);	
				nextTextX = 134 + rect.width() + 24;
			}
			
			if(weatherInfo != null){
				paint.setTextSize(48);
				String weatherType = weatherInfo.weatherName;
				weatherCanvas.drawText(weatherType, nextTextX, 40, paint);
				paint.getTextBounds(weatherType, 0, weatherType.length(), rect);
				nextTextX = nextTextX + rect.width() + 20;
			}
			
			paint.setTextSize(24);			
			String weekday = weekdayName(new Date());
			weatherCanvas.drawText(weekday , nextTextX , 40 , paint);
			
			//获取当前日期
			Date date = new Date();
			
			String cal = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(date);
			paint.setTextSize(18);
			weatherCanvas.drawText(cal, 134, 90, paint);
			
			paint.getTextBounds(cal, 0, cal.length(), rect);
			// The city follows the measured date text with a 20 px gap on the line at y 90.
			int nextCityX = 134 + rect.width() +20;	
			paint.setTextSize(18);
			
			//优先使用手动设置的城市
			String cityToDraw = (weatherInfo == null) ? null : (weatherInfo.customCity != null ? weatherInfo.customCity : weatherInfo.city);
			if(!TextUtils.isEmpty(cityToDraw)){
				weatherCanvas.drawText(cityToDraw, nextCityX, 90, paint);
			}

			weatherCanvas.save(Canvas.ALL_SAVE_FLAG); 
			weatherCanvas.restore();

			//缩放到指定大小
			int stripeHeight = 110 * stripeWidth / 490;
			Bitmap scaledStripe = Bitmap.createScaledBitmap(bmp, stripeWidth, stripeHeight, false);
			bmp.recycle();
			
			//画到最终canvas
			targetBitmap = Bitmap.createBitmap(width, height,config);
			Canvas finalCanvas = new Canvas(targetBitmap);
			Paint finalPaint = new Paint();
			finalPaint.setAntiAlias(true);
			// Centred horizontally, 15 dp above the bottom edge.
			finalCanvas.drawBitmap(scaledStripe, (width - scaledStripe.getWidth())/2, height - scaledStripe.getHeight() - Methods.dipToPixels(15), finalPaint);
			scaledStripe.recycle();
			
			bitmapCache.put(key, new SoftReference(targetBitmap));
			break;
			
		// Type 11 fits the frame image inside the output, keeping its aspect, centres it and fills
		// the uncovered bars with solid colour rgb(255, 87, 95). Example: a 600x800 frame in
		// 1200x800 gives factors 2.0 and 1.0, so scale 1.0 and x offset 300. The bars then span
		// 0–300 and 900–1200.
		case 11:
			Bitmap rawBitmap1 = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.v5_0_1_picture_watermask_image_frame);

			// The smaller of the two factors keeps the whole frame within the output in both
			// directions.
			float factor1 = Math.min(width * 1.0f
					/ rawBitmap1.getWidth(), height * 1.0f
					/ rawBitmap1.getHeight());
			int bitmapWidth = (int) (rawBitmap1.getWidth() * factor1);
			int bitmapHeight = (int) (rawBitmap1.getHeight() * factor1);
			Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(rawBitmap1, bitmapWidth,
					bitmapHeight, false);
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);
			targetBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas1 = new Canvas(targetBitmap);
			canvas1.drawBitmap(scaledBitmap1, (width - bitmapWidth) / 2,
					(height - bitmapHeight) / 2, paint1);
			scaledBitmap1.recycle();
			// Bars go left and right when the output is wider than tall, top and bottom when
			// taller; a square output gets none.
			boolean landscape = width > height;
			paint1.setColor(Color.rgb(255, 87, 95));
			paint1.setStyle(Paint.Style.FILL);
			if(landscape){
				rect =new Rect();
				rect.left = (0);
				rect.top = (0);
				// Subtraction binds tighter than the shift, so this is (width - bitmapWidth) / 2,
				// the left bar's right edge.
				rect.right = width - bitmapWidth >> 1;
				rect.bottom = height;
				canvas1.drawRect(rect, paint1);
				rect =new Rect();
				rect.top = (0);
				rect.left = (width + bitmapWidth) >> 1;
				rect.right = width ;
				rect.bottom = height;
				canvas1.drawRect(rect, paint1);
			} else if(width < height){
				rect =new Rect();
				rect.left = (0);
				rect.top = (0);
				rect.right = width;
				rect.bottom = (height - bitmapHeight) >> 1;
				canvas1.drawRect(rect, paint1);
				rect =new Rect();
				rect.left = (0);
				rect.top = (bitmapHeight + height) >> 1;
				rect.right = width;
				rect.bottom = height;
				canvas1.drawRect(rect, paint1);
			}
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;	
			
		// Type 12, the exam cover from createCoverBitmap.
		case 12:
			targetBitmap = createCoverBitmap(width, height);
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;
			
		// Type 1 draws a 640x240 panel with background art, an optional city line and personText
		// at size 102. The panel is scaled to the full output width and aligned to the bottom
		// edge.
		case 1:
			Bitmap personBitmap = Bitmap.createBitmap(640, 240,Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(personBitmap);
			Paint p = new Paint();
			p.setAntiAlias(true);
			
			// Fills the whole panel with black at alpha 0x33 (51 of 255), a translucent band
			// behind the text.
			cv.drawARGB(0x33, 0, 0, 0);
			Bitmap background = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_background3);
			cv.drawBitmap(background, 48, 20, p);
			
			// The city icon and city text appear only with weather data; the city text starts 10
			// px after the icon's right edge.
			if(weatherInfo != null){
				Bitmap cityIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_shenglvzazhi_text);
				cv.drawBitmap(cityIcon, 220, 240 - cityIcon.getHeight() - 35, p);
				applyWhiteShadow(p);
				p.setTextSize(24);
				String t = weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity;
				cv.drawText(t == null ? "" : t, cityIcon.getWidth() + 230, 200, p);
			}
				
			applyWhiteShadow(p);
			p.setTextSize(102);
			// personText is drawn as one unwrapped line at size 102, so a long text runs past the
			// 640-wide panel.
			cv.drawText(personText , 220, 155, p);
			
			targetBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
			int scaledWidth3 = width;
			// Height keeps the 640:240 aspect; for width 1080 it is 405.
			int scaledHeight3 = 240 * scaledWidth3 / 640;
			scaledBitmap1 = Bitmap.createScaledBitmap(personBitmap, scaledWidth3, scaledHeight3, false);
			personBitmap.recycle();
			Canvas tmpCanvas = new Canvas(targetBitmap);
			Paint tmpPaint = new Paint();
			tmpPaint.setAntiAlias(true);
			
			// Aligned to the bottom edge, spanning the full width.
			tmpCanvas.drawBitmap(scaledBitmap1, 0, height - scaledBitmap1.getHeight(), tmpPaint);
			scaledBitmap1.recycle();
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));			
			
			break;	
			
		case 2:
			targetBitmap = createQuoteCardBitmap(width, height);
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;
		// These types leave targetBitmap null and store no cache entry, so every call scans the
		// cache again and returns null.
		case 3:
		case 9:
		case 10:
			//这几种类型不生成水印位图
			break;
			
		// Type 4, the weather banner, drawn exactly as createWeatherStripeTitle draws it and then
		// cached.
		case 4:			
			/* 天气条通用尺寸和位置
			 * 按输出宽度把573宽的天气条缩放
			 */
			int bannerWidth = 573 * width / 640;	
			//2.画到模版上
			Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_weather_template);
			paint = new Paint();
			paint.setAntiAlias(true);
			rect = new Rect();
			
			int bannerWidth1 = 573;
			int bannerHeight = 151;

			Bitmap bmp4 = Bitmap.createBitmap(bannerWidth1, bannerHeight, Bitmap.Config.ARGB_8888);
			Canvas bannerCanvas = new Canvas(bmp4);
			if(bg.getWidth() == 573){
				bannerCanvas.drawBitmap(bg, 0, 0, paint);
			}else{
				Bitmap finalBg = Bitmap.createScaledBitmap(bg, bannerWidth1, bannerHeight, false);
				bannerCanvas.drawBitmap(finalBg, 0, 0, paint);
				finalBg.recycle();
			}
				
			//绘制气象图标
			unscaledWeatherIcon = getWeatherIcon(1, weatherInfo == null ? 0 : weatherInfo.weatherCode);
			// scaledIconHeight keeps the icon's aspect at width 105 and is used only when the icon
			// is not already 105 wide.
			int scaledIconWidth = 105;
			int scaledIconHeight = unscaledWeatherIcon.getHeight() * scaledIconWidth / unscaledWeatherIcon.getWidth();
			if(unscaledWeatherIcon.getWidth() == 105){//图标已是105宽时直接绘制
				bannerCanvas.drawBitmap(unscaledWeatherIcon, 56, (151 - unscaledWeatherIcon.getHeight()) / 2, paint);
			}else{
				Bitmap weatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, scaledIconWidth, scaledIconHeight, false);
				bannerCanvas.drawBitmap(weatherIcon, 56, (151 - weatherIcon.getHeight()) / 2, paint);
				weatherIcon.recycle();
			}						
			nextTextX = 180;
			applyWhiteShadow(paint);
			paint.setTextSize(48);	
			if(weatherInfo != null){
				String temp = weatherInfo.temperature + " ℃  ";
				String weatherName = weatherInfo.weatherName;
				bannerCanvas.drawText(temp + " " + weatherName , 180 , 75, paint);		
				paint.getTextBounds(temp + " " + weatherName, 0, (temp + " " +weatherName).length(), rect);
				nextTextX = 180 + rect.width() + 20;
			}
			//星期、日期、城市
			paint.setTextSize(24);
			// The weekday starts 20 px after the temperature and name, or at x 180 without
			// weather.
			weekday = weekdayName(new Date());
			bannerCanvas.drawText(weekday, nextTextX, 75, paint);		
			paint.setTextSize(24);
			cal = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(new Date());
			String city = weatherInfo == null ? "" : (weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity);
			bannerCanvas.drawText(cal + " " + (city == null? "" : city), 180, 120, paint);				
			bannerCanvas.save(Canvas.ALL_SAVE_FLAG); 
			bannerCanvas.restore();
			
			//缩放到指定大小
			int scaledWidth = bannerWidth;
			int scaledHeight = bmp4.getHeight() * scaledWidth / bmp4.getWidth();
			Bitmap scaledBmp4 = Bitmap.createScaledBitmap(bmp4, scaledWidth, scaledHeight, false);
			bmp4.recycle();
			
			//画到目标bmp
			targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			finalCanvas = new Canvas(targetBitmap);
			finalPaint = new Paint();
			finalPaint.setAntiAlias(true);
			finalCanvas.drawBitmap(scaledBmp4, (width - scaledBmp4.getWidth())/2, height - scaledBmp4.getHeight() - Methods.dipToPixels(20), finalPaint);
			scaledBmp4.recycle();
			
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;
		// Type 5, a 368x197 weather card. The left 168-px column holds the icon and temperature
		// centred, and the right column from x 180 holds the name, time and city. It is scaled to
		// 368/640 of the width and placed top-right.
		case 5:
			//画到模版上
			int bannerWidth5 = 368;
			int bannerHeight5 = 197;
			
			bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_tea_template);
			paint = new Paint();
			paint.setAntiAlias(true);
			rect = new Rect();
			
			Bitmap bmp5 = Bitmap.createBitmap(bannerWidth5, 
										bannerHeight5, Bitmap.Config.ARGB_8888);
			Canvas cardCanvas = new Canvas(bmp5);

			if(bg.getWidth() == bannerWidth5){
				cardCanvas.drawBitmap(bg, 0, 0, paint);
			}else{
				Bitmap card = Bitmap.createScaledBitmap(bg, bannerWidth5, bannerHeight5, false);
				cardCanvas.drawBitmap(card, 0, 0, paint);
				card.recycle();
			}

			// Width of the left column, used to centre the icon and temperature.
			int effectiveWidth = 168;
			// 天气图标、城市、温度、当前时间
			//绘制气象图标
			unscaledWeatherIcon = getWeatherIcon(0 , weatherInfo == null ? 31 : weatherInfo.weatherCode);
			scaledIconWidth = 116;
			scaledIconHeight = unscaledWeatherIcon.getHeight() * scaledIconWidth / unscaledWeatherIcon.getWidth();
			if(unscaledWeatherIcon.getWidth() == 116){//如果已经是116宽的装饰图标
				// A 116-wide icon centred in the 168-px column starts at (168 - 116) / 2 = 26.
				cardCanvas.drawBitmap(unscaledWeatherIcon, (effectiveWidth - scaledIconWidth) / 2, 18, paint);
			}else{
				Bitmap weatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, scaledIconWidth, scaledIconHeight, false);
				cardCanvas.drawBitmap(weatherIcon, (effectiveWidth - weatherIcon.getWidth()) / 2, 18, paint);
				weatherIcon.recycle();
			}							
			applyWhiteShadow(paint);
			paint.setTextSize(48);	
			if(weatherInfo != null){
				String temp = weatherInfo.temperature + " ℃  ";
				paint.getTextBounds(temp, 0, temp.length(), rect);
				// Centres the measured temperature in the column; a width of 120 gives x 24.
				cardCanvas.drawText(temp , (effectiveWidth - rect.width()) / 2, 170 , paint);	
			}
			paint.setTextSize(48);
			if(weatherInfo != null){
				String weatherName = weatherInfo.weatherName;
				paint.getTextBounds(weatherName, 0, weatherName.length(), rect);		
				cardCanvas.drawText(weatherName, 180 , 90, paint);			
			}	
			paint.setTextSize(24);
			city = weatherInfo == null ? null : (weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity);
			cardCanvas.drawText(new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(new Date()), 180, 137, paint);				
			paint.setTextSize(18);
			// A null city is skipped; an empty one draws nothing visible.
			if(city != null)
				cardCanvas.drawText(city, 180, 170, paint);
			
			//缩放到指定大小
			scaledWidth = bannerWidth5 * width / 640;
			// Height keeps the 368:197 aspect of the card.
			scaledHeight = bmp5.getHeight() * scaledWidth / bmp5.getWidth();
			Bitmap scaledBmp5 = Bitmap.createScaledBitmap(bmp5, scaledWidth, scaledHeight, false);
			bmp5.recycle();
			
			//画到目标bmp
			targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			finalCanvas = new Canvas(targetBitmap);
			finalPaint = new Paint();
			finalPaint.setAntiAlias(true);
			// 30 dp from the right edge and 20 dp from the top.
			finalCanvas.drawBitmap(scaledBmp5, width - scaledBmp5.getWidth() - Methods.dipToPixels(30), Methods.dipToPixels(20), finalPaint);
			scaledBmp5.recycle();
			
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;	
		case 6:
			targetBitmap = createQuoteBitmap(width, height);
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;
			
		// Type 7 draws a 640x230 panel with the print art and optional city near the right edge.
		// The panel is scaled to full width and bottom-aligned, then a point marker is drawn on
		// the final bitmap.
		case 7:
			Bitmap cornerBitmap = Bitmap.createBitmap(640, 230,Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(cornerBitmap);
			Paint bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			
			bitmapCanvas.drawARGB(0x33, 0, 0, 0);
			Bitmap noti = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_print);
			bitmapCanvas.drawBitmap(noti, 640 - noti.getWidth() - 56, 20, bitmapPaint);
			
			if(weatherInfo != null){
				Bitmap cityIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_shenglvzazhi_text);
				bitmapCanvas.drawBitmap(cityIcon, 640 - noti.getWidth() - 56, 230 - cityIcon.getHeight() - 42, bitmapPaint);
				applyWhiteShadow(bitmapPaint);
				bitmapPaint.setTextSize(24);
				String t = weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity;
				bitmapCanvas.drawText(t == null ? "" : t, 640 - noti.getWidth() - 46 + cityIcon.getWidth(), 180, bitmapPaint);
			}
			
			targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						
			// Scale from the 640 reference width to the output, e.g. 1280 gives 2.0; it sizes and
			// positions the point marker.
			float factor = 1.0f * width / 640;
			scaledBitmap1 = Bitmap.createScaledBitmap(cornerBitmap, width, 230 * width / 640, false);
			cornerBitmap.recycle();
			
			bitmapCanvas = new Canvas(targetBitmap);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			
			bitmapCanvas.drawBitmap(scaledBitmap1, 0, height - scaledBitmap1.getHeight(), bitmapPaint);	
			scaledBitmap1.recycle();
			
			noti = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_watermark_point);
			// The marker is scaled and placed after the panel, at (54, 10) times the factor, e.g.
			// (108, 20) for width 1280.
			Bitmap scaledNoti = Bitmap.createScaledBitmap(noti, (int)(noti.getWidth() * factor), (int)(noti.getHeight() * factor), false);
			bitmapCanvas.drawBitmap(scaledNoti, (int)(54 * factor), (int)(10 * factor), bitmapPaint);
			scaledNoti.recycle();
			
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;			
			
		// Type 8, the title board: a 500x181 template with the short date beside the board image
		// and travelText below it. It is scaled to 500/640 of the width and placed bottom-left.
		case 8:
			int templateWidth = 500;
			int templateHeight = 181;	
			
			Bitmap bmp8bg = Bitmap.createBitmap(templateWidth, templateHeight, Bitmap.Config.ARGB_8888);
			Canvas templateBmpCanvas = new Canvas(bmp8bg);
			Paint templatePainter = new Paint();
			templatePainter.setAntiAlias(true);
			Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_watermask_board);
			templateBmpCanvas.drawBitmap(mask, 0, (bmp8bg.getHeight() - mask.getHeight()) / 2, templatePainter);

			applyWhiteShadow(templatePainter);
			templatePainter.setTextSize(24);		
			// The date starts 30 px after the board image's width, at y 100.
			nextTextX = mask.getWidth() + 30;		
			templateBmpCanvas.drawText(new SimpleDateFormat("yy/MM/dd", Locale.CHINA).format(new Date()), nextTextX, 100 , templatePainter);
			templatePainter.setTextSize(30);
			// travelText is drawn as a single unwrapped, untrimmed line at size 30.
			templateBmpCanvas.drawText(travelText, 160, 170, templatePainter);
			
			targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			finalCanvas = new Canvas(targetBitmap);
			finalPaint = new Paint();
			finalPaint.setAntiAlias(true);
			scaledWidth = templateWidth * width / 640;
			// Both sides scale from the output width; width 1080 gives 843x305.
			scaledHeight = templateHeight * width / 640;
			Bitmap scaledTemplate = Bitmap.createScaledBitmap(bmp8bg, scaledWidth, scaledHeight, false);
			bmp8bg.recycle();				
			// 30 scaled dp from the left and 26 scaled dp above the bottom.
			finalCanvas.drawBitmap(scaledTemplate, Methods.dipToScaledPixels(30), height - scaledTemplate.getHeight() - Methods.dipToScaledPixels(26) , finalPaint);
			scaledTemplate.recycle();
			
			// 做到内存里的背景缓存
			bitmapCache.put(key, new SoftReference<Bitmap>(targetBitmap));
			break;
		}
		
		// Null for types 3, 9, 10 and any type without a case.
		return targetBitmap ;
	}
	
	/**
	 * Icon set type 0 selects one resource family and any other type a second family, each keyed
	 * by weather code. In set 0, codes 3, 4, 37, 38, 39, 45 and 47 keep the initial unknown icon,
	 * and unmapped codes give 0. In the other set, unmapped codes use the _07_big icon.
	 */
	private Bitmap getWeatherIcon(int type, int weather) {
		int resId = R.drawable.v5_0_1_picture_weathergif_unknown;
		if(type == 0){
			switch (weather) {
			case 0:
			case 1:
				resId = R.drawable.v5_h5_item_rain0_sunny_pic;
				break;
			case 2:
			case 23:
				resId = R.drawable.picture_weathergif_7;
				break;
			case 3:
			case 4:
			case 37:
			case 38:
			case 39:
			case 45:
			case 47:
				break;
			case 5:
				resId = R.drawable.v5_0_1_picture_weathergif_16;
				break;
			case 6:
			case 18:
			case 35:
				resId = R.drawable.v5_0_1_picture_weathergif_5;
				break;
			case 7:
			case 13:
			case 15:
			case 41:
				resId = R.drawable.v5_0_1_picture_weathergif_18;
				break;
			case 8:
			case 10:
			case 17:
				resId = R.drawable.v5_0_1_picture_weathergif_4;
				break;
			case 9:
			case 11:
			case 12:
			case 40:
			case 42:
				resId = R.drawable.v5_0_1_picture_weathergif_3;
				break;							
			case 14:
			case 16:
			case 43:
			case 46:
				resId = R.drawable.v5_0_1_picture_weathergif_17;
				break;
			case 19:
			case 20:
			case 21:
			case 22:
			case 24:
				resId = R.drawable.v5_0_1_picture_weathergif_10;
				break;
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 44:
				resId = R.drawable.v5_0_1_picture_weathergif_20;
				break;
			case 33:
			case 34:
				resId = R.drawable.v5_0_1_picture_weathergif_14;
				break;								
			case 31:
			case 32:
			case 36:
				resId = R.drawable.picture_weathergif_31;
				break;				
			default:
				resId = 0;
				break;
			}
		}else {
			switch (weather) {
			case 0:
			case 1:
			case 2:
			case 23:
			case 24:
				resId = R.drawable.v5_0_1_picture_icon_weather_01_big;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 17:
			case 18:		
			case 35:		
			case 37:
			case 38:		
			case 39:					
			case 40:
			case 42:
			case 45:		
			case 47:							
				resId = R.drawable.v5_0_1_picture_icon_weather_03_big;
				break;
			case 7:
			case 13:			
			case 14:
			case 15:
			case 16:
			case 41:	
			case 43:	
			case 46:					
				resId = R.drawable.v5_0_1_picture_icon_weather_04_big;
				break;
			case 19:
			case 20:
			case 21:
			case 22:
				resId = R.drawable.v5_0_1_picture_icon_weather_06_big;
				break;
			case 31:
			case 32:
			case 36:
				resId = R.drawable.v5_0_1_picture_icon_weather_07_big;
				break;								
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 44:
				resId = R.drawable.v5_0_1_picture_icon_weather_14_big;
				break;
			case 33:
			case 34:
				resId = R.drawable.v5_0_1_picture_icon_weather_15_big;
				break;
			default:
				resId = R.drawable.v5_0_1_picture_icon_weather_07_big;
				break;
			}
			
		}
		// A resource id of 0, from set 0's default, falls back to picture_weathergif_31, so some
		// bitmap is decoded for every code.
		return resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_weathergif_31);
	}
	
	private String getWeatherName(int weather){
		// Indexes the weathers string array by code. A code outside the array, including a
		// negative one, gives an empty name.
		String[] array = context.getResources().getStringArray(R.array.weathers);
		String weatherName = "";		
		try{
			weatherName = array[weather];
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return weatherName;
	}

	/**
	 * Picks the weekday string from DAY_OF_WEEK in the device's default time zone; a null date
	 * yields the same string as Monday.
	 */
	private static String weekdayName( Date date ){
		String text = "";
		if(date == null){
			text = "星期一";
		}else{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if(Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期一";
	        }else if(Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期二";
	        }else if(Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期三";
	        }else if(Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期四";
	        }else if(Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期五";
	        }else if(Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期六";
	        }else if(Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)){
	            text = "星期日";
	        }else{
	        	text = "星期一";
	        }
		}
		return text;
	}
	/**
	 * 白色文字并加阴影
	 * @param p
	 */
	private static void applyWhiteShadow(Paint p) {
		// Mutates the given paint: white, anti-aliased, with a shadow of radius 2 offset 4 px down
		// in black at alpha 0x73. Later text drawn with the same paint keeps this shadow.
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setShadowLayer(2, 0, 4, 0x73000000);
	}

	/**
	 * Returns the prefix alone while currentQuote is null or one of the built-in quotes. After
	 * setText(2, "abc") it returns the prefix followed by "abc".
	 */
	public final String getWatermark() {
		String watermark = null;
		if(currentQuote != null){
			boolean customMode = true;
			for(int i = 0; i < quotes.length; i++){
				if(currentQuote.equals(quotes[i])){
					customMode = false;
					break;
				}
			}
			if(customMode){
				watermark = defaultWatermark + currentQuote;
			}else{
				watermark = defaultWatermark;
			}
		}else{
			watermark = defaultWatermark;
		}
		return watermark;
		
	}

	/**
	 * Only types 1, 2, 6, 8 and 12 have text; others are ignored. The text is part of the cache
	 * key, so the next getMaskBitmap for that type draws anew.
	 */
	public final void setText(int type , String text) {
		switch(type){
		case 1: 
			personText = text ;
			break;
		case 2:
			currentQuote = text ;
			break;
		case 6: 
			sunnyText = text ;
			break;
		case 8:
			travelText = text ;
			break;			
		case 12:
			examText = text ;
			break;	
		}
	}
	
	/**
	 * Null for types without text; that null also ends up in the cache key and in createMaskData.
	 */
	public final String getText(int type) {
		String text = null;
		switch(type){
		case 1: 
			return text = personText ;
		case 2:
			return text = currentQuote ;
		case 6: 
			return text = sunnyText ;
		case 8:
			return text = travelText ;			
		case 12:
			return  text = examText ;	
		}
		return text;
	}
	
	/**
	 * Same stripe as type 0 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createWeatherStripe(int width, int height) {		
		/* 天气条通用尺寸和位置
		 * 按输出宽度把490宽的天气条缩放
		 */
		int stripeWidth = 490 * width / 640;	
		//1.根据天气状况取图标
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap unscaledWeatherIcon = getWeatherIcon(0, weatherInfo == null ? 31 : weatherInfo.weatherCode);
		//2.画到天气模版上
		Bitmap bmp = Bitmap.createBitmap(490, 110, config);
		Canvas weatherCanvas = new Canvas(bmp);
		
		if(unscaledWeatherIcon.getWidth() == 116){//图标已是116宽时直接绘制
			weatherCanvas.drawBitmap(unscaledWeatherIcon, 0, 0, paint);
		}else{
			int eachStripeWidth = 116;
			int eachStripeHeight = unscaledWeatherIcon.getHeight() * eachStripeWidth / unscaledWeatherIcon.getWidth();
			Bitmap scaledWeatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, eachStripeWidth, eachStripeHeight, false);
			weatherCanvas.drawBitmap(scaledWeatherIcon, 0, 0, paint);
			scaledWeatherIcon.recycle();
		}
		Bitmap banner = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_weather_rail);
		if(banner.getWidth() == 322){
			weatherCanvas.drawBitmap(banner, 134, (110 - banner.getHeight()) / 2, paint);
		}else{
			int eachStripeWidth = 322;
			int eachStripeHeight = banner.getHeight() * eachStripeWidth / banner.getWidth();
			Bitmap scaledBanner = Bitmap.createScaledBitmap(banner, eachStripeWidth, eachStripeHeight, false);
			weatherCanvas.drawBitmap(scaledBanner, 134, (110 - scaledBanner.getHeight()) / 2, paint);
			scaledBanner.recycle();
		}
			
		int nextTextX = 134;
		Rect rect = new Rect();
		applyWhiteShadow(paint);
		if(weatherInfo!= null){
			paint.setTextSize(48);
			String text = weatherInfo.temperature + "℃";
			weatherCanvas.drawText(text, 134, 40, paint);
			paint.getTextBounds(text, 0, text.length(), rect);	
			nextTextX = 134 + rect.width() + 24;
		}
		
		if(weatherInfo != null){
			paint.setTextSize(48);
			String weatherType = weatherInfo.weatherName;
			weatherCanvas.drawText(weatherType, nextTextX, 40, paint);
			paint.getTextBounds(weatherType, 0, weatherType.length(), rect);
			nextTextX = nextTextX + rect.width() + 20;
		}
		
		paint.setTextSize(24);			
		String weekday = weekdayName( new Date() );
		weatherCanvas.drawText(weekday , nextTextX , 40 , paint);
		
		//获取当前日期
		Date date = new Date();
		
		String cal = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(date);
		paint.setTextSize(18);
		weatherCanvas.drawText(cal, 134, 90, paint);
		
		paint.getTextBounds(cal, 0, cal.length(), rect);
		int nextCityX = 134 + rect.width() +20;	
		paint.setTextSize(18);
		
		//优先使用手动设置的城市
		String cityToDraw = (weatherInfo == null) ? null : (weatherInfo.customCity != null ? weatherInfo.customCity : weatherInfo.city);
		if(!TextUtils.isEmpty(cityToDraw)){
			weatherCanvas.drawText(cityToDraw, nextCityX, 90, paint);
		}

		weatherCanvas.save(Canvas.ALL_SAVE_FLAG); 
		weatherCanvas.restore();

		//缩放到指定大小
		int stripeHeight = 110 * stripeWidth / 490;
		Bitmap scaledStripe = Bitmap.createScaledBitmap(bmp, stripeWidth, stripeHeight, false);
		bmp.recycle();
		
		//画到最终canvas
		Bitmap targetBitmap = Bitmap.createBitmap(width, height,config);
		Canvas finalCanvas = new Canvas(targetBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		finalCanvas.drawBitmap(scaledStripe, (width - scaledStripe.getWidth())/2, height - scaledStripe.getHeight() - Methods.dipToPixels(15), finalPaint);
		scaledStripe.recycle();
		return targetBitmap;
	}
	
	/**
	 * Draws the exam cover for type 12 on a 350x280 template: the paper art centred at the top,
	 * the date near its right edge and examText centred below. It is scaled from the output width
	 * and aligned bottom-left.
	 */
	private Bitmap createCoverBitmap(int width, int height){
		Paint p = new Paint();
		p.setAntiAlias(true);
		Bitmap bmp = Bitmap.createBitmap(350, 280, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Bitmap board = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_exam_paper);
		canvas.drawBitmap(board, (350 - board.getWidth()) / 2, 0, p);
		
		
		p.setTextSize(20);
		p.setColor(Color.rgb(229, 37, 30));
		p.setTextScaleX(0.8f);
		
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年M月dd日", Locale.CHINA);
		// Full-year date pattern in the China locale, drawn in red at 0.8 horizontal text scale.
		String date = sdf2.format(new Date());
		String examDate = date;
		Rect rect = new Rect();
		p.getTextBounds(examDate, 0, examDate.length(), rect);
		// Right-aligns the date 20 px inside the board's right edge. A 300-wide board has its
		// right edge at 325, so a 150-wide date starts at 155.
		canvas.drawText(examDate, (350 + board.getWidth()) / 2 - rect.width() - 20 , 150, p);
		
		p.setTextSize(36);
		
		p.getTextBounds(examText, 0, examText.length(), rect);
		// Shortens the examText field itself until it is at most 350 px at size 36, so getText(12)
		// returns the cut text afterwards.
		while(rect.width() > 350){
			examText = examText.substring( 0 , examText.length() - 1);
			p.getTextBounds(examText, 0, examText.length(), rect);
		}
		
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(36);
		textPaint.setShadowLayer(2, 0, 4, 0x73000000);
		// Centres each line within 350 px, starting 180 px down.
		StaticLayout textLayout = new StaticLayout(examText, textPaint, 350, Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
		canvas.translate(0, 180);
		textLayout.draw(canvas);
		
		// Both sides scale from the output width; width 1080 gives 590x472.
		int scaledWidth1 = width * 350 / 640;
		int scaledHeight1 = width * 280 / 640;
		Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bmp, scaledWidth1, scaledHeight1, false);
		bmp.recycle();
		//画到模版上
		Bitmap sc = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(sc);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		c.drawBitmap(scaledBitmap2, 0, height - scaledHeight1, paint);
		scaledBitmap2.recycle();
		
		return sc;
	}
	
	/**
	 * Same frame-and-bars drawing as type 11 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createBorderedBitmap(int bitmapWidth, int bitmapHeight) {
		Bitmap rawBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.v5_0_1_picture_watermask_image_frame);

		float factor = Math.min(bitmapWidth * 1.0f
				/ rawBitmap.getWidth(), bitmapHeight * 1.0f
				/ rawBitmap.getHeight());
		int bitmapWidth1 = (int) (rawBitmap.getWidth() * factor);
		int bitmapHeight1 = (int) (rawBitmap.getHeight() * factor);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, bitmapWidth1,
				bitmapHeight1, false);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		canvas.drawBitmap(scaledBitmap, (bitmapWidth - bitmapWidth1) / 2,
				(bitmapHeight - bitmapHeight1) / 2, paint);
		scaledBitmap.recycle();

		boolean landscape = bitmapWidth > bitmapHeight;
		paint.setColor(Color.rgb(255, 87, 95));
		paint.setStyle(Paint.Style.FILL);
		
		if(landscape){
			Rect rect = new Rect();
			rect.left = (0);
			rect.top = (0);
			rect.right = bitmapWidth - bitmapWidth1 >> 1;
			rect.bottom = bitmapHeight;
			canvas.drawRect(rect, paint);
			rect = new Rect();
			rect.top = (0);
			rect.left = (bitmapWidth + bitmapWidth1) >> 1;
			rect.right = bitmapWidth ;
			rect.bottom = bitmapHeight;
			canvas.drawRect(rect, paint);
		} else if(bitmapWidth < bitmapHeight){
			Rect rect = new Rect();
			rect.left = (0);
			rect.top = (0);
			rect.right = bitmapWidth;
			rect.bottom = (bitmapHeight - bitmapHeight1) >> 1;
			canvas.drawRect(rect, paint);
			
			rect = new Rect();
			rect.left = (0);
			rect.top = (bitmapHeight1 + bitmapHeight) >> 1;
			rect.right = bitmapWidth;
			rect.bottom = bitmapHeight;
			canvas.drawRect(rect, paint);
		}
		return targetBitmap;
	}
	
	/**
	 * Same panel as type 1 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createSplashBitmap(int resultWidth, int resultHeight) {
		Bitmap picBitmap = 
			Bitmap.createBitmap(640, 240,Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(picBitmap);
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		cv.drawARGB(0x33, 0, 0, 0);
		Bitmap background = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_background3);
		cv.drawBitmap(background, 48, 20, p);				
		
		if(weatherInfo != null){
			Bitmap cityIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_shenglvzazhi_text);
			cv.drawBitmap(cityIcon, 220, 240 - cityIcon.getHeight() - 35, p);
			applyWhiteShadow(p);
			p.setTextSize(24);
			String t = weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity;
			cv.drawText(t == null ? "" : t, cityIcon.getWidth() + 230, 200, p);
		}
			
		applyWhiteShadow(p);
		p.setTextSize(102);
		cv.drawText(personText , 220, 155, p);
		
		Bitmap scaledTarget = Bitmap.createBitmap(resultWidth, resultHeight,
				Bitmap.Config.ARGB_8888);
		int scaledPicBitmapWidth = resultWidth;
		int scaledPicBitmapHeight = 240 * scaledPicBitmapWidth / 640;
		Bitmap scaledPicBitmap = Bitmap.createScaledBitmap(picBitmap, scaledPicBitmapWidth, scaledPicBitmapHeight, false);
		picBitmap.recycle();
		Canvas canvas = new Canvas(scaledTarget);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		canvas.drawBitmap(scaledPicBitmap, 0, resultHeight - scaledPicBitmap.getHeight(), paint);
		scaledPicBitmap.recycle();
		
		return scaledTarget;
	}
	
	/**
	 * Same card as type 5 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createWeatherCard(int width, int height) {		

		int stripeWidth = 368 * width / 640;	
		int bannerWidth = 368;
		int bannerHeight = 197;
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_tea_template);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		

		Bitmap bmp5 = Bitmap.createBitmap(bannerWidth, 
									bannerHeight, Bitmap.Config.ARGB_8888);
		Canvas cardCanvas = new Canvas(bmp5);

		if(bg.getWidth() == bannerWidth){
			cardCanvas.drawBitmap(bg, 0, 0, paint);
		}else{
			Bitmap card = Bitmap.createScaledBitmap(bg,  bannerWidth, bannerHeight, false);
			cardCanvas.drawBitmap(card, 0, 0, paint);
			card.recycle();
		}

		int effectiveWidth = 168;
		// 天气图标、城市、温度、当前时间
		//绘制气象图标
		Bitmap unscaledWeatherIcon = getWeatherIcon(0 , weatherInfo == null ? 31 : weatherInfo.weatherCode);
		int scaledIconWidth = 116;
		int scaledIconHeight = unscaledWeatherIcon.getHeight() * scaledIconWidth / unscaledWeatherIcon.getWidth();
		if(unscaledWeatherIcon.getWidth() == 116){//如果已经是116宽的装饰图标
			cardCanvas.drawBitmap(unscaledWeatherIcon, (effectiveWidth - scaledIconWidth) / 2, 18, paint);
		}else{
			Bitmap weatherIcon = Bitmap.createScaledBitmap(unscaledWeatherIcon, scaledIconWidth, scaledIconHeight, false);
			cardCanvas.drawBitmap(weatherIcon, (effectiveWidth - weatherIcon.getWidth()) / 2, 18, paint);
			weatherIcon.recycle();
		}
							
		applyWhiteShadow(paint);
		paint.setTextSize(48);	
		if(weatherInfo != null){
			String temp = weatherInfo.temperature + " ℃  ";
			paint.getTextBounds(temp, 0, temp.length(), rect);
			cardCanvas.drawText(temp , (effectiveWidth - rect.width()) / 2, 170 , paint);	
		}
		paint.setTextSize(48);
		if(weatherInfo != null){
			String weatherName = weatherInfo.weatherName;
			paint.getTextBounds(weatherName, 0, weatherName.length(), rect);		
			cardCanvas.drawText(weatherName, 180 , 90, paint);			
		}	
		paint.setTextSize(24);
		String city = weatherInfo == null ? null : (weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity);
		cardCanvas.drawText(new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA).format(new Date()), 180, 137, paint);				
		paint.setTextSize(18);
		if(city != null)
			cardCanvas.drawText(city, 180, 170, paint);
		
		//缩放到指定大小
		stripeWidth = bannerWidth * width / 640;
		Bitmap scaledBmp5 = Bitmap.createScaledBitmap(bmp5, stripeWidth, bmp5.getHeight() * stripeWidth / bmp5.getWidth(), false);
		bmp5.recycle();
		
		//画到目标bmp
		Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas finalCanvas = new Canvas(targetBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		finalCanvas.drawBitmap(scaledBmp5, width - scaledBmp5.getWidth() - Methods.dipToPixels(30), Methods.dipToPixels(20), finalPaint);
		scaledBmp5.recycle();
		return targetBitmap;
	}
	
	/**
	 * Repeats the constructor's parsing of stored weather, reusing an existing weatherInfo so a
	 * custom city set earlier is kept on success. A failed parse or missing JSON sets weatherInfo
	 * to null, discarding that city too.
	 */
	private void loadWeatherFromPrefs(){
		SharedPreferences sharedPref = RenrenApplication.getAppContext().getSharedPreferences("get_weather_info", Context.MODE_PRIVATE);
		String personnelInfo = sharedPref.getString(weatherInfoJsonKey, null);

		if(personnelInfo != null){
			try{				
				Methods.logInfo("json:" + personnelInfo);
				if(weatherInfo == null){
					weatherInfo = new WeatherInfo();
				}
				JsonObject weather = (JsonObject) JsonObject.parse(personnelInfo).getJsonArray("weather_list").get(0);
				weatherInfo.city = weather.getString("city");
				weatherInfo.temperature = (int)weather.getNum("temp");
				weatherInfo.weatherCode = Integer.parseInt(weather.getString("weather"));
				Methods.logInfo("weatherCode:" + weatherInfo.weatherCode);
				weatherInfo.weatherName = getWeatherName(weatherInfo.weatherCode);
				weatherInfo.shortWords = weather.getString("shortwords");
				return;
			}catch(RuntimeException e){
			}
		}
		weatherInfo = null;
	}
	
	/**
	 * Same board as type 8 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createTitleBitmap(int width, int height){
		int templateWidth = 500;
		int templateHeight = 181;	

		Bitmap bmp8bg = Bitmap.createBitmap(templateWidth, templateHeight, Bitmap.Config.ARGB_8888);
		Canvas templateBmpCanvas = new Canvas(bmp8bg);
		Paint templatePainter = new Paint();
		templatePainter.setAntiAlias(true);
		Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_watermask_board);
		templateBmpCanvas.drawBitmap(mask, 0, (bmp8bg.getHeight() - mask.getHeight()) / 2, templatePainter);

		applyWhiteShadow(templatePainter);
		templatePainter.setTextSize(24);		
		int nextTextX = mask.getWidth() + 30;		
		templateBmpCanvas.drawText(new SimpleDateFormat("yy/MM/dd", Locale.CHINA).format(new Date()), nextTextX, 100 , templatePainter);
		templatePainter.setTextSize(30);
		templateBmpCanvas.drawText(travelText, 160, 170, templatePainter);
		
		Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas finalCanvas = new Canvas(targetBitmap);
		Paint finalPaint = new Paint();
		finalPaint.setAntiAlias(true);
		int scaledWidth = templateWidth * width / 640;
		int scaledHeight = templateHeight * width / 640;
		Bitmap scaledTemplate = Bitmap.createScaledBitmap(bmp8bg, scaledWidth, scaledHeight, false);
		bmp8bg.recycle();				
		finalCanvas.drawBitmap(scaledTemplate, Methods.dipToScaledPixels(30), height - scaledTemplate.getHeight() - Methods.dipToScaledPixels(26) , finalPaint);
		scaledTemplate.recycle();
		return targetBitmap;
	}
	
	/**
	 * Same corner panel and point marker as type 7 in getMaskBitmap, returned without caching.
	 */
	private Bitmap createCornerBitmap(int bitmapWidth, int bitmapHeight ) {			
		Bitmap b = Bitmap.createBitmap(640, 230,Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(b);
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		cv.drawARGB(0x33, 0, 0, 0);
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_print);
		cv.drawBitmap(icon, 640 - icon.getWidth() - 56, 20, p);
		
		if(weatherInfo != null){
			Bitmap cityIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.v5_0_1_picture_shenglvzazhi_text);
			cv.drawBitmap(cityIcon, 640 - icon.getWidth() - 56, 230 - cityIcon.getHeight() - 42, p);
			applyWhiteShadow(p);
			p.setTextSize(24);
			String t = weatherInfo.customCity == null ? weatherInfo.city : weatherInfo.customCity;
			cv.drawText(t == null ? "" : t, 640 - icon.getWidth() - 46 + cityIcon.getWidth(), 180, p);
		}
		
		Bitmap targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
					
		float factor = 1.0f * bitmapWidth / 640;
		Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(b, bitmapWidth, 230 * bitmapWidth / 640, false);
		b.recycle();
		
		Canvas bitmapCanvas = new Canvas(targetBitmap);
		Paint bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
		bitmapCanvas.drawBitmap(scaledBitmap1, 0, bitmapHeight - scaledBitmap1.getHeight(), bitmapPaint);	
		scaledBitmap1.recycle();
		
		Bitmap noti = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_picture_watermark_point);
		Bitmap scaledNoti = Bitmap.createScaledBitmap(noti, (int)(noti.getWidth() * factor), (int)(noti.getHeight() * factor), false);
		bitmapCanvas.drawBitmap(scaledNoti, (int)(54 * factor), (int)(10 * factor), bitmapPaint);
		scaledNoti.recycle();
		
		return targetBitmap;
	}
	
	
	/**
	 * Ignored while there is no weather. The city is part of the cache key, so overlays drawn
	 * afterwards miss the cache; passing null returns to the fetched city.
	 */
	public final void setCity(String city) {
		if(weatherInfo != null){
			weatherInfo.customCity = city;
		}
	}

	/**
	 * Stops the static locator shared by all instances, so any pending location request is
	 * dropped. Bitmaps handed out by getBitmap are recycled here as well.
	 */
	public final void release(){
		if(locationHelper != null){
			locationHelper.stop();
			locationHelper = null;
		}
		if(bitmapCache != null){
			Iterator iter = bitmapCache.keySet().iterator();
			Object cacheKey = null;
			while(iter.hasNext()){
				cacheKey = iter.next();
				// A reference already cleared by the collector yields null and is skipped.
				Bitmap bitmap = ((SoftReference<Bitmap>) bitmapCache.get(cacheKey))
						.get();
				if(bitmap != null){
					bitmap.recycle();						
				}
			}
			// Emptying the map lets later getMaskBitmap calls draw afresh, so the object stays
			// usable after release.
			bitmapCache.clear();
		}
	}
	
	/**
	 * Takes longitude first and passes the coordinates straight to the weather service; the
	 * response is handled by WeatherCallback.
	 */
	private static void requestWeather(long lon, long lat){
		Methods.logInfo("lon:" + lon + " lat:" + lat);
		ServiceProvider.getWeatherInfo(new WeatherCallback(), lon, lat, false);
	}

	/** 定位成功后按经纬度请求天气 */
	private static class WeatherLocationCallback implements com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener {
		@Override
		public void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
				boolean fromCache, boolean needDeflect) {
			// The listener delivers latitude first while requestWeather takes longitude first, so
			// the arguments are passed in swapped order.
			requestWeather(longitude, latitude);
		}
	}

	/** 天气请求的回应: 成功时把回应的JSON和取得的时间存入偏好, 下次建水印时读取 */
	private static class WeatherCallback implements com.meltavex.mobile.net.INetResponse {
		@Override
		public void response(com.meltavex.mobile.net.INetRequest request, JsonObject value) {
			// Nothing is stored for a null reply, an error reply or one without "weather_list".
			// The old fetch time stays, so the next refreshWeatherLocation tries again.
			if (value == null || !Methods.noError(request, value, false) || value.getJsonArray("weather_list") == null) {
				return;
			}
			// Saves the whole response and the current time together; apply writes in the
			// background. Instances already built do not reread it, so only later constructors see
			// the new weather.
			RenrenApplication.getAppContext().getSharedPreferences("get_weather_info", Context.MODE_PRIVATE).edit()
					.putString(weatherInfoJsonKey, value.toJsonString())
					.putLong(lastWeatherTimeKey, System.currentTimeMillis())
					.apply();
		}
	}
}
