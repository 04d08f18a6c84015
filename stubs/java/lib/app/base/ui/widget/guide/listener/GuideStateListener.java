// Stand-in for the guide library's state listener (lib.app.base.ui.widget.guide is not served by
// Maven Central): told when a NoviceGuideHelper's overlay shows, goes away, or its highlight is tapped.
package lib.app.base.ui.widget.guide.listener;

import android.view.View;

public interface GuideStateListener {
    void onShow();

    void onDismiss();

    void onHighlightViewClick(View view);
}
