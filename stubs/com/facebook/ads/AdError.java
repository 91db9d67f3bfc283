// Stand-in for Audience Network's AdError (com.facebook.ads), which no registry serves. No load
// reports an error here, so none is ever made.
package com.facebook.ads;

public abstract class AdError {

    public abstract String getErrorMessage();
}
