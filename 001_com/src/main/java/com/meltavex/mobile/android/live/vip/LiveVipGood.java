package com.meltavex.mobile.android.live.vip;

/**
 * One live VIP product. The product page fills it from livevipProductList (id, prices, months);
 * an H5 purchase fills productId, productCount and payType. payType 2 is WeChat, 1 is Alipay.
 */
public class LiveVipGood {

    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    public int id;
    public int productId;
    public int productCount = 1;
    public int payType;
    public boolean isDiscount;
    public String productName;
    public String monthCount;
    public double unitPrice;
    public double discount;
    public int suggest;
    public String productDescription;
    public boolean hasActivity;
    public String activityInfo;
    public String activityAmount;

    /** The product id the order is made for: productId when given, else the list id. */
    public int getOrderProductId() {
        return productId != 0 ? productId : id;
    }
}
