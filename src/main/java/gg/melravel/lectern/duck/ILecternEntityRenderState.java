/*
 * Duck interface on each living render state, so code that sees only the state can tell which
 * entity it belongs to and how to tint it.
 */
package gg.melravel.lectern.duck;

import java.util.UUID;

/**
 * What the renderer hooks keep on a living entity's render state: whose state it is, and its tint.
 */
public interface ILecternEntityRenderState {

    UUID lectern$getEntityUuid();

    void lectern$setEntityUuid(UUID uuid);

    /** Packed ARGB; -1 is no tint. */
    int lectern$getTintColor();

    void lectern$setTintColor(int color);

    boolean lectern$isTranslucent();

    void lectern$setTranslucent(boolean translucent);
}
