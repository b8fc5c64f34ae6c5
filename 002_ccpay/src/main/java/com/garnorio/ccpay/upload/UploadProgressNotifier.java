/*
 * Carries a byte count from reportProgress to the Handler thread, holding the owner and the count
 * without reading either.
 */
package com.garnorio.ccpay.upload;

final class UploadProgressNotifier
  implements Runnable
{
  private final long reportedBytes;
  private ImageUploadTask owner;

  UploadProgressNotifier(ImageUploadTask owner, long reportedBytes)
  {
    this.owner = owner;
    this.reportedBytes = reportedBytes;
  }

  public final void run()
  {
    // progress is not forwarded to the callback
  }
}
