package com.garnorio.ccpay.changelog;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final ChangeLogFilterFragment mFilter;  //外部筛选类

    RootClickListener(ChangeLogFilterFragment changeLogFilterFragment) {
        mFilter = changeLogFilterFragment;
    }

    @Override
    public void onClick(View view) {
        // A tap on the root view outside the options hides the filter. After releaseLoadingViews this
        // does nothing.
        if (mFilter.mListener != null) {
            mFilter.mListener.showFilter(false);
        }
    }
}
