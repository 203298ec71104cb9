/*
 * Callbacks for cover opened, cover closed and screen-on requests. The constants are the Handler
 * message codes that CoverChecker uses for each.
 */
package net.dorberex.monitor.proximity;

import net.dorberex.monitor.Callback;

public interface CoverListener extends Callback {
    public static final int COVER_OPEN = 1;
    public static final int COVER_CLOSE = 2;
    public static final int COVER_DO_GOT_SCREEN_ON = 4;

    void onCoverOpened();

    void onCoverClosed();

    void doTurnOnScreen();
}
