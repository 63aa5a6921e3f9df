/*
 * Observable that, on notifyStateChanged, sends observers a Bundle with "state" set to 1.
 * setChanged comes first because notifyObservers does nothing otherwise.
 */
package com.letv.recorder.util;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

public final class StateObservable extends Observable
{
  public final void notifyStateChanged()
  {
    Bundle bundle = new Bundle();
    int value = 1;
    bundle.putInt("state", value);
    long timestamp = System.currentTimeMillis();
    setChanged();
    notifyObservers(bundle);
  }

  @Override
  public final void addObserver(Observer observer)
  {
    super.addObserver(observer);
  }
}
