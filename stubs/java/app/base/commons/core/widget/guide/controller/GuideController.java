// Stand-in for NewbieGuide's Controller under the renamed package the code uses (NewbieGuide is not
// served by Maven Central): shows the pages of a guide one after another as an overlay on the
// activity's content, a dimmed screen with the highlighted views cut out and each highlight's
// guide layout beside it; a tap goes to the next page, after the last the overlay goes away. A
// label is shown once: the count is kept in the SharedPreferences file "NewbieGuide".
package app.base.commons.core.widget.guide.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvenix.chongya.basecommons.weight.guild.model.HighLight;

import shared.common.base.module.widget.guide.model.GuidePage;

import java.util.List;

public class GuideController {
    private static final int BACKGROUND = 0xB2000000;

    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int index;

    public GuideController(Activity activity, String label, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.pages = pages;
        this.prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless this label was shown before. */
    public void show() {
        int shown = prefs.getInt(label, 0);
        if (shown >= 1 || pages.isEmpty() || activity.isFinishing()) return;
        prefs.edit().putInt(label, shown + 1).apply();
        showPage(0);
    }

    public void showPage(int position) {
        remove();
        index = position;
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new Overlay(activity, pages.get(position));
        overlay.setOnClickListener(v -> {
            if (index + 1 < pages.size()) showPage(index + 1);
            else remove();
        });
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the overlay down. */
    public void remove() {
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(() -> {
                for (HighLight h : page.getHighLights()) {
                    RectF rect = h.getRectF(this);
                    if (rect != null && h.getOptions() != null && h.getOptions().getRelativeGuide() != null) {
                        addView(h.getOptions().getRelativeGuide().getGuideLayout(this, rect, GuideController.this));
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            for (HighLight h : page.getHighLights()) {
                RectF r = h.getRectF(this);
                if (r == null) continue;
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(r, clear);
                }
            }
        }
    }
}
