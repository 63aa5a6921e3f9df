/*
 * Carries a cell's position, parent view and adapter into the GIF decode task.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.view.ViewGroup;

class Param {
	int position;
	ViewGroup parent;
	ImageAdapter adapter;

	public Param(int p, ViewGroup v, ImageAdapter a) {
		position = p;
		parent = v;
		adapter = a;
	}

};
