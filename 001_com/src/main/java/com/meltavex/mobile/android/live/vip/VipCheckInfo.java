/*
 * Holds a payment check's result: a message and star ticket count.
 */
package com.meltavex.mobile.android.live.vip;

public class VipCheckInfo {

    public String message = "";

    /**
     * 可获得的星光礼物个数
     */
    public long starTicketCount = 0;

}
