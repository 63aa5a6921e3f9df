/*
 * Runs a people-count task on a Handler bound to the creating thread's Looper. startCountPeople
 * posts CountPeopleTask, and stopCountPeople removes its pending runs. Counts are exposed through
 * countObservable.
 */
package com.letv.recorder.controller;

import android.os.Handler;

import com.letv.recorder.request.RecorderRequest;
import com.letv.recorder.ui.logic.UiObservable;

/**
 * description: 人数统计定时器 <br>
 */
public class CountPeopleTimer {
    Handler handler = new Handler();
    UiObservable countObservable = new UiObservable();

    public UiObservable getCountObservable() {
        return countObservable;
    }


    Runnable countTask = new CountPeopleTask(this);
    RecorderRequest recorderRequest = new RecorderRequest();

    public void startCountPeople() {
        handler.post(countTask);
    }

    public void stopCountPeople() {
        handler.removeCallbacks(countTask);
    }


}
