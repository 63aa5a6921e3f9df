/*
 * Parses an area's artist listing into a top list and a map from capital letter to the artists
 * listed under that letter. Only letters whose arrays yield at least one artist appear in the map.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistInArea extends BaseObject {
	
	private List<Artist> topArtistList;
	private Map<String, ArrayList<Artist>> charArtistMap;
	/**
	 * Fixed A to Z keys looked up inside the "list" object; letters outside this set are never
	 * read.
	 */
	private String[] firstChars = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	public ArtistInArea() {
		topArtistList = new ArrayList<Artist>();
		charArtistMap = new HashMap<String, ArrayList<Artist>>();
	}
	
	public List<Artist> getTopArtistList() {
		return topArtistList;
	}

	public Map<String, ArrayList<Artist>> getCharArtistList() {
		return charArtistMap;
	}

	/**
	 * Always 0, so these lists add nothing to any size estimate.
	 */
	@Override
    public long calculateMemSize() {
	    return 0;
    }

	@Override
	protected void parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// isNull is true both for a missing key and for a JSON null, so either case keeps the
		// empty lists built in the constructor.
		if (!jsonObject.isNull("topList")) {
			JSONArray tArray = jsonObject.optJSONArray("topList");
			topArtistList = new JSONHelper<Artist>().parseJSONArray(tArray, new Artist());
		}
		if (!jsonObject.isNull("list")) {
			JSONObject oList = jsonObject.optJSONObject("list");
			for (int i = 0; i < firstChars.length; i++) {
				JSONArray tList = oList.optJSONArray(firstChars[i]);
				List<Artist> tArtistList = new JSONHelper<Artist>().parseJSONArray(tList, new Artist());
				// Missing or empty letter arrays are skipped, so the map has no empty entries.
				if (tArtistList == null || tArtistList.size() == 0) {
					continue;
				}
				charArtistMap.put(firstChars[i], (ArrayList<Artist>) tArtistList);
			}
		}
	}
}
