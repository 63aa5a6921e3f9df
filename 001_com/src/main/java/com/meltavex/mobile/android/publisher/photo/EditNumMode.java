/*
 * Two-valued mode flag, carrying no fields or behaviour beyond its constants.
 */
package com.meltavex.mobile.android.publisher.photo;

//single为单图编辑，multi为多图编辑
public enum EditNumMode {
	SINGLE, MULTI;
}
