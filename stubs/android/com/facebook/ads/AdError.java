// Stand-in for Facebook Audience Network (an ad service, not rebuilt); the stand-ins never fail.
package com.facebook.ads;

/**
 * Empty here; Audience Network's AdError carries a code and a message.
 */
public class AdError {
}
