package es.caldevo.matchpoint.appclient;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets Robolectric start a screen inside another (LocalActivityManager, as the embedded home
 * does): the host asks its package manager about an SDK sandbox it does not have, and no screen of
 * this app is a sandbox screen.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class PantallaIncrustada {

    /**
     * Robolectric calls this in place of the platform check whenever a screen starts another.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // No screen of this app is an SDK sandbox screen, so every intent takes the ordinary start
        // path.
        return false;
    }
}
