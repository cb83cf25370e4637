// Stand-in for the support library's FragmentManager, handing on to the framework's own.
package android.support.v4.app;

import android.app.FragmentManager;

public class k {
    private final FragmentManager manager;

    public k(FragmentManager manager) {
        this.manager = manager;
    }

    /** addOnBackStackChangedListener */
    public void a(b listener) {
        manager.addOnBackStackChangedListener(listener::j_);
    }

    /** beginTransaction */
    public r a() {
        return new r(manager.beginTransaction());
    }

    /** popBackStack */
    public void c() {
        manager.popBackStack();
    }

    /** OnBackStackChangedListener */
    public interface b {
        void j_();
    }
}
