/*
 * Reuses MainDialog's confirm button as a play button: the callback's onProgress starts playback
 * and its cancel releases the player. play() releases any earlier player first. It then prepares a
 * new MediaPlayer on the full URL asynchronously and starts it once preparation finishes.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import ui.util.ImageLoader;

/**
 * Plays a voice work from a chat card; closing stops it.
 */
public class AudioPlayerDialog extends MainDialog {
    private MediaPlayer player;
    private String url;

    public AudioPlayerDialog(Context context) {
        super(context);
        setConfirmText("播放");
        setCallback(new app.util2.ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                play();
            }

            @Override
            public void cancel() {
                stop();
            }
        });
    }

    /** The work to play and its length in seconds. */
    public void setAudio(String url, int duration) {
        this.url = url;
        // The title carries the length in seconds as given; the value is not checked against the
        // file.
        setTitleText("语音作品（" + duration + "秒）");
    }

    private void play() {
        // Releasing first means a repeated tap restarts playback instead of running two players at
        // once.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(ImageLoader.getFullImageUrl(url));
            player.setOnPreparedListener(MediaPlayer::start);
            // prepareAsync returns at once and the prepared listener starts playback, so buffering
            // does not block the main thread.
            player.prepareAsync();
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the half-built player is released and the
            // field cleared before the toast appears.
            stop();
            Log.w("AudioPlayerDialog", "Unable to play audio", e);
            Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
