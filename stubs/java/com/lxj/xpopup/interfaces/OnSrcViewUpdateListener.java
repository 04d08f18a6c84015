// Stand-in for XPopup's OnSrcViewUpdateListener (com.lxj.xpopup, not served by Maven Central): the
// image viewer moved to another image, so the caller may point it at that image's source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
