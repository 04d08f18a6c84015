package lib.app.base.ui.utils;

import android.app.Dialog;

import com.torvenix.chongya.sandbox.utils.Mod64Utils;

/**
 * Closes the helper-download dialog before another dialog opens over it.
 */
public class DialogManager {
    public static void onDismiss() {
        Dialog dialog = Mod64Utils.getInstance().base64DownDialog;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
