/*
 * Runs listener.onStart on the Handler thread when UploadBatchRunnable posts it.
 */
package com.garnorio.ccpay.upload;

final class StartNotifier
  implements Runnable
{
  private UploadBatchTask task;

  StartNotifier(UploadBatchTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.listener.onStart();
    
  }
}
