// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the Ad.
package com.facebook.ads;

public interface a_2 {
}
