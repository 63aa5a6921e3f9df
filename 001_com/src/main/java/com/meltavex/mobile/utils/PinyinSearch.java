/*
 * Filters search items against a typed key by matching letter by letter on either the displayed
 * characters or their pinyin spellings, marks which characters matched, and builds colored text
 * from those marks. searchItems first clears the marks left on the previous result list, then sets
 * new marks through setHighlight on the items it keeps, and orders them. highlightMatches later
 * reads the same highlightFlags and isDyed state to color names, and bleachList clears that state
 * again. Items are changed in place, so the marks always belong to whichever search ran last.
 */
package com.meltavex.mobile.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;

public class PinyinSearch {

	public static final int PAGE_SIZE_LIMIT = 20;

	/**
	 * 清除条目的高亮标记 | Clears the highlight marks of the items
	 * 
	 * @param listHaveDyed
	 *            经高亮过的已经显示出来的条目 | the itmes displayed with syntax highlight
	 */
	public static <E extends BaseSearchItem> void bleachList(ArrayList<E> listHaveDyed) {

		Log.i("newsearch", "PinyinSearch.bleachList");

		if (null == listHaveDyed) {
			return;
		}

		// Locks on the list itself, so another caller synchronizing on the same list cannot change
		// it while marks are cleared; isMatched is reset on every item, but bleach runs only on
		// items that carry marks.
		synchronized (listHaveDyed) {
			if (0 != listHaveDyed.size()) {
				for (E item : listHaveDyed) {

					item.isMatched = false;

					if (item.isDyed) {
						item.bleach();

					}

				}
			}
		}
	}

	/**
	 * 比较两个元素, 比较时首先按拼音比较, 若相同的, 则按中文比较
	 * 
	 * @param object1
	 *            要比较的第一个元素
	 * @param object2
	 *            要比较的第二个元素
	 * @return 当第一个元素小于第二个元素时，返回一个负数类型,否则返回0或者正的整型
	 */
	public static <E extends BaseSearchItem> int compareItems(E object1, E object2) {

		// Any null item, name or pinyin makes the pair compare as equal (0), so such items keep
		// their relative place under a stable sort instead of throwing.
		if (null == object1 || null == object1.name || null == object2 || null == object2.name
				|| null == object1.pinyin || null == object2.pinyin) {
			return 0;
		}

		// Pinyin decides first and names only break ties, so two items both spelled "li" still get
		// a fixed order, and "li" sorts before "liu" because it is a prefix.
		int strCmpRet = object1.pinyin.compareTo(object2.pinyin);

		if (0 != strCmpRet) {

			return strCmpRet;

		}

		return object1.name.compareTo(object2.name);

	}

	/**
	 * 提供默认高亮颜色的高亮方法
	 */

	public static SpannableStringBuilder highlightDefault(BaseSearchItem item) {

		// The argument is a color resource id; highlightMatches resolves it through the
		// application context for each highlighted character.
		return highlightMatches(item, R.color.chat_session_draft);

	}

	/**
	 * 高亮数据中匹配searchKey的字符
	 * 
	 * @param item
	 *            封装有待高亮数据, 及高亮数据要匹配的标识的对象
	 * @param resId
	 *            高亮显示时匹配字符的颜色
	 * @return 匹配字符加上高亮颜色的数据
	 */
	public static SpannableStringBuilder highlightMatches(BaseSearchItem item, int resId) {

		// Returns null rather than an empty builder for a missing item or an empty name, so
		// callers that display the result must handle null.
		if (null == item || TextUtils.isEmpty(item.name))
			return null;

		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item.name);

		String striped = PinyinUtils.removeSpaces(item.name);

		// Leading spaces and non-letters are dropped exactly as searchItems drops them, so flag
		// index 0 lines up with the first character the search compared.
		striped = PinyinUtils.stripLeadingNonLetters(striped);

