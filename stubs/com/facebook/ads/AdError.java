// Stand-in for Facebook Audience Network's ad error, named by the listener's callbacks.
package com.facebook.ads;

public class AdError {
}
