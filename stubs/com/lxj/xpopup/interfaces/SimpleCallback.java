// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces): an XPopupCallback that does nothing.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated() {
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
