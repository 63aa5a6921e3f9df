/*
 * Worker thread that uploads voice messages one at a time. enqueue adds a request and wakes the
 * thread when the queue goes from empty to one item. run takes the head of the queue, copies the
 * voice data into the model's message and calls ServiceProvider.uploadVoice with the request's
 * callback. stopThread sets the stop flag and wakes the thread so the loop can end.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;

import java.util.LinkedList;
import java.util.List;

//////////////////////////////////////////////////////
// 发送语音的服务中的线程模型
//////////////////////////////////////////////////////
public class UploadVoiceThread extends Thread {

    private List queue = new LinkedList();
    private boolean stopped = false;// 定义停止标志
    /**
     * A zero-length array used only as the monitor for wait and notify.
     */
    private byte lock[] = new byte[0];// 互斥锁

    private void stopThread(){
        this.stopped=true;
        synchronized (lock) {
            lock.notify();
        }
    }

    private void enqueue(UploadVoiceThread$UploadReuqest request) {
        queue.add(request);
        if (queue.size() == 1) {
            synchronized (lock) {
                lock.notify();// 通知线程继续干活
            }
        }
    }

    public void run() {
        try {
            while (!stopped){
                UploadVoiceThread$UploadReuqest request;

                synchronized (queue) {
                    if (queue.size() == 0) // 为空的时候
                    {
                        //休息，等待有要做的工作
                        synchronized (lock) {
                            // If stopThread wakes the thread while the queue is still empty,
                            // remove(0) throws and the empty catch ends the thread.
                            lock.wait();
                        }
                    }
                    request=(UploadVoiceThread$UploadReuqest)queue.remove(0);
                } // end_synchronized

                // 真正开始干活了

                request.model.message.voiceData = request.model.voiceData;

                Message msg = new Message();
                msg.what = 0;
                msg.obj = request.model;
                ServiceProvider.uploadVoice(request.model,request.callback);

            }
        }catch (Exception e) {
        }
    }
}
