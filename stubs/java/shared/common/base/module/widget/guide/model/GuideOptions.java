// Stand-in for NewbieGuide's HighlightOptions under the renamed name the code uses (NewbieGuide is
// not served by Maven Central): what goes with one highlight, here the guide layout beside it.
package shared.common.base.module.widget.guide.model;

import com.torvenix.chongya.basecommons.weight.guild.model.RelativeGuide;

public class GuideOptions {
    private final RelativeGuide relativeGuide;

    private GuideOptions(Builder builder) {
        relativeGuide = builder.relativeGuide;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    public static class Builder {
        private RelativeGuide relativeGuide;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public GuideOptions build() {
            return new GuideOptions(this);
        }
    }
}
