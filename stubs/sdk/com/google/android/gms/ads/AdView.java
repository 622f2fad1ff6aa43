// Stand-in for AdMob's banner view (no registry serves this API here); the app only declares it.
package com.google.android.gms.ads;

public class AdView {
}
