/*
 * A LinkedList kept in ascending order by inserting each element at its binary-search position.
 * Only add and addAll keep the order; other inherited insertion methods such as addFirst or
 * add(index, item) can break it.
 */
package com.meltavex.mobile.android.shortvideo.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 插入时通过二分查找保持有序的链表
 */
public class SortedList<T> extends LinkedList<T> {

	/**
	 * Null means natural ordering, so elements must then be Comparable.
	 */
	private Comparator<? super T> comparator;
	private static final long serialVersionUID = 1L;

	public SortedList() {
		super();
		comparator = null;
	}

	private SortedList(Comparator<? super T> comparator) {
		super();
		this.comparator = comparator;
	}

	private T middleElement(T defaultValue) {
		return size() > 0 ? get(size() / 2) : defaultValue;
	}

	/** 四分之一位置的元素,列表为空时返回默认值 */
	public final T elementAtQuarter(T defaultValue) {
		// For size 10 this returns index 2; for sizes 1 to 3 it returns the first element.
		return size() > 0 ? get(size() / 4 * 1) : defaultValue;
	}

	private boolean binaryContains(T item) {
		int index = Collections.binarySearch(this, item, comparator);
		return index >= 0;
	}

	@Override
	public boolean add(T item) {
		int index = Collections.binarySearch(this, item, comparator);
		// A missing item gives -(insertion point) - 1, turned back here: adding 4 to [1, 3, 5]
		// gives -3, then index 2. An equal item is inserted next to a match.
		super.add(index >= 0 ? index : -index - 1, item);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean b = false;
		// More than four items are appended in one go and the whole list is re-sorted. Four or
		// fewer are inserted one at a time by binary search.
		if (collection.size() > 4) {
			b = super.addAll(collection);
			Collections.sort(this, comparator);
		} else {
			Iterator<? extends T> iterator = collection.iterator();
			while (iterator.hasNext()) {
				T item = iterator.next();
				b |= add(item);
			}
		}
		return b;
	}
}
