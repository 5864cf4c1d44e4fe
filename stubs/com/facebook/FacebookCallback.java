// Stand-in for the Facebook SDK (its sign-in service can't be reached here); see login/LoginManager.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
