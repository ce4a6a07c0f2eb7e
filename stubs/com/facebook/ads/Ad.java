// Stand-in for Facebook Audience Network's ad type, named by the listener's callbacks.
package com.facebook.ads;

public interface Ad {
}