		// Only items that allow highlighting and were dyed by the last search get spans; every
		// other item gets its plain name back.
		if (item.canHighlight() && item.isDyed) {

			// Counts the leading non-letters stripped after spaces were removed, so the walk over
			// the original name starts past them.
			int heading_space = PinyinUtils.removeSpaces(item.name).length() - striped.length();
			int bit = 0;

			// spaces in the name are skipped and do not consume a highlight flag
			for (int i = heading_space; i < PinyinUtils.removeSpaces(striped).length()
					|| bit < item.highlightFlags.length - heading_space; i++) {

				// Full-width spaces are skipped along with ASCII spaces, so bit stays aligned with
				// the stripped characters the flags were set on.
				if (!(item.name.charAt(i) == ' ') && !(item.name.charAt(i) == '　')) {
					if (item.highlightFlags[bit]) {
						// Each marked character gets its own one-character span, so marks on
						// characters 0 and 2 give two separate colored runs.
						spanBuilder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext()
								.getResources().getColor(resId)), i, i + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						spanBuilder.delete(i, i);
					}
					++bit;
				}

			}

		}

		return spanBuilder;
	}

	/**
	 * 按searchKey高亮搜索srcList中的所有item, 返回匹配的item组成的ArrayList
	 */
	public static <E extends BaseSearchItem> ArrayList<E> searchItems(String searchKey, ArrayList<E> srcList,
			ArrayList<E> preSearchList) {

		// With no source list the previous result comes back untouched, marks included, because
		// the clearing below has not run yet.
		if (null == srcList) {
			Log.d("alex", " srcList is null");
			return preSearchList;
		}

		if (null != preSearchList) {
			if (0 != preSearchList.size()) {
				// Marks from the previous result are cleared first, so items that no longer match
				// do not keep stale highlighting.
				bleachList(preSearchList);
			}
		}

		// An empty key returns the full source list; searchKey must not be null, since equals is
		// called on it.
		if (!searchKey.equals("")) {

			// The key is lowercased and then passed through removeSpaces and toHalfWidth; if
			// nothing is left, the full source list is returned below.
			String searchKeyStripped = PinyinUtils.toHalfWidth(PinyinUtils.removeSpaces(searchKey.toLowerCase()));

			Methods.logInfo("pinyinsearch", "friend", searchKeyStripped);

			ArrayList<E> tmpList = new ArrayList<E>();
			// Iterates over a copy, so srcList itself is never reordered or shrunk.
			ArrayList<E> matchedList = new ArrayList<E>(srcList);

			int searchLength = searchKeyStripped.length();
			// highlightIndex is the key position still to be matched; it is shared across items
			// and reset to 0 at the end of each one.
			int highlightIndex = 0;

			if (0 == searchLength) {
				return srcList;
			} else {

				E obj;

				for (Iterator<E> objCursor = matchedList.iterator(); objCursor.hasNext(); /* nothing */) {

					obj = objCursor.next();

					/*
					 * 首先判断是否有数据的名称是空值的情况, 特殊处理
					 */

					if (null == obj.name) {
						continue;
					}

					String objStripped = PinyinUtils.removeSpaces(obj.name);
					// Stripped the same way highlightMatches strips names, so index i here is the
					// flag index it later reads.
					objStripped = PinyinUtils.stripLeadingNonLetters(objStripped);

					/*
					 * 如果此数据无任何拼写信息, 特殊处理
					 */
					if (null == obj.pinyins) {
						continue;
					}

					int lenth = objStripped.length();

					/*
					 * 高亮显示的逻辑, 判断搜索逻辑: 逐个匹配汉字或拼音, 要求严格的逐个字母匹配关系,
					 * 先判断是否匹配上了汉字, 没有匹配上再判断是否匹配了拼音
					 */
					/*
					 * each compares between search string and each word of
					 * the name
					 */
					boolean matched = false;

					// Walks the name once; a character that matches neither directly nor by a
					// pinyin initial is passed over without consuming key letters, so a key can
					// match across an unrelated character in between.
					for (int i = 0; i < lenth; i++) {
						// 是否匹配汉字,每次寻找下一个匹配项时都要重置
						boolean bChineseMatched = false;

						/*
						 * 对比搜索键的输入字符与姓名的单个字, 成功则标记成功
						 */

						// 汉字是否匹配成功判断
						if (searchKeyStripped.charAt(highlightIndex) == objStripped.charAt(i)) {

							bChineseMatched = true;
							// 若选中则置高亮标记
							obj.setHighlight(i, true);

						}
						// 如果还没匹配到汉字, 就从汉字的拼音中匹配
						if (!bChineseMatched) {

							// A name character with no pinyin entry ends the walk, and the item
							// stays unmatched.
							if (i >= obj.pinyins.length) {

								break;

							} else {

								/*
								 * search the pinyins the matched for words
								 * begins with same alphabet
								 */

								// 所有的拼音串
								String[] word_colliders = obj.pinyins[i];

								// Only the first spelling whose initial equals the current key
								// letter is tried; the break after it means other spellings of the
								// same character are not retried if that one fails partway.
								heyerLoop:

								for (String word_collider : word_colliders) {

									if (null == word_collider) {

										continue heyerLoop;

									}

									if (word_collider.length() <= 0) {

										continue heyerLoop;

									}

									if (searchKeyStripped.charAt(highlightIndex) == word_collider.charAt(0)) {
										obj.setHighlight(i, true);
										// Consumes further key letters while they equal the next
										// letters of this spelling. Example: key "zs", name 张三
										// with spellings {"zhang"},{"san"}: at 张, 'z' matches,
										// then 's' differs from 'h', so the index moves to 1 and
										// the loop stops; at 三, 's' matches and is the last key
										// letter, so the item matches with both characters marked.
										for (int j = 0; j < word_collider.length();) {

											// 若最后一个字母匹配成功就结束
											if (highlightIndex == searchLength - 1) {
												matched = true;
												break;
											}
											highlightIndex++;
											/*
											 * 拼音的字母已比较完
											 */
											if (j >= word_collider.length() - 1) {
												break;
											}

											if (searchKeyStripped.charAt(highlightIndex) != word_collider
													.charAt(++j)) {

												break;

											}

										}
										break;
									}
								}

							}
						} else {

							// 若最后一个字母匹配成功就退出循环
							if (highlightIndex == searchLength - 1) {

								matched = true;
								break;

							} else {

								// 否则继续前进
								highlightIndex++;

							}

						}

						if (matched) {
							break;
						}

					}

					if (matched) {
						tmpList.add(obj);
					} else {
						/*
						 * 清除可能的高亮标记
						 */
						if (obj.isDyed) {
							obj.bleach();

						}
					}

					// Reset so the next item is matched from the start of the key.
					highlightIndex = 0;

				}
			}

			/*
			 * 用于将匹配到的数据所在角标最低的放到最前面
			 */

			ArrayList<E> returnList = new ArrayList<E>();

			int compareBit = 0;

			// Reorders matches by the position of their first mark: pass 0 takes items marked at
			// character 0, pass 1 takes the rest marked at character 1, and so on, keeping srcList
			// order within a pass. For key "s", 三四 (marked at 0) comes before 张三 (marked at 1).
			while (0 != tmpList.size()) {

				for (Iterator<E> tmpListCursor = tmpList.iterator(); tmpListCursor.hasNext();) {

					E tmp = tmpListCursor.next();

					if (compareBit < tmp.highlightFlags.length && tmp.highlightFlags[compareBit]) {

						returnList.add(tmp);

						tmpListCursor.remove();
					}

				}

				compareBit++;

			}

			return returnList;

		} else {
			return srcList;
		}

	}

	// Other names the callers use for the members above.

	public static <E extends BaseSearchItem> int compare(E object1, E object2) {
		return compareItems(object1, object2);
	}

	public static <E extends BaseSearchItem> ArrayList<E> search(String searchKey, ArrayList<E> srcList,
			ArrayList<E> preSearchList) {
		return searchItems(searchKey, srcList, preSearchList);
	}

	public static <E extends BaseSearchItem> void reset(ArrayList<E> list) {
		bleachList(list);
	}

	public static <E extends BaseSearchItem> void resetMatches(ArrayList<E> list) {
		bleachList(list);
	}

	public static SpannableStringBuilder getDisplayName(BaseSearchItem item) {
		return highlightDefault(item);
	}

	public static SpannableStringBuilder buildHighlightName(BaseSearchItem item) {
		return highlightDefault(item);
	}

	public static SpannableStringBuilder getName(BaseSearchItem item) {
		return highlightDefault(item);
	}

	public static SpannableStringBuilder formatName(BaseSearchItem item) {
		return highlightDefault(item);
	}

	public static SpannableStringBuilder getHighlightedName(BaseSearchItem item) {
		return highlightDefault(item);
	}

	public static SpannableStringBuilder compatName(BaseSearchItem item, int resId) {
		return highlightMatches(item, resId);
	}
}
