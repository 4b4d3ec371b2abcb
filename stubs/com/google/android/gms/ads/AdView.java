// Stand-in for Google Mobile Ads (an ad service), written from this app's calls only: the app
// only declares fields of this type and shows no ads.
package com.google.android.gms.ads;

public class AdView {
}
