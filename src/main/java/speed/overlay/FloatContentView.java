package speed.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The game overlay's content: the speed panel, which its back item folds into a small ball that
 * opens it again. The one shown is reachable through getInstanceObj, so that the app's answers
 * (config, free uses) reach it.
 */
public class FloatContentView extends FrameLayout {
    private static FloatContentView instance;
    public final SpeedFloatView speedFloatView;
    public final TextView ball;

    public FloatContentView(Context context) {
        super(context);
        speedFloatView = new SpeedFloatFactory().initView(context);
        ball = new TextView(context);
        ball.setText("变速");
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        ball.setBackground(SpeedFloatView.getBgShapeDrawable(context));
        ball.setVisibility(GONE);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(speedFloatView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(ball, new LayoutParams(size, size));
        speedFloatView.setOnBackClickListener(v -> {
            speedFloatView.setVisibility(GONE);
            ball.setVisibility(VISIBLE);
        });
        ball.setOnClickListener(v -> {
            ball.setVisibility(GONE);
            speedFloatView.setVisibility(VISIBLE);
        });
    }

    public static FloatContentView getInstanceObj() {
        return instance;
    }

    /** Makes the overlay for the activity; it is the one shown until hide. */
    public static FloatContentView show(Context context) {
        instance = new FloatContentView(context);
        return instance;
    }

    public static void hide(FloatContentView view) {
        if (instance == view) instance = null;
    }

    public void getInitConfig(String config) {
        if (config != null) {
            speedFloatView.updateConfig(config);
        }
    }

    public void updateRestSpeedNumber(int number) {
        speedFloatView.updateRestSpeedNumber(number);
    }
}
