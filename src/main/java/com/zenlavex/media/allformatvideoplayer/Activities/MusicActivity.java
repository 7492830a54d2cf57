/*
 * Plays a list of song files one at a time, with play/pause, next and previous buttons. Each
 * change of song goes through play. play releases the old MediaPlayer, prepares a new one
 * synchronously and picks one of five pictures. The picture index is the song's index modulo five,
 * kept in the shared PlaybackState.thumbnailIndex.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import playlist.PlaybackState;

import java.io.File;
import java.util.List;

import media.MediaFileInfo;

// The song player: plays the album's songs ("Songs") from the tapped one ("Pos"); stops when left.
public class MusicActivity extends BaseActivity {
    /**
     * Five pictures, indexed by thumbnailIndex, which next and previous keep between 0 and 4.
     */
    public static final int[] pictures = {R.drawable.a_5, R.drawable.a_4, R.drawable.a_3, R.drawable.a_2, R.drawable.a_1};
    public List<MediaFileInfo> songs;
    public int position;
    public MediaPlayer mediaPlayer;
    public TextView titleView;
    public ImageView pictureView, playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        titleView = findViewById(R.id.musicTitle);
        pictureView = findViewById(R.id.musicArt);
        playButton = findViewById(R.id.musicPlay);
        songs = (List<MediaFileInfo>) getIntent().getSerializableExtra("Songs");
        position = getIntent().getIntExtra("Pos", 0);
        playButton.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            playButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
        });
        findViewById(R.id.musicNext).setOnClickListener(v -> {
            // Stops at the last song rather than wrapping around to the first.
            if (position < songs.size() - 1) {
                // The index moves first, then the picture follows: moving to song 7 gives 7 % 5 =
                // 2, the third picture.
                PlaybackState.thumbnailIndex = ++position % 5;
                play();
            }
        });
        findViewById(R.id.musicPrevious).setOnClickListener(v -> {
            if (position > 0) {
                // position stays at 0 or above here, so the modulo never goes negative.
                PlaybackState.thumbnailIndex = --position % 5;
                play();
            }
        });
        play();
    }

    public void play() {
        // Releasing first frees the previous song's player before a new one is made.
        if (mediaPlayer != null) mediaPlayer.release();
        String path = songs.get(position).path;
        titleView.setText(new File(path).getName());
        pictureView.setImageResource(pictures[PlaybackState.thumbnailIndex]);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready. A file that cannot be read or played lands
            // in the catch with a toast, and the player stays stopped.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot play " + new File(path).getName(), Toast.LENGTH_SHORT).show();
        }
        // The button shows pause only when the new song actually started.
        playButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
    }

    @Override
    public void onDestroy() {
        // Stops and frees the player as the screen goes away.
        mediaPlayer.release();
        super.onDestroy();
    }
}
