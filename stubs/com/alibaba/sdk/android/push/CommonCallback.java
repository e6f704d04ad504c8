package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Alibaba push SDK's callback, which no registry serves.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
