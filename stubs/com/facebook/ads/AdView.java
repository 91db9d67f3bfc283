// Stand-in for Audience Network's banner AdView (com.facebook.ads), which no registry serves: no ad
// ever loads, so there is nothing to free.
package com.facebook.ads;

public class AdView {

    public void destroy() {
    }
}
