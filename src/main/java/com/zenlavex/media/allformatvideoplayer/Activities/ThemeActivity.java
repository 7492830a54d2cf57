/*
 * Fills the grid with one square preview per background and shows the saved background behind it.
 * A tap stores that preview's index and closes the screen.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

// The theme picker: a pick saves its index as "theme" in the toolbar_theme prefs, whose background
// (bg_theme1..15) the screens show.
public class ThemeActivity extends BaseActivity {
    public static final int[] backgrounds = {R.drawable.bg_theme1, R.drawable.bg_theme2, R.drawable.bg_theme3,
            R.drawable.bg_theme4, R.drawable.bg_theme5, R.drawable.bg_theme6, R.drawable.bg_theme7, R.drawable.bg_theme8,
            R.drawable.bg_theme9, R.drawable.bg_theme10, R.drawable.bg_theme11, R.drawable.bg_theme12,
            R.drawable.bg_theme13, R.drawable.bg_theme14, R.drawable.bg_theme15};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // This is 96dp converted to pixels and truncated; at density 2.625 it is 252.
        int size = (int) (getResources().getDisplayMetrics().density * 96);
        GridLayout themes = findViewById(R.id.themeGrid);
        for (int i = 0; i < backgrounds.length; i++) {
            ImageView preview = new ImageView(this);
            preview.setImageResource(backgrounds[i]);
            // A final copy of i for the lambda, so each preview saves its own index.
            final int theme = i;
            preview.setOnClickListener(v -> {
                // apply writes asynchronously. The stored value is a position in backgrounds, so
                // reordering the array changes what saved values mean.
                getSharedPreferences("toolbar_theme", MODE_PRIVATE).edit().putInt("theme", theme).apply();
                finish();
            });
            themes.addView(preview, size, size);
        }
        // The index is 0 when nothing is saved; a stored index outside 0..14 would throw
        // ArrayIndexOutOfBoundsException here.
        findViewById(R.id.mainLayout).setBackgroundResource(backgrounds[getSharedPreferences("toolbar_theme", MODE_PRIVATE).getInt("theme", 0)]);
    }
}
