// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which the registry does not serve: a popup
// placed at a position of the screen (the app's subclasses give layout and width).
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}
