/*
 * Plain SMS message holder whose fields are set directly by callers; isSendSms tests type for
 * send_sms.
 */
package com.garnorio.ccpay.bean;

public class SmsInfo{
    public String mobile;
    public String type;
    public String text;
    public String tag;
    public String code;
    public String sendTime;
    public int timeout;

    /**
     * 是否是发送短信类型
     */
    public boolean isSendSms(){
        return "send_sms".equals(type);
    }
}
