// Stand-in for the ads SDK's background executors under their obfuscated name.
package o2;

import java.util.concurrent.Executor;

public final class c_2 {

    public static final Executor a = task -> new Thread(task).start();

    public static final Executor b = a;
}
