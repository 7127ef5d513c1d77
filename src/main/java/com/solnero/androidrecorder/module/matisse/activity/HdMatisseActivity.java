package com.solnero.androidrecorder.module.matisse.activity;

import ai.b_2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import channel.ChannelChecks;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import app.prefs3.AppContext;

import app.databinding.MatisseItemBinding;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timer.CountDownTask;

import app.launcher.ActivityUtils;

public class HdMatisseActivity extends BaseActivity implements xh.a_2.a_3,
    AdapterView.OnItemSelectedListener, MediaSelectionFragment.SelectionProvider, View.OnClickListener,
    yh.a_2.c_2, yh.a_2.e_2, yh.a_2.f_2 {

  private TextView previewButton;
  private TextView doneButton;
  private View containerView;
  private View emptyView;
  private LinearLayout originalLayout;
  private CheckRadioView originalCheckView;

  private final xh.a_2 albumCollection = new xh.a_2();
  private final mc.c_2 selectedItemCollection = new mc.c_2(this);
  private vh.b_2 selectionSpec;
  private b_2 captureHelper;
  private yh.b_2 mediaAdapter;
  private lc.c_2 albumThumbnailHelper;
  private boolean originalEnabled;

  private final SharedPreferences guidePrefs = AppContext.INSTANCE.getContext()
      .getSharedPreferences("matisse_guide", Context.MODE_PRIVATE);
  /**
   * The countdown can outlive the activity, so both callbacks check it is still alive before
   * touching views.
   */
  private final CountDownTask guideHideTimer = new CountDownTask(3L) {
    @Override public void onFinish() {
      if (ActivityUtils.isActivityAlive(HdMatisseActivity.this)) {
        hideGuide();
      }
    }

    @Override public void onTick(long millisUntilFinished) {
      if (ActivityUtils.isActivityAlive(HdMatisseActivity.this)) {
        binding.sizeText
            .setText(
                getString(2131886909,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
      }
    }
  };

  private MatisseItemBinding binding;

  private void showGuideIfNeeded() {
    // The guide shows at most once. The flag is written as soon as it appears, and the guide is
    // also skipped when the channel check disables it.
    if (!guidePrefs.getBoolean("config.showed", false) && !ChannelChecks.isFeatureDisabled()) {
      binding.itemLayout.setVisibility(View.VISIBLE);
      binding.selectionLayout.setBackgroundColor(
          ContextCompat.getColor(this, 2131099694));
      setNavBarColor(ContextCompat.getColor(this, 2131099694));
      guidePrefs.edit().putBoolean("config.showed", true).apply();
      guideHideTimer.start();
      binding.itemLayout.setOnClickListener(v -> onGuideClick(v));
    } else {
      hideGuide();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    selectionSpec = vh.b_2.a();
    // The theme must be set before super.onCreate so that it applies to the views created below.
    setTheme(selectionSpec.d);
    super.onCreate(savedInstanceState);

    // When selectionSpec.p is false the activity closes with RESULT_CANCELED before inflating
    // anything.
    if (!selectionSpec.p) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    binding = MatisseItemBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    if (selectionSpec.b()) {
      setRequestedOrientation(selectionSpec.e);
    }

    if (selectionSpec.k) {
      captureHelper = new b_2(this);
      throw new RuntimeException("Don't forget to set CaptureStrategy.");
    }

    previewButton = findViewById(R.id.button_preview);
    doneButton = findViewById(R.id.button_apply);
    previewButton.setOnClickListener(this);
    doneButton.setOnClickListener(this);
    containerView = findViewById(com.mobile.auth.R.id.container);
    emptyView = findViewById(R.id.empty_view);
    originalLayout = findViewById(R.id.original_layout);
    originalCheckView = findViewById(R.id.original);
    originalLayout.setOnClickListener(this);
    // Restore the selection before refreshBottomBar, which reads its count.
    selectedItemCollection.l(savedInstanceState);

    if (savedInstanceState != null) {
      // The key must match the one written in onSaveInstanceState.
      originalEnabled = savedInstanceState.getBoolean("checkState");
    }
    refreshBottomBar();

    mediaAdapter = new yh.b_2(this, null, false);
    albumThumbnailHelper = new lc.c_2(this);
    albumThumbnailHelper.g(this);
    albumThumbnailHelper.i(binding.selectionText);
    albumThumbnailHelper.h(binding.selectionText);
    albumThumbnailHelper.f(mediaAdapter);

    albumCollection.f(this, this);
    albumCollection.i(savedInstanceState);
    albumCollection.e();
    binding.thumbnailImage.setOnClickListener(v -> onBackButtonClick(v));

    showGuideIfNeeded();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    selectedItemCollection.m(outState);
    albumCollection.j(outState);
    outState.putBoolean("checkState", originalEnabled);
  }

  @Override protected void onDestroy() {
    albumCollection.g();
    // These listeners are cleared so the shared spec does not hold them after this activity is
    // gone.
    selectionSpec.t = null;
    selectionSpec.q = null;
    super.onDestroy();
  }

  /**
   * With zero items selected, both buttons are disabled. One item with selectionSpec.f() uses the
   * plain label. Otherwise the label carries the count, for example 3.
   */
  private void refreshBottomBar() {
    int selectedCount = selectedItemCollection.f();
    if (selectedCount == 0) {
      previewButton.setEnabled(false);
      doneButton.setEnabled(false);
      doneButton.setText(getString(2131888744));
    } else if (selectedCount == 1 && selectionSpec.f()) {
      previewButton.setEnabled(true);
      doneButton.setText(2131888744);
      doneButton.setEnabled(true);
    } else {
      previewButton.setEnabled(true);
      doneButton.setEnabled(true);
      doneButton.setText(getString(2131888743, selectedCount));
    }

    if (selectionSpec.r) {
      originalLayout.setVisibility(View.VISIBLE);
      refreshOriginalCheck();
    } else {
      originalLayout.setVisibility(View.INVISIBLE);
    }
  }

  private void refreshOriginalCheck() {
    originalCheckView.setChecked(originalEnabled);

    // Enabling "original" is undone, with a dialog, whenever any selected item is over the limit.
    if (countOversizedSelected() > 0 && originalEnabled) {
      IncapableDialog alertDialog = IncapableDialog.newInstance(
          "",
          getString(2131886655, selectionSpec.s));
      alertDialog.show(getSupportFragmentManager(),
          IncapableDialog.class.getName());
      originalCheckView.setChecked(false);
      originalEnabled = false;
    }
  }

  private int countOversizedSelected() {
    int count = 0;
    int selectedCount = selectedItemCollection.f();
    for (int i = 0; i < selectedCount; i++) {
      Item item = (Item) selectedItemCollection.b().get(i);
      // Counts items passing item.d() whose converted size exceeds selectionSpec.s. With a limit
      // of 10, converted sizes 12 and 8 give 1.
      if (item.d() && ai.d_2.d(item.d) > selectionSpec.s) {
        count++;
      }
    }
    return count;
  }

  private void hideGuide() {
    binding.itemLayout.setVisibility(View.GONE);
    binding.selectionLayout.setBackgroundColor(
        ContextCompat.getColor(this, 2131099731));
    setNavBarColor(ContextCompat.getColor(this, 2131099721));
  }

  @Override
  public void P(Cursor cursor) {
    mediaAdapter.swapCursor(cursor);
    // Album selection and fragment replacement are posted to the next main-loop pass instead of
    // running inside this callback.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        // The saved album position is restored here, after a recreation.
        cursor.moveToPosition(albumCollection.d());
        albumThumbnailHelper.j(HdMatisseActivity.this,
            albumCollection.d());
        Album album = Album.valueOf(cursor);
        if (album.f() && vh.b_2.a().k) {
          album.a();
        }
        showAlbumContent(album);
      }
    });
  }

  private void showAlbumContent(Album album) {
    // The empty view appears only when both f() and g() hold.
    if (album.f() && album.g()) {
      containerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      containerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      Fragment fragment = HdMediaSelectionFragment.newInstance(album);

      // The simple class name is the tag that onActivityResult uses to find this fragment again.
      getSupportFragmentManager()
          .p()
          .r(com.mobile.auth.R.id.container, fragment, HdMediaSelectionFragment.class.getSimpleName())
          .i();
    }
  }

  @Override
  public void p0() {
    mediaAdapter.swapCursor(null);
  }

  @SensorsDataInstrumented
  @Override public void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, long id) {
    // Store the position first so it survives onSaveInstanceState and is reused by P.
    albumCollection.k(position);
    mediaAdapter.getCursor().moveToPosition(position);
    Album album = Album.valueOf(mediaAdapter.getCursor());
    if (album.f() && vh.b_2.a().k) {
      album.a();
    }
    showAlbumContent(album);

    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) { }

  @Override public void L() {
    refreshBottomBar();
    // The selection listener is optional and is notified after every change.
    if (selectionSpec.q != null) {
      selectionSpec.q.a(selectedItemCollection.d(),
          selectedItemCollection.c());
    }
  }

  @Override
  public mc.c_2 G() {
    return selectedItemCollection;
  }

  @Override
  public void U0(Album album, Item item, int adapterPosition) {
    Intent intent = new Intent(this, AlbumPreviewActivity.class);
    intent.putExtra("extra_album", album);
    intent.putExtra("extra_item", item);
    intent.putExtra("extra_default_bundle", selectedItemCollection.h());
    intent.putExtra("extra_result_original_enable", originalEnabled);
    // Both preview screens share request code 23 and return through the same branch of
    // onActivityResult.
    startActivityForResult(intent, 23);
  }

  @Override
  public void V() {
    if (captureHelper != null) {
      captureHelper.b(this, 24);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, such as backing out of a preview, leaves the current selection untouched.
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == 23) {
      // On RESULT_OK the preview result is expected to carry this bundle; a null bundle would
      // throw below.
      Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
      ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
      originalEnabled = data.getBooleanExtra("extra_result_original_enable", false);
      int collectionType = resultBundle.getInt("state_collection_type", 0);
      // "Apply" from the preview returns straight to the caller. Otherwise the edited selection is
      // merged back and the grid redrawn.
      if (data.getBooleanExtra("extra_result_apply", false)) {
        Intent result = new Intent();
        ArrayList<Uri> selectedUris = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();
        // A null selection yields empty lists rather than a missing extra.
        if (selected != null) {
          for (Item item : selected) {
            selectedUris.add(item.a());
            selectedPaths.add(ai.c_2.b(this, item.a()));
          }
        }
        result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
        result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
        result.putExtra("extra_result_original_enable", originalEnabled);
        setResult(RESULT_OK, result);
        finish();
      } else {
        selectedItemCollection.n(selected, collectionType);
        Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(HdMediaSelectionFragment.class.getSimpleName());
        if (mediaSelectionFragment instanceof HdMediaSelectionFragment) {
          ((HdMediaSelectionFragment) mediaSelectionFragment).refreshMediaGrid();
        }
        refreshBottomBar();
      }
    } else if (requestCode == 24) {
      // Just pass the data back to previous calling Activity.
      Uri contentUri = captureHelper.d();
      String path = captureHelper.c();
      ArrayList<Uri> selected = new ArrayList<>();
      selected.add(contentUri);
      ArrayList<String> selectedPath = new ArrayList<>();
      selectedPath.add(path);
      Intent result = new Intent();
      result.putParcelableArrayListExtra("extra_result_selection", selected);
      result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
      setResult(RESULT_OK, result);
      // The media scan is started but not awaited; finish runs immediately.
      new ai.f_2(getApplicationContext(), path, new ai.f_2.a_2() {
        @Override
        public void a() {
          Log.i("SingleMediaScanner", "scan finish!");
        }
      });
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Backing out always reports cancellation, including through the thumbnail click.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @SensorsDataInstrumented
  @Override public void onClick(View v) {
    if (v.getId() == R.id.button_preview) {
      Intent intent = new Intent(this, SelectedPreviewActivity.class);
      intent.putExtra("extra_default_bundle", selectedItemCollection.h());
      intent.putExtra("extra_result_original_enable", originalEnabled);
      startActivityForResult(intent, 23);
    } else if (v.getId() == R.id.button_apply) {
      Intent result = new Intent();
      // These casts require d() and c() to return ArrayList instances.
      ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedItemCollection.d();
      result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
      result.putStringArrayListExtra("extra_result_selection_path",
          (ArrayList<String>) selectedItemCollection.c());
      result.putExtra("extra_result_original_enable", originalEnabled);
      setResult(RESULT_OK, result);
      finish();
    } else if (v.getId() == R.id.original_layout) {
      int count = countOversizedSelected();
      // Toggling "original" is refused while any oversized item is selected. The click is still
      // tracked before returning.
      if (count > 0) {

        IncapableDialog alertDialog = IncapableDialog.newInstance(
            "",
            getString(2131886654, count,
                selectionSpec.s));
        alertDialog.show(getSupportFragmentManager(),
            IncapableDialog.class.getName());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      originalEnabled = !originalEnabled;
      originalCheckView.setChecked(originalEnabled);
      // The original-state listener is optional and receives the new value after each toggle.
      if (selectionSpec.t != null) {
        selectionSpec.t.a(originalEnabled);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented
  private void onGuideClick(View view) {
    binding.itemLayout.setVisibility(View.GONE);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }


  @SensorsDataInstrumented
  private void onBackButtonClick(View view) {
    onBackPressed();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
