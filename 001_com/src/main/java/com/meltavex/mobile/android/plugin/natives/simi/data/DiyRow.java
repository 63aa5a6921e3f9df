package com.meltavex.mobile.android.plugin.natives.simi.data;

/**
 * 一行自制表情(DIYProxy 的列表项)
 */
public class DiyRow {
}
