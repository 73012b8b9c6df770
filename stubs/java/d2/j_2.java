// Stand-in for the ads SDK's banner AdView under its obfuscated name: an empty frame that loads
// nothing and, with no child, takes no room under wrap_content, as a banner before its ad arrives.
package d2;

import android.content.Context;
import android.widget.FrameLayout;

public final class j_2 extends FrameLayout {

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(i_2 size) {
    }

    /** Loads an ad. */
    public void b(h_2 request) {
    }

    /** Destroys the banner. */
    public void a() {
    }

    /** Pauses the banner. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }
}
