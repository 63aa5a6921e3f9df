/*
 * Listener contract with a single no-argument callback method, onFiltCompleted.
 */
package com.meltavex.filter.gpuimage;

public interface GPUImageRendererOld$OnFiltCompletedListener
{
  public abstract void onFiltCompleted();
}
