/*
 * Issues car requests through ServiceProvider and turns each JSON reply into LiveCarInfo objects
 * or strings for a listener. Every public method builds a fresh INetResponse that captures that
 * call's listener and flag, stores it in a field, passes it to the matching ServiceProvider call
 * and returns the resulting request. Inside each callback the mock branch is checked first, and
 * then Methods.noError decides between parsing and onError. The two single-car methods post every
 * listener call to the application handler, while the two list methods call their listener
 * directly from the callback. getCarList and getCarListSimple share carListResponse, so that field
 * holds whichever callback was built last.
 */
package com.meltavex.mobile.android.live.car.model;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.car.info.LiveCarInfo;
import com.meltavex.mobile.android.live.car.listener.OnGetCarInfoListener;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListListener;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveCarModel {

    /**
     * These fields hold the most recently built callback of each kind. Each request receives its
     * callback as an argument, so overwriting a field later does not change a request already
     * sent.
     */
    private INetResponse carInfoResponse;
    private INetResponse carInfoByIdResponse;
    private INetResponse carListResponse;
    /**
     * When true, each callback still logs the reply but then ignores its content and answers with
     * cars from createMockCar or with fixed strings.
     */
    boolean mockMode = false;

    /**
     * Builds a fixed sample car owned by Variables.user_id. startTime is the current time, and
     * endTime reads the clock again and adds 1,000,000 ms, so the span is at least 1,000,000 ms
     * (about 16.7 minutes).
     */
    final LiveCarInfo createMockCar() {
        LiveCarInfo car = new LiveCarInfo();
        car.carId = 1;
        car.name = "法拉利";
        car.showUrl = "http://img.example/car/show.png";
        car.showGif = "http://img.example/car/show.gif";
        car.dayCount = 30;
        car.description = "我的最爱法拉利";
        car.tokenCount = 3000;
        car.accessType = 1;
        car.type = 1;
        car.userId = Variables.user_id;
        car.startTime = System.currentTimeMillis();
        car.endTime = System.currentTimeMillis() + 1000000;
        return car;
    }

    /**
     * 根據carId獲取車信息
     */
    public INetRequest getCarInfo(boolean isBatchFired, final boolean isShowToastOnError, int carId, long userId, final OnGetCarInfoListener onGetCarInfoListener) {
        // A new callback is built on every call, so it uses this call's listener and toast flag.
        {
            carInfoResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                    final JsonObject object = (JsonObject) jsonValue;
                    Log.d("CarLog", "getCarInfo" + object.toJsonString());
                    // The mock car is posted to the application handler, the same way the real
                    // success path delivers its result.
                    if (mockMode){
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onSuccess(createMockCar());
                            }
                        });
                        return;
                    }
                    // Methods.noError receives the request, the reply and this call's toast flag.
                    // A false result sends the raw reply to onError.
                    if (Methods.noError(request, object, isShowToastOnError)) {
                        final LiveCarInfo carInfo = LiveCarInfo.fromJson(object);
                        // fromJson returns null only when given null, and that case is reported
                        // through onError like a failed reply.
                        if (carInfo == null) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onGetCarInfoListener.onError(object);
                                }
                            });
                            return;
                        }
                        // carInfo and object are declared final so that the posted Runnables can
                        // capture them.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onSuccess(carInfo);
                            }
                        });
                    } else {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onError(object);
                            }
                        });
                    }
                }
            };
        }
        // ServiceProvider.getCarInfo takes userId before carId, which is the reverse of this
        // method's parameter order.
        return ServiceProvider.getCarInfo(isBatchFired, userId, carId, carInfoResponse);
    }

    /**
     * Requests the cars owned by userId and hands the listener a list built from the reply's
     * userCarInfoList array.
     */
    public INetRequest getCarList(boolean isBatchFired, long userId, final boolean isShowToastOnError, final OnGetCarListListener listener) {
        {
            carListResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                    final JsonObject object = (JsonObject) jsonValue;
                    Log.d("CarLog", "getCarList" + object.toJsonString());
                    // The mock reply is eight sample cars with identical fields except for their
                    // separately read clock times.
                    if (mockMode){
                        List<LiveCarInfo> carInfoList = new ArrayList<>();
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        carInfoList.add(createMockCar());
                        listener.onSuccess(carInfoList);
                        return;
                    }
                    if (Methods.noError(request, object, isShowToastOnError)) {
                        // A missing userCarInfoList counts as an error, but an empty array yields
                        // onSuccess with an empty list.
                        JsonArray jsonArray = object.getJsonArray("userCarInfoList");
                        if (jsonArray == null) {
                            listener.onError(object);
                            return;
                        }
                        List<LiveCarInfo> carInfoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is cast to JsonObject and parsed with fromNestedJson.
                            // Entries without liveCarInfo come back null and are skipped, so an
                            // array of 3 entries with one such entry gives a list of 2.
                            LiveCarInfo carInfo = LiveCarInfo.fromNestedJson((JsonObject) jsonArray.get(i));
                            if (carInfo != null) {
                                carInfoList.add(carInfo);
                            }
                        }
                        listener.onSuccess(carInfoList);

                    } else {
                        listener.onError(object);
                    }
                }
            };
        }
        return ServiceProvider.getCarList(isBatchFired, userId, carListResponse);
    }

    /**
     * Requests the same user's cars in a short form: the reply's showUrl array, with each element
     * turned into a String by toString().
     */
    public INetRequest getCarListSimple(boolean isBatchFired, long userId, final boolean isShowToastOnError, final OnGetCarListSimpleListener listener){
        {
            // Reassigns carListResponse, which replaces any callback stored there by getCarList.
            carListResponse = new INetResponse(){

                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    final JsonObject object = (JsonObject) jsonValue;
                    Log.d("CarLog", "getCarListSimple" + object.toJsonString());
                    // The mock reply is three identical strings.
                    if (mockMode){
                        List<String> carInfoList = new ArrayList<>();
                        carInfoList.add("http://img.example/car/show.png");
                        carInfoList.add("http://img.example/car/show.png");
                        carInfoList.add("http://img.example/car/show.png");
                        listener.onSuccess(carInfoList);
                        return;
                    }
                    if (Methods.noError(iNetRequest, object, isShowToastOnError)) {
                        JsonArray jsonArray = object.getJsonArray("showUrl");
                        // Unlike in getCarList, an empty array is also an error here, so a reply
                        // with no entries goes to onError rather than producing an empty list.
                        if (jsonArray == null || jsonArray.size() == 0) {
                            listener.onError(object);
                            return;
                        }
                        List<String> carInfoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is added in array order and also logged under the
                            // CarLog tag.
                            carInfoList.add(jsonArray.get(i).toString());
                            Log.d("CarLog", jsonArray.get(i).toString());
                        }
                        listener.onSuccess(carInfoList);

                    } else {
                        listener.onError(object);
                    }
                }
            };
        }
        return ServiceProvider.getCarListSimple(isBatchFired, userId, carListResponse);
    }



    /**
     * Uses the same parsing and handler posting as getCarInfo, but the lookup is by carId alone,
     * the callback is kept in carInfoByIdResponse, and logging uses the CarInfoLog tag.
     */
    public INetRequest getCarInfoById(boolean isBatchFired, final boolean isShowToastOnError, int carId, final OnGetCarInfoListener onGetCarInfoListener) {
        {
            carInfoByIdResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                    final JsonObject object = (JsonObject) jsonValue;
                    Log.d("CarInfoLog", "getCarInfo" + object.toJsonString());
                    if (mockMode){
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onSuccess(createMockCar());
                            }
                        });
                        return;
                    }
                    if (Methods.noError(request, object, isShowToastOnError)) {
                        // The reply is read flat with fromJson, so the car id is expected under id
                        // at the top level of the reply.
                        final LiveCarInfo carInfo = LiveCarInfo.fromJson(object);
                        if (carInfo == null) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onGetCarInfoListener.onError(object);
                                }
                            });
                            return;
                        }
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onSuccess(carInfo);
                            }
                        });
                    } else {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onGetCarInfoListener.onError(object);
                            }
                        });
                    }
                }
            };
        }
        // No userId is sent, so userId, startTime and endTime are only what the reply itself
        // carries for this car.
        return ServiceProvider.getCarInfoById(isBatchFired,carId, carInfoByIdResponse);
    }
}
