package app.root.core.base.channel

import android.widget.ImageView
import app.channel.AvatarImageLoader
import com.lxj.xpopup.interfaces.XPopupImageLoader

/** Loads each page of the image viewer from its URL. */
class ChannelListener : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any?, imageView: ImageView) {
        AvatarImageLoader.displayImage(imageView.context, uri?.toString(), imageView)
    }
}
