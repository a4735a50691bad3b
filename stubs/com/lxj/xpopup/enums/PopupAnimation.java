// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromTop, TranslateAlphaFromBottom
}
