// Stand-in for the guide library's entry point (lib.app.base.ui.widget.guide is not served by Maven
// Central): provideOffNoviceGuideHelper makes a NoviceGuideHelper, an overlay over the activity that
// dims the screen, cuts the target view out of it and shows the options' messages beside it.
package lib.app.base.ui.widget.guide;

import android.app.Activity;
import android.view.View;

public class NoviceGuide {
    /** One message of the guide, shown beside the highlighted view. */
    public static class Option {
        final CharSequence message;

        public Option(CharSequence message) {
            this.message = message;
        }
    }

    /**
     * showAtLocation 1 puts the messages at the bottom of the screen, any other value just below the
     * target; cur cuts the target out as an oval instead of a rectangle.
     */
    public static NoviceGuideHelper provideOffNoviceGuideHelper(Activity activity, View target, int showAtLocation, boolean cur, Option... options) {
        return new NoviceGuideHelper(activity, target, showAtLocation == 1, cur, options);
    }
}
