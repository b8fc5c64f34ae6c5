/*
 * One callback that AuthRefreshManager calls after the auth state has changed.
 */
package com.garnorio.ccpay.observer;

/**
 * Told when the user's real-name auth state changes (auth submitted successfully).
 */
public interface AuthListener {
    void onAuthStateChanged();
}
