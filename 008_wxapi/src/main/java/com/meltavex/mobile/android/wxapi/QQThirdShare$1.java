/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavex.mobile.android.wxapi;

class QQThirdShare$1 {
}
