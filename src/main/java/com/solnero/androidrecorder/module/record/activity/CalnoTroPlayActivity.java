/*
 * Plays back generated speech from a URL passed in the launch intent, next to the text it came
 * from, and lets VIP users save the audio. onCreate binds the views and then runs initData: it
 * reads the extras, starts a background duration lookup, and creates the player before initView
 * wires the seek bar. During playback, a ProgressUpdater on the main handler refreshes the time
 * and seek bar every 200 ms. Once the trial limit passes, it stops playback and shows a tip
 * dialog. Saving runs OK → name dialog → onRenamed → download task → saveAndOpenAudio, which
 * writes the text file, records a database entry and opens the review screen.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.config.manager.AudioFormatManager;
import com.solnero.androidrecorder.config.manager.VipManager;
import com.solnero.androidrecorder.core.audio.player.AudioPlayer;
import com.solnero.androidrecorder.core.download.event.DownloadEvent;
import com.solnero.androidrecorder.core.download.task.DownloadTask;
import com.solnero.androidrecorder.core.file.FilePathHelper;
import com.solnero.androidrecorder.core.media.listener.HdMediaPlayerListener;
import com.solnero.androidrecorder.core.media.util.AudioDurationUtil;
import com.solnero.androidrecorder.core.stats.EventTracker;
import com.solnero.androidrecorder.core.thread.DelayedRunner;
import com.solnero.androidrecorder.core.ui.window.WindowStyleUtil;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.EnPage;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.DbFileInfoBeanUtil;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.helper.AppNavigator;
import com.solnero.androidrecorder.helper.audio.time.format.TimeFormatUtil;
import com.solnero.androidrecorder.module.base.activity.BaseActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.utils.AppLogger;
import com.solnero.androidrecorder.utils.io.TextFileUtil;
import com.solnero.androidrecorder.utils.lifecycle.ActivityChecker;
import com.solnero.androidrecorder.view.dialog.AddFileDialog;
import com.solnero.androidrecorder.view.dialog.ConfirmDialog;
import com.solnero.androidrecorder.view.dialog.DialogUtil;
import com.solnero.androidrecorder.view.dialog.TipDialog;
import com.solnero.androidrecorder.view.player.AudioPlayButton;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class CalnoTroPlayActivity extends BaseActivity implements HdMediaPlayerListener,
		AddFileDialog.OnAddFileListener {
	
	private static final String TAG = "CalnoTroPlayActivity";
	
	/**
	 * URL of the generated audio, taken from the "data" intent extra. It is the player source, the
	 * duration lookup input and the download source when saving.
	 */
	private String downloadUrl = null;
	
	@BindView(R.id.layout_title_bar)
	View mLayoutTitleBar;
	
	@BindView(R.id.tv_title_bar_text)
	TextView mTvTitleBarText;
	
	@BindView(R.id.iv_title_bar_back)
	ImageView mIvTitleBarBack;
	
	@BindView(2131296452)
	AudioPlayButton mBtnPlay;
	
	@BindView(2131297108)
	SeekBar mSeekBarPlayerTime;
	
	@BindView(R.id.tv_cur_time)
	TextView mTvCurTime;
	
	@BindView(R.id.edit_text)
	EditText mEditText;
	
	@BindView(R.id.tv_duration)
	TextView mTvAudioDuration;
	
	@BindView(R.id.btn_ok)
	TextView mBtnOk;
	
	private AudioPlayer player;
	
	private AudioFormat audioFormat;
	
	/**
	 * fileName and outputFilePath are first set by showAddFileDialog and replaced in onRenamed.
	 * saveAndOpenAudio reads both, so it must only run after a rename has set them.
	 */
	private String fileName;
	
	private String outputFilePath;
	
	private AddFileDialog addFileDialog;
	
	private ProgressDialogC progressDialog;
	
	/**
	 * Initial text from the "data2" extra. saveAndOpenAudio does not use this field; it reads the
	 * current editor contents into a local of the same name.
	 */
	private String sourceText = "";
	
	private ConfirmDialog confirmDialog;
	
	private TipDialog tipDialog;
	
	/**
	 * Created while the activity is constructed on the main thread, so progressUpdater always runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Stays 0 until the background lookup in loadDuration finishes. Seeking and progress
	 * computation both treat it as the audio length in milliseconds.
	 */
	private long durationMs = 0;
	
	private Runnable progressUpdater = new ProgressUpdater();
	
	private void seekToProgress(int progress) {
		// Maps the seek bar's 0–100 progress to milliseconds. For example, progress 25 of a 120000
		// ms clip gives 30000 ms. The clamp only applies if progress exceeds 100, and with
		// durationMs 0 every target is 0.
		long dstMs = durationMs * progress / 100;
		if (dstMs > durationMs) {
			dstMs = durationMs - 1;
		}
		
		AppLogger.d(TAG, "onProgressChanged " + "seek:" + dstMs);
		// The trial check uses the player's current position, not the requested target. When that
		// position is already past the limit, the seek is replaced by the tip dialog.
		long curMs = player.getCurrentPosition();
		boolean overLimit = isOverTrialLimit(curMs);
		if (overLimit) {
			showTipDialog(getString(R.string.limit_tip));
		} else {
			player.seekTo(dstMs);
		}
	}
	
	private void hideProgressDialog() {
		// The dismissal is posted through runOnUiThread, so this can be called from any thread, as
		// the download listener does. The liveness check skips a finishing activity.
		if (ActivityChecker.isActivityAlive(this)) {
			runOnUiThread(() -> DialogUtil.dismissDialog(progressDialog));
		}
	}
	
	private void initTitleBar() {
		mLayoutTitleBar.setBackgroundColor(Color.parseColor("#F6F9FD"));
		mTvTitleBarText.setText(R.string.text_to_voice_play_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowStyleUtil.setupWindow(getWindow());
		setContentView(R.layout.activity_text_to_voice_play);
		ButterKnife.bind(this);
		initData();
		initView();
		afterInit();
	}
	
	private void updatePlayProgress() {
		long curMs = player.getCurrentPosition();
		mTvCurTime.setText(TimeFormatUtil.formatDuration(curMs));
		// The time label is updated first, then the method returns early while the duration is
		// unknown, which avoids dividing by zero.
		if (durationMs == 0) {
			return;
		}
		// Example: 45000 ms of 120000 ms gives 0.375 × 100 = 37. The float division keeps the
		// fraction until the final truncation to int.
		int pro = (int) (((float) curMs / (float) durationMs) * 100);
		AppLogger.d(TAG, "setProgress " + pro);
		mSeekBarPlayerTime.setProgress(pro);
	}
	
	// Non-VIP users may only listen to the first 30 seconds
	private boolean isOverTrialLimit(long curMs) {
		boolean vip = VipManager.getInstance().isVip();
		if (!vip && curMs > 30000L) {
			return true;
		}
		return false;
	}
	
	private void saveAndOpenAudio() {
		String sourceText = mEditText.getText().toString();
		// The transcript uses the same base name as the audio file, so both can be matched through
		// fileName.
		String textPath = FilePathHelper.getTextDir() + File.separator + fileName + ".txt";
		TextFileUtil.writeText(sourceText, textPath);
		final FileExtItem item = new FileExtItem();
		item.setFilePath(outputFilePath);
		item.setRecognizeFilePath(textPath);
		item.setState("33");
		item.setFileType("TEXT_TO_VOICE");
		DbFileInfoBeanUtil.setFileHighLightState(item, true);
		DbFileInfoBeanUtil.setRecognizeLanguage(item, EnRecognizeLanguage.zh);
		FileExtItemDbUtil.insertOrReplace(item);
		ToastUtil.show(this, getString(R.string.text_to_voice_save_success_tip));
		MainActivity.launch(CalnoTroPlayActivity.this);
		AudioReviewArgItem args = new AudioReviewArgItem();
		args.setFilePath(outputFilePath);
		args.setFirstEnter(true);
		args.setRecognizeLanguage(EnRecognizeLanguage.zh);
		args.setPage(EnPage.FileFragmentPage);
		AppNavigator.openAudioReview(CalnoTroPlayActivity.this, args);
	}
	
	private void showProgressDialog() {
		if (ActivityChecker.isActivityAlive(this)) {
			runOnUiThread(() -> {
				// The progress dialog is created on first use and reused for later saves.
				if (progressDialog == null) {
					progressDialog = new ProgressDialogC(this);
				}
				progressDialog.hideAllContent(false, true, false);
				progressDialog.setContent(R.string.saving);
				progressDialog.show();
			});
		}
	}
	
	private void showExitConfirm() {
		if (ActivityChecker.isActivityAlive(this)) {
			// Built and configured on the first back press; later calls just show it again.
			// Confirming finishes the activity, and the cancel callback does nothing here.
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(this);
				confirmDialog.setContent(getString(R.string.quit_save_tip));
				confirmDialog.setPositiveText((getString(R.string.exit)));
				confirmDialog.setNegativeText((getString(R.string.cancel)));
				confirmDialog.setListener(1, new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmExit(int i) {
						finish();
					}
					
					@Override
					public void onCancelExit(int i) {
					
					}
				});
			}
			confirmDialog.show();
		}
	}
	
	private void showTipDialog(String tip) {
		if (ActivityChecker.isActivityAlive(this)) {
			// The dialog is created once, but its content is set again below on every call,
			// because it shows both the VIP tip and the limit tip.
			if (tipDialog == null) {
				tipDialog = new TipDialog(this);
				tipDialog.setContent(tip);
				tipDialog.setPositiveText(getString(R.string.open_vip));
				tipDialog.setNegativeText(getString(R.string.known));
				tipDialog.setListener(1, new TipDialog.TipListener() {
					@Override
					public void onTipConfirm(int i) {
						player.seekTo(0);
						updatePlayProgress();
					}
					
					@Override
					public void onTipCancel(int i) {
						AppNavigator.openWebPage(CalnoTroPlayActivity.this,
										getString(R.string.url_vip));
					}
				});
			}
			// Playback is paused and rewound to 0 and the updater is removed before the tip shows.
			// Stopping the updater matters when the tip comes from onClickOk or a seek rather than
			// from ProgressUpdater itself.
			if (player.isPlaying()) {
				player.pause();
				player.seekTo(0);
			}
			mBtnPlay.setPlaying(false);
			handler.removeCallbacks(progressUpdater);
			updatePlayProgress();
			tipDialog.setContent(tip);
			tipDialog.show();
		}
	}
	
	private void showAddFileDialog() {
		if (ActivityChecker.isActivityAlive(this)) {
			if (addFileDialog == null) {
				addFileDialog = new AddFileDialog(this, this);
			}
			// A fresh timestamped name is generated each time the dialog opens. The extension is
			// the lowercased name of the configured AudioFormat constant.
			fileName =
							this.getString(R.string.to_voice_lable) + FilePathHelper.getTimeStamp();
			outputFilePath =
							FilePathHelper.getAudioDir() + File.separator + fileName + "." + audioFormat.name().toLowerCase();
			AppLogger.d(TAG,
							"onCalnoTroDownloadUrlReqComplete "
											+ "outputFile:" + outputFilePath + " getDownUrl:" + downloadUrl);
			File outputFile = new File(outputFilePath);
			addFileDialog.setFileAndName(outputFile, fileName);
			addFileDialog.show();
		}
	}
	
	private void loadDuration() {
		// The duration is read on a DelayedRunner thread and written to durationMs from there.
		// Only the label update is posted back to the UI thread.
		DelayedRunner.getInstance().execute(() -> {
			durationMs = AudioDurationUtil.getDuration(downloadUrl);
			runOnUiThread(() -> mTvAudioDuration.setText(TimeFormatUtil.formatDuration(durationMs)));
		});
	}
	
	/**
	 * The player and audioFormat must exist before initView runs and before any click can reach
	 * them. loadDuration starts before the player is created but only touches durationMs and the
	 * label.
	 */
	protected void initData() {
		downloadUrl = getIntent().getStringExtra("data");
		sourceText = getIntent().getStringExtra("data2");
		loadDuration();
		player = new AudioPlayer(this, CalnoTroPlayActivity.this);
		player.setDataSource(downloadUrl);
		audioFormat = AudioFormatManager.getInstance().getAudioFormat();
	}
	
	protected void initView() {
		initTitleBar();
		mEditText.setText(sourceText);
		mSeekBarPlayerTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
				AppLogger.d(TAG,
								"onProgressChanged " + "progress:" + i + " fromUser:" + fromUser);
				// updatePlayProgress also fires this callback through setProgress, with fromUser
				// false. Only changes made by the user issue a seek.
				if (fromUser) {
					seekToProgress(seekBar.getProgress());
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				AppLogger.d(TAG, "onStartTrackingTouch " + "seek:");
			}
			
			@Override
			@SensorsDataInstrumented
			public void onStopTrackingTouch(SeekBar seekBar) {
				AppLogger.d(TAG, "onStopTrackingTouch " + "seek:");
				// Releasing the thumb seeks to the final progress, in addition to any seeks issued
				// during the drag by onProgressChanged.
				seekToProgress(seekBar.getProgress());
				SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
			}
		});
		mBtnPlay.setPlaying(false);
	}
	
	@Override
	public void onBackPressed() {
		// Back presses, including the title bar back button that routes here, ask for confirmation
		// instead of finishing directly.
		showExitConfirm();
	}
	
	@OnClick(R.id.btn_ok)
	void onClickOk() {
		boolean vip = VipManager.getInstance().isVip();
		// Non-VIP users get the VIP tip dialog instead of the save flow. Each path records its own
		// tracking events.
		if (vip) {
			HdSensorsExtUtil.trackTask("文字转语音_保存");
			EventTracker.trackEvent("TEXT_TO_VOICE_SAVE");
			showAddFileDialog();
		} else {
			HdSensorsExtUtil.trackTask("文字转语音_转换完成_Android开通会员");
			EventTracker.trackEvent("TEXT_TO_VOICE_OPEN_VIP");
			showTipDialog(getString(R.string.vip_tip));
		}
	}
	
	@OnClick(2131296452)
	void onClickPlayBtn() {
		HdSensorsExtUtil.trackTask("文字转语音_播放");
		// Toggles playback. Pausing stops the updater loop, and playing starts it right away with
		// a zero delay; it then reposts itself every 200 ms.
		if (player.isPlaying()) {
			player.pause();
			mBtnPlay.setPlaying(false);
			updatePlayProgress();
			handler.removeCallbacks(progressUpdater);
		} else {
			player.play();
			updatePlayProgress();
			mBtnPlay.setPlaying(true);
			handler.postDelayed(progressUpdater, 0);
		}
	}
	
	@OnClick(R.id.btn_title_bar_back)
	void onClickTitleBarBackBtn() {
		onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks stops the updater from touching the player after it is
		// released.
		handler.removeCallbacks(progressUpdater);
		if (player != null) {
			player.release(false);
		}
	}
	
	@Override
	public void onHdMediaPlayerAStart() {
		mBtnPlay.setPlaying(true);
	}
	
	@Override
	public void onHdMediaPlayerAPause() {
	
	}
	
	@Override
	public void onHdMediaPlayerACompletion() {
		// On completion, the updater stops and the UI shows the final position. The data source is
		// then set again before the next play() call.
		handler.removeCallbacks(progressUpdater);
		updatePlayProgress();
		mBtnPlay.setPlaying(false);
		player.setDataSource(downloadUrl);
	}
	
	@Override
	public void onHdMediaPlayerLoadChanged(boolean isBuffing) {
	
	}
	
	@Override
	public void onHdMediaPlayerAError(String errorMsg) {
		updatePlayProgress();
		mBtnPlay.setPlaying(false);
		handler.removeCallbacks(progressUpdater);
	}
	
	@Override
	public void onRenamed(String newName) {
		// Receives the name chosen in AddFileDialog and rebuilds outputFilePath with it. The save
		// only completes inside the download listener.
		fileName = newName;
		outputFilePath =
						FilePathHelper.getAudioDir() + File.separator + fileName + "." + audioFormat.name().toLowerCase();
		downloadAudio(downloadUrl, outputFilePath);
	}
	
	@Override
	public void onFileMoved(File oldFile, File newFile) {
	}
	
	public void downloadAudio(String url, String path) {
		// Both completion and error hide the progress dialog. Only completion writes the database
		// entry and navigates to the review screen.
		DownloadTask task = new DownloadTask(url, path, new DownloadTask.DownloadListener() {
			@Override
			public void onDownloadStart(final DownloadEvent downloadEvent) {
				showProgressDialog();
			}
			
			@Override
			public void onDownloadComplete(final DownloadEvent downloadEvent) {
				hideProgressDialog();
				saveAndOpenAudio();
			}
			
			@Override
			public void onDownloadProgress(final DownloadEvent downloadEvent, int i) {
			}
			
			@Override
			public void onDownloadError(final DownloadEvent downloadEvent) {
				hideProgressDialog();
				
				ToastUtil.show(CalnoTroPlayActivity.this,
								getString(R.string.file_download_failed));
			}
		});
		DelayedRunner.getInstance().execute(task);
	}
	
	/**
	 * Self-rescheduling loop. Each run refreshes the UI, then reposts itself 200 ms later until
	 * the trial limit is crossed, at which point showTipDialog stops playback and no repost
	 * happens. For example, a non-VIP user at 30200 ms gets the tip; a VIP user is never stopped
	 * here.
	 */
	private class ProgressUpdater implements Runnable {
		@Override
		public void run() {
			updatePlayProgress();
			long curMs = player.getCurrentPosition();
			boolean overLimit = isOverTrialLimit(curMs);
			if (overLimit) {
				showTipDialog(getString(R.string.limit_tip));
			} else {
				handler.postDelayed(progressUpdater, 200);
			}
		}
	}
}
