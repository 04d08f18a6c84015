/* Helper shared by the ad SDK stand-ins (com.bytedance.*, com.qq.e.*, com.kwad.sdk.*): not part of any SDK.
 * The stand-ins never fill an ad; this posts their "no ad" answer to the main thread, later, as a real SDK answers. */
package adstubs;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int CODE = 20001;
    public static final String MSG = "no ad filled (ad SDK stand-in)";

    private NoFill() {}

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
