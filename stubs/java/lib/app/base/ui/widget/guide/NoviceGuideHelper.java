// Stand-in for the guide library's helper (lib.app.base.ui.widget.guide is not served by Maven
// Central): a dimmed overlay on the activity's content with the target view cut out and the
// messages beside it. A tap on the cut-out tells the listener's onHighlightViewClick; a tap
// elsewhere takes the overlay down.
package lib.app.base.ui.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.app.base.ui.widget.guide.listener.GuideStateListener;

public class NoviceGuideHelper {
    private final Activity activity;
    private final View target;
    private final boolean atBottom;
    private final boolean oval;
    private final NoviceGuide.Option[] options;
    private GuideStateListener listener;
    private Overlay overlay;

    NoviceGuideHelper(Activity activity, View target, boolean atBottom, boolean oval, NoviceGuide.Option[] options) {
        this.activity = activity;
        this.target = target;
        this.atBottom = atBottom;
        this.oval = oval;
        this.options = options;
    }

    public void setOnStateChangedListener(GuideStateListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (overlay != null || activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new Overlay(activity);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShow();
    }

    public void dismiss() {
        if (overlay == null) return;
        if (overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) listener.onDismiss();
    }

    private class Overlay extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final LinearLayout messages;
        private final RectF hole = new RectF();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            messages = new LinearLayout(context);
            messages.setOrientation(LinearLayout.VERTICAL);
            for (NoviceGuide.Option option : options) {
                TextView text = new TextView(context);
                text.setText(option.message);
                text.setTextColor(Color.WHITE);
                text.setTextSize(16);
                messages.addView(text);
            }
            addView(messages, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    atBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.START));
        }

        /** The target's place in this overlay. */
        private RectF hole() {
            int[] mine = new int[2];
            int[] its = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(its);
            hole.set(its[0] - mine[0], its[1] - mine[1], its[0] - mine[0] + target.getWidth(), its[1] - mine[1] + target.getHeight());
            return hole;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (!atBottom) {
                RectF h = hole();
                messages.setTranslationX(h.left);
                messages.setTranslationY(h.bottom);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            if (oval) canvas.drawOval(hole(), clear);
            else canvas.drawRect(hole(), clear);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            if (hole().contains(event.getX(), event.getY())) {
                if (listener != null) listener.onHighlightViewClick(target);
            } else {
                dismiss();
            }
            return true;
        }
    }
}
