/*
 * Single-method callback interface, onLoginOut, for a logout event.
 */
package com.garnorio.ccsdk;

/**
 * 登出回调
 * 
 */
public interface SdkLogoutListener {
    void onLoginOut();
}
