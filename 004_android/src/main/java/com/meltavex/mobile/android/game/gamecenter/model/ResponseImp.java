/*
 * Receives a network JSON reply, sorts it into success, failure or empty, and reports that outcome
 * to subclass callbacks through a Handler. response() is the entry point: it sends non-object
 * replies and replies that Methods.noError rejects to failure, and passes the rest to
 * dispatchResponse. dispatchResponse branches on the mode set by setJsonConfig, so that call must
 * come before any reply arrives. onDataParsed runs directly on the thread that delivers the reply.
 * After it, a state message is posted, and the Handler then calls onSuccess, onNetworkFail or
 * onEmpty, each followed by onFinished.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ResponseImp implements INetResponse{

    
    /**
     * Chooses how dispatchResponse reads a reply: the whole object, or the array stored under
     * jsonKey.
     */
    public static enum JsonSmybol{
        IS_JSON_OBJ,IS_JSON_ARRAY
    }
    /**
     * Passed to onNetworkFail; PAGE_NOT_NETWORK is used when no type has been set.
     */
    public static enum NetWorkFail{
        PAGE_NOT_NETWORK,REFRESH_NOT_NETWORK,LOAD_MORE_NOT_NETWORK
    }
    /**
     * Passed to onEmpty exactly as set by setEmptyType, with no default, so it is null if never
     * set.
     */
    public static enum ResponseEmptyType{
        DEFAULT_EMPTY_TYPE,REFRESH_EMPTY_TYPE,LOAD_MORE_EMPTY_TYPE
    }
    private JsonSmybol jsonSymbol;
    private String jsonKey;
    private Class containerType;
    private Class itemClass;
    /**
     * The codes 1, 2 and 3 must match both the case labels in handleMessage and those in
     * sendStateMessage; changing one means changing all three places.
     */
    private static int successState = 0x1;
    
    private static int failState = 0x2;
    private static int emptyState = 0x3;
    
    private static String responseTag = "response_tag";
    
    /**
     * Built when the object is constructed, so it is bound to that thread's Looper; the callbacks
     * run there whatever thread calls response().
     */
    private  Handler handler=new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int symbol = msg.what;
            new StringBuilder("hander symbol").append(symbol);
            switch (symbol) {
            case 0x1:
                onSuccess();
                onFinished();
                break;

            case 0x2:
                // The default is written back into the field, so every later failure also reports
                // PAGE_NOT_NETWORK unless setNetworkFailType changes it.
                if(null == networkFailType){
                    networkFailType = NetWorkFail.PAGE_NOT_NETWORK;
                }
                onNetworkFail(networkFailType);
                onFinished();
                break;
            case 0x3:
                onEmpty(emptyType);
                onFinished();
            default:;
            }
        }
    
        
    };
 
    public abstract void onSuccess();
    public abstract void onFinished();
    public abstract void onLoadStart();
    public abstract void onLoadEnd();
    /**
     * dispatchResponse switches on jsonSymbol, so this must be called before the first response
     * arrives.
     */
    public final void setJsonConfig(JsonSmybol jsonSymbol,String jsonKey) {
        this.jsonSymbol = jsonSymbol;
        this.jsonKey = jsonKey;
    }
    private void setContainerType(Class containerType) {
        this.containerType = containerType;
    }
    private void setItemClass(Class itemClass) {
        this.itemClass = itemClass;
    }
    private boolean isJsonKeyEmpty() {
        return TextUtils.isEmpty(jsonKey);
    } 
    public abstract void onNetworkFail(NetWorkFail  failType);
    public abstract void onEmpty(ResponseEmptyType type);
    

    /**
     * The value is read when the failure message is handled, not when it is posted, so a change
     * made in between is the one reported.
     */
    public final void setNetworkFailType(NetWorkFail fail) {
        this.networkFailType = fail;
    }
    public final void setEmptyType(ResponseEmptyType type) {
        this.emptyType = type;
    }

    NetWorkFail networkFailType;
    ResponseEmptyType emptyType;
    
    /**
     * Called on the delivering thread before the success message is posted, so its work is done
     * before onSuccess runs; parserData is the list built by mapJsonArrayToList, or null.
     */
    public abstract void onDataParsed(INetRequest request, JsonObject jsonObj,Object parserData);
    
    // The JSON value is looked up by the simple name of the field's type.
    private static void fillField(Field field,Object obj,JsonObject jsonObj){
        String fieldName = field.getType().getSimpleName();
        try {
            // Each check is independent and only int, Long, boolean and String types are handled;
            // fields of any other type keep the value the no-arg constructor gave them. Example: a
            // field of type int is set from the number under the key "int", cast to int.
            if ("int".equals(fieldName)) {
                field.set(obj, (int)jsonObj.getNum(fieldName));
            }
            if ("Long".equals(fieldName)) {
                field.set(obj,jsonObj.getNum(fieldName));
                
            }
            if ("boolean".equals(fieldName)) {
                field.set(obj,jsonObj.getBool(fieldName));
                
            }
            if ("String".equals(fieldName)) {
                field.set(obj,jsonObj.getString(fieldName));
                
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be set is logged and keeps its previous value;
            // mapJsonArrayToList calls setAccessible first so private fields can be written.
            e.printStackTrace();
        }
    }
    
    
    private  JsonArray getJsonArray(JsonObject jsonObj) {
        return jsonObj.getJsonArray(jsonKey);
    }
    /**
     * Only error codes -99 and -97 show the network-settings toast; other codes and the message
     * text cause no action here.
     */
    private static void checkNetworkError(JsonObject jsonObject) {
        int num = (int) jsonObject.getNum("error_code");
        String errorMsg = jsonObject.getString("error_msg");
        if (num == -99 || num == -97) {
            Methods.showToast("无法连接网络，请检查你的手机网络设置", false);
        }
    }
    /**
     * Returns null unless itemClass and jsonKey are set and containerType is List.class. Otherwise
     * it builds one itemClass instance per array element with the no-arg constructor and fills
     * every declared field from that element. Each element is cast to JsonObject, so a non-object
     * element throws ClassCastException.
     */
    private Object mapJsonArrayToList(JsonObject jsonObj) {
        ArrayList<Object> list = null;
        Long start = System.currentTimeMillis();
        if(null != itemClass && null != containerType && !TextUtils.isEmpty(jsonKey )&& containerType == List.class)
        {   
            Field[] fields = itemClass.getDeclaredFields();  
            list = new ArrayList<Object>();
            Object mOjb=null;
            JsonArray jsonArray = jsonObj.getJsonArray(jsonKey);
            for(int i=0;i<jsonArray.size();i++) {
                try {
                    mOjb = itemClass.newInstance();
                    list.add(mOjb);
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                for(Field field : fields) {
                    field.setAccessible(true);
                    fillField(field, mOjb, jsonObject);
                }    
            }
            Long end = System.currentTimeMillis();
            new StringBuilder("反射消耗时间").append(end-start);
        }
        
        return list;
    }

    /**
     * In object mode, onDataParsed receives the raw object; in array mode, a missing or
     * zero-length array counts as empty and onDataParsed is skipped.
     */
    private void dispatchResponse(INetRequest request, JsonObject jsonObj) {
        switch (jsonSymbol) {
            case IS_JSON_OBJ:
            {
                
                    // Only an object whose string form is empty is sent to failure here.
                    String errorMessage = jsonObj.toString();
                    if(TextUtils.isEmpty(errorMessage)) {
                        sendStateMessage(failState);
                        return;
                    }
                if(null != itemClass && null != containerType)
                {   
                    
                    if(containerType == List.class) {
                        ArrayList<Object> list = new ArrayList<Object>();
                        Field[] fields = itemClass.getDeclaredFields();
                    }
                }
                else
                {
                    onDataParsed(request, jsonObj, null);
                }
                // Posted after onDataParsed, so a subclass sees parsed data before onSuccess.
                sendStateMessage(successState);
                break;
            }
            
            case IS_JSON_ARRAY:
            {
                new StringBuilder("服务器返回的json数据").append(jsonObj);
                // An empty jsonKey or a missing array falls through to the else branch and is
                // reported as empty, not as failure.
                if(!TextUtils.isEmpty(jsonKey) && null != getJsonArray(jsonObj)){
                    // Example: a reply whose array under jsonKey is [] posts code 3, so onEmpty
                    // runs and onDataParsed does not.
                    if(getJsonArray(jsonObj).size() == 0) {
                        sendStateMessage(emptyState);
                        return;
                    }
                        
                    if(null != itemClass && null != containerType)
                    {
                    
                        onDataParsed(request, jsonObj, mapJsonArrayToList(jsonObj));
                        
                    }
                    else
                    {
                        onDataParsed(request, jsonObj,null);
                    }       
                    sendStateMessage(successState);
                }
                else
                {
                    new StringBuilder("解析JsonArray为空").append(jsonObj);
                    sendStateMessage(emptyState);
                }       
                break;
            }
            default:;
        }   
        
        
    }
    /**
     * Any code other than 1, 2 or 3 is ignored. Posting through the handler makes every callback
     * asynchronous on the handler's Looper thread.
     */
    private void sendStateMessage(int state) {
        switch (state) {
            case 1:
            {
                Message message = handler.obtainMessage();
                message.what = 0x1;
                handler.sendMessage(message);
            
            break;
            }
            case 2:
            {
                Message message = handler.obtainMessage();
                message.what = 0x2;
                handler.sendMessage(message);
            
                break;
            }
            case 3:
            {
                Message message = handler.obtainMessage();
                message.what = 0x3;
                handler.sendMessage(message);
            
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void response(INetRequest request, JsonValue jsonvalue) {
        if (jsonvalue instanceof JsonObject) {
            JsonObject jsonObj = (JsonObject) jsonvalue;
            if (Methods.noError(request, jsonObj)) {
                new StringBuilder("服务器返回的 json数据").append(jsonvalue);
                dispatchResponse(request, jsonObj);
            }else
            {
                int num = (int) jsonObj.getNum("error_code");
                String errorMsg = jsonObj.getString("error_msg");
                if (num == -99 || num == -97) {
                    Methods.showToast("无法连接网络，请检查你的手机网络设置", false);
                }
                new StringBuilder("服务器返回的error json数据").append(jsonvalue);
                sendStateMessage(failState);
            }
            
        }else
        {
            new StringBuilder("服务器返回的errors json数据").append(jsonvalue);
            sendStateMessage(failState);
        }   
        
    }

}
