// Stand-in for the LeCloud recorder SDK's CountPeopleTask (com.letv.recorder), written here in 001_com beside
// CountPeopleTimer, which it uses: the SDK class is missing from the first commit and its engine is native.
// Every 10 seconds tells the timer's observers the audience count its request last knew
// (state 1), until the count is stopped.
package com.letv.recorder.controller;

class CountPeopleTask implements Runnable {
    static final long INTERVAL_MS = 10000;

    private final CountPeopleTimer timer;

    CountPeopleTask(CountPeopleTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.recorderRequest.isStopped())
            return;
        timer.getCountObservable().notifyCount(1, timer.recorderRequest.getPeopleCount());
        timer.handler.postDelayed(this, INTERVAL_MS);
    }
}
