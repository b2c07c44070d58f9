package com.seltatro.obdadex.sketch.object;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.Color;

/**
 * A text note placed on a diagram. A new note has no name; the diagram collector names it when
 * it is added.
 */
public class Note implements Identifiable {
    private String name_;
    private String text_;
    private Point origin_;
    /**
     * Every new note starts in this colour until setColor changes it.
     */
    private Color color_ = Colors.getYellowSoft();

    /**
     * The name stays null until DiagramCollector.add gives it one.
     */
    public Note(String text, Point origin) {
        text_ = text;
        origin_ = origin;
    }

    /**
     * The key of the note map in DiagramCollector. Lowercased, it is also the prefix of generated
     * names such as "note_1".
     */
    public static String getClassName() {
        return "Note";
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

    public void setText(String text) {
        text_ = text;
    }

    /**
     * The top left of the note in diagram coordinates.
     */
    public Point getOrigin() {
        return origin_;
    }

    public void setOrigin(Point origin) {
        origin_ = origin;
    }

    /**
     * The background colour of the note.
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
        // "Notes", made by appending "s".
        return getDisplayClzNm() + "s";
    }

    @Override
    public String toString() {
        return "Note{name=" + name_ + ", text=" + text_ + ", origin=" + origin_ + '}';
    }
}
