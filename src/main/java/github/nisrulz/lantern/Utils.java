/*
 * Helpers for an SDK-level check, the camera permission check and the camera flash feature check.
 */
package github.nisrulz.lantern;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

class Utils {

  /**
   * True from API 23 (M) on, where dangerous permissions such as CAMERA are granted at runtime.
   */
  static boolean isMarshmallowAndAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Uses the given context, so it reports whether this app or its caller holds CAMERA.
   */
  boolean checkForCameraPermission(Context context) {
    return (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED);
  }

  // Function to check whether the device has a camera with flash support
  boolean checkIfCameraFeatureExists(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
  }
}
