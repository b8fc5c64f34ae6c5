/*
 * Runs a keyword search over forum subjects within a section, one page at a time, and parses the
 * hits into SubjectDetailBean objects. The constructor fixes the page size at 10. fillParams sends
 * the section id, keyword, page and page size. parseResponse reads the object keyed by the search
 * API name.
 */
package com.garnorio.ccpay.e.b.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubjectSearch extends BaseRequest
{
    private String keyword;
    private int page;
    private int pageSize;
    private String sectionId;
    /**
     * Filled by parseResponse and returned both inside the result pair and by getSubjects, so the
     * two always refer to the same list.
     */
    private List subjects = new ArrayList();

    public SubjectSearch(Context context, String sid, String kw, int p, ApiCallback l)
    {
        super(context, l);
        sectionId = sid;
        keyword = kw;
        page = p;
        pageSize = 10;
        apiName = "v3.search.forumSubject";
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject)
    {
        try
        {
            jsonObject = jsonObject.getJSONObject(apiName);
            if(jsonObject.getBoolean("isSuccess"))
            {
                JSONArray jsonArray;
                // A results value that is not an array still gives a success with the list
                // unchanged. A missing results key throws instead.
                if(jsonObject.get("results") instanceof JSONArray)
                {
                    jsonArray = jsonObject.getJSONArray("results");
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SubjectDetailBean post = new SubjectDetailBean(jsonObject1);
                        subjects.add(post);
                    }

                }
                // The outcome is code 200 with the list, code -1 with the server's msg, or
                // ERROR_RESULT when any parsing step throws.
                return new ResultPair(Integer.valueOf(200), subjects);
            }
            String msg = jsonObject.getString("msg");
            return new ResultPair(Integer.valueOf(-1), msg);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return ERROR_RESULT;
    }

    @Override
    public final void fillParams(TreeMap treemap)
    {
        treemap.put("section_id", sectionId);
        treemap.put("keyword", keyword);
        // The page number is passed through unchanged. Example: page 3 is sent as page=3 with
        // page_size=10.
        treemap.put("page", Integer.valueOf(page));
        treemap.put("page_size", Integer.valueOf(pageSize));
    }

    public final List getSubjects()
    {
        return subjects;
    }
}
