/*
 * Gets one device location fix and runs point-of-interest searches, turning each AMap result into
 * a LocationBean that is handed to a CommonCallback. getLocation builds a configured client
 * through getLocationClient, registers its listener and then starts it. searchNearBy builds a
 * query, adds a circular bound when there is no keyword, and runs the search asynchronously. Each
 * call creates its own client or search object, so the singleton keeps no other state. Failures
 * reach the caller through the callback as null for a location or as an empty list for a search,
 * never as a thrown exception.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the AMap location client and POI search. Every client and search gets its context
 * from ObvaDexBaseModuleHelper.
 */
public class LocationUtil {

  /**
   * Created lazily by instance() and cleared by release(), so the next instance() call after
   * release() builds a new object.
   */
  private static LocationUtil sInstance;

  private LocationUtil() {
  }

  /**
   * 获取Location Client
   */
  private AMapLocationClient getLocationClient() {
    //设置权限
    AMapLocationClient.t(ObvaDexBaseModuleHelper.instance().getContext(),
        true, true);
    AMapLocationClient.s(ObvaDexBaseModuleHelper.instance().getContext(), true);

    // Stays null if the constructor throws; the exception is only printed, and the null goes back
    // to getLocation, which treats it as failure.
    AMapLocationClient locationClient = null;
    try {
      locationClient = new AMapLocationClient(ObvaDexBaseModuleHelper.instance().getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    //初始化定位参数
    AMapLocationClientOption locationOption = new AMapLocationClientOption();
    locationOption.j0(AMapLocationClientOption.AMapLocationPurpose.SignIn);

    //设置为高精度定位模式
    locationOption.e0(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置定位参数
    locationOption.l0(true);// 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
    locationOption.k0(true);// 设置是否强制刷新WIFI，默认为强制刷新

    //  设置是否返回地址信息（默认返回地址信息）
    locationOption.p0(true);

    // 设置定位请求超时时间，单位是毫秒
    locationOption.Y(20000);

    //单次定位
    locationOption.d0(false);

    // 设置是否开启一个名为AmapLocationSDK的service,开启后APP被置于后台后，其他APP也能够接收到此APPD的内容，默认为false
    locationOption.n0(true);

    // The options are applied only when construction succeeded; otherwise the method returns null
    // and the options are discarded.
    if (locationClient != null) {
      locationClient.l(locationOption);
    }
    return locationClient;
  }

  /**
   * 单例获取
   */
  public static LocationUtil instance() {
    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // inner check stops two threads that both saw null from each creating one.
    if (sInstance == null) {
      synchronized (LocationUtil.class) {
        if (sInstance == null) {
          sInstance = new LocationUtil();
        }
      }
    }
    return sInstance;
  }

  /**
   * 解析PoiItem-------bean
   */
  private LocationBean parsePoiInfo(PoiItem poiItem) {
    // A null item becomes a null bean, and searchNearBy adds that null to its result list as it
    // is.
    if (poiItem == null) {
      return null;
    }
    LatLonPoint latLonPoint = poiItem.o();
    double latitude = latLonPoint.c();
    double longitude = latLonPoint.d();
    String provinceName = poiItem.y();
    String cityName = poiItem.f();
    String adName = poiItem.A();
    String adCode = poiItem.G();
    String title = poiItem.t();
    // The constructor takes latitude, longitude, province, city, district, code and name in this
    // order, the same order getLocation uses.
    LocationBean locationModel = new LocationBean(latitude, longitude, provinceName, cityName, adName, adCode, title);
    return locationModel;
  }

  /**
   * 释放单例
   */
  public static void release() {
    // Only clears the reference; a later instance() call creates a fresh object.
    sInstance = null;
  }

  /**
   * 获取定位信息
   */
  public void getLocation(CommonCallback<LocationBean> callback) {
    // A null callback stops here, before any client is created, so no location request starts.
    if (callback == null) {
      return;
    }
    AMapLocationClient locationClient = getLocationClient();
    // Client construction failed, so the caller receives null synchronously, before this method
    // returns.
    if (locationClient == null) {
      callback.callback(null);
      return;
    }
    // The listener is registered before o() is called at the end of the method; a null result or
    // one whose P() is non-zero is passed on as null.
    locationClient.k(aMapLocation -> {
      locationClient.q();
      if (aMapLocation == null || aMapLocation.P() != 0) {
        locationClient.q();
        locationClient.h();
        callback.callback(null);
        return;
      }
      double latitude = aMapLocation.getLatitude();
      double longitude = aMapLocation.getLongitude();
      String province = aMapLocation.Z();
      String city = aMapLocation.G();
      String district = aMapLocation.A();
      String cityCode = aMapLocation.Y();
      String address = aMapLocation.F();
      LocationBean locationModel = new LocationBean(latitude, longitude, province, city, district, cityCode, address);
      // The bean is logged as JSON before it is delivered.
      L.i("定位信息", new Gson().toJson(locationModel));
      // The callback runs before q() and h(), so an exception thrown inside the callback skips
      // both calls.
      callback.callback(locationModel);
      locationClient.q();
      locationClient.h();
    });
    // These calls come after the listener is registered, so the listener is already in place when
    // o() is called.
    locationClient.q();
    locationClient.o();
  }

  /**
   * 根据经纬度搜索信息
   *
   * @param radius 范围
   */
  public void searchNearBy(LocationBean centerLocation, String keyword, int radius,
      CommonCallback<List<LocationBean>> searchCallback) {
    // One list is shared by every path and by the listener; it is filled in place, and
    // searchCallback must be non-null because every path calls it.
    List<LocationBean> searchResult = new ArrayList<>();
    if (centerLocation == null) {
      searchCallback.callback(searchResult);
      return;
    }
    // keyWord表示搜索字符串，
//第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
// cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
/*餐饮服务  050000
购物服务	060000
生活服务	070000
商务住宅	120000
政府机构及社会团体	130000
交通设施服务	150000
金融保险服务	160000
公司企业	170000
道路附属设施	190000*/
    PoiSearch.Query query = new PoiSearch.Query(keyword, "", centerLocation.province);
    // An empty or null keyword replaces the text query with a type-code query in the same
    // province; a non-empty keyword keeps the text query with no type.
    if (TextUtils.isEmpty(keyword)) {
      //默认  公司企业 住宅 商务大厦
      query = new PoiSearch.Query("", "170000|141200|120000", centerLocation.province);
    }
    // 设置每页最多返回多少条poiitem
    query.s(true);
    query.x(20);
    // The radius goes only to query.w; the circular bound below uses a fixed 100000, so radius
    // does not size it.
    query.w(radius);
    PoiSearch poiSearch = null;
    try {
      poiSearch = new PoiSearch(ObvaDexBaseModuleHelper.instance().getContext(), query);
    } catch (AMapException e) {
      e.printStackTrace();
    }

    // The constructor threw AMapException, so the empty list is returned synchronously.
    if (poiSearch == null) {
      searchCallback.callback(searchResult);
      return;
    }

    // Only keyword-less searches get a circular bound around the center point; keyword searches
    // are limited only by the province in the query.
    if (TextUtils.isEmpty(keyword)) {
      PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(
          new LatLonPoint(centerLocation.latitude, centerLocation.longitude),
          100000
      );
      poiSearch.j(searchBound);// 设置周边搜索的中心点以及半径
    }

    poiSearch.l(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        // Every item is converted in order, and the callback fires once with the filled list, or
        // with the empty list when the result or its item list is null or empty.
        if (null != poiResult && !ListUtils.isEmpty(poiResult.e())) {
          ArrayList<PoiItem> poiItems = poiResult.e();
          for (int j = 0; j < poiItems.size(); j++) {
            PoiItem poiItem = poiItems.get(j);
            LocationBean locationModel = parsePoiInfo(poiItem);
            searchResult.add(locationModel);
          }
          searchCallback.callback(searchResult);
        } else {
          searchCallback.callback(searchResult);
        }

      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {
        // A single-item result is ignored, and the callback receives the shared list as it stands,
        // which is empty unless onPoiSearched has already filled it.
        searchCallback.callback(searchResult);
      }
    });
    //异步请求
    poiSearch.g();
  }
}
