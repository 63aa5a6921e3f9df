/*
 * Parses a JSON description of a decoration set into a TextChartType, an editable flag and a list
 * of chart entries. Each element of the "chart" array is dispatched on its integer type to
 * ImgChartParams.parseJson or TxtChartParams.parse. Results are appended to charts in array order.
 * Text entries are also added to textCharts, so they can be reached without type checks.
 */
package com.meltavex.mobile.android.video.entity;

import android.text.TextUtils;

import com.meltavex.mobile.android.video.edit.TextChartType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装饰挂件参数
 * @see ImgChartParams
 * @see TextChartType
 * 
 *
 */
public class ChartParams implements Serializable{
	
	
	/**
	 * Stays NO when the JSON has no "type" key.
	 */
	public TextChartType chartType = TextChartType.NO;
	
	
	/**
	 * Mixes ImgChartParams and TxtChartParams objects in the order of the chart array, so readers
	 * must check each element's class.
	 */
	public List<Object> charts = new ArrayList<Object>();
	
	/**
	 * Holds the same TxtChartParams objects that are in charts, not copies, so changing one
	 * changes both views.
	 */
	public ArrayList<TxtChartParams> textCharts = new ArrayList<TxtChartParams>();

	private int right;
	private int bottom;
	private int top;
	private int left;
	private int gravity;
	private int align;
	private static int TYPE_IMAGE = 1;
	private static int TYPE_TEXT = 2;
	private static int ALIGN_LEFT = 1;

	private static int NO_GRAVITY = 0;
	private static int ALIGN_TOP = 2;
	private static int ALIGN_RIGHT = 3;
	private static int ALIGN_BOTTOM = 4;
	private static int MODE_DEFAULT = 0;
	private static int MODE_NONE = 0;
	private static int ANCHOR_LEFT = 1;
	private static int ANCHOR_TOP = 2;
	private static int ANCHOR_RIGHT = 3;
	private static int ANCHOR_BOTTOM = 4;
	private static int SPACE_LEFT = 1;
	private static int SPACE_TOP = 2;
	private static int SPACE_RIGHT = 3;
	private static int SPACE_BOTTOM = 4;
	private static int SPACE_CENTER = 5;
	private static int LAYOUT_ONE = 5;
	private static int LAYOUT_TWO = 6;
	private static int LAYOUT_THREE = 7;
	private static int LAYOUT_FOUR = 8;
	private static String TAG = "ChartParams";
	public int layer; 
	public boolean editable = true;
	private String name;
	public String cachePath = "";

	/**
	 * Returns null for a null or empty string, or when the text is not a JSON object. A
	 * JSONException after the object is created returns the partly filled ChartParams rather than
	 * null.
	 */
	public static ChartParams parse(String json) {
		ChartParams param = null;
		if (TextUtils.isEmpty(json)) {
			return param;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			param = new ChartParams();
			if (jsonObject.has("name")) {
				jsonObject.getString("name");
			}
			if (jsonObject.has("type")) {
				param.chartType = TextChartType.valueOf(jsonObject.getInt("type"));
			}
			if (jsonObject.has("gravity")) {
				jsonObject.getInt("gravity");
			}
			if (jsonObject.has("align")) {
				jsonObject.getInt("align");
			}
			if (jsonObject.has("left")) {
				jsonObject.getInt("left");
			}
			if (jsonObject.has("top")) {
				jsonObject.getInt("top");
			}
			if (jsonObject.has("right")) {
				jsonObject.getInt("right");
			}
			if (jsonObject.has("bottom")) {
				jsonObject.getInt("bottom");
			}
			if (jsonObject.has("canEdit")) {
				// Only a value of exactly 1 keeps editing on; any other integer turns it off.
				param.editable = (jsonObject.getInt("canEdit") == 1);
			}
			if (jsonObject.has("chart")) {
				JSONArray jsonArray = jsonObject.getJSONArray("chart");
				if(jsonArray != null){
					for(int i =0; i<jsonArray.length();i++){
						// Each element is cast to JSONObject. A non-object element raises
						// ClassCastException, which the JSONException handler does not catch, so
						// it propagates out of parse.
						JSONObject  curJSONObject = (JSONObject)jsonArray.get(i);
						
						// A missing or non-integer type throws JSONException, which ends the loop;
						// entries parsed before it are kept. Types other than 1 and 2 are skipped.
						int curType = curJSONObject.getInt("type");
						if(curType == TYPE_IMAGE){
							ImgChartParams  imgParams = ImgChartParams.parseJson(curJSONObject);
							param.charts.add(imgParams);
						}else if(curType == TYPE_TEXT){
							TxtChartParams textParams = TxtChartParams.parse(curJSONObject);
							param.charts.add(textParams);
							param.textCharts.add(textParams);
						
						}
					}
				}
			}

		} catch (JSONException e) {
			// The stack trace is printed, and the value returned is whatever was filled in before
			// the failure.
			e.printStackTrace();
		}
		return param;
	}

}
