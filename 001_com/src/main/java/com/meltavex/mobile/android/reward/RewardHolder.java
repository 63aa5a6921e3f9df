/*
 * Declares an empty final class that has no fields or methods.
 */
package com.meltavex.mobile.android.reward;

public final class RewardHolder {
}
