// Stand-in for the support library's AppCompatActivity, handing on to the framework's Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.k;

public class AppCompatActivity extends Activity {
    /** The fragment manager. */
    public k f() {
        return new k(getFragmentManager());
    }

    /** The back key pops the fragment back stack first, as the support library's activity does. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
