/*
 * Maps a stored link-strategy name to a new LinkStrategy object, and falls back to OffsetDirect.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.diagram.KeyToKeyStrategy;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.sketch.linkStrategies.CenterDirect;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.sketch.linkStrategies.OffsetDirect;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.Validator;

/**
 * Parses the link strategy xml strings into strategy objects
 */
public final class LinkStrategyXmlParser {

    /**
     * The recognised names are KeyToKeyStrategy, RightAngleStrategy and CenterDirect.XML_NM. Any
     * other name that Validator accepts silently gives OffsetDirect. A name that Validator rejects
     * is logged, and OffsetDirect is returned. Each call creates a new object.
     */
    public LinkStrategy parseLinkStrategy(String strategyName) {
        LinkStrategy strategy = new OffsetDirect();

        if (Validator.isStringValid(strategyName)) {
            if (strategyName.equals("KeyToKeyStrategy")) {
                // KeyToKeyStrategy is built with the database that DatabaseLookup returns at parse
                // time.
                Database db = DatabaseLookup.getDatabase();
                strategy = new KeyToKeyStrategy(db);
            }
            else if (strategyName.equals("RightAngleStrategy")) {
                DatabaseLookup.getDatabase();
                strategy = new RightAngleStrategy();
            }
            else if (strategyName.equals(CenterDirect.XML_NM)) {
                strategy = new CenterDirect();
            }
        }
        else {
            LogUtil.logErr("LinkStrategyXmlParser.err: Strategy name is invalid: " + strategyName);
        }

        return strategy;
    }
}
