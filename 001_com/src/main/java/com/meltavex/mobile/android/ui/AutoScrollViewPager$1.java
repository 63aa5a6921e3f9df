/*
 * Empty class with no fields, constructors or methods.
 */
package com.meltavex.mobile.android.ui;

class AutoScrollViewPager$1 
{
}
