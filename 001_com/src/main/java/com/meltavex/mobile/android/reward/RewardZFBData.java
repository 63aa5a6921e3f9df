/*
 * Carries an account string and a name string as a Serializable pair.
 */
package com.meltavex.mobile.android.reward;

import java.io.Serializable;

public class RewardZFBData implements Serializable {
    public String alipayAccount;
    public String alipayName;
}
