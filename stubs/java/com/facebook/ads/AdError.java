package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdError (the real SDK loads its code from a DEX
 * file at run time, which no JVM can run): the reason an ad request gave no ads.
 */
public class AdError {
}
