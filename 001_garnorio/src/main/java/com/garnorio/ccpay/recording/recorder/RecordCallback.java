/*
 * Client hooks, set through ScreenRecordController.setListener, for the pre-start, start and stop
 * outcomes.
 */
package com.garnorio.ccpay.recording.recorder;

public interface RecordCallback {
    void onPreStartRecord();

    void stopRecordResult(boolean success);

    void startRecordResult(boolean success);
}
