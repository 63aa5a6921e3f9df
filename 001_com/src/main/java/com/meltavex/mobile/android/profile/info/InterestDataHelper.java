/*
 * Static helpers for interest labels: an EditText filter that caps input at a weighted width of 20
 * and stops at a set of forbidden punctuation, plus functions that split a "、"-joined string into
 * label models, join models back, merge two lists and move one label to the front. Models come
 * from InterestSingleModel's shared cache, so these functions return new lists but may change the
 * state of shared objects.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 用户模型分类标签:set和split
 */
public class InterestDataHelper {
	public static final String LABEL_DELIMITER = "、";// 连接几个interest tag
	public static final String LABEL_SEPARATOR = "、";
	private static final int MAX_LENGTH = 20;

	/*
	 * 限制输入宽度：中文及大写字母计2，其他字符计1，总计不超过MAX_LENGTH
	 */
	public static void applyInputFilter(final Context context, EditText edittext) {
		// The filter first measures the whole existing text, stopping once the width passes 20. It
		// then admits source characters until the width passes 20 or a forbidden one appears, and
		// the returned prefix of source is what gets inserted.
		InputFilter[] filters = { new InputFilter.LengthFilter(MAX_LENGTH) {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				int leftLength = 0;
				int tmpStart = 0;
				while (tmpStart < dest.length() && leftLength <= MAX_LENGTH) {
					char c = dest.charAt(tmpStart++);
					if (isWideChar(c)) {
						leftLength += 2;
					} else {
						leftLength += 1;
					}
				}
				if (leftLength > MAX_LENGTH) {
					return dest.subSequence(0, tmpStart -1);
				}
				int tmpEnd = 0;
				while (tmpEnd < source.length() && leftLength <= MAX_LENGTH) {
					char c = source.charAt(tmpEnd++);
					if(isIllegalChar(c)){
						Methods.showToast("包含[ ] \" “ ” , ，、; ；' ‘ ’ 等非法字符", true);
						return source.subSequence(0, tmpEnd -1);
					}
					if (isWideChar(c)) {
						leftLength += 2;
					} else {
						leftLength += 1;
					}
				}
				if (leftLength > MAX_LENGTH) {
					// The last counted character overshot the limit, so it is dropped: existing
					// width 19 plus typed "AB" reaches 21 at 'A', tmpEnd is 1 and becomes 0, so
					// nothing is inserted.
					tmpEnd--;
				}
				return source.subSequence(0, tmpEnd);
			}
		} };
		edittext.setFilters(filters);
	}

	public static boolean isIllegalChar(char c) {
		String legalListStr = "[]‘’”“\",，、；;'";
		return legalListStr.indexOf(c) >= 0;
	}
	/**
	 * 计量长度的方法，中英文混合模式下，中文为2个长度，英文为1个长度。
	 */
	public static boolean isWideChar(char c) {
		// The byte cast changes every char outside 0 to 127, so those chars and 'A' to 'Z' weigh
		// 2: "aB中" weighs 1 + 2 + 2 = 5.
		return ((byte) c != c || (c >= 'A' && c <= 'Z'));
	}

	/*
	 * 字符串的处理
	 */
	public static ArrayList<InterestSingleModel> addLabelFirst(String addinglabels,int type, ArrayList<InterestSingleModel> labels) {

		// Builds a new list with this model at index 0, and an equal entry (same trimmed text) is
		// removed from its old place; the labels list passed in is left unchanged.
		ArrayList<InterestSingleModel> result = new ArrayList<InterestSingleModel>();
		InterestSingleModel model = InterestSingleModel.obtainWithState(addinglabels, type);

		if (labels == null) {
			result.add(model);
		} else {
			result.addAll(labels);
			int index = -1;
			for (int i = 0; i < result.size(); i++) {
				if (model.equals(result.get(i))) {
					index = i;
				}
			}
			if (index != -1) {
				result.remove(index);
			}
			result.add(0, model);
		}

		return result;
	}

	public static int countWeightedLength(CharSequence text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if(isIllegalChar(c)){
				Methods.showToast("包含[ ] \" “ ” , ，、; ；' ‘ ’ 等非法字符", true);
				break;
			}
			if (isWideChar(c)) {
				length += 2;
			} else {
				length += 1;
			}
		}
		return length;
	}

	public static String joinLabels(List<InterestSingleModel> labels) {
		if (labels == null || labels.size() <= 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (InterestSingleModel model : labels) {
			if (!TextUtils.isEmpty(model.text)) {
				builder.append(model.text);
				builder.append(LABEL_SEPARATOR);
			}
		}
		// 删除最后一个分隔符！！！
		int start = builder.lastIndexOf(LABEL_SEPARATOR);
		// Each appended label is followed by a separator, so the trailing one is cut from its last
		// index: ["a", "b"] builds "a、b、" and ends as "a、b"; if no text is non-empty the builder
		// stays empty and "" is returned.
		if (start > 0) {
			builder.delete(start, builder.length());
		}
		return builder.toString();
	}

	/**
	 * Keeps labelsA in order and appends each labelsB entry whose trimmed text is not already
	 * present; a labelsB entry that matches is not added but is set to STATE_CHANGE_SELECTED. When
	 * labelsA is null or empty, labelsB is copied with its states untouched.
	 */
	public static ArrayList<InterestSingleModel> unionLabels(
			ArrayList<InterestSingleModel> labelsA,
			ArrayList<InterestSingleModel> labelsB) {
		ArrayList<InterestSingleModel> labels = new ArrayList<InterestSingleModel>();
		HashSet<InterestSingleModel> set = new HashSet<InterestSingleModel>();
		if (labelsA == null || labelsA.size() <= 0) {
			if (labelsB != null) {
				labels.addAll(labelsB);
			}
		} else {
			set.addAll(labelsA);
			labels.addAll(labelsA);
			if (labelsB != null && labelsB.size() > 0) {
				for (InterestSingleModel model : labelsB) {
					if (!set.contains(model)) {
						set.add(model);
						labels.add(model);
					} else {
						model.state = InterestSingleModel.STATE_CHANGE_SELECTED;
					}
				}
			}
		}

		return labels;
	}

	// "、"为分隔符
	public static ArrayList<InterestSingleModel> splitLabels(String text, int labelType) {
		ArrayList<InterestSingleModel> labels = new ArrayList<InterestSingleModel>();
		if (!TextUtils.isEmpty(text)) {
			String[] arrays = text.split(LABEL_DELIMITER);
			for (String s : arrays) {
				if (!TextUtils.isEmpty(s)) {
					labels.add(InterestSingleModel.obtainWithState(s.trim(), labelType));
				}
			}
		}
		return labels;
	}
}
