package com.seltatro.obdadex.security;

/**
 * A licence key as the user typed it, and the slot it was entered in.
 */
public final class Code {

    /**
     * Slot of the upgrade key; the standard key's is 0.
     */
    public static final int UPGRADE_SLOT = 1;

    private final String text_;
    private final int slot_;

    /**
     * @param text the key text
     * @param slot 0 for the standard key, UPGRADE_SLOT (1) for the upgrade key
     */
    public Code(final String text, final int slot) {
        text_ = text;
        // The slot is not checked here. DbUser.load reads any slot other than UPGRADE_SLOT back as
        // the standard key.
        slot_ = slot;
    }

    public String getText() {
        return text_;
    }

    public int getSlot() {
        return slot_;
    }
}
