/*
 * Counts how many lines a TextView's text would take at a given width. It does this by building a
 * StaticLayout that copies the view's paint, line spacing, font padding and ellipsize settings.
 * getTextViewLines removes the compound padding from the width and uses the Builder path on API 23
 * and later or the constructor path before that. It then caps the result by the view's max lines.
 */
package app.channel;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLayouts {
    public static StaticLayout getStaticLayout(TextView textView, int availableWidth) {
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), availableWidth,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(), textView.getEllipsize(), availableWidth);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static StaticLayout getStaticLayout23(TextView textView, int availableWidth) {
        // A max lines value of -1 means there is no limit, so the builder is given
        // Integer.MAX_VALUE instead.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Justification mode only exists from API 26, so older versions keep the builder's
            // default.
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is set only for views without a KeyListener, so editable text is laid out in
        // full.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(availableWidth);
        }
        return builder.build();
    }

    public static int getTextViewLines(TextView textView, int width) {

        // Subtracting the left and right compound padding, which includes any compound drawables,
        // leaves the width the text can actually wrap in.
        int availableWidth = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getStaticLayout23(textView, availableWidth) : getStaticLayout(textView, availableWidth);
        int lineCount = staticLayout.getLineCount();
        /**
         * 最大行数
         */
        int mMaxLines = textView.getMaxLines();
        if (mMaxLines == -1 || mMaxLines > lineCount) {
            return lineCount;
        } else {
            return mMaxLines;
        }
    }
}
