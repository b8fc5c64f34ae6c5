/*
 * Turns a click into onStatusRetry on the layout's statusActions, read at click time; while it is
 * null the click is ignored.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class MediaStatusClickListener implements View.OnClickListener {
  private MediaStatusLayout layout;
  
  MediaStatusClickListener(MediaStatusLayout layout) {
    this.layout = layout;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (this.layout.statusActions != null) {
      this.layout.statusActions.onStatusRetry();
    }
  }
}
