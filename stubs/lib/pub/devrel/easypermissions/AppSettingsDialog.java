// Stand-in for the EasyPermissions library (pub.devrel.easypermissions): the dialog that sends
// the user to this app's system settings after a permission was refused.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    /** Request code of the settings screen; its result comes back to the activity. */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final DialogInterface.OnClickListener negativeListener;

    private AppSettingsDialog(Activity activity, DialogInterface.OnClickListener negativeListener) {
        this.activity = activity;
        this.negativeListener = negativeListener;
    }

    /**
     * Shows the dialog. Its positive button opens the app's settings screen for a result with
     * {@link #DEFAULT_SETTINGS_REQ_CODE}; the other button calls the listener given to the Builder.
     */
    public void show() {
        // Title and message are fixed in this stub, while the library's Builder lets the caller
        // set them and the button texts.
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("没有请求的权限，此应用可能无法正常工作。请打开应用设置修改权限。")
                .setCancelable(false)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton("取消", negativeListener)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity, DialogInterface.OnClickListener negativeListener) {
            this.activity = activity;
            this.negativeListener = negativeListener;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, negativeListener);
        }
    }
}
