/*
 * Callbacks through which the game-time code reports the remaining-time window opening or closing,
 * the five-minute warning, time running out, user-config load failure and anti-addiction prompts.
 */
package com.garnorio.ccpay.gametime;

import com.garnorio.ccpay.bean.AuthPopInfo;
import com.garnorio.ccpay.bean.AuthStatus;

public interface GameTimeListener {
    void onShowFWRemainGameTime();

    void onCloseFWRemainGameTime();

    void onRemainGameTimeFiveMinutes(AuthStatus authStatus);

    void onGameTimeOver();

    void onLoadUserConfigFail();

    void onShowAntiAddiction(AuthPopInfo authPopInfo);
}
