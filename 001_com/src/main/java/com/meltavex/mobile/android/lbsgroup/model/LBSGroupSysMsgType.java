/*
 * Declares private static ints: a no-type value of -1 and fifteen system message types whose
 * values match their suffix, 1 through 15. Because they are private and the class has no methods,
 * nothing outside it can read them.
 */
package com.meltavex.mobile.android.lbsgroup.model;

public class LBSGroupSysMsgType {
    private static int noType = -1;

    private static int sysMsgType1 = 1;
    private static int sysMsgType2 = 2;
    private static int sysMsgType3 = 3;
    private static int sysMsgType4 = 4;
    private static int sysMsgType5 = 5;
    private static int sysMsgType6 = 6;
    private static int sysMsgType7 = 7;
    private static int sysMsgType8 = 8;
    private static int sysMsgType9 = 9;
    private static int sysMsgType10 = 10;
    private static int sysMsgType11 = 11;
    private static int sysMsgType12 = 12;
    private static int sysMsgType13 = 13;
    private static int sysMsgType14 = 14;
    private static int sysMsgType15 = 15;

}
