/*
 * Draws a floating speed control made of a row of back, slow-down, current-speed, speed-up,
 * start/pause and more-rates buttons, plus a grid of half-step speeds, an exit button and an
 * optional remaining-uses badge. Each speed change first passes checkSpeedCanChange, which, when
 * limiting is on, spends one stored use on the first change. onSpeedChange then refreshes the
 * labels and reports START or STOP with the current value to the listener; when no use is left,
 * the listener gets START_LIMITED instead. The switch, counters and reward amount are static, so
 * all instances share them; initData loads them from preferences and updateConfig changes them at
 * run time.
 */
package speed.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.channel.DisplayUtils;
import app.ui.util.DrawableUtils;

import chongya.haiwai.sandbox.BlackBoxCore;

import com.solrotro.virtualbox_fun_impl.utils.ModLocalMagicConnectUtils;

import org.json.JSONObject;

public class SpeedFloatView extends RelativeLayout {
    /**
     * Codes sent to SpeedChangeListener: START while running with the current value, STOP when
     * paused, and START_LIMITED when a change was refused because no use is left.
     */
    public static final int TYPE_SPEED_STATE_START = 2;
    public static final int TYPE_SPEED_STATE_STOP = 3;
    public static final int TYPE_SPEED_STATE_START_LIMITED = 4;
    /**
     * True while speed is running. Start/pause toggles it, and any step or grid pick forces it
     * true.
     */
    public boolean mCurrSpeedState = false;
    /**
     * Speed factor shown in the label. Steps and grid picks keep it between 0.5 and mMaxSpeedValue
     * inclusive.
     */
    public float mCurrentSpeedValue = 1.0f;
    /**
     * Also sets the grid size: (int) 5.0 gives five entries, 0.5X to 4.5X.
     */
    public float mMaxSpeedValue = 5.0f;
    /**
     * Static state shared by every instance for the rest of the process. The switch turns use
     * limiting on, mHasUseSpeedNumber records that a use was already spent so later changes are
     * free, mRestSpeedNumber is the stored count, and mAwardSpeedNumber is read from config.
     */
    public static boolean mRestSpeedNumberSwitch = false;
    public static boolean mHasUseSpeedNumber = false;
    public static int mRestSpeedNumber = 0;
    public static int mAwardSpeedNumber = 1;
    public TextView tvState, tvSpeed;
    public TextView mTvClose;
    public TextView mTvRestNumber;
    public LinearLayout mMenuContainer;
    public LinearLayout mRestNumberContainer;
    public TextView tvLastSelectedMoreRate;
    public LinearLayout llBack;
    public GridLayout GlMoreRateExpand;
    public ImageView ivState;
    public SpeedChangeListener mSpeedChangeListener;
    public RestNumberClickListener mOnRestClickListener;
    public View.OnClickListener mCloseClickListener;

    /**
     * Pixel sizes for the dp amounts in their names, fixed once per instance from the
     * constructor's context.
     */
    public final int dp2, dp4, dp5, dp8, dp14, dp26, dp48, dp33, dp35, dp50, dp52, dp120, dp143;

    public SpeedFloatView(Context context) {
        super(context);
        dp2 = DisplayUtils.dp2px(context, 2);
        dp4 = DisplayUtils.dp2px(context, 4);
        dp5 = DisplayUtils.dp2px(context, 5);
        dp8 = DisplayUtils.dp2px(context, 8);
        dp14 = DisplayUtils.dp2px(context, 14);
        dp26 = DisplayUtils.dp2px(context, 26);
        dp48 = DisplayUtils.dp2px(context, 48);
        dp33 = DisplayUtils.dp2px(context, 33);
        dp35 = DisplayUtils.dp2px(context, 35);
        dp50 = DisplayUtils.dp2px(context, 50);
        dp52 = DisplayUtils.dp2px(context, 52);
        dp120 = DisplayUtils.dp2px(context, 120);
        dp143 = DisplayUtils.dp2px(context, 143);
        // The dp fields must be set before initData and initView. initData must also run before
        // initView, because initView reads mRestSpeedNumberSwitch and mRestSpeedNumber to choose
        // margins, badge visibility and badge text.
        initData();
        initView(context);
    }

