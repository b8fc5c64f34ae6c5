/*
 * Receives retry requests and integer status changes from a status layout.
 */
package com.garnorio.ccpay.widget.video;

public abstract interface MediaStatusCallback
{
  public abstract void onStatusRetry();
  
  public abstract void onStatusChanged(int status);
}
