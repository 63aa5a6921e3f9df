package com.meltavex.mobile.android.cache.disc.naming;

/** Generates names for files at disc cache */
public interface FileNameGenerator {
	/** 根据生成的文件名规则，生成对应文件名 */
	String generateFileName();
}
