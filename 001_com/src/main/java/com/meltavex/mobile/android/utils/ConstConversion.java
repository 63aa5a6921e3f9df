/*
 * Maps an inner integer code to one of a smaller set of output codes using a switch.
 */
package com.meltavex.mobile.android.utils;

public class ConstConversion {

	/**
	 * Several inputs share each output, and any unlisted input gives 0. For example, 2008 and 9002
	 * both give 25, 1011 gives 32, and 1 gives 0.
	 */
	public static int convertCode(final int inner) {
		switch (inner) {
		case 102:
		case 103:
		case 104:
		case 107:
		case 110:
		case 117:
		case 157:
		case 2004:
		case 2005:
		case 2006:
		case 2009:
		case 2032:
		case 2035:
		case 2036:
		case 2055:
		case 2056:
		case 2057:
		case 2058:
		case 2904:
		case 4005:
		case 9003:
		case 9004:
		case 9005:
		case 9006:
		case 9007:
			return 9;
		case 501:
		case 701:
		case 708:
		case 2038:
		case 2063:
		case 4004:
			return 3;
		case 502:
		case 2008:
		case 2060:
		case 4002:
		case 9002:
			return 25;
		case 601:
		case 2012:
		case 2061:
		case 4001:
		case 9001:
			return 2;
		case 709:
		case 2013:
		case 2062:
		case 4003:
		case 9000:
			return 4;
		case 1011:
			return 32;
		case 1113:
			return 39;
		case 1620:
			return 29;
		case 1621:
			return 30;
		case 1622:
			return 31;
		}
		return 0;
	}
}
