/*
 * An empty final class that declares no attribute id constants.
 */
package com.meltavex.mobile.android.wxapi;

public final class R$attr {
}
