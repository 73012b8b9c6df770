// Stand-in for the ads SDK's RequestConfiguration under its obfuscated name.
package d2;

import java.util.List;

public final class r_2 {

    public r_2(List testDeviceIds) {
    }
}
