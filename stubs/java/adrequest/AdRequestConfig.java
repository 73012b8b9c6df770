// Stand-in for the ads SDK's AdRequest, as the app names it: d2.h_2.
package adrequest;

public final class AdRequestConfig extends d2.h_2 {

    public AdRequestConfig(AdRequestBuilder builder) {
        super(builder);
    }
}
