/*
 * Runs callback.onUploadSuccess on the Handler thread with the owner's image path and the id and
 * preview URL captured when execute posted it.
 */
package com.garnorio.ccpay.upload;

final class UploadSuccessNotifier
  implements Runnable
{
  private final String uploadedId;
  private final String previewUrl;
  private ImageUploadTask owner;

  UploadSuccessNotifier(ImageUploadTask owner, String uploadedId, String previewUrl)
  {
    this.owner = owner;
    this.uploadedId = uploadedId;
    this.previewUrl = previewUrl;
    
  }
  
  public final void run()
  {
    owner.callback.onUploadSuccess(owner.imagePath, uploadedId, previewUrl);
    
  }
}
