package net.dorberex.kvs;

/**
 * Screen size in portrait order (width the shorter side), and whether the screen was landscape.
 */
public final class ScreenSize {
    private final int w;
    private final int h;
    private final boolean landscape;

    public ScreenSize(int w, int h, boolean landscape) {
        this.w = w;
        this.h = h;
        this.landscape = landscape;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
