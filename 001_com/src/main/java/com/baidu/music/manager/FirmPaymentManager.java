/*
 * Fetches vendor VIP product data. Two package-private blocking methods call REST endpoints
 * through DataAcquirer with null parameters and a ten-minute cache time. Two public methods run
 * them as Jobs on DataRequestThreadPool and pass each result to a FirmPaymentListener. The class
 * is a lazily created singleton, and the Context given to getInstance is not kept.
 */
package com.baidu.music.manager;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.model.FirmProductList;
import com.baidu.music.model.VipProduct;

public class FirmPaymentManager {

    private static FirmPaymentManager instance;

    protected FirmPaymentManager(Context context) {

    }

    public static FirmPaymentManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (FirmPaymentManager.class) {
            if (instance == null) {
                instance = new FirmPaymentManager(context);
            }
        }
        return instance;
    }

    /**
     * Starts from an empty FirmProductList, passed to DataAcquirer as the model object together
     * with CACHE_VAILD_TIME.
     */
    final FirmProductList getFirmProduct(Context context) {
        FirmProductList firmProductList = new FirmProductList();
        return new DataAcquirer<FirmProductList>().acquire(context,
                "https://openapi.baidu.com/rest/2.0/music/user/buyvipcheck?", null, firmProductList,
                CACHE_VAILD_TIME, 3);
    }

    final VipProduct getUserProduct(Context context) {
        VipProduct vipProduct = new VipProduct();
        return new DataAcquirer<VipProduct>().acquire(context,
                "https://openapi.baidu.com/rest/2.0/music/user/userProduct?", null, vipProduct,
                CACHE_VAILD_TIME, 3);
    }

    /**
     * onPostRun calls the listener without a null check, so the listener must not be null.
     */
    public void getFirmProduct(final Context context, final FirmPaymentListener listener) {
        Job job = new Job() {
            FirmProductList productList;

            @Override
            protected void onPostRun() {
                listener.onGetFirmProduct(productList);
            }

            @Override
            protected void run() {
                productList = getFirmProduct(context);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    public void getUserProduct(final Context context, final FirmPaymentListener listener) {
        Job job = new Job() {
            // Holds a VipProduct despite its name; it carries the result from run to onPostRun.
            VipProduct productList;

            @Override
            protected void onPostRun() {
                listener.onGetVipProduct(productList);
            }

            @Override
            protected void run() {
                productList = getUserProduct(context);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * 10 * 60 * 1000 = 600000 milliseconds, passed as the cache time to both blocking fetches.
     */
    private static final long CACHE_VAILD_TIME = 10 * 60 * 1000; // 十分钟

    /** 厂商会员产品查询结果回调(在主线程) */
    public interface FirmPaymentListener {
        void onGetFirmProduct(FirmProductList productList);

        void onGetVipProduct(VipProduct product);
    }
}
