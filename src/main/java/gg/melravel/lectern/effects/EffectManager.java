/*
 * Global, ordered registry of effect objects of any type, looked up by class. start appends, stop
 * removes, and both getters walk the list in start order.
 */
package gg.melravel.lectern.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running effects, in the order they were started. The renderer hooks ask it for the effects
 * of a class.
 */
public final class EffectManager {

    /**
     * Copy-on-write, so the lookups iterate a snapshot, and a start or stop during a loop never
     * breaks it. Duplicates are kept, and stop removes only the earliest copy.
     */
    private static final List<Object> RUNNING = new CopyOnWriteArrayList<>();

    private EffectManager() {
    }

    public static void start(Object effect) {
        RUNNING.add(effect);
    }

    public static void stop(Object effect) {
        RUNNING.remove(effect);
    }

    /** The first running effect of the class, or null. */
    public static <T> T getEffect(Class<T> type) {
        for (Object effect : RUNNING) {
            if (type.isInstance(effect)) {
                return type.cast(effect);
            }
        }
        return null;
    }

    /** Every running effect of the class. */
    public static <T> List<T> getEffects(Class<T> type) {
        List<T> effects = new ArrayList<>();
        for (Object effect : RUNNING) {
            if (type.isInstance(effect)) {
                effects.add(type.cast(effect));
            }
        }
        return effects;
    }
}
