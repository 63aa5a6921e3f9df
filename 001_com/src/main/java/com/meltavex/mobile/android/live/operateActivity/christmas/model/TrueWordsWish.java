/*
 * Subclass that fromJson creates for type-1 wishes.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

public class TrueWordsWish extends ChristmasWishModel  {
}
