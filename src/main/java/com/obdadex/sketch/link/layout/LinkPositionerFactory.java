package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.util.LogUtil;

public final class LinkPositionerFactory {

    /**
     * Returns the {@link LinkPositioner} corresponding to the number of lines being used on a single link.
     * @param lineCount The number of lines on the link.
     * @return The {@link LinkPositioner} corresponding to the number of lines being used on a single link,
     * or null if there is none for the line count.
     */
    public static LinkPositioner getLinkPositioner(int lineCount) {
        // Only counts 1 to 3 are supported; LineCountInitializer gives 1 or 2. Callers must handle
        // null for other counts.
        switch (lineCount) {
            case 1: return new OneLineLinkPositioner();
            case 2: return new TwoLineLinkPositioner();
            case 3: return new ThreeLineLinkPositioner();
            default:
                LogUtil.logErr("No LinkPositioner for line count: " + lineCount);
                return null;
        }
    }
}
