/*
 * Static helpers that build GradientDrawable backgrounds from color strings, a checked/unchecked
 * ColorStateList, and a Drawable decoded from an asset. Every radius array holds eight values, an
 * x and a y radius for each corner in the order top-left, top-right, bottom-right, bottom-left, so
 * each half-rounded shape comes from which pairs are non-zero. Colors go through Color.parseColor,
 * which throws IllegalArgumentException on a string it can't parse. Corner sizes pass through
 * DisplayUtils.dp2px, except in the four-argument stroke variant.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import app.channel.DisplayUtils;
import chongya.haiwai.sandbox.BlackBoxCore;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtils {

    // cornerRadius is used as raw pixels, not converted from dp
    public static Drawable getRoundStrokeDrawable(Context context, String bgColor, String strokeColor, int cornerRadius) {
        // The stroke is 1dp wide whatever radius is passed.
        int gradientStrokeWidth = DisplayUtils.dp2px(context, 1f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(bgColor));
        drawable.setStroke(gradientStrokeWidth, Color.parseColor(strokeColor));
        drawable.setCornerRadii(new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius});
        return drawable;
    }

    /**
     * Same as the four-argument form, but with a fixed 4dp radius converted by dp2px.
     */
    public static Drawable getRoundStrokeDrawable(Context context, String bgColor, String strokeColor) {
        int gradientStrokeWidth = DisplayUtils.dp2px(context, 1f);
        int gradientRadiusDpSize = DisplayUtils.dp2px(context, 4f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(bgColor));
        drawable.setStroke(gradientStrokeWidth, Color.parseColor(strokeColor));
        drawable.setCornerRadii(new float[]{gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize});
        return drawable;
    }

    /**
     * Fill only, with no stroke, and 4dp on all four corners.
     */
    public static Drawable getRoundDrawableByColor(Context context, String colorString) {
        int gradientRadiusDpSize = DisplayUtils.dp2px(context, 4f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        drawable.setCornerRadii(new float[]{gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize});
        return drawable;
    }

    /**
     * cornerDpSize is in dp and applies equally to all four corners. VideoSpeedDialog passes 16
     * for its card and 22 for its buttons.
     */
    public static Drawable getRoundDrawableByColor(Context context, String colorString, int cornerDpSize) {
        int gradientRadiusDpSize = DisplayUtils.dp2px(context, (float) cornerDpSize);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        drawable.setCornerRadii(new float[]{gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize,gradientRadiusDpSize});
        return drawable;
    }

    public static Drawable getBgShapeHalfTopDrawable(Context context, String colorString) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        // Entries 0–3 (top-left and top-right) get 4dp and the bottom pairs get zero dp, which
        // gives a rounded top and a square bottom.
        drawable.setCornerRadii(new float[]{
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f)});
        return drawable;
    }

    public static Drawable getBgShapeHalfRightDrawable(Context context, String colorString) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        // Entries 2–5 are the top-right and bottom-right corners, so only the right edge is
        // rounded.
        drawable.setCornerRadii(new float[]{
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f)});
        return drawable;
    }

    public static Drawable getBgShapeHalfLeftDrawable(Context context, String colorString) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        // Entries 0–1 and 6–7 are top-left and bottom-left, so only the left edge is rounded.
        drawable.setCornerRadii(new float[]{
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 4f),
                DisplayUtils.dp2px(context, 4f)});
        return drawable;
    }

    public static Drawable getBgShapeHalfBottomDrawable(Context context, String colorString, int cornerDpSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        // Only the last four entries (bottom-right and bottom-left) use cornerDpSize, so the top
        // stays square. For example, cornerDpSize 8 gives 8dp bottom corners.
        drawable.setCornerRadii(new float[]{
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, 0f),
                DisplayUtils.dp2px(context, (float) cornerDpSize),
                DisplayUtils.dp2px(context, (float) cornerDpSize),
                DisplayUtils.dp2px(context, (float) cornerDpSize),
                DisplayUtils.dp2px(context, (float) cornerDpSize)});
        return drawable;
    }

    public static ColorStateList createColorStateList(int checkedColor, int unCheckedColor) {
        // A ColorStateList uses the first state set that matches, and a negative attribute means
        // that state is absent. A checked view therefore gets checkedColor, and any other view
        // gets unCheckedColor.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}};
        final int[] colors = new int[]{checkedColor, unCheckedColor};
        return new ColorStateList(states, colors);
    }

    /**
     * The asset is opened through the assets of BlackBoxCore.getContext(). If opening or decoding
     * throws, for example on an unknown file name, the exception is logged and null is returned,
     * so callers must accept a null drawable.
     */
    public static Drawable assetsToDrawable(Context context, String imageName) {
        InputStream is = null;
        Drawable mR = null;
        try {
            is = BlackBoxCore.getContext().getAssets().open(imageName);
            mR = Drawable.createFromStream(is, null);
        } catch (Exception e) {
            Log.e("lxy_", e.toString());
        } finally {
            // is stays null when open() itself threw, so close is skipped. A failure on close is
            // only printed, and the decoded drawable is still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return mR;
    }
}
