/*
 * Stand-in for the support library's AppCompatActivity (shrunk name android.support.v7.app.ac):
 * a platform Activity whose toolbar becomes the action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class ac extends Activity {

    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a g() {
        return new a(getActionBar());
    }
}
