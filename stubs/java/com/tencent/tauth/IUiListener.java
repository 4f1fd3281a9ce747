// Stand-in for the QQ SDK's IUiListener (result callback of QQ calls).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
