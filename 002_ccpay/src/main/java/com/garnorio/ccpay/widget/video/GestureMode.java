package com.garnorio.ccpay.widget.video;

/**
 * Selects what a drag gesture adjusts. NONE means no gesture is active.
 */
public enum GestureMode {
    NONE,
    VIOCE,// 音量增加减少
    LIGHT,// 亮度增加减
    SEEKBAK
    // 左右拖动进度条
}
