/*
 * Handles the server's game-time status reply by storing the AuthStatus on the shared
 * GameTimeHelper. The sync type given at construction decides whether the helper's timer is
 * started, restarted or left alone, and which GameTimeListener events fire. Type 0 takes the
 * server's surplus time outright. Type 1 reconciles the server's value with the locally counted
 * time. Type 2 only records the time and reports game over.
 */
package com.garnorio.ccpay.gametime;

import com.garnorio.ccpay.bean.AuthStatus;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.Logger;

class GameTimeCallback extends ResponseCallback {

    final int syncType;
    final GameTimeHelper helper;

    GameTimeCallback(GameTimeHelper helper, int syncType) {
        this.helper = helper;
        this.syncType = syncType;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // The payload must be a ResultPair whose second element is an AuthStatus; any other object
        // makes these casts throw ClassCastException.
        ResultPair data = (ResultPair) object;
        helper.remainTimeInfo = (AuthStatus) data.second;
        if (syncType == 0) {
            helper.mSurplusTime = helper.remainTimeInfo.surplusTime;
            if (helper.remainTimeInfo.isFatigued()) {  //游戏时间已用完
                if (helper.callback != null) {
                    helper.callback.onGameTimeOver();
                }
            } else {
                if (helper.remainTimeInfo.isGameAllowed() == true) {
                    //开启计时器
                    helper.startTimer();
                    // The warning fires only for values from 1 to 300 inclusive, so 120 warns
                    // while 0 or a negative value does not; the type 1 branch below uses the same
                    // range.
                    if (helper.mSurplusTime > 0 && helper.mSurplusTime <= 300) {//剩余游戏时间不超过5分钟
                        if (helper.callback != null)
                            helper.callback.onRemainGameTimeFiveMinutes(helper.remainTimeInfo);
                    }
                }
            }
        } else if (syncType == 1) {
            if (helper.remainTimeInfo.isFatigued()) {  //游戏时间已用完
                if (helper.callback != null) {
                    helper.callback.onGameTimeOver();
                }
            } else {
                if (helper.remainTimeInfo.isGameAllowed() == true) {
                    // The local count is replaced only when the server reports less time. For
                    // example, local 600 and server 540 gives 540 and a timer restart. If the
                    // local count is lower, it is kept unless the timer has stopped, in which case
                    // the server value is taken and the timer started.
                    if (helper.mSurplusTime > helper.remainTimeInfo.surplusTime) {
                        //使用服务器返回数据重新计算
                        Logger.log("SyncGameTimeHelper", "mSurplusTime > mSyncGameTime.surplusTime");
                        helper.mSurplusTime = helper.remainTimeInfo.surplusTime;
                        helper.stopTimer();
                        helper.startTimer();
                    } else if (helper.timerRunning == false) { //检查定时器状态,定时器停止中启动定时器
                        helper.mSurplusTime = helper.remainTimeInfo.surplusTime;
                        helper.startTimer();
                    }
                    if (helper.mSurplusTime > 0 && helper.mSurplusTime <= 300) {//剩余游戏时间不超过5分钟
                        if (helper.callback != null)
                            helper.callback.onRemainGameTimeFiveMinutes(helper.remainTimeInfo);
                    }
                }
            }
        } else if (syncType == 2) {
            helper.mSurplusTime = helper.remainTimeInfo.surplusTime;
            if (helper.callback != null) {
                helper.callback.onGameTimeOver();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
    }
}
