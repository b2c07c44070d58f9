package com.seltatro.obdadex.sketch.object;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.Color;

/**
 * A named, coloured area of a diagram with a title text, used to group tables. A zone without a
 * name is named by the diagram collector when it is added.
 */
public class Zone implements Identifiable {
    private String name_;
    private String text_;
    private Rectangle bounds_;
    /**
     * Every new zone starts in this colour until setColor changes it.
     */
    private Color color_ = Colors.getGreenVeryLight();

    /**
     * A null or invalid name is replaced with a generated one such as "zone_1" when the zone is
     * added.
     */
    public Zone(String name, String text, Rectangle bounds) {
        name_ = name;
        text_ = text;
        bounds_ = bounds;
    }

    /**
     * The key of the zone map in DiagramCollector. Lowercased, it is also the prefix of generated
     * names such as "zone_1".
     */
    public static String getClassName() {
        return "Zone";
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    public String getText() {
        return text_;
    }

    /**
     * The area of the zone in diagram coordinates.
     */
    public Rectangle getBounds() {
        return bounds_;
    }

    public void setBounds(Rectangle bounds) {
        bounds_ = bounds;
    }

    /**
     * The background colour of the zone.
     */
    public Color getColor() {
        return color_;
    }

    public void setColor(Color color) {
        color_ = color;
    }

    @Override
    public String getMapName() {
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural() {
        // "Zones", made by appending "s".
        return getDisplayClzNm() + "s";
    }

    @Override
    public String toString() {
        return "Zone{name=" + name_ + ", text=" + text_ + ", bounds=" + bounds_ + '}';
    }
}
