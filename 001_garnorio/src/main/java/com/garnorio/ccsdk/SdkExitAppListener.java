/*
 * Single-method callback interface for an app-exit event.
 */
package com.garnorio.ccsdk;

public interface SdkExitAppListener {

    void onExitApp();
}
