/*
 * Declares ten private static tag strings, which no code in this class assigns, so they stay null,
 * and one public static field, message, initialised to "message".
 */
package com.meltavex.mobile.android.lbsgroup.model;

public  class GroupInfoTag {

    private static String firstTag;
    private static String secondTag;
    private static String thirdTag;
    private static String fourthTag;
    private static String fifthTag;
    private static String sixthTag;
    private static String seventhTag;
    private static String eighthTag;
    private static String ninthTag;
    private static String tenthTag;
    public static String message = "message";
}
