package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.model.FaqType;
import com.garnorio.ccpay.model.HelpItemBean;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 声明异步请求类，获取用户中心帮助列表
 */
public final class FaqListRequest extends BaseRequest {

    /**装载帮助类型列表*/
    private List faqs;


    public FaqListRequest(Context context, ResultListener listener) {
        super(context, listener);
        faqs = new ArrayList();
        apiName = "v3.sdk.faqList";
    }

    public final List getFaqs() {
        return faqs;
    }

    @Override
    public final void fillParams(TreeMap treemap) {
    }

    @Override
    public final Object parseData(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                if(jsonobject1.get("results") instanceof JSONArray) {
                    JSONArray jsonarray = jsonobject1.getJSONArray("results");
                    HashMap hashMap = new HashMap();
                    for(int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        FaqType faqType = new FaqType(jsonObject);
                        HelpItemBean helpItemBean = new HelpItemBean(jsonObject);
                        FaqType test = (FaqType)hashMap.get(faqType.faqType);
                        if(test == null) {
                            test = faqType;
                            hashMap.put(faqType.faqType, test);
                            faqs.add(faqType);
                        }
                        test.faqs.add(helpItemBean);
                    }

                }
                return new ApiResult(Integer.valueOf(200), faqs);
            } else {
                String msg = jsonobject1.getString("msg");
                return new ApiResult(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return errorResult;
    }

}
