/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.meltavex.mobile.android.satistics;

public class StatisticsGameCenterEnum {
}
