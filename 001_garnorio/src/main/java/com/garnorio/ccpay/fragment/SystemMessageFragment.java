/*
 * Shows system messages. The first page is passed in through addMessages instead of being fetched.
 * loadData copies that buffer into the base class's item list and picks the footer, empty view or
 * content view. Later pages come from SystemMessageListRequest when the list scrolls to its end,
 * with the loadingMore flag allowing only one such request at a time.
 */
package com.garnorio.ccpay.fragment;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.adapter.SystemMessageAdapter;
import com.garnorio.ccpay.bean.MessageBean;
import com.garnorio.ccpay.fragment.base.BaseListFragment;
import com.garnorio.ccpay.network.ResponseCallback;
import com.garnorio.ccpay.network.ResultPair;
import com.garnorio.ccpay.network.request.SystemMessageListRequest;
import com.garnorio.pay.sdk.msg.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseListFragment<MessageBean> {
    
    /**
     * Holds the caller's first page until loadData copies it. onReleaseData nulls it, so
     * addMessages must be called before release.
     */
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    
    public void addMessages(List<MessageBean> datas){
        messages.addAll(datas);
    }
    
    @Override
    protected BaseListAdapter<MessageBean> createAdapter() {
        return new SystemMessageAdapter(mContext, getItems());
    }

    @Override
    protected void onScrollToEnd() {
        super.onScrollToEnd();
        if( ! isLoadingMore()){
            setLoadingMore(true);
            loadNextPage();
        }
    }
    
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Every resume switches to the content view, whatever view was showing before.
        showContent();
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        addItems(messages);
        notifyDataSetChanged();
        // getDataCount is the total shown. Exactly 10 preloaded messages show the footer.
        if(10 == getDataCount()){
            showLoadMore();
        }
        
        if(isEmpty()){
            showEmpty(getString(R.string.lion_text_system_msg_1));
        }else{
            showContent();
        }
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        new SystemMessageListRequest(mContext, getPage(), 10, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // After the activity starts finishing, the response is dropped. onFinish still
                // clears the flag.
                if(isFinishing())
                    return ;
                List<MessageBean> list = (List<MessageBean>) ((ResultPair) data).second;
                addItems(list);
                notifyDataSetChanged();
                // A page with fewer than 10 messages is treated as the last one and hides the
                // footer.
                if(10 != list.size()){
                    hideLoadMore();
                }
            }

            @Override
            public void onFinish() {
                setLoadingMore(false);
            }
        }).sendRequest();
    }

    @Override
    protected void onReleaseData() {
        // Empties the buffer and nulls it. The null check lets a second release pass quietly.
        if(messages != null){
            messages.clear();
            messages = null;
        }
    }

}
