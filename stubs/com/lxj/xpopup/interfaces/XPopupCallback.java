// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();
}
