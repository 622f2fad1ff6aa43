// Stand-in for AdColony's video ad (no registry serves it): no video is ever ready here.
package com.jirbo.adcolony;

public class AdColonyVideoAd {

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
