package app.ringtone.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.draravik.adshelper.utils.AppOpenManager;

/**
 * Activity base that asks for runtime permissions and tells a PermissionCallback the answer:
 * granted, denied (the system may still ask) or refused for good (only the app's settings screen
 * can grant it now).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int PERMISSION_REQUEST_CODE = 100;
    public static final int SETTINGS_REQUEST_CODE = 101;

    public String[] requestedPermissions;
    public PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionRetry();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the whole set; the answer reaches the callback. A set that is already held is
     * granted at once.
     */
    public void requestAppPermissions(String[] permissions, PermissionCallback callback) {
        requestedPermissions = permissions;
        permissionCallback = callback;
        if (hasPermissions(this, permissions)) {
            callback.onPermissionGranted();
        } else {
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Opens the app's settings screen; coming back from it asks for the same set again.
     */
    public void retryPermissionRequest() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        AppOpenManager.skipAppOpen = true;
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (hasPermissions(this, requestedPermissions)) {
            permissionCallback.onPermissionGranted();
            return;
        }
        for (String permission : requestedPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(permission)) {
                permissionCallback.onPermissionDenied();
                return;
            }
        }
        permissionCallback.onPermissionRetry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            requestAppPermissions(requestedPermissions, permissionCallback);
        }
    }
}
