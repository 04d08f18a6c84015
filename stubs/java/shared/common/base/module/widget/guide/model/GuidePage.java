// Stand-in for NewbieGuide's GuidePage under the renamed package the code uses (NewbieGuide is not
// served by Maven Central): one screen of the guide, the views it highlights.
package shared.common.base.module.widget.guide.model;

import android.view.View;

import com.torvenix.chongya.basecommons.weight.guild.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights view with the given shape, corner radius and padding (px). */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, GuideOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
