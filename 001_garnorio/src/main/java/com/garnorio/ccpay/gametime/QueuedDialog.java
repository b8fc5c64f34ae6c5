/*
 * Immutable pairing of a dialog with its priority; both fields are final, so an entry never
 * changes once queued.
 */
package com.garnorio.ccpay.gametime;

import android.app.Dialog;

/**
 * A dialog waiting in DialogQueue with its priority (a larger number is shown first).
 */
public class QueuedDialog {

    /** 优先级 */
    public final int priority;
    /** 排队中的弹框 */
    public final Dialog dialog;

    public QueuedDialog(int priority, Dialog dialog) {
        this.priority = priority;
        this.dialog = dialog;
    }
}
