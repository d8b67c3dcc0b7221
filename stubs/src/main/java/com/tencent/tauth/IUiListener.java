// Stand-in for the QQ SDK: only the members this app calls.
package com.tencent.tauth;

/**
 * Answer of a QQ request, delivered on the main thread.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
