package com.meltavex.mobile.android.img.recycling.drawable;

/**
 * 由加载器生成的图片：记着自己来自哪个地址，以便复用视图时判断是否还是同一张
 */
public interface IRecyclingDrawable {

    String getUri();

    void setUri(String uri);
}
