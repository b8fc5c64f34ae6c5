/*
 * Each click calls onStatusRetry on the layout's statusActions as it stands at that moment; with
 * no statusActions set, the click is ignored.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class MediaStatusTapListener implements View.OnClickListener {
  private MediaStatusLayout layout;
  
  MediaStatusTapListener(MediaStatusLayout paramVideoStatusLayout) {
    this.layout = paramVideoStatusLayout;
  }
  
  @Override
  public final void onClick(View paramView) {
    if (this.layout.statusActions != null)
      this.layout.statusActions.onStatusRetry();
  }
}
