/*
 * Holds the layout of a text decoration: alignment, gravity, margins and paddings, font size and
 * color, line limits and default text. parse fills only keys that are present. Margins and
 * paddings are converted from dp to px, while fontSize, maxNum, lineSpace and lineNum are kept as
 * raw integers.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.android.utils.Methods;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字水印处理
 * 
 *
 */
public class TxtChartParams implements Serializable{


	public int align = 0;
	/**
	 * Index order is left, top, right, bottom, as parse assigns them.
	 */
	public int[] margins = new int[4];
	public int[] paddings = new int[4];
	/**
	 * -1 means the key was absent from the JSON.
	 */
	public int fontSize = -1;
	public int maxNum = -1;
	public int lineSpace = -1;
	public int lineNum = -1;
	private int height;
	private int width;
	private String font;
	public String fontColor = "#ffffff";
	public int gravity = 0;
	public String defaultValue;
	

	
	/**
	 * Stops at the first JSONException, keeps fields set before it, and always returns an object.
	 * Example: {"gravity":1,"align":"x","fontSize":12} sets gravity to 1, fails on align, and
	 * leaves fontSize at -1.
	 */
	public static TxtChartParams parse(JSONObject jsonObject){
		
		TxtChartParams params = new TxtChartParams();
		try {
			if(jsonObject.has("gravity")){
				params.gravity = jsonObject.getInt("gravity");
			}
			if(jsonObject.has("defaultValue")){
				params.defaultValue = jsonObject.getString("defaultValue");
			}
			if(jsonObject.has("align")){
				params.align = jsonObject.getInt("align");
			}
			if(jsonObject.has("height")){
				Methods.dpToPx(jsonObject.getInt("height"));
			}
			if(jsonObject.has("width")){
				Methods.dpToPx(jsonObject.getInt("width"));
			}
			
			if(jsonObject.has("marginLeft")){
				// For example, a marginLeft of 10 stores dpToPx(10) in margins[0].
				params.margins[0] = Methods.dpToPx(jsonObject.getInt("marginLeft"));
			}
			if(jsonObject.has("marginTop")){
				params.margins[1] = Methods.dpToPx(jsonObject.getInt("marginTop"));
			}
			if(jsonObject.has("marginRight")){
				params.margins[2] = Methods.dpToPx(jsonObject.getInt("marginRight"));;
			}
			if(jsonObject.has("marginBottom")){
				params.margins[3] = Methods.dpToPx(jsonObject.getInt("marginBottom"));
			}
			if(jsonObject.has("paddingLeft")){
				params.paddings[0] = Methods.dpToPx(jsonObject.getInt("paddingLeft"));
			}
			if(jsonObject.has("paddingTop")){
				params.paddings[1] = Methods.dpToPx(jsonObject.getInt("paddingTop"));
			}
			if(jsonObject.has("paddingRight")){
				params.paddings[2] = Methods.dpToPx(jsonObject.getInt("paddingRight"));;
			}
			if(jsonObject.has("paddingBottom")){
				params.paddings[3] = Methods.dpToPx(jsonObject.getInt("paddingBottom"));
			}
			if(jsonObject.has("font")){
				jsonObject.getString("font");
			}
			if(jsonObject.has("fontSize")){
				params.fontSize = jsonObject.getInt("fontSize");
			}
			if(jsonObject.has("maxNum")){
				params.maxNum = jsonObject.getInt("maxNum");
			}
			if(jsonObject.has("lineSpace")){
				params.lineSpace = jsonObject.getInt("lineSpace");
			}
			if(jsonObject.has("fontColor")){
				params.fontColor = jsonObject.getString("fontColor");
			}
			if(jsonObject.has("lineNum")){
				params.lineNum = jsonObject.getInt("lineNum");
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return params;
	}
}
