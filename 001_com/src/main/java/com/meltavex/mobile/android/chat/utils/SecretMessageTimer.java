/*
 * Runs one background thread that counts down each registered key that has a listener, about once
 * per second, and reports each count to that listener. addSecret stores or refreshes an entry and
 * wakes the thread. run calls loop, then sleeps one second, and waits on the instance's monitor
 * while the map is empty. loop and addSecret share the map under the object's monitor. Expired
 * keys are collected during a pass and removed only after it.
 */
package com.meltavex.mobile.android.chat.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SecretMessageTimer implements Runnable {

  private static final String TAG = "SecretMessageTimer";
  private boolean running = false;
  private static SecretMessageTimer sInstance;
  private HashMap<String, SecretMessageTimer$Secret> secrets = new HashMap<String, SecretMessageTimer$Secret>();
  private ArrayList<String> expiredKeys = new ArrayList<String>();

  private ReadWriteLock lock = new ReentrantReadWriteLock();
  private Lock writeLock = lock.writeLock();

  private Thread timerThread;

  public SecretMessageTimer() {
    timerThread = new Thread(this);
    timerThread.start();
  }

  public synchronized static SecretMessageTimer getInstance() {
    if (sInstance == null) {
      sInstance = new SecretMessageTimer();
    }
    return sInstance;
  }
  
  private synchronized void loop() {
    Iterator<String> it = secrets.keySet().iterator();
    while (it.hasNext()) {
      String key = it.next();
      if (key != null) {
        SecretMessageTimer$Secret secret = secrets.get(key);
        if ((secret != null) && (secret.listener != null)) {
          new StringBuilder("looping ").append(key).append(" time ").append(secret.time);
          // An entry added with time 3 reports 3, 2 and 1 on successive passes, then 0 on the
          // fourth, when its key is queued for removal.
          if(secret.time <= 0) {
            expiredKeys.add(key);
            secret.listener.onTimeUpdate(0, key);
          }else
            secret.listener.onTimeUpdate(secret.time, key);
          secret.time--;
        }
      }
    }
    // try to clean not using secret in secrets
    writeLock.lock();
    try {
      for(int i = expiredKeys.size() - 1; i >= 0; i--) {
        new StringBuilder("remove ").append(expiredKeys.get(i));
        secrets.remove(expiredKeys.remove(i));
      }
    } catch (Exception e) {
      new StringBuilder("Error : ").append(e);
    } finally {
      writeLock.unlock();
    }
  }

  public final synchronized void addSecret(String key, int time,
      SecretMessageTimer$TimeUpdateListener listener) {
    new StringBuilder("add ").append(key).append(" time ").append(time).append(" l ").append(listener);
    // Re-adding a known key only swaps the listener; the remaining time keeps counting from where
    // it was.
    if (contains(key)) {
      secrets.get(key).listener = listener;
    } else {
      secrets.put(key, new SecretMessageTimer$Secret(this, time, listener));
    }

    if (!running) {
      running = true;
      synchronized (this) {
        notifyAll();
      }
    }
  }

  public final boolean contains(String key) {
    return secrets.containsKey(key);
  }

  public final int getRemainingTime(String key) {
    if ((secrets == null) || (secrets.get(key) == null))
      return -1;

    return secrets.get(key).time;
  }

  @Override
  public void run() {
    new StringBuilder("run ").append(secrets.size());
    while (true) {
      if (secrets.size() == 0) {
        running = false;
        synchronized (this) {
          try {
            // The size is checked again under the monitor, so a secret added by addSecret just
            // before this block is not missed by waiting.
            if (secrets.size() == 0) wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        continue;
      }

      running = true;
      loop();

      try {
        Thread.sleep(1000);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
        // An interrupt during the sleep ends the thread for good; an interrupt while waiting is
        // only printed and the loop goes on.
        break;
      }
    }
  }
}
