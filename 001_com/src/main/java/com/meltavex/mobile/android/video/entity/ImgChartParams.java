/*
 * Holds the placement of an image decoration: gravity, four margins and a size, plus the image
 * name. parseJson fills only keys that are present. Margins, width and height are converted from
 * dp to px through Methods.dpToPx, while gravity is kept as given.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.android.utils.Methods;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片水印处理
 * 
 *
 */
public class ImgChartParams implements Serializable{


	public int gravity = 0;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
	public int marginLeft;
	public int width = 0;
	public int height = 0;
	private int type;
	public String imgName = "";
	public String tag = "";
	
	/**
	 * Missing keys keep their defaults of 0 or an empty string. On a JSONException, such as a
	 * non-integer value, the stack trace is printed, earlier fields stay set, and the object is
	 * still returned, never null.
	 */
	public static ImgChartParams parseJson(JSONObject jsonObject){
		
		ImgChartParams params = new ImgChartParams();
		try {
			if(jsonObject.has("gravity")){
				params.gravity = jsonObject.getInt("gravity");
			}
			if(jsonObject.has("marginLeft")){
				params.marginLeft = Methods.dpToPx(jsonObject.getInt("marginLeft"));
			}
			if(jsonObject.has("marginTop")){
				params.marginTop = Methods.dpToPx(jsonObject.getInt("marginTop"));
			}
			if(jsonObject.has("marginRight")){
				params.marginRight = Methods.dpToPx(jsonObject.getInt("marginRight"));;
			}
			if(jsonObject.has("marginBottom")){
				params.marginBottom = Methods.dpToPx(jsonObject.getInt("marginBottom"));
			}
			if(jsonObject.has("width")){
				params.width = Methods.dpToPx(jsonObject.getInt("width"));
			}
			if(jsonObject.has("height")){
				params.height = Methods.dpToPx(jsonObject.getInt("height"));;
			}
			if(jsonObject.has("imgName")){
				params.imgName = jsonObject.getString("imgName");
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return params;
	}
}
