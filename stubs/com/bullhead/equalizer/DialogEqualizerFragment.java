// Stand-in for the bullhead equalizer dialog (not served): one slider per band of the platform Equalizer
// on the audio session given as the argument "audio_session_id".
package com.bullhead.equalizer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DialogEqualizerFragment extends DialogFragment {
    public static int textColor;
    public static int backgroundColor;
    public static int themeColor;
    public Equalizer equalizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        equalizer = new Equalizer(0, getArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        LinearLayout bands = new LinearLayout(getContext());
        bands.setOrientation(LinearLayout.VERTICAL);
        bands.setBackgroundColor(backgroundColor);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getContext());
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            label.setTextColor(textColor);
            SeekBar slider = new SeekBar(getContext());
            slider.setMax(maxLevel - minLevel);
            slider.setProgress(-minLevel);
            final short bandIndex = band;
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(bandIndex, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(slider);
        }
        return bands;
    }

    @Override
    public void onDestroy() {
        if (equalizer != null) equalizer.release();
        super.onDestroy();
    }
}
