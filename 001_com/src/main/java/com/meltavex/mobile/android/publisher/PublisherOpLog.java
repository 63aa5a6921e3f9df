/*
 * Turns button identifiers into operation-log events: each public method is a one-statement
 * wrapper that picks an event type string and passes the id, plus an optional extra, into the
 * OpLog builder chain, with no state kept between calls. The nested PublisherBtnId class only
 * holds the id strings that callers pass in. Those ids are short codes that repeat across groups,
 * so "Aa" is at once a background, mask and new-beauty id. The calls here pass no group name
 * beside the event type.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.android.statisticsLog.OpLog;

/**
 * Static helpers that send one operation log entry per call, each built as OpLog.of(type).d(button
 * id), optionally .target(extra), then .commit().
 */
public class PublisherOpLog {

	 /**
	  * Sends a "Cl" event with only the id; log and record both delegate here, so the type string
	  * chosen here also governs them.
	  */
	 public static void logCl(String publisherBtnId) {
	    	OpLog.of("Cl").d(publisherBtnId).commit();
	 }
	 /**
	  * Same "Cl" event as logCl, with the extra string added through the target step before commit.
	  */
	 public static void logClWithExtra(String publisherBtnId, String extra) {
	    	OpLog.of("Cl").d(publisherBtnId).target(extra).commit();
	 }

	 /**
	  * Sends a "Ca" event; the same text is also the value of several PublisherBtnId constants,
	  * but here it is used as the event type, not as an id.
	  */
	 public static void logCa(String publisherBtnId) {
 		OpLog.of("Ca").d(publisherBtnId).commit();
	 }

	 /**
	  * The short form the screens call: a "Cl" event for the button id.
	  */
	 public static void log(String publisherBtnId) {
	    	logCl(publisherBtnId);
	 }

	 /** Same as log: a "Cl" event for the button id. */
	 public static void record(String publisherBtnId) {
	    	logCl(publisherBtnId);
	 }

	 /** An event of the given type for the button id. */
	 public static void writeLog(String type, String btnId) {
	    	// Nothing checks type, so any string, including null or an unknown one, goes directly
	    	// into OpLog.of; the fixed-type helpers are this same chain with a literal type.
	    	OpLog.of(type).d(btnId).commit();
	 }

	 /**
	  * Same chain as writeLog with the type fixed to "Cd"; no extra is attached.
	  */
	 public static void logCd(String btnId) {
	    	OpLog.of("Cd").d(btnId).commit();
	 }

	 /**
	  * Type "Cf" with the id only; logCfWithExtra is the variant that adds a target.
	  */
	 public static void logCf(String btnId) {
	    	OpLog.of("Cf").d(btnId).commit();
	 }

	 /**
	  * Same "Cf" event as logCf, with the extra string added through the target step before commit.
	  */
	 public static void logCfWithExtra(String btnId, String extra) {
	    	OpLog.of("Cf").d(btnId).target(extra).commit();
	 }

	 /** A "Cl" event for the button id carrying a value (e.g. the brightness chosen). */
	 public static void logValue(String btnId, String value) {
	    	// Delegates to logClWithExtra, so the value becomes the target of a "Cl" entry; for
	    	// example, logValue(id, "3") sends id with "3" as its target.
	    	logClWithExtra(btnId, value);
	 }

