package com.garnorio.ccpay.request.listener;

/**
 * Events of a request that uploads images before it posts (CancelApplyWithImagesRequest): start,
 * images uploaded so far, the post's result or an error, and the end.
 */
public interface PostActionListener {

    void onStart();

    void onProgress(int action, int progress);

    void onSuccess(Object result);

    void onFinish();

    void onError(String msg);
}
