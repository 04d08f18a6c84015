// Stand-in for a NewbieGuide relative-guide type under the renamed name the code uses (NewbieGuide is
// not served by Maven Central): a guide layout placed below its highlight, offset by the given pixels.
package shared.common.base.module.widget.guide.model;

import android.view.Gravity;

import com.torvenix.chongya.basecommons.weight.guild.model.RelativeGuide;

public abstract class OnClickCallback extends RelativeGuide {
    public OnClickCallback(int layoutRes, int offset) {
        super(layoutRes, Gravity.BOTTOM, offset);
    }
}
