// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

/** The cursor, in window pixels; with no mouse here it rests at the corner. */
public class MouseHandler {
    private double xpos;
    private double ypos;

    public double getScaledXPos(Window window) {
        return xpos / window.getGuiScale();
    }

    public double getScaledYPos(Window window) {
        return ypos / window.getGuiScale();
    }
}
