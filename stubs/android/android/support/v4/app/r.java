// Stand-in for the support library's FragmentTransaction, handing on to the framework's own.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class r {
    private final FragmentTransaction transaction;

    r(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public r a(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** replace, with a tag */
    public r a(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** addToBackStack */
    public r a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit */
    public int c() {
        return transaction.commit();
    }
}
