package timing;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

// While the player runs, keeps the system bars hidden (they come back after touches and dialogs).
public class HideSystemBarsTask extends TimerTask {
    public final Activity activity;

    public HideSystemBarsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's thread, and views may change only on the UI thread.
        activity.runOnUiThread(() -> activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }
}
