package com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog;

import com.solnero.androidrecorder.data.usecase.EnShareMenuType;

/**
 * The OCR export menu's click target (written: no file held it; from its binding
 * ExportMenuBindingImpl, which hands each row's share type here: Word, PDF or the recognized text).
 */
public interface ExportMenuListener {
    void onClickExport2Item(EnShareMenuType type);
}
