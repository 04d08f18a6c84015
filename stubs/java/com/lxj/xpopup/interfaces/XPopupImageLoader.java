// Stand-in for XPopup's XPopupImageLoader (com.lxj.xpopup, not served by Maven Central): the app's
// image loading, used by the image viewer for each page.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
