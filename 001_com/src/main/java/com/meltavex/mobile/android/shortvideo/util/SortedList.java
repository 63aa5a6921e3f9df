/*
 * LinkedList kept in comparator order by inserting each element at its binary-search position; the
 * comparator is null, so elements use natural ordering and must be Comparable.
 */
package com.meltavex.mobile.android.shortvideo.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SortedList<T> extends LinkedList<T> {
	private static final long serialVersionUID = 1L;
	
	private Comparator<? super T> comparator = null;
	
	public T getQuartileOrDefault(T defaultValue) {
		int size = this.size();
		if (size > 0) {
			// Lower-quartile element: size 7 gives index 1, and sizes 1 to 3 give index 0.
			int index = size / 4 * 1;
			return this.get(index);
		} else {
			return defaultValue;
		}
	}
	
	@Override
	public boolean add(T object) {
		// A negative result encodes -(insertionPoint) - 1. An equal element returns its own index,
		// so the duplicate goes just before it.
		int position = Collections.binarySearch(this, object, comparator);
		if (position <= -1) {
			int true_position = -position - 1;
			super.add(true_position, object);
		} else {
			super.add(position, object);
		}
		return true;
	}
	
	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean result = false;
		// More than four new elements are appended and the list is sorted once, instead of running
		// a binary search for each one.
		if (collection.size() > 4) {
			result = super.addAll(collection);
			Collections.sort(this, comparator);
		} else {
			for (T object: collection) {
				result |= add(object);
			}
		}
		return result;
	}
}
