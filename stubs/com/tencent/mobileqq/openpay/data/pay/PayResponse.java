package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which is not available
 * here. Pay result; the stand-in only ever builds a cancelled one (retCode -1).
 */
public class PayResponse extends BaseResponse {
}
