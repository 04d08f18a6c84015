/*
 * Drops clicks that come within 2000 ms of the last accepted click on this listener instance and
 * forwards only the rest to onNoDoubleClick.
 */
package app.feature.binding.view;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strictly greater, so a click exactly 2000 ms later is dropped. The
        // first click always passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
