// Stand-in for NewbieGuide's HighLight under the renamed package the code uses (NewbieGuide is not
// served by Maven Central): one highlighted view, its shape, corner radius and padding.
package com.torvenix.chongya.basecommons.weight.guild.model;

import android.graphics.RectF;
import android.view.View;

import shared.common.base.module.widget.guide.model.GuideOptions;

public class HighLight {
    public enum Shape {CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE}

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final GuideOptions options;

    public HighLight(View view, Shape shape, int round, int padding, GuideOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** Where the view stands within the overlay, grown by the padding; null without a view. */
    public RectF getRectF(View overlay) {
        if (view == null) return null;
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        overlay.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding, top + view.getHeight() + padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public GuideOptions getOptions() {
        return options;
    }
}
