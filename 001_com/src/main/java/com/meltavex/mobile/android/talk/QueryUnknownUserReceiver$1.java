/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavex.mobile.android.talk;

class QueryUnknownUserReceiver$1 {}
