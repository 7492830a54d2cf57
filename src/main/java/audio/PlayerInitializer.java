/*
 * Adds playback speed and .srt subtitles to the MediaPlayer engine. setSubtitle decodes the whole
 * file with ExoPlayer's SubripDecoder. It then starts a main-thread loop that every 200 ms puts
 * the cues at the current position into the activity's title. release stops that loop together
 * with the player.
 */
package audio;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.subrip.SubripDecoder;
import com.google.android.exoplayer2.util.Util;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

import app.listeners.SetTitleRunnable;

import java.io.FileInputStream;
import java.io.InputStream;

// The player's media engine: JiaoZiVideoPlayer's MediaPlayer engine with speed and subtitles.
// Creating it makes it the engine of the player.
public class PlayerInitializer extends JZMediaSystem {
    public final VideoPlayActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until setSubtitle succeeds; showCue is posted only after it is set.
     */
    public Subtitle subtitle;

    public final Runnable showCue = new Runnable() {
        @Override
        public void run() {
            StringBuilder text = new StringBuilder();
            // getCurrentPosition is in milliseconds and Subtitle wants microseconds, so 1500 ms
            // asks for the cues at 1500000 µs.
            for (Cue cue : subtitle.getCues(JZMediaManager.getCurrentPosition() * 1000)) {
                // Cues shown at the same time go on separate lines; with none, the title is set to
                // an empty string.
                if (text.length() > 0) text.append('\n');
                text.append(cue.text);
            }
            activity.runOnUiThread(new SetTitleRunnable(activity, text.toString()));
            // Reposts itself, so the loop runs until removeCallbacks stops it.
            handler.postDelayed(this, 200);
        }
    };

    public PlayerInitializer(VideoPlayActivity activity) {
        this.activity = activity;
        JZVideoPlayer.setMediaInterface(this);
    }

    public void setSpeed(float speed) {
        // Does nothing before the engine has created its MediaPlayer; PlaybackParams needs API 23.
        if (mediaPlayer != null) mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacks(showCue);
    }

    // Shows the cues of the .srt file under the video as it plays.
    public void setSubtitle(String path, Context context) throws Exception {
        byte[] data;
        try (InputStream in = new FileInputStream(path)) {
            data = Util.toByteArray(in);
        }
        SubripDecoder decoder = new SubripDecoder();
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        // The decoder reads the whole file as one sample, so the buffer must hold every byte; flip
        // then makes it readable from the start.
        input.ensureSpaceForWrite(data.length);
        input.data.put(data);
        input.flip();
        decoder.queueInputBuffer(input);
        SubtitleOutputBuffer output;
        // Decoding happens off the calling thread; this polls every 10 ms until the parsed
        // subtitle comes back, blocking the caller meanwhile.
        while ((output = decoder.dequeueOutputBuffer()) == null) {
            Thread.sleep(10);
        }
        decoder.release();
        subtitle = output;
        // Removing the callback first keeps a single loop running when another subtitle is loaded.
        handler.removeCallbacks(showCue);
        handler.post(showCue);
    }
}
