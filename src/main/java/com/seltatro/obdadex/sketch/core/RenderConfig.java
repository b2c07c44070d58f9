package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.draw.StandardFontTheme;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.sketch.linkStrategies.OffsetDirect;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.sketch.relation.joint.BasicJointDimensionCalc;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * How a diagram is drawn: its zoom, font, link strategy, verbosity flags and whether click
 * actions are shown. Sizes that depend on the font (joint dimensions, text widths) follow the
 * font's scale against the 13 point standard font.
 */
public class RenderConfig {
    private Zoom zoom_;
    /**
     * Set before the constructor body runs, so getScaleFactor there already reads this font.
     */
    private Font font_ = CreateDiagram.getDefaultFont();
    private LinkStrategy linkStrategy_;
    private DbVerbosity dbVerbosity_;
    private boolean clickActionsOn_ = true;
    private final BasicJointDimensionCalc jointDimensionCalc_;
    private final TextWidthStore textWidthStore_ = new TextWidthStore();

    /**
     * Uses the default font, the OffsetDirect strategy and the default verbosity flags.
     */
    public RenderConfig(double zoomLevel) {
        this(zoomLevel, new OffsetDirect(), new DbVerbosity());
    }

    public RenderConfig(double zoomLevel, LinkStrategy linkStrategy, DbVerbosity dbVerbosity) {
        zoom_ = new Zoom(zoomLevel);
        linkStrategy_ = linkStrategy;
        dbVerbosity_ = dbVerbosity;
        // Starts at the default font's scale; setFont keeps it in step after that.
        jointDimensionCalc_ = new BasicJointDimensionCalc(getScaleFactor());
    }

    public Zoom getZoom() {
        return zoom_;
    }

    /**
     * The zoom the diagram is viewed at; it is saved with the diagram.
     */
    public void setZoom(Zoom zoom) {
        // Changes neither the joint dimensions nor the cached text widths, which follow only the
        // font.
        zoom_ = zoom;
    }

    public double getZoomLevel() {
        return zoom_.getLevel();
    }

    public Font getFont() {
        return font_;
    }

    /**
     * A new font also rescales the joint dimensions and forgets the measured text widths.
     */
    public void setFont(Font font) {
        font_ = font;
        // The font is stored first because getScaleFactor reads it; widths measured in the old
        // font are dropped, since the cache is keyed by text alone.
        jointDimensionCalc_.setFontScaleFactor(getScaleFactor());
        textWidthStore_.clear();
    }

    /**
     * The font size against the 13 point standard font, for example 1.5 for 19.5 points.
     */
    public double getScaleFactor() {
        return StandardFontTheme.getScaleFactor(font_);
    }

    public LinkStrategy getLinkStrategy() {
        return linkStrategy_;
    }

    public void setLinkStrategy(LinkStrategy linkStrategy) {
        linkStrategy_ = linkStrategy;
    }

    public boolean isRightAngleLinkStrategy() {
        return linkStrategy_ instanceof RightAngleStrategy;
    }

    public DbVerbosity getDbVerbosity() {
        return dbVerbosity_;
    }

    public boolean getClickActionsOn() {
        return clickActionsOn_;
    }

    public void setClickActionsOn(boolean clickActionsOn) {
        clickActionsOn_ = clickActionsOn;
    }

    public BasicJointDimensionCalc getJointDimensionCalc() {
        return jointDimensionCalc_;
    }

    public TextWidthStore getTextWidthStore() {
        return textWidthStore_;
    }

    /**
     * Two configs are equal when they draw alike: same zoom, font, strategy name, click action
     * flag and verbosity flags.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RenderConfig)) {
            return false;
        }
        RenderConfig other = (RenderConfig) o;
        // zoom_ must not be null here; the other fields may be. Strategies are compared by name
        // only, so two instances with the same name count as equal.
        return zoom_.equals(other.zoom_)
                && Objects.equals(font_, other.font_)
                && Objects.equals(getStrategyName(), other.getStrategyName())
                && clickActionsOn_ == other.clickActionsOn_
                && Objects.equals(getFlags(), other.getFlags());
    }

    @Override
    public int hashCode() {
        // Leaves out the verbosity flags; every field it hashes is also compared in equals, so
        // equal configs still hash alike.
        return Objects.hash(zoom_, font_, getStrategyName(), clickActionsOn_);
    }

    private String getStrategyName() {
        return linkStrategy_ == null ? null : linkStrategy_.getName();
    }

    private TreeMap getFlags() {
        return dbVerbosity_ == null ? null : dbVerbosity_.getShowFlagsMap();
    }

    @Override
    public String toString() {
        return "RenderConfig{zoom=" + zoom_ + ", font=" + font_ + ", linkStrategy=" + getStrategyName()
                + ", clickActionsOn=" + clickActionsOn_ + '}';
    }

    /**
     * Measures texts in the config's font and keeps each width until the font changes.
     */
    public final class TextWidthStore {
        private final Map<String, Integer> widths_ = new HashMap<>();
        private final Map<String, Integer> headerWidths_ = new HashMap<>();

        public int getTextWidth(String text) {
            // Each text is measured once and then served from the map until setFont clears it.
            return widths_.computeIfAbsent(text, str -> GuiHelper.getSwingStringLength(str, font_));
        }

        /**
         * Header texts are drawn bold, so they are measured in the bold form of the font.
         */
        public int getHeaderWidth(String text) {
            // Kept in a separate map because the same text measures wider in bold.
            return headerWidths_.computeIfAbsent(text, str -> GuiHelper.getSwingStringLength(str, getHeaderFont()));
        }

        /**
         * The widest of the texts, or 0 for none.
         */
        public int getMaxTextsWidth(List<String> texts) {
            int max = 0;
            for (String text : texts) {
                max = Math.max(max, getTextWidth(text));
            }
            return max;
        }

        private Font getHeaderFont() {
            // A new font is built on each cache miss, carrying only the name, the size and bold.
            return Font.Builder.newInstance(font_.getName(), font_.getSize()).withBold(true).build();
        }

        /**
         * Only setFont of the owning config calls this.
         */
        private void clear() {
            widths_.clear();
            headerWidths_.clear();
        }
    }
}
