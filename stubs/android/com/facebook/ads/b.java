// Stand-in for Facebook Audience Network (an ad service, not rebuilt): AdError; the stand-ins never fail.
package com.facebook.ads;

public class b {
}
