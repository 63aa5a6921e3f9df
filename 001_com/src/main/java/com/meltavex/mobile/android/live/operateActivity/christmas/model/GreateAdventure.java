/*
 * Subclass that fromJson creates for type-2 wishes.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

public class GreateAdventure extends ChristmasWishModel {
}
