// Stand-in for the ads SDK's AdRequest.Builder, as the app names it: d2.g.
package adrequest;

public final class AdRequestBuilder extends d2.g {

    public AdRequestBuilder(int kind) {
        super(kind);
    }
}
