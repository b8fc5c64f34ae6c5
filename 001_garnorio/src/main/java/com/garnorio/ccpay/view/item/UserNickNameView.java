/*
 * Nickname item. showNickNameDialog opens an UpdateNicknameDialog prefilled with the given name
 * and wired to NickNameInputListener. updateNickName posts a loading notice and then sends the new
 * name with UpdateProfileRequest.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.callback.StringCallback;
import com.garnorio.ccpay.dialog.TextInputListener;
import com.garnorio.ccpay.dialog.UpdateNicknameDialog;
import com.garnorio.ccpay.api.UpdateProfileRequest;
import com.garnorio.ccpay.sdk.R;

/**
 * 展示并修改用户昵称的 View
 */
public class UserNickNameView extends UserItemView {

    public UserNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new NickNameClickListener(this));
    }

    private UpdateNicknameDialog nickNameDialog;

    /**
     * 展示更新昵称的dialog
     */
    public void showNickNameDialog(String nickName) {
        // Closing any earlier dialog first keeps at most one nickname dialog per view.
        dismissNickNameDialog();
        nickNameDialog = new UpdateNicknameDialog(getContext());
        nickNameDialog.setNickname(nickName);
        nickNameDialog.setListener(new NickNameInputListener(this));
        nickNameDialog.show();
    }

    /**
     * 撤销更新昵称的dialog
     */
    final void dismissNickNameDialog() {
        if (nickNameDialog != null) {
            // The listener is detached before dismissing, and the field is nulled, so a second
            // call does nothing.
            nickNameDialog.setListener((TextInputListener) null);
            nickNameDialog.dismiss();
            nickNameDialog = null;
        }
    }

    final void updateNickName(String userId, String nickName, StringCallback callback) {
        // onError here only carries the progress text to the loading callback set on UserItemView,
        // before the request starts.
        onError(getResources().getString(R.string.lion_dlg_update_nick_name_ing));
        // NickNameUpdateCallback receives the caller's callback and the new name along with this
        // view.
        new UpdateProfileRequest(getContext(), userId, nickName, new NickNameUpdateCallback(this, callback, nickName)).execute();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        setOnClickListener(null);
    }
}
