/*
 * Reads emotions from the content provider at EmonticonsModel's URI. queryEmotions returns Emotion
 * objects built from names only. queryEmotionGroups builds full emotions, keeps the displayable
 * ones, splits them into groups of BATCH_SIZE and records every row's name in emotionNames. When
 * no group results, it imports default emotions and queries again, with importingDefaults stopping
 * further recursion.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;

import java.util.ArrayList;
import java.util.List;

public class RenRenEmotionDao {

	/**
	 * Emotions per group: 45 usable rows give groups of 20, 20 and 5.
	 */
	public static final int BATCH_SIZE = 20;
	private Context context;
	/**
	 * Rebuilt on each queryEmotionGroups call, including names of skipped rows.
	 */
	public List<String> emotionNames;
	/**
	 * Set only during the default import, so the nested queryEmotionGroups call cannot import
	 * again.
	 */
	private boolean importingDefaults;

	public RenRenEmotionDao(Context 	ctx) {
		context = ctx;

	}

	public List<Emotion> queryEmotions() {
		List<Emotion> result = new ArrayList<Emotion>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
							EmonticonsModel.getInstance().getUri(), null,
							null, null, null);

			// A failed query or null cursor throws into the catch, and the list built so far is
			// returned.
			while (cursor.moveToNext()) {
				String emotionStr = cursor.getString(cursor.getColumnIndex("emotion"));
				result.add(new Emotion(emotionStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public List<List<Emotion>> queryEmotionGroups() {
		RenrenEmotionTools.initEmotions();
		List<List<Emotion>> result = new ArrayList<List<Emotion>>();
		List<Emotion> group = new ArrayList<Emotion>();
		emotionNames = new ArrayList<String>();
		System.currentTimeMillis();
		Cursor cursor = null;
		try {

			cursor = context.getContentResolver().query(
					EmonticonsModel.getInstance().getUri(), null, null, null,
					null);
			int i = 0;
			while (cursor.moveToNext()) {
				Emotion emotion = new Emotion(cursor.getString(cursor
						.getColumnIndex("emotion")));
				emotion.setImage(cursor.getBlob(cursor.getColumnIndex("img")));
				emotion.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				emotion.setSize(cursor.getString(cursor.getColumnIndex("size")));
				emotion.setShowStatus(cursor.getInt(cursor
						.getColumnIndex("showstatus")));
				// A row is skipped when its image is missing, showstatus is not 1, or the blob
				// length differs from the size column; a non-numeric size throws, ending the scan
				// with only the full groups already added.
				if (emotion.getImage() == null
						|| emotion.getShowStatus() != 1
						|| emotion.getImage().length != Integer
								.parseInt(emotion.getSize())) {
					emotionNames.add(cursor.getString(cursor.getColumnIndex("emotion")));
					continue;
				}

				i++;
				group.add(emotion);
				emotionNames.add(cursor.getString(cursor.getColumnIndex("emotion")));				
				if (i >= BATCH_SIZE) {
					i = 0;
					result.add(group);
					group = new ArrayList<Emotion>();
				}
			}
			if (group.size() != 0) {
				result.add(group);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		// The nested call's groups are appended, and finally resets the flag even if the import
		// throws.
		if(result.isEmpty() && !importingDefaults){
			L.e("empty emotions, begin get default emotions");
			importingDefaults = true;
			try {
				RenrenEmotionTools.prepareDefaultEmotions(RenrenApplication.getContext());
				RenrenEmotionTools.importDefaultEmotions(RenrenApplication.getContext());
				result.addAll(queryEmotionGroups());
			} finally {
				importingDefaults = false;
			}
			L.e("get default emotions:%d", result.size());
		}		
		return result;
	}
}
