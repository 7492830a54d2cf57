// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7): its lifecycle
// dependencies are not served. JiaoZiVideoPlayer 6.2.12 only asks whether its Context is one; no screen here is.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return null;
    }
}
