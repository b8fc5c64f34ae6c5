package com.garnorio.ccpay.model;

import com.garnorio.ccpay.bean.NumberBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NumberRegion {

    public String name;
    public String code;
    public List<NumberBean> numbers = new ArrayList<>();

    /**
     * Missing name or code becomes "". Every numberList slot produces an entry. A non-object slot
     * passes null to the NumberBean constructor.
     */
    public NumberRegion(JSONObject object) {
        name = object.optString("name");
        code = object.optString("code");
        JSONArray array = object.optJSONArray("numberList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.optJSONObject(i);
                NumberBean info = new NumberBean(itemObject);
                numbers.add(info);
            }
        }
    }


}
