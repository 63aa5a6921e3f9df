/*
 * Holds one debug entry parsed from XML: a tag string and its content string, read and written
 * through plain accessors.
 */
package com.meltavex.mobile.android.debugtools;

class DebugInfoGroupItem {
	private String tag;
	private String content;

	public String getTag() {
		return tag;
	}

	public void setTag(String _tag) {
		tag = _tag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String _content) {
		content = _content;
	}

	
}
