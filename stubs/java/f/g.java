// Stand-in for AppCompat's context-available listener that BaseActivity hands to f.h_2.p.
package f;

public final class g {

    public g(Object activity) {
    }
}
