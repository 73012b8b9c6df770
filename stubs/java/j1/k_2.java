// Stand-in for the consent SDK's internal callback and component under its obfuscated name: i is
// the object it was made with; o(error) is only reached on the consent-form path, which never runs.
package j1;

public final class k_2 {

    public final Object i;

    public k_2(int kind, Object i) {
        this.i = i;
    }

    public void o(c1.a_2 error) {
    }
}
