// Stand-in for an ad service's interstitial ad: it contacts no network, and showing only logs.
package ads;

import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.v("InterstitialAd", "Interstitial ad shown");
    }
}
