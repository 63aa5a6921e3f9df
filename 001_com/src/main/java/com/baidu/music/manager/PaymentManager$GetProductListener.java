// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): PaymentManager.GetProductListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.manager;

import com.baidu.music.model.ProductList;

/**
 * 会员产品列表回调(在主线程)
 */
public interface PaymentManager$GetProductListener {
    void onGetProducts(ProductList productList);
}
