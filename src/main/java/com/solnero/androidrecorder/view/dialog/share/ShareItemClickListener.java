package com.solnero.androidrecorder.view.dialog.share;

import com.solnero.androidrecorder.data.usecase.EnShareMenuType;

/**
 * Click target of the share-to sheet (written: no file held it; from its binding ShareSelectBinding4,
 * which hands each row's share type here: WeChat, QQ, friends or more).
 */
public interface ShareItemClickListener {
    void onClickShareItem(EnShareMenuType type);
}
