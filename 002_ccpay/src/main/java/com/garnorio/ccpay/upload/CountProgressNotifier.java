/*
 * Runs onProgress on the Handler thread, pairing the count captured when posted with the image
 * list size read when run, or 0 for a null list.
 */
package com.garnorio.ccpay.upload;

final class CountProgressNotifier
  implements Runnable
{
  private final int count;

  private UploadBatchTask task;

  CountProgressNotifier(UploadBatchTask task, int count)
  {
    this.task = task;
    this.count = count;
    
  }

  public final void run()
  {
	int total = 0;
	if (this.task.ids != null) {
		total = this.task.ids.size();
	}
    this.task.listener.onProgress(this.count, total);
    
  }
}
