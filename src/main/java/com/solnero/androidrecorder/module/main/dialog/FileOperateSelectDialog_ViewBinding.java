/*
 * Connects a FileOperateSelectDialog to its layout. The move icon is stored on the dialog as an
 * ImageView. Eight action buttons (to text, save to cloud, cut, share, private link, move, rename,
 * delete) plus cancel are each routed to a matching click handler. The buttons are not stored on
 * the dialog; this class keeps them privately so unbind can remove their listeners. unbind
 * reverses the constructor once and throws if called again.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class FileOperateSelectDialog_ViewBinding implements Unbinder {
  private FileOperateSelectDialog target;

  /**
   * These clickable views are kept only for unbind, which detaches their listeners; none of them
   * is assigned to a dialog field.
   */
  private View btnToText;

  private View btnSaveCloud;

  private View btnCutAudio;

  private View btnShareAudio;

  private View btnPrivateLink;

  private View btnMove;

  private View btnRename;

  private View btnDelete;

  private View btnCancel;

  public FileOperateSelectDialog_ViewBinding(final FileOperateSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is an ImageView, and otherwise fails
    // construction with the quoted field name in the error.
    target.mIvMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'mIvMove'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_text, "method 'onClickToText'");
    btnToText = view;
    // The debounced listener ignores taps that come before it re-enables itself, so a fast double
    // tap on any action does not run its handler for every tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_cloud, "method 'onClickSaveCloud'");
    btnSaveCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveCloud(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cut_audio, "method 'onClickCutAudio'");
    btnCutAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutAudio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_audio, "method 'onClickShareAudio'");
    btnShareAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareAudio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_link, "method 'onClickPrivateLink'");
    btnPrivateLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivateLink(v);
      }
    });
    // Move has both this button and the separate iv_move icon field above; only the button carries
    // the handler.
    view = Utils.findRequiredView(source, R.id.btn_move, "method 'onClickMove'");
    btnMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMove(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename, "method 'onClickRename'");
    btnRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRename(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClickDelete'");
    btnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    FileOperateSelectDialog target = this.target;
    // A repeat unbind finds target null and throws rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMove = null;

    // Removing the listeners ends the references from each button to target that the anonymous
    // handlers hold.
    btnToText.setOnClickListener(null);
    btnToText = null;
    btnSaveCloud.setOnClickListener(null);
    btnSaveCloud = null;
    btnCutAudio.setOnClickListener(null);
    btnCutAudio = null;
    btnShareAudio.setOnClickListener(null);
    btnShareAudio = null;
    btnPrivateLink.setOnClickListener(null);
    btnPrivateLink = null;
    btnMove.setOnClickListener(null);
    btnMove = null;
    btnRename.setOnClickListener(null);
    btnRename = null;
    btnDelete.setOnClickListener(null);
    btnDelete = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
