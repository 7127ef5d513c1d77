/*
 * Holds editable text, a set of FileExtra marks that callers add, and a pinyin switch. After every
 * text change, and whenever the switch is set, colourMarks removes all foreground colour spans; if
 * the switch is on, it then recolours each bracketed run. The selected text is read from the
 * current cursor bounds.
 */
package com.solnero.androidrecorder.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnero.androidrecorder.data.items.FileExtra;

import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text-to-speech editor: an EditText that knows its selected text and keeps the marks
 * (pauses, sound effects, polyphones, number reading) inserted into its text as FileExtra items.
 * With pinyin enabled, every bracketed mark is drawn in the accent colour.
 */
public class SelectionEditText extends AppCompatEditText {
  /**
   * Matches one bracketed run with no bracket inside it: in "a[p3]b" it matches "[p3]", and in
   * "[[x]]" only the inner "[x]".
   */
  private static final Pattern MARK = Pattern.compile("\\[[^\\[\\]]*]");

  /**
   * A HashSet, so an extra equal to one already held is kept only once; getMFileExtraList hands
   * out this live set itself.
   */
  private final HashSet<FileExtra> mFileExtraList = new HashSet<>();
  private boolean pinyinEnabled;

  public SelectionEditText(Context context) {
    this(context, null);
  }

  public SelectionEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        colourMarks(s);
      }
    });
  }

  public HashSet<FileExtra> getMFileExtraList() {
    return mFileExtraList;
  }

  public void addFileExtra(FileExtra extra) {
    mFileExtraList.add(extra);
  }

  public void addFileExtras(Collection<FileExtra> extras) {
    if (extras != null) {
      mFileExtraList.addAll(extras);
    }
  }

  /** The selected text, "" when nothing is selected. */
  public String getSelectionText() {
    CharSequence text = getText();
    if (text == null) {
      return "";
    }
    // With no selection both bounds are -1, so start is 0, end is -1 and the result is ""; min and
    // max also put a backward selection in order.
    int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
    int end = Math.min(text.length(), Math.max(getSelectionStart(), getSelectionEnd()));
    return start < end ? text.subSequence(start, end).toString() : "";
  }

  public boolean isPinyinEnabled() {
    return pinyinEnabled;
  }

  public void setPinyinEnabled(boolean enabled) {
    pinyinEnabled = enabled;
    Editable text = getText();
    if (text != null) {
      colourMarks(text);
    }
  }

  private void colourMarks(Spannable s) {
    // Every foreground colour span goes, so switching pinyin off clears the marks; changing spans
    // leaves the text as it is, so the watcher is not triggered again.
    for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
      s.removeSpan(span);
    }
    if (!pinyinEnabled) {
      return;
    }
    Matcher m = MARK.matcher(s);
    while (m.find()) {
      s.setSpan(new ForegroundColorSpan(Color.parseColor("#7B96B9")), m.start(), m.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
}
