/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsFeedLiveTagAdapter$1 {}
