package ad.sdk.dialog.listener;

import ad.sdk.dialog.AdSdkFeed;
import java.util.List;

/** Result of AdSdkFeed.load: the loaded feed ads, or why none came. */
public interface LoadListener {
    void onLoaded(List<AdSdkFeed.AdSdkFeedHolder> list);

    void onError(String msg);
}
