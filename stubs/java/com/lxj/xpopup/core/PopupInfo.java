// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which the registry does not serve: the
// options a popup is shown with (XPopup.Builder writes them). Only the fields the app sets.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean animationEnabled = true;
    public int maxWidth;
    public PopupAnimation popupAnimation;
}
