/*
 * Serializable record for one token-money bill entry, passed in a Bundle to ConsumeDetailFragment;
 * count defaults to empty so an unset count shows no number.
 */
package com.meltavex.mobile.android.tokenmoney;

import java.io.Serializable;

public class TokenMoneyConsumeData
        implements Serializable
{
    public String count = "";
    public String description;

    public String status;

    public String orderId;

    public String playerName;
    public long playerId;
    public String primaryText;
    public String secondaryText;
    public String createTime;
    public int category;
}
