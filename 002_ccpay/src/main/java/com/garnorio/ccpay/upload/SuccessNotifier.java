package com.garnorio.ccpay.upload;

/**
 * Delivers onFinish on the Handler thread once every image has an id.
 */
final class SuccessNotifier
  implements Runnable
{
  private UploadBatchTask task;

  SuccessNotifier(UploadBatchTask task)
  {
    this.task = task;
    
  }

  public final void run()
  {
    this.task.listener.onFinish();
    
  }
}