	 /**
	  * Type "Cb" with the id only.
	  */
	 public static void logCb(String btnId) {
	    	OpLog.of("Cb").d(btnId).commit();
	 }
	/**
	 * Holds string constants only; the value, not the constant name, is what reaches the log, so
	 * two constants with equal values cannot be told apart once logged.
	 */
	public static final class PublisherBtnId
    {
    	/** 第一排背景按钮 */
        public static final String BACKGROUND_AA = "Aa";
        public static final String BACKGROUND_AB = "Ab";
        public static final String BACKGROUND_BA = "Ba";
        public static final String BACKGROUND_BB = "Bb";
        public static final String BACKGROUND_BC = "Bc";
        public static final String BACKGROUND_BD = "Bd";
        public static final String BACKGROUND_BE = "Be";
        public static final String BACKGROUND_BF = "Bf";
        public static final String BACKGROUND_BG = "Bg";
        public static final String BACKGROUND_BH = "Bh";
        public static final String BACKGROUND_BI = "Bi";
        /**
         * Equals the "Ca" event type used by logCa; whether a string acts as an event type or an
         * id depends only on the argument position it is passed in.
         */
        public static final String BACKGROUND_CA = "Ca";
        public static final String BACKGROUND_DA = "Da";
        public static final String BACKGROUND_DB = "Db";
        /** 第二排背景按钮 */
        public static final String BACKGROUND_DC = "Dc";
        public static final String BACKGROUND_DD = "Dd";
        public static final String BACKGROUND_DE = "De";
        public static final String BACKGROUND_DF = "Df";
        public static final String BACKGROUND_DG = "Dg";
        public static final String BACKGROUND_EA = "Ea";
        public static final String BACKGROUND_EB = "Eb";
        public static final String BACKGROUND_EC = "Ec";
        public static final String BACKGROUND_ED = "Ed";
        public static final String BACKGROUND_EE = "Ee";
        public static final String BACKGROUND_FA = "Fa";
        public static final String BACKGROUND_FB = "Fb";
        /** 第三排背景按钮 */
        public static final String BACKGROUND_FC = "Fc";
        public static final String BACKGROUND_FD = "Fd";
        public static final String BACKGROUND_FE = "Fe";
        public static final String BACKGROUND_FF = "Ff";
        public static final String BACKGROUND_FG = "Fg";
        public static final String BACKGROUND_FH = "Fh";
        public static final String BACKGROUND_GA = "Ga";
        public static final String BACKGROUND_GB = "Gb";
        /**       特效按钮    */
        public static final String EFFECT_HA = "Ha";
        public static final String EFFECT_HB = "Hb";
        public static final String EFFECT_HC = "Hc";
        public static final String EFFECT_HD = "Hd";
        public static final String EFFECT_IA = "Ia";
        public static final String EFFECT_IB = "Ib";
        public static final String EFFECT_IC = "Ic";
        public static final String EFFECT_ID = "Id";
        public static final String EFFECT_JA = "Ja";
        public static final String EFFECT_JB = "Jb";
        public static final String EFFECT_JC = "Jc";
        public static final String EFFECT_JD = "Jd";
        public static final String EFFECT_JE = "Je";
        public static final String EFFECT_KA = "Ka";
        public static final String EFFECT_KB = "Kb";
        public static final String EFFECT_KC = "Kc";
        public static final String EFFECT_KD = "Kd";
        public static final String EFFECT_KE = "Ke";
        public static final String EFFECT_LA = "La";
        public static final String EFFECT_LB = "Lb";
        public static final String EFFECT_LC = "Lc";
        
        /** 第一排美化按钮    */
        public static final String BEAUTY_MA = "Ma";
        public static final String BEAUTY_MB = "Mb";
        public static final String BEAUTY_MC = "Mc";
        /** 素材按钮 */
        public static final String MATERIAL_OA = "Oa";
        /**
         * 蒙板按钮
         */
        public static final String MASK_AA = "Aa";
        /**
         * Mask ids reuse the background values "Aa" to "Fa", so MASK_BA and BACKGROUND_BA log the
         * same id.
         */
        public static final String MASK_BA = "Ba";
        public static final String MASK_CA = "Ca";
        public static final String MASK_DA = "Da";
        public static final String MASK_EA = "Ea";
        public static final String MASK_FA = "Fa";
  
        
        /** 其他按钮 */
        public static final String OTHER_BB = "Bb";
        /**
         * Other-button ids also reuse background values, for example OTHER_BC and BACKGROUND_BC
         * are both "Bc".
         */
        public static final String OTHER_BC = "Bc";
        public static final String OTHER_CB = "Cb";
        public static final String OTHER_CC = "Cc";
        public static final String OTHER_CD = "Cd";
        public static final String OTHER_CE = "Ce";
        public static final String OTHER_DB = "Db";
        public static final String OTHER_EB = "Eb";
        public static final String OTHER_FB = "Fb";
        
        /** 新美化按钮 */
        public static final String NEW_BEAUTY_AA = "Aa";
        public static final String NEW_BEAUTY_BA = "Ba";
        /**
         * Unlike the two-letter codes, these ids are whole upper-case words, and the values of
         * BIG_EYE and ANTI_ACNE drop the underscore.
         */
        public static final String BEAUTY = "BEAUTY";
        public static final String FACELIFT = "FACELIFT";
        public static final String WHITENING = "WHITENING";
        public static final String DERMA = "DERMA";
        public static final String BIG_EYE = "BIGEYE";
        public static final String BLING = "BLING";
        public static final String ANTI_ACNE = "ANTIACNE";
        
 
        
        /** 开始录音 */
        public static final String RECORD_CA = "Ca";
        /**
         * Record ids share "Ca" and "Cb" with the event types of logCa and logCb.
         */
        public static final String RECORD_CB = "Cb";
        public static final String RECORD_CC = "Cc";
        
        /** 显示列表 */
        public static final String LIST_DA = "Da";
        /**
         * LIST_NA is the only constant here with the value "Na".
         */
        public static final String LIST_NA = "Na";

    }

}
