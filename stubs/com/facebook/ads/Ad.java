// Stand-in for Audience Network's Ad (com.facebook.ads), which no registry serves.
package com.facebook.ads;

public interface Ad {
}
