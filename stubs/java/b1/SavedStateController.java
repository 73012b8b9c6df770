// Stand-in for AndroidX's SavedStateRegistryController, f.h_2.k: j is its registry.
package b1;

public final class SavedStateController {

    public final e_2 j = new e_2();
}
