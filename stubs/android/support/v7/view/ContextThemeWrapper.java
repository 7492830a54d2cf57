// Stand-in for the support library's ContextThemeWrapper (see android.support.v7.app.AppCompatActivity here).
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
