// Stand-in for AppCompat's saved-state provider that BaseActivity registers as "androidx:appcompat".
package b1;

public final class b_2 {

    public b_2(Object activity) {
    }
}