    /**
     * Fills a rounded rectangle with 8dp corners in translucent black (alpha b8 of ff). The eight
     * radii are the x and y values for each of the four corners.
     */
    public static ShapeDrawable getBgShapeDrawable(Context context) {
        float[] outerRadii = new float[8];
        float[] innerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            outerRadii[i] = DisplayUtils.dp2px(context, 8);
            innerRadii[i] = DisplayUtils.dp2px(context, 8);
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, new RectF(0, 0, 0, 0), innerRadii));
        shapeDrawable.getPaint().setColor(Color.parseColor("#b8000000"));
        return shapeDrawable;
    }

    /**
     * Builds the two-column grid of extra speeds. With mMaxSpeedValue 5 it holds 0.5, 1.5, 2.5,
     * 3.5 and 4.5, laid out in three rows with one cell in the last. Returns null for a null
     * context.
     */
    private GridLayout initMoreRateLayout(Context context) {
        if (context == null) return null;
        GridLayout glMoreRate = new GridLayout(context);
        glMoreRate.setBackground(getBgShapeDrawable(context));
        LinearLayout.LayoutParams rlMoreRate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlMoreRate.setMargins(0, dp2, 0, 0);
        glMoreRate.setLayoutParams(rlMoreRate);
        glMoreRate.setColumnCount(2);
        int rateCount = (int) mMaxSpeedValue;
        float[] speedValues = new float[rateCount];
        for (int i = 0; i < rateCount; i++) {
            speedValues[i] = 0.5f + i;
        }
        for (float speedValue : speedValues) {
            TextView moreRateView = new TextView(context);
            moreRateView.setWidth(dp143);
            moreRateView.setHeight(dp33);
            moreRateView.setGravity(Gravity.CENTER);
            moreRateView.setTextColor(Color.WHITE);
            moreRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            // The label is the float text plus X, so 2.5 becomes 2.5X; the click handler reads the
            // speed back from this text.
            moreRateView.setText(String.format("%sX", String.valueOf(speedValue)));
            moreRateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCanChange = checkSpeedCanChange();
                    if (isCanChange) {
                        TextView textView = (TextView) view;
                        String str = textView.getText().toString();
                        // Drops the trailing X and parses the rest, so 3.5X gives 3.5; text that
                        // fails to parse falls back to 1.
                        float speedValueTemp = getStringToFloat(str.substring(0, str.length() - 1), 1);
                        // The new cell turns yellow here. onSpeedChange then turns the previously
                        // selected cell white, and only afterwards is this cell stored as the last
                        // selection, so picking a different cell clears the old highlight and
                        // keeps the new one.
                        textView.setTextColor(Color.parseColor("#FFC528"));
                        mCurrentSpeedValue = speedValueTemp;
                        if (mCurrentSpeedValue < 0.5f || mCurrentSpeedValue >= mMaxSpeedValue) return;
                        mCurrSpeedState = true;
                        onSpeedChange(context);
                        tvLastSelectedMoreRate = textView;
                    } else {
                        // With no use left, the speed is not changed and the listener gets
                        // START_LIMITED with the unchanged value.
                        if (mSpeedChangeListener != null) {
                            mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_START_LIMITED, mCurrentSpeedValue);
                        }
                    }
                }
            });
            glMoreRate.addView(moreRateView);
        }
        return glMoreRate;
    }

    /**
     * Builds the remaining-uses badge: a label, the count in yellow as it stood at build time, and
     * an arrow image. Tapping it hands the count, widened to float, to mOnRestClickListener.
     */
    private LinearLayout initRestNumberView(Context context) {
        LinearLayout llRestNumber = new LinearLayout(context);
        llRestNumber.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llRestNumber.setOrientation(LinearLayout.HORIZONTAL);
        llRestNumber.setLayoutParams(layoutParams);
        llRestNumber.setPadding(dp8, dp5, dp8, dp5);
        llRestNumber.setGravity(Gravity.CENTER_VERTICAL);
        llRestNumber.setBackground(getBgShapeDrawable(context));

        TextView tvRestNumberKey = new TextView(context);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvRestNumberKey.setLayoutParams(layoutParams1);
        tvRestNumberKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tvRestNumberKey.setTextColor(Color.parseColor("#ffffff"));
        tvRestNumberKey.setText("剩余变速次数：");

        mTvRestNumber = new TextView(context);
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvRestNumber.setLayoutParams(layoutParams2);
        mTvRestNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        mTvRestNumber.setTextColor(Color.parseColor("#FFC528"));
        mTvRestNumber.setText(String.valueOf(mRestSpeedNumber));

        ImageView arrowImageView = new ImageView(context);
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(dp8, dp8);
        arrowLayoutParams.setMarginStart(dp4);
        arrowImageView.setLayoutParams(arrowLayoutParams);
        arrowImageView.setImageDrawable(DrawableUtils.assetsToDrawable(context, "jiasu_arrow_front.png"));

        llRestNumber.addView(tvRestNumberKey);
        llRestNumber.addView(mTvRestNumber);
        llRestNumber.addView(arrowImageView);
        llRestNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRestClickListener != null) {
                    mOnRestClickListener.onRestNumberClick(v, mRestSpeedNumber);
                }
            }
        });
        return llRestNumber;
    }

    /**
     * Builds the control row in this order: back, slow down, current speed, speed up, start/pause
     * and more rates. Each cell is 48dp wide by 50dp tall.
     */
    private LinearLayout initSpeedMenuView(Context context) {
        LinearLayout llMenuMask = new LinearLayout(context);
        // The generated id is what the exit button, badge and grid use for their BELOW and
        // ALIGN_END rules in initView; without it those rules cannot find this row.
        llMenuMask.setId(View.generateViewId());
        llMenuMask.setOrientation(LinearLayout.HORIZONTAL);

        // Back has no listener until setOnBackClickListener is called.
        llBack = initItemParentView(context, initItemImageView(context, "jiasu_back.png"), initItemTextView(context, "返回"));

        TextView lastTextView;
        lastTextView = initItemTextView(context, "减速");
        LinearLayout llShiftDown = initItemParentView(context, initItemImageView(context, "jiasu_shiftdown.png"), lastTextView);
        llShiftDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCanChange = checkSpeedCanChange();
                if (isCanChange) {
                    // Drops to the whole number below: 2.5 gives floor(2.0) = 2, 2 gives
                    // floor(1.5) = 1, and 1 gives floor(0.5) = 0, which is raised to the 0.5
                    // floor. Stepping down also starts speed.
                    float speedValue = (float) Math.floor(mCurrentSpeedValue - 0.5f);
                    if (speedValue <= 0.5f) {
                        speedValue = 0.5f;
                    }
                    mCurrentSpeedValue = speedValue;
                    mCurrSpeedState = true;
                    onSpeedChange(context);
                } else {
                    if (mSpeedChangeListener != null) {
                        mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_START_LIMITED, mCurrentSpeedValue);
                    }
                }
            }
        });
        // The speed label uses one decimal, such as 1.0, and updateSpeedValueView keeps the same
        // format.
        tvSpeed = initItemTextView(context, String.format("%.1f", mCurrentSpeedValue));
        tvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        LinearLayout llSpeedValue = initItemParentView(context, null, tvSpeed);
        lastTextView = initItemTextView(context, "加速");
        LinearLayout llShiftUp = initItemParentView(context, initItemImageView(context, "jiasu_shiftup.png"), lastTextView);
        llShiftUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCanChange = checkSpeedCanChange();
                if (isCanChange) { // 作用：判断是否免费剩余次数。
                    // Raises to the next whole number: 1 gives ceil(1.5) = 2, 2.5 gives ceil(3.0)
                    // = 3, and 4.5 gives 5. At 5, the sum 5.5 exceeds the maximum and nothing
                    // changes.
                    float speedValue = mCurrentSpeedValue + 0.5f;
                    if (speedValue > mMaxSpeedValue) return;
                    mCurrentSpeedValue = (float) Math.ceil(speedValue);
                    mCurrSpeedState = true;
                    onSpeedChange(context);
                } else {
                    if (mSpeedChangeListener != null) {
                        mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_START_LIMITED, mCurrentSpeedValue);
                    }
                }
            }
        });
        // ivState and tvState are kept so updateStateView can swap the icon and text between start
        // and pause.
        ivState = initItemImageView(context, "jiasu_start.png");
        lastTextView = initItemTextView(context, "开始");
        tvState = lastTextView;
        LinearLayout llState = initItemParentView(context, ivState, lastTextView);
        llState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCanChange = checkSpeedCanChange();
                if (isCanChange) {
                    // Toggling keeps the current speed. Stopping also passes the use check, which
                    // spends a use only if none was spent yet.
                    mCurrSpeedState = !mCurrSpeedState;
                    onSpeedChange(context);
                } else {
                    if (mSpeedChangeListener != null) {
                        mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_START_LIMITED, mCurrentSpeedValue);
                    }
                }
            }
        });
        lastTextView = initItemTextView(context, "更多倍数");
        LinearLayout llMoreRate = initItemParentView(context, initItemImageView(context, "jiasu_more_rate.png"), lastTextView);
        llMoreRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows or hides the grid; it needs no use and sends nothing to the listener.
                if (GlMoreRateExpand != null) {
                    if (GlMoreRateExpand.getVisibility() == View.VISIBLE) {
                        GlMoreRateExpand.setVisibility(View.GONE);
                    } else {
                        GlMoreRateExpand.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        llMenuMask.addView(llBack);
        llMenuMask.addView(llShiftDown);
        llMenuMask.addView(llSpeedValue);
        llMenuMask.addView(llShiftUp);
        llMenuMask.addView(llState);
        llMenuMask.addView(llMoreRate);
        llMenuMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMenuMask.setBackground(getBgShapeDrawable(context));
        return llMenuMask;
    }

    /**
     * Stacks an optional icon over an optional label, centered in a 48dp by 50dp cell. Null parts
     * are skipped, as for the speed label.
     */
    private LinearLayout initItemParentView(Context context, ImageView imageView, TextView textView) {
        LinearLayout llParent = new LinearLayout(context);
        llParent.setLayoutParams(new LinearLayout.LayoutParams(dp48, dp50));
        llParent.setOrientation(LinearLayout.VERTICAL);
        llParent.setGravity(Gravity.CENTER);
        if (imageView != null) {
            llParent.addView(imageView);
        }
        if (textView != null) {
            llParent.addView(textView);
        }
        return llParent;
    }

    /**
     * A 14dp square icon loaded from assets by file name, with 8dp of space below it before the
     * label.
     */
    private ImageView initItemImageView(Context context, String imageName) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp14, dp14);
        layoutParams.bottomMargin = dp8;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(DrawableUtils.assetsToDrawable(context, imageName));
        return imageView;
    }

    private TextView initItemTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        textView.setText(text);
        return textView;
    }

    /**
     * Exit button under the row. It only forwards taps to mCloseClickListener, so it does nothing
     * until setOnCloseListener is called.
     */
    private TextView initCloseView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(dp52, dp35));
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(DrawableUtils.getBgShapeHalfBottomDrawable(context, "#ffffd267", 8));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText("退出游戏");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseClickListener != null) {
                    mCloseClickListener.onClick(v);
                }
            }
        });
        return textView;
    }

    /**
     * Places the four parts in the RelativeLayout. The badge sits at the top, aligned to the row's
     * end. The row is pushed down by 26dp when limiting is on and has no margin otherwise. The
     * exit button and the hidden grid sit below the row.
     */
    private void initView(Context context) {
        mRestNumberContainer = initRestNumberView(context);
        mMenuContainer = initSpeedMenuView(context);
        GlMoreRateExpand = initMoreRateLayout(context);

        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (!mRestSpeedNumberSwitch) {
            Log.i("jdoe", "show margin top");
            layoutParams0.setMargins(0, 0, 0, 0);
        } else {
            Log.i("jdoe", "hide margin top");
            layoutParams0.setMargins(0, dp26, 0, 0);
        }
        mMenuContainer.setLayoutParams(layoutParams0);

        mTvClose = initCloseView(context);
        LayoutParams params2 = new LayoutParams(dp52, dp35);
        params2.addRule(RelativeLayout.ALIGN_END, mMenuContainer.getId());
        params2.addRule(RelativeLayout.BELOW, mMenuContainer.getId());
        mTvClose.setLayoutParams(params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_END, mMenuContainer.getId());
        mRestNumberContainer.setLayoutParams(params3);

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, dp2, 0, 0);
        layoutParams1.addRule(RelativeLayout.BELOW, mMenuContainer.getId());
        GlMoreRateExpand.setLayoutParams(layoutParams1);
        GlMoreRateExpand.setVisibility(View.GONE);
        if (!mRestSpeedNumberSwitch) {
            mRestNumberContainer.setVisibility(View.GONE);
            Log.i("jdoe", "hide restNumber view");
        } else {
            mRestNumberContainer.setVisibility(View.VISIBLE);
            Log.i("jdoe", "show restNumber view");
        }
        // Children are added in this order, so the grid, added last, draws above the exit button
        // where they overlap.
        addView(mRestNumberContainer);
        addView(mMenuContainer);
        addView(mTvClose);
        addView(GlMoreRateExpand);
    }

    /**
     * Preferences come from the context returned by BlackBoxCore.getContext(), not from the view's
     * context.
     */
    private SharedPreferences getSp() {
        return BlackBoxCore.getContext().getSharedPreferences("CHONGYACommon", Context.MODE_PRIVATE);
    }

    /**
     * Returns whether a speed change may go ahead. With limiting off it is always allowed;
     * otherwise the first change spends one use, and every later change is free while
     * mHasUseSpeedNumber stays set, which nothing in this class clears. Example: with the switch
     * on and a count of 3, the first tap leaves 2, stores 2 through setRestSpeedNumber and updates
     * the badge; later taps keep 2. With a count of 0 and no use spent, it returns false.
     */
    private boolean checkSpeedCanChange() {
        if (!mRestSpeedNumberSwitch) return true;
        if (mHasUseSpeedNumber) return true; // 有剩余次数，才会走这一步
        if (mRestSpeedNumber > 0) {
            mHasUseSpeedNumber = true;
            mRestSpeedNumber -= 1;
            Log.i("jdoe", "speed start subNumber nowNumber=" + mRestSpeedNumber);
            ModLocalMagicConnectUtils.Companion.getInstance()
                    .setRestSpeedNumber(mRestSpeedNumber);
            refreshRestSpeedNumber();
            return true;
        }
        return false;
    }

    /**
     * Reads a JSON string from preferences with the keys videoSwitch and onceVideoSpeedNum; a null
     * or empty value leaves the static state as it was. Only the value on turns limiting on and
     * loads speed_times, defaulting to 0; any other value leaves the switch unchanged, unlike
     * updateConfig. A missing key or a bad number throws inside the try, is printed, and stops the
     * rest of the load.
     */
    public void initData() {
        SharedPreferences sp = getSp();
        String config = sp.getString("chongya_video_speed", null);
        Log.i("jdoe", "chongya_video_speed initData = " + config);
        if (TextUtils.isEmpty(config)) return;

        try {
            JSONObject jsonObject = new JSONObject(config);
            String videoSwitchString = jsonObject.getString("videoSwitch");
            String onceVideoSpeedNumString = jsonObject.getString("onceVideoSpeedNum");
            mAwardSpeedNumber = Integer.parseInt(onceVideoSpeedNumString);
            if (TextUtils.equals("on", videoSwitchString)) {
                mRestSpeedNumberSwitch = true;
                mRestSpeedNumber = sp.getInt("speed_times", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared count and shows it. It passes the count nowhere else, unlike
     * checkSpeedCanChange.
     */
    public void updateRestSpeedNumber(int restSpeedNumber) {
        mRestSpeedNumber = restSpeedNumber;
        if (mTvRestNumber != null) {
            mTvRestNumber.setText(String.valueOf(mRestSpeedNumber));
        }
    }

    /**
     * Redraws the badge from the shared count, for example after checkSpeedCanChange has spent a
     * use.
     */
    public void refreshRestSpeedNumber() {
        if (mTvRestNumber != null) {
            mTvRestNumber.setText(String.valueOf(mRestSpeedNumber));
        }
    }

    public void setSpeedChangeListener(SpeedChangeListener listener) {
        mSpeedChangeListener = listener;
    }

    public void setOnRestClickListener(RestNumberClickListener listener) {
        mOnRestClickListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
    }

    /**
     * Works only once construction has built llBack. A null listener is ignored, so an existing
     * listener cannot be cleared this way.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (llBack != null && listener != null) {
            llBack.setOnClickListener(listener);
        }
    }


    public interface RestNumberClickListener {
        /**
         * restSpeedNumber carries the int count widened to float.
         */
        void onRestNumberClick(View view, float restSpeedNumber);
    }


    public interface SpeedChangeListener {
        void onSpeedChange(int speedState, float currentSpeedValue);
    }

    /**
     * Parses str as a float, so 2.5 gives 2.5; null, blank or unparseable text gives defValue. If
     * float parsing fails, Double.valueOf is tried and its value is cut to a whole number.
     */
    public static float getStringToFloat(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        if ("".equals(str.trim())) {
            return defValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(str).intValue();
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    /**
     * Common step after any accepted change. It refreshes the speed and state views, clears the
     * old grid highlight, then reports START with the current value when running or STOP when
     * paused.
     */
    private void onSpeedChange(Context context) {
        updateSpeedValueView();
        updateStateView(context, mCurrSpeedState);
        if (tvLastSelectedMoreRate != null) {
            tvLastSelectedMoreRate.setTextColor(Color.WHITE);
        }
        if (mCurrSpeedState) {
            if (mSpeedChangeListener != null) {
                mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_START, mCurrentSpeedValue);
            }
        } else {
            if (mSpeedChangeListener != null) {
                mSpeedChangeListener.onSpeedChange(TYPE_SPEED_STATE_STOP, mCurrentSpeedValue);
            }
        }
    }

    /**
     * Shows the pause icon and text while running and the start icon and text when stopped, so the
     * button offers the opposite action.
     */
    private void updateStateView(Context context, boolean isStart) {
        if (isStart) {
            if (ivState != null) {
                ivState.setImageDrawable(DrawableUtils.assetsToDrawable(context, "jiasu_stop.png"));
            }
            if (tvState != null) {
                tvState.setText("暂停");
            }
        } else {
            if (ivState != null) {
                ivState.setImageDrawable(DrawableUtils.assetsToDrawable(context, "jiasu_start.png"));
            }
            if (tvState != null) {
                tvState.setText("开始");
            }
        }
    }

    private void updateSpeedValueView() {
        if (tvSpeed != null) {
            tvSpeed.setText(String.format("%.1f", mCurrentSpeedValue));
        }
    }

    /**
     * Applies a new config at run time with the same keys as initData, but any videoSwitch other
     * than on turns limiting off and hides the badge. Margins match initView: 26dp above the row
     * when the badge shows and none otherwise. The stored count is not reloaded here.
     */
    public void updateConfig(String config) {
        Log.i("jdoe", "chongya_video_speed updateConfig = " + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String videoSwitchString = jsonObject.getString("videoSwitch");
            String onceVideoSpeedNumString = jsonObject.getString("onceVideoSpeedNum");
            mAwardSpeedNumber = Integer.parseInt(onceVideoSpeedNumString);
            if (TextUtils.equals("on", videoSwitchString)) {
                mRestSpeedNumberSwitch = true;
                if (mRestNumberContainer != null) {
                    mRestNumberContainer.setVisibility(View.VISIBLE);
                }
                LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams0.setMargins(0, dp26, 0, 0);
                if (mMenuContainer != null) {
                    mMenuContainer.setLayoutParams(layoutParams0);
                }
            } else {
                mRestSpeedNumberSwitch = false;
                if (mRestNumberContainer != null) {
                    mRestNumberContainer.setVisibility(View.GONE);
                }
                LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams0.setMargins(0, 0, 0, 0);
                if (mMenuContainer != null) {
                    mMenuContainer.setLayoutParams(layoutParams0);
                }
            }
            updateViewLayout(this, getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
