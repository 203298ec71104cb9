package cc.pelbedor.kview;

import cc.pelbedor.kview.skins.SkinManager;

import net.dorberex.services.CoverController;

import org.joor.Reflect;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new Application for every test in one JVM, but xUtils keeps the first one
 * it was given, and some classes keep process state in statics. A phone process starts clean;
 * this gives each test the same start.
 */
public final class HostReset {
    public static void reset() {
        Reflect.onClass("org.xutils.x$Ext").set("app", RuntimeEnvironment.getApplication());
        Reflect.onClass(SkinManager.class).set("skinsLoaded", false);
        CoverController.isStarted = false;
    }
}
