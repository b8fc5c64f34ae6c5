/*
 * Delivers a pay result code to the listener on owner.dispatcher. The listener is read when run()
 * executes, so if it is null at that point nothing is delivered.
 */
package com.garnorio.ccpay.page;

class PayResultNotifier implements Runnable {
    final int resultCode;
    final PayOwner owner;

    PayResultNotifier(PayOwner owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (owner.dispatcher.listener != null) {
            owner.dispatcher.listener.onPayResult(resultCode);
        }
    }
}
