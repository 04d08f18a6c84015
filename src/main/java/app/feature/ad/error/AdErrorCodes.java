/*
 * Holds four ad error codes, 40000 to 40003, as mutable static ints. The singleton's getters and
 * setters read and write those same statics, so a setter call changes the code every reader in the
 * process sees.
 */
package app.feature.ad.error;

import org.jetbrains.annotations.NotNull;

public final class AdErrorCodes {

    @NotNull
    public static final AdErrorCodes INSTANCE = new AdErrorCodes();

    /**
     * 广告错误码
     */
    public static int LOAD_ERROR = 40000;

    public static int AD_ERROR = 40001;

    public static int VIDEO_ERROR = 40002;

    public static int RENDER_FAIL  = 40003;

    private AdErrorCodes() {
    }

    public final int getAD_ERROR() {
        return AD_ERROR;
    }

    public final void setAD_ERROR(int i) {
        AD_ERROR = i;
    }

    public final int getLOAD_ERROR() {
        return LOAD_ERROR;
    }

    public final void setLOAD_ERROR(int i) {
        LOAD_ERROR = i;
    }

    public final int getRENDER_FAIL() {
        return RENDER_FAIL;
    }

    public final void setRENDER_FAIL(int i) {
        RENDER_FAIL = i;
    }

    public final int getVIDEO_ERROR() {
        return VIDEO_ERROR;
    }

    public final void setVIDEO_ERROR(int i) {
        VIDEO_ERROR = i;
    }


}
