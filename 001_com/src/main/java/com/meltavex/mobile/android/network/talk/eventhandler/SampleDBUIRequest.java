/*
 * Adapts DBInUiRequest to callbacks without arguments: it passes a null request, runs the
 * no-argument dbOperation, returns null as the result, and ignores both values in the UI hook.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

public abstract class SampleDBUIRequest extends DBInUiRequest<Object, Object>{
    /** 请在此处处理数据库操作 */
    public abstract void dbOperation();
    /** 需要在UI线程执行 */
    public void onDbOperationFinishInUI(){}
    public SampleDBUIRequest(){
        super(null);
    }
    @Override
    public Object dbOperation(Object request) {
        dbOperation();
        return null;
    }
    @Override
    public void onDbOperationFinishInUI(Object args, Object result) {
        onDbOperationFinishInUI();        
    }
}
