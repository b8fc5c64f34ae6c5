/*
 * Multipart body that wraps the output stream in ProgressOutputStream so that written bytes reach
 * ProgressReporter. With running false, writeTo throws an IOException, which execute treats as a
 * failure.
 */
package com.garnorio.ccpay.upload;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity
{
  private final ProgressReporter listener;
  
  private boolean running = true;

  public ProgressMultipartEntity(ProgressReporter reporter)
  {
    this.listener = reporter;
  }

  public final void writeTo(OutputStream out) throws IOException
  {
	  if (running) {
		  super.writeTo(new ProgressOutputStream(out, listener));
	  } else {
		  throw new IOException("已被暂停");
	  }
    
  }
}
