// Stand-in for Minecraft, not the game's own code.
package com.mojang.blaze3d.platform;

/** The game window; GUI coordinates are its pixels divided by the GUI scale. */
public class Window {
    /**
     * Always 1 in this stub, unlike the game's Window, whose scale is set from the options.
     */
    private double guiScale = 1;

    public double getGuiScale() {
        return guiScale;
    }
}
