/*
 * Media picker screen built on Matisse classes, configured by the SelectionSpec singleton read in
 * onCreate. AlbumCollection loads albums into the spinner's adapter, and the chosen album is shown
 * in an HdMediaSelectionFragment. Picks are tracked in selectedItemCollection. Previews and camera
 * capture return through onActivityResult under request codes 23 and 24. Every finishing path sets
 * a result: URI and path lists with the original flag when applying, or RESULT_CANCELED on back. A
 * one-time guide overlay, remembered in shared preferences, is hidden by a countdown timer or a
 * tap.
 */
package com.solnero.androidrecorder.module.matisse.activity;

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
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.adapter.AlbumsAdapter;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.AlbumsSpinner;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import app.prefs3.AppContext;

import app.databinding.MatisseItemBinding;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timer.BaseCountDownTimer;

import app.launcher.ActivityUtils;

/**
 * Serves as its own album loader callback, spinner listener, click listener and grid callback, so
 * the grid fragment and loaders call straight back into these methods.
 */
public class HdMatisseActivity extends BaseActivity implements AlbumCollection.AlbumCallbacks,
    AdapterView.OnItemSelectedListener, MediaSelectionFragment.SelectionProvider, View.OnClickListener,
    AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener, AlbumMediaAdapter.OnPhotoCapture {

  private TextView previewButton;
  private TextView doneButton;
  private View containerView;
  private View emptyView;
  private LinearLayout originalLayout;
  private CheckRadioView originalCheckView;

  private final AlbumCollection albumCollection = new AlbumCollection();
  /**
   * Holds the current picks. It is restored in onCreate, saved in onSaveInstanceState, and
   * replaced wholesale when a preview returns without applying.
   */
  private final SelectedItemCollection selectedItemCollection = new SelectedItemCollection(this);
  private SelectionSpec selectionSpec;
  /**
   * Stays null unless selectionSpec.capture is set. capture() and the request 24 result depend on
   * it.
   */
  private MediaStoreCompat captureHelper;
  /**
   * Album list adapter. It starts with no cursor; onAlbumLoad swaps one in and onAlbumReset clears
   * it.
   */
  private AlbumsAdapter mediaAdapter;
  private AlbumsSpinner albumThumbnailHelper;
  /**
   * Whether originals are requested. It survives recreation under the "checkState" key and is sent
   * to and read back from both preview screens.
   */
  private boolean originalEnabled;

  /**
   * Built at field initialisation from the application context. Its "config.showed" key makes the
   * guide appear at most once across launches.
   */
  private final SharedPreferences guidePrefs = AppContext.INSTANCE.getContext()
      .getSharedPreferences("matisse_guide", Context.MODE_PRIVATE);
  /**
   * While the activity is alive, each tick writes the remaining whole seconds into sizeText, and
   * finishing hides the guide.
   */
  private final BaseCountDownTimer guideHideTimer = new BaseCountDownTimer(3L) {
    @Override public void onFinish() {
      if (ActivityUtils.isActivityAlive(HdMatisseActivity.this)) {
        hideGuide();
      }
    }

    @Override public void onTick(long millisUntilFinished) {
      if (ActivityUtils.isActivityAlive(HdMatisseActivity.this)) {
        binding.sizeText
            .setText(
                getString(R.string.matisse_guide_countdown,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
      }
    }
  };

  private MatisseItemBinding binding;

  private void showGuideIfNeeded() {
    // The flag is written as soon as the guide is shown, so it is not shown again even if the
    // activity closes mid-countdown. When the guide is skipped, hideGuide still runs to set the
    // normal toolbar and navigation colours.
    if (!guidePrefs.getBoolean("config.showed", false) && !ChannelChecks.isFeatureDisabled()) {
      binding.itemLayout.setVisibility(View.VISIBLE);
      binding.selectionLayout.setBackgroundColor(
          ContextCompat.getColor(this, R.color.matisse_guide_mask));
      setNavBarColor(ContextCompat.getColor(this, R.color.matisse_guide_mask));
      guidePrefs.edit().putBoolean("config.showed", true).apply();
      guideHideTimer.start();
      binding.itemLayout.setOnClickListener(v -> onGuideClick(v));
    } else {
      hideGuide();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    selectionSpec = SelectionSpec.getInstance();
    // The theme is applied before super.onCreate so it takes effect for the inflated layout.
    setTheme(selectionSpec.themeId);
    super.onCreate(savedInstanceState);

    // When selectionSpec.hasInited is false the activity closes with RESULT_CANCELED before inflating
    // anything.
    if (!selectionSpec.hasInited) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    binding = MatisseItemBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    if (selectionSpec.needOrientationRestriction()) {
      setRequestedOrientation(selectionSpec.orientation);
    }

    if (selectionSpec.capture) {
      // Created here only when capture is enabled, matching the null check in capture().
      captureHelper = new MediaStoreCompat(this);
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
    // The selection is restored before refreshBottomBar, so the button labels reflect the saved
    // count.
    selectedItemCollection.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      // Restored before refreshBottomBar, which reads it through refreshOriginalCheck.
      originalEnabled = savedInstanceState.getBoolean("checkState");
    }
    refreshBottomBar();

    mediaAdapter = new AlbumsAdapter(this, null, false);
    albumThumbnailHelper = new AlbumsSpinner(this);
    albumThumbnailHelper.setOnItemSelectedListener(this);
    albumThumbnailHelper.setSelectedTextView(binding.selectionText);
    albumThumbnailHelper.setPopupAnchorView(binding.selectionText);
    albumThumbnailHelper.setAdapter(mediaAdapter);

    // Order matters: restoring state before loadAlbums lets onAlbumLoad move to the saved album
    // position instead of the first one.
    albumCollection.onCreate(this, this);
    albumCollection.onRestoreInstanceState(savedInstanceState);
    albumCollection.loadAlbums();
    binding.thumbnailImage.setOnClickListener(v -> onBackButtonClick(v));

    // Runs last because it uses the binding and the colours it sets should override the defaults.
    showGuideIfNeeded();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    selectedItemCollection.onSaveInstanceState(outState);
    albumCollection.onSaveInstanceState(outState);
    // Uses the same "checkState" key that onCreate reads back.
    outState.putBoolean("checkState", originalEnabled);
  }

  @Override protected void onDestroy() {
    albumCollection.onDestroy();
    // Clears the listeners on the shared singleton so later picker sessions do not call into this
    // finished activity.
    selectionSpec.onCheckedListener = null;
    selectionSpec.onSelectedListener = null;
    super.onDestroy();
  }

  /**
   * With zero items selected, both buttons are disabled. One item in single-selection mode uses the
   * plain label. Otherwise the label carries the count, for example 3.
   */
  private void refreshBottomBar() {
    int selectedCount = selectedItemCollection.count();
    if (selectedCount == 0) {
      previewButton.setEnabled(false);
      doneButton.setEnabled(false);
      doneButton.setText(getString(R.string.button_apply_default));
    } else if (selectedCount == 1 && selectionSpec.singleSelectionModeEnabled()) {
      previewButton.setEnabled(true);
      doneButton.setText(R.string.button_apply_default);
      doneButton.setEnabled(true);
    } else {
      previewButton.setEnabled(true);
      doneButton.setEnabled(true);
      doneButton.setText(getString(R.string.button_apply, selectedCount));
    }

    // INVISIBLE rather than GONE, so the toggle keeps its space in the bar when originals are
    // disabled.
    if (selectionSpec.originalable) {
      originalLayout.setVisibility(View.VISIBLE);
      refreshOriginalCheck();
    } else {
      originalLayout.setVisibility(View.INVISIBLE);
    }
  }

  private void refreshOriginalCheck() {
    // If originals are on and any selected image is over the size limit, this shows a dialog and
    // switches the flag back off.
    originalCheckView.setChecked(originalEnabled);

    if (countOversizedSelected() > 0 && originalEnabled) {
      IncapableDialog alertDialog = IncapableDialog.newInstance(
          "",
          getString(R.string.error_over_original_size, selectionSpec.originalMaxSize));
      alertDialog.show(getSupportFragmentManager(),
          IncapableDialog.class.getName());
      originalCheckView.setChecked(false);
      originalEnabled = false;
    }
  }

  /**
   * Only images are counted. asList() is fetched again on each pass of the loop.
   */
  private int countOversizedSelected() {
    int count = 0;
    int selectedCount = selectedItemCollection.count();
    for (int i = 0; i < selectedCount; i++) {
      Item item = (Item) selectedItemCollection.asList().get(i);
      // Counts images whose size in MB exceeds selectionSpec.originalMaxSize. With a limit
      // of 10, converted sizes 12 and 8 give 1.
      if (item.isImage() && PhotoMetadataUtils.getSizeInMB(item.size) > selectionSpec.originalMaxSize) {
        count++;
      }
    }
    return count;
  }

  /**
   * Restores the toolbar and navigation colours that showGuideIfNeeded replaced with the mask
   * colour.
   */
  private void hideGuide() {
    binding.itemLayout.setVisibility(View.GONE);
    binding.selectionLayout.setBackgroundColor(
        ContextCompat.getColor(this, R.color.matisse_bottom_toolbar_bg));
    setNavBarColor(ContextCompat.getColor(this, R.color.matisse_navigation_bar));
  }

  @Override
  public void onAlbumLoad(Cursor cursor) {
    // The adapter gets the cursor at once. Positioning, spinner selection and content display are
    // posted to the main looper, so they run after this callback returns.
    mediaAdapter.swapCursor(cursor);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        cursor.moveToPosition(albumCollection.getCurrentSelection());
        albumThumbnailHelper.setSelection(HdMatisseActivity.this,
            albumCollection.getCurrentSelection());
        Album album = Album.valueOf(cursor);
        // Only the "all" album gains a capture count when capture is enabled. This matches the
        // same adjustment in onItemSelected.
        if (album.isAll() && SelectionSpec.getInstance().capture) {
          album.addCaptureCount();
        }
        showAlbumContent(album);
      }
    });
  }

  private void showAlbumContent(Album album) {
    // The empty view appears only for an empty "all" album.
    if (album.isAll() && album.isEmpty()) {
      containerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      containerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      Fragment fragment = HdMediaSelectionFragment.newInstance(album);

      // The class-name tag lets onActivityResult find this fragment again. commitAllowingStateLoss
      // lets the replace go through even after state has been saved.
      getSupportFragmentManager()
          .beginTransaction()
          .replace(com.mobile.auth.R.id.container, fragment, HdMediaSelectionFragment.class.getSimpleName())
          .commitAllowingStateLoss();
    }
  }

  @Override
  public void onAlbumReset() {
    mediaAdapter.swapCursor(null);
  }

  @SensorsDataInstrumented
  @Override public void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, long id) {
    // Store the position first so it survives onSaveInstanceState and is reused by onAlbumLoad.
    albumCollection.setStateCurrentSelection(position);
    mediaAdapter.getCursor().moveToPosition(position);
    Album album = Album.valueOf(mediaAdapter.getCursor());
    // This mirrors the adjustment in onAlbumLoad, so the "all" album shows the same content
    // whether it is loaded or picked.
    if (album.isAll() && SelectionSpec.getInstance().capture) {
      album.addCaptureCount();
    }
    showAlbumContent(album);

    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) { }

  @Override public void onUpdate() {
    // Runs on every selection change. It refreshes the bar and then reports the current URI and
    // path lists to the optional listener.
    refreshBottomBar();
    if (selectionSpec.onSelectedListener != null) {
      selectionSpec.onSelectedListener.onSelected(selectedItemCollection.asListOfUri(),
          selectedItemCollection.asListOfString());
    }
  }

  @Override
  public SelectedItemCollection provideSelectedItemCollection() {
    return selectedItemCollection;
  }

  @Override
  public void onMediaClick(Album album, Item item, int adapterPosition) {
    Intent intent = new Intent(this, AlbumPreviewActivity.class);
    intent.putExtra("extra_album", album);
    intent.putExtra("extra_item", item);
    intent.putExtra("extra_default_bundle", selectedItemCollection.getDataWithBundle());
    intent.putExtra("extra_result_original_enable", originalEnabled);
    // Shares request code 23 with the preview button, so both previews return through the same
    // branch of onActivityResult.
    startActivityForResult(intent, 23);
  }

  @Override
  public void capture() {
    if (captureHelper != null) {
      captureHelper.dispatchCaptureIntent(this, 24);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A canceled preview or capture returns here, leaving the current selection and
    // originalEnabled unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == 23) {
      Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
      ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
      // The preview's original flag is adopted whether or not it applied.
      originalEnabled = data.getBooleanExtra("extra_result_original_enable", false);
      int collectionType = resultBundle.getInt("state_collection_type", 0);
      // When the preview applied, the picker finishes with that preview's selection. Otherwise
      // that selection replaces the local one and the grid and bar are refreshed.
      if (data.getBooleanExtra("extra_result_apply", false)) {
        Intent result = new Intent();
        ArrayList<Uri> selectedUris = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();
        // A null list yields empty result lists rather than a failure.
        if (selected != null) {
          for (Item item : selected) {
            selectedUris.add(item.getContentUri());
            selectedPaths.add(PathUtils.getPath(this, item.getContentUri()));
          }
        }
        result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
        result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
        result.putExtra("extra_result_original_enable", originalEnabled);
        setResult(RESULT_OK, result);
        finish();
      } else {
        selectedItemCollection.overwrite(selected, collectionType);
        Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(HdMediaSelectionFragment.class.getSimpleName());
        if (mediaSelectionFragment instanceof HdMediaSelectionFragment) {
          ((HdMediaSelectionFragment) mediaSelectionFragment).refreshMediaGrid();
        }
        refreshBottomBar();
      }
    } else if (requestCode == 24) {
      // Just pass the data back to previous calling Activity.
      Uri contentUri = captureHelper.getCurrentPhotoUri();
      String path = captureHelper.getCurrentPhotoPath();
      // The captured photo becomes the only result. Unlike the other result paths, it carries no
      // original flag.
      ArrayList<Uri> selected = new ArrayList<>();
      selected.add(contentUri);
      ArrayList<String> selectedPath = new ArrayList<>();
      selectedPath.add(path);
      Intent result = new Intent();
      result.putParcelableArrayListExtra("extra_result_selection", selected);
      result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
      setResult(RESULT_OK, result);
      // Hands the new file's path to SingleMediaScanner before finishing. Its listener only logs.
      new SingleMediaScanner(getApplicationContext(), path, new SingleMediaScanner.ScanListener() {
        @Override
        public void onScanFinish() {
          Log.i("SingleMediaScanner", "scan finish!");
        }
      });
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Marks the result as canceled before the default back handling finishes the activity.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @SensorsDataInstrumented
  @Override public void onClick(View v) {
    if (v.getId() == R.id.button_preview) {
      Intent intent = new Intent(this, SelectedPreviewActivity.class);
      intent.putExtra("extra_default_bundle", selectedItemCollection.getDataWithBundle());
      intent.putExtra("extra_result_original_enable", originalEnabled);
      // Opens the preview of only the selected items under request code 23.
      startActivityForResult(intent, 23);
    } else if (v.getId() == R.id.button_apply) {
      Intent result = new Intent();
      // These casts require asListOfUri() and asListOfString() to return ArrayList instances.
      ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedItemCollection.asListOfUri();
      result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
      result.putStringArrayListExtra("extra_result_selection_path",
          (ArrayList<String>) selectedItemCollection.asListOfString());
      result.putExtra("extra_result_original_enable", originalEnabled);
      setResult(RESULT_OK, result);
      finish();
    } else if (v.getId() == R.id.original_layout) {
      int count = countOversizedSelected();
      // The toggle is refused while any selected image is over the size limit. A dialog shows the
      // count and the limit, and the click is still tracked before the early return.
      if (count > 0) {

        IncapableDialog alertDialog = IncapableDialog.newInstance(
            "",
            getString(R.string.error_over_original_count, count,
                selectionSpec.originalMaxSize));
        alertDialog.show(getSupportFragmentManager(),
            IncapableDialog.class.getName());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      // Flips the flag and notifies the optional listener with the new value.
      originalEnabled = !originalEnabled;
      originalCheckView.setChecked(originalEnabled);
      if (selectionSpec.onCheckedListener != null) {
        selectionSpec.onCheckedListener.onCheck(originalEnabled);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented
  private void onGuideClick(View view) {
    // Hides only the overlay. The mask colours remain until hideGuide runs from the timer.
    binding.itemLayout.setVisibility(View.GONE);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }


  @SensorsDataInstrumented
  private void onBackButtonClick(View view) {
    // Goes through onBackPressed so RESULT_CANCELED is set the same way as for the system back
    // key.
    onBackPressed();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
