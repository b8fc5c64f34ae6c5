/*
 * Runs callback.onUploadFailed with the image path on the Handler thread; notifyUploadFailed posts
 * it.
 */
package com.garnorio.ccpay.upload;

final class UploadFailNotifier implements Runnable
{
  private ImageUploadTask owner;

  UploadFailNotifier(ImageUploadTask owner)
  {

    this.owner = owner;
    
  }
  
  public final void run()
  {
    owner.callback.onUploadFailed(owner.imagePath);
    
  }
}
