// Stand-in for TedPermission (com.gun0912.tedpermission), which no registry serves, with the
// members the app calls. check() answers on the main thread after
// the caller returns: onPermissionGranted() when every permission is held; otherwise it shows the
// denied dialog, whose button opens this app's settings page, and reports the missing permissions.
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String deniedTitle;
        private String settingText;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /** Rationale title: shown only beside a rationale message, which no caller sets. */
        public Builder setRationaleTitle(String rationaleTitle) {
            return this;
        }

        /** Message of the denied dialog. */
        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        /** Title of the denied dialog. */
        public Builder setDeniedTitle(String deniedTitle) {
            this.deniedTitle = deniedTitle;
            return this;
        }

        /** Text of the denied dialog's button that opens the app's settings page. */
        public Builder setGotoSettingButtonText(String settingText) {
            this.settingText = settingText;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            final List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (denied.isEmpty()) {
                        listener.onPermissionGranted();
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(deniedTitle)
                            .setMessage(deniedMessage)
                            .setPositiveButton(settingText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + context.getPackageName())));
                                }
                            })
                            .show();
                    listener.onPermissionDenied(denied);
                }
            });
        }
    }
}
