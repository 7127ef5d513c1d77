// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which the registry does not serve: the
// animations a popup can enter with. Only the names the app uses.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromTop,
    TranslateFromBottom,
    NoAnimation
}
