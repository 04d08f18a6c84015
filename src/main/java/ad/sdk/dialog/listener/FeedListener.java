package ad.sdk.dialog.listener;

/** The feed listener under the name AdDialog uses; the same events as AdSdkListener. */
public interface FeedListener extends AdSdkListener {
}
