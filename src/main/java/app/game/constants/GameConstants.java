/*
 * Final holder of shared string and integer constants, exposed both statically and through its
 * single INSTANCE.
 */
package app.game.constants;

import org.jetbrains.annotations.NotNull;

public final class GameConstants {

    @NotNull
    public static final GameConstants INSTANCE = new GameConstants();

    @NotNull
    public static final String MSG = "被点击";

    @NotNull
    public static final String COVER_INSTALL_BM = "mod32ToMagic321";

    @NotNull
    public static final String COVER_INSTALL_BM_64 = "mod64ToMaigc642";

    public static final int ISACCELERTOR = 1;

    public static final int REQUEST_SELECT_APP = 5;

}
