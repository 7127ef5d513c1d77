package com.solnero.androidrecorder.view.dialog.share;

/**
 * The share-to sheet's view model variable (written: no file held it). Its bindings
 * (ShareSelectBinding3/ShareSelectBinding4) only hold it; no caller reads a member of it.
 */
public class ShareSelectViewModel {
}
