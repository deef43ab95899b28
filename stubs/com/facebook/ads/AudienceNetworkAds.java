// Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
