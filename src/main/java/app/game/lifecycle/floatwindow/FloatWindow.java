/*
 * Puts the speed panel, sized to its content, at the top-start corner of the activity's decor
 * view, and takes it off again. A non-null contentView marks the panel as shown, so a repeated
 * show or recycle does nothing.
 */
package app.game.lifecycle.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import speed.overlay.FloatContentView;

/**
 * The overlay over a started game's screen: it lays the speed panel over the activity's window.
 */
public class FloatWindow {
    private final Activity activity;
    private FloatContentView contentView;

    public FloatWindow(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (contentView != null) return;
        contentView = FloatContentView.show(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(contentView, params);
    }

    public void recycle() {
        if (contentView == null) return;
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) parent.removeView(contentView);
        FloatContentView.hide(contentView);
        // Cleared so that a later show() builds and attaches a fresh panel.
        contentView = null;
    }
}
