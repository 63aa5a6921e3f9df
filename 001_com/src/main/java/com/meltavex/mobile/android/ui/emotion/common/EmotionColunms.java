package com.meltavex.mobile.android.ui.emotion.common;

/**
 * Column names shared by createTableSql and EmotionDao. Because the emotion column is UNIQUE ON
 * CONFLICT REPLACE, inserting an existing name replaces that row. This is what lets saveEmotion
 * update as well as insert.
 */
public class EmotionColunms {
	// 表格名称 Table name
	public static final String tableName = "emotions";

	// 修改tableName时，修改以下常量 Modify the follows if change the tableName

	// 表格唯一标识 Primary key used by provider
	public static final String columnId = "_id";
	// 表情图标 The image of emotion
	public static final String columnImg = "img";
	// 表情图标 The name of emotion image
	public static final String columnEmotion = "emotion";
	// 表情图标 the url of emotion
	public static final String columnUrl = "url";
	// 表情图标 the data of image
	public static final String columnData = "_data";
	// 表情图标 The length of emotion widget binary data
	public static final String columnSize = "size";
	// 表情最近使用的时间
	public static final String columnTime = "time";

	// 修改tableName时，修改此处
	public static String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
	// 内容提供者使用的主键ID Primary key used by the provider
			+ columnId + " INTEGER PRIMARY KEY autoincrement,"
			// 大表情url The url of big emotion
			+ columnUrl + " TEXT,"
			// 表情名称 The name of emotion
			+ columnEmotion + " TEXT  UNIQUE ON CONFLICT REPLACE,"
			// 表情图片数据 The BLOB data of emotion image
			+ columnImg + " BLOB,"
			// 图片数据长度 The length of BLOB data
			+ columnSize + " INTEGER,"
			// 图片数据路径 the local path of image
			+ columnData + " TEXT,"
			// 表情保存时间 The time of caching
			+ columnTime + " LONG);";

}
