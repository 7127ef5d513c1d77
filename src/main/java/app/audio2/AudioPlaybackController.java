/*
 * Wraps one AudioPlayer to play a single FileExtItem at a time, and reports start, progress and
 * stop to an optional PlaybackListener along with the caller's list position. Each constructor
 * registers one player listener. That listener forwards onPrepared and onPosition events and turns
 * onCompletion into stopPlayback. The playing flag and currentPath decide whether startPlayback
 * loads a new source. stopPlayback resets the player and notifies only while playing is true.
 * Listener callbacks fire only when both the listener and currentItem are non-null.
 */
package app.audio2;

import audio2.AudioPlayer;
import audio2.AudioPlayerListener;

import com.solnero.androidrecorder.data.items.FileExtItem;

/**
 * 音频播放器，封装了 {@link AudioPlayer} 作为播放的实现，并且封装了回调
 *
 * @see AudioPlayer
 */
public class AudioPlaybackController {
  private final AudioPlayer player = new AudioPlayer();
  private boolean playing = false;
  private int position = 0;
  /**
   * Starts empty and holds the path last handed to the player; startPlayback compares it with the
   * new path to tell a change of file from a repeat request.
   */
  private String currentPath = "";
  private FileExtItem currentItem;
  private PlaybackListener listener;

  public AudioPlaybackController() {
    initPlayerCallbacks();
  }

  /**
   * The callbacks are registered before the listener is stored, which is harmless because each
   * callback reads the listener field at event time rather than capturing it.
   */
  public AudioPlaybackController(PlaybackListener listener) {
    initPlayerCallbacks();
    this.listener = listener;
  }

  /**
   * 初始化播放器回调
   */
  private void initPlayerCallbacks() {
    player.setListener(new AudioPlayerListener() {
      @Override
      public void onPrepared() {
        if (listener != null && currentItem != null) {
          listener.onPlaybackStart(currentItem, position);
        }
      }

      @Override
      public void onCompletion() {
        stopPlayback();
      }

      @Override
      public void onPosition(float seconds) {
        if (listener != null && currentItem != null) {
          // The player reports seconds as a float, so the value is scaled to milliseconds and
          // truncated; 2.5 s becomes 2500 ms and 0.0009 s becomes 0.
          listener.onProgress(currentItem, (long) (seconds * 1000), position);
        }
      }
    });
  }

  /**
   * 获取当前播放项
   */
  public FileExtItem getCurrentItem() {
    return currentItem;
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * 开始播放
   *
   * @param item     {@link FileExtItem}
   * @param position 当前项目位置，如在 RecyclerView 中的位置
   */
  public void startPlayback(FileExtItem item, int position) {
    // Item and position are replaced before the path check, so even a same-file request retags
    // later progress and stop callbacks with the new item and position.
    currentItem = item;
    this.position = position;
    String path = item.getFilePath();
    // While already playing the same path, nothing is reloaded and playback carries on. A
    // different path is set and started directly, with no reset or onPlaybackStop for the previous
    // file.
    if (playing) {
      if (!currentPath.equals(path)) {
        currentPath = path;
        player.setAudioSource(path);
        player.start();
      }
    } else {
      currentPath = path;
      player.setAudioSource(path);
      player.start();
    }

    playing = true;
  }

  /**
   * 停止播放
   */
  public void stopPlayback() {
    // Guarded by playing, so a manual stop followed by onCompletion, or two stop calls in a row,
    // resets the player and sends onPlaybackStop at most once.
    if (playing) {
      player.reset();
      if (listener != null && currentItem != null) {
        listener.onPlaybackStop(currentItem, position);
      }
      playing = false;
    }
  }

  public void seekTo(float pos) {
    // Seek requests made while not playing are dropped rather than queued for the next start.
    if (playing) {
      player.seekTo(pos);
    }
  }

  public void setListener(PlaybackListener listener) {
    this.listener = listener;
  }

  public interface PlaybackListener {
    void onProgress(FileExtItem item, long postMs, int position);

    void onPlaybackStart(FileExtItem item, int position);

    void onPlaybackStop(FileExtItem item, int position);
  }
}
