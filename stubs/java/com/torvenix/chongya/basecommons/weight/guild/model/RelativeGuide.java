// Stand-in for NewbieGuide's RelativeGuide under the renamed package the code uses (NewbieGuide is
// not served by Maven Central): a layout shown beside a highlight (Gravity.TOP, BOTTOM, LEFT or
// RIGHT of it, padding pixels away); onLayoutInflated lets the caller set it up.
package com.torvenix.chongya.basecommons.weight.guild.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.commons.core.widget.guide.controller.GuideController;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void onLayoutInflated(View view, GuideController controller) {
    }

    /** Inflates the layout into parent (a FrameLayout covering the screen) beside the highlight. */
    public View getGuideLayout(ViewGroup parent, RectF highlight, GuideController controller) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                lp.leftMargin = (int) highlight.left;
                lp.bottomMargin = (int) (parent.getHeight() - highlight.top + padding);
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.topMargin = (int) highlight.top;
                lp.rightMargin = (int) (parent.getWidth() - highlight.left + padding);
                break;
            case Gravity.RIGHT:
                lp.topMargin = (int) highlight.top;
                lp.leftMargin = (int) (highlight.right + padding);
                break;
            default:
                lp.topMargin = (int) (highlight.bottom + padding);
                lp.leftMargin = (int) highlight.left;
                break;
        }
        view.setLayoutParams(lp);
        onLayoutInflated(view, controller);
        return view;
    }
}
