/*
 * Loads the help list and groups its flat entries by faqType into FaqTypeBean sections. Each array
 * element is parsed twice: once as a FaqTypeBean for its group and once as a NoticeBean for the
 * item. A HashMap keyed by faqType finds a group already created, so faqs keeps one group per type
 * in order of first appearance.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.bean.FaqTypeBean;
import com.garnorio.ccpay.bean.NoticeBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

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


    public FaqListRequest(Context context, ApiCallback listener) {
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
    public final Object parseResponse(JSONObject obj) {
        try {
            JSONObject jsonobject1 = obj.getJSONObject(apiName);
            boolean isSuccess = jsonobject1.getBoolean("isSuccess");
            if(isSuccess) {
                if(jsonobject1.get("results") instanceof JSONArray) {
                    JSONArray jsonarray = jsonobject1.getJSONArray("results");
                    // Local to one parse, so grouping does not span calls, while faqs itself is
                    // never cleared.
                    HashMap hashMap = new HashMap();
                    for(int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        FaqTypeBean faqType = new FaqTypeBean(jsonObject);
                        NoticeBean helpItemBean = new NoticeBean(jsonObject);
                        // Example: entries typed A, B, A give faqs [A, B], where the A group holds
                        // items one and three and the B group holds item two.
                        FaqTypeBean test = (FaqTypeBean)hashMap.get(faqType.faqType);
                        if(test == null) {
                            // The first bean seen for a type becomes the group; later FaqTypeBean
                            // objects of that type are discarded and only their NoticeBean is
                            // kept.
                            test = faqType;
                            hashMap.put(faqType.faqType, test);
                            faqs.add(faqType);
                        }
                        test.faqs.add(helpItemBean);
                    }

                }
                // A non-array results yields code 200 with an empty list.
                return new ResultPair(Integer.valueOf(200), faqs);
            } else {
                String msg = jsonobject1.getString("msg");
                return new ResultPair(Integer.valueOf(-1), msg);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return ERROR_RESULT;
    }

}
