package com.seltatro.obdadex.security;

/**
 * A licence key as the user typed it, and the slot it was entered in.
 */
public final class Code {

    /**
     * Slot of the standard key.
     */
    public static final int STANDARD_SLOT = 0;
    /**
     * Slot of the upgrade key.
     */
    public static final int UPGRADE_SLOT = 1;

    private final String text_;
    private final int slot_;

    /**
     * @param text the key text
     * @param slot STANDARD_SLOT (0) or UPGRADE_SLOT (1)
     */
    public Code(final String text, final int slot) {
        text_ = text;
        slot_ = slot;
    }

    public String getText() {
        return text_;
    }

    public int getSlot() {
        return slot_;
    }
}
