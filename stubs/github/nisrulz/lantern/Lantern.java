// Stand-in for Lantern (github.nisrulz.lantern), which no registry serves, beside its Utils from
// the first commit: the camera torch, found through CameraManager, turned on, off or blinking.
package github.nisrulz.lantern;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

public class Lantern {
    private static final int PULSE_MS = 500;

    private final Activity activity;
    private final Utils utils = new Utils();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            enableTorchMode(!torchOn);
            handler.postDelayed(this, PULSE_MS);
        }
    };

    public Lantern(Activity activity) {
        this.activity = activity;
    }

    /** Asks for CAMERA with request code 100 unless it is held. */
    public Lantern checkAndRequestSystemPermission() {
        if (Utils.isMarshmallowAndAbove() && !utils.checkForCameraPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
        }
        return this;
    }

    /** True when the device has a flash, CAMERA is held and CameraManager names a camera with a flash. */
    public boolean initTorch() {
        if (!Utils.isMarshmallowAndAbove() || !utils.checkIfCameraFeatureExists(activity)
                || !utils.checkForCameraPermission(activity)) {
            return false;
        }
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Lantern alwaysOnDisplay(boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return this;
    }

    /** Turns the torch on or off; does nothing before initTorch() has found a camera. */
    public Lantern enableTorchMode(boolean on) {
        if (cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, on);
                torchOn = on;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /** Blinks the torch every PULSE_MS while on; off stops the blinking. */
    public Lantern pulse(boolean on) {
        handler.removeCallbacks(blink);
        if (on) {
            handler.postDelayed(blink, PULSE_MS);
        }
        return this;
    }

    public void cleanup() {
        pulse(false);
        enableTorchMode(false);
    }
}
