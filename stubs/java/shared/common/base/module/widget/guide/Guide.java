// Stand-in for NewbieGuide's entry point under the renamed package the code uses (NewbieGuide is not
// served by Maven Central): Guide.with(activity).setLabel(..).addGuidePage(..).show() puts a guide
// overlay on the activity, once per label.
package shared.common.base.module.widget.guide;

import android.app.Activity;

import app.base.commons.core.widget.guide.controller.GuideController;
import shared.common.base.module.widget.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The name under which the guide remembers that it was shown. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public GuideController show() {
            if (label == null) throw new IllegalArgumentException("the guide needs a label");
            GuideController controller = new GuideController(activity, label, pages);
            controller.show();
            return controller;
        }
    }
}
