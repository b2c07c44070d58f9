package com.seltatro.obdadex.sketch.core;

import com.obdadex.sketch.link.JointOffsetter;
import com.obdadex.sketch.link.LinkedBox;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.diagram.table.ForeignKeyGlyphEntitiesBuilder;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.sketch.glyph.SelectionManager;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.sketch.xml.DiagramProps;
import com.seltatro.obdadex.sketch.zoom.ZoomCtrl;
import com.seltatro.obdadex.sketch.zoom.ZoomOriginStorage;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.util.MathUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named drawing of part of a design. It holds its glyphs, notes and zones (in its
 * DiagramCollector), the foreign key links between its table glyphs, its render config (zoom,
 * font, link strategy, verbosity) and its display props (shown columns, ER notation, fill).
 */
public class Diagram implements Identifiable, IRenderConfigSrc {
    private String name_;
    private final RenderConfig renderConfig_;
    /**
     * Can be replaced through setDiagramProps, unlike the render config, which is fixed at
     * construction.
     */
    private DiagramProps diagramProps_ = new DiagramProps();
    /**
     * Field initializers run before the constructor body, so the glyph-list constructor can add
     * glyphs to the collector at once.
     */
    private final DiagramCollector diagramCollector_ = new DiagramCollector(this);
    private final SelectionManager selectionMgr_ = new SelectionManager();
    private final ZoomOriginStorage zoomOriginStorage_ = new ZoomOriginStorage();
    private ZoomCtrl zoomCtrl_;
    /**
     * Foreign key links keyed by the key's dot note; rebuilt from the table glyphs on demand.
     */
    private Map<String, ForeignKeyGlyph> fkGlyphs_ = new HashMap<>();
    private boolean isUpdated_;
    private boolean needsAutoLayout_;

    public Diagram(String name, RenderConfig renderConfig) {
        name_ = name;
        renderConfig_ = renderConfig;
    }

    public Diagram(String name, RenderConfig renderConfig, List<? extends Glyph> glyphs) {
        this(name, renderConfig);
        // Glyphs are added in list order.
        for (Glyph glyph : glyphs) {
            diagramCollector_.addGlyph(glyph);
        }
    }

    public static String getClassName() {
        return "Diagram";
    }

    /**
     * A diagram name must not be empty.
     */
    public static ITestResult checkValues(String name) {
        if (!Validator.isStringValid(name)) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.name.empty"));
        }
        return new DataEntryResult();
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public RenderConfig getRenderConfig() {
        return renderConfig_;
    }

    public DiagramProps getDiagramProps() {
        return diagramProps_;
    }

    public void setDiagramProps(DiagramProps diagramProps) {
        diagramProps_ = diagramProps;
    }

    public DiagramCollector getDiagramCollector() {
        return diagramCollector_;
    }

    public SelectionManager getSelectionMgr() {
        return selectionMgr_;
    }

    public Zoom getZoom() {
        return renderConfig_.getZoom();
    }

    public double getScaleFactor() {
        return renderConfig_.getScaleFactor();
    }

    /**
     * Built on first use, with the diagram's zoom at that time as its last zoom.
     */
    public ZoomCtrl getZoomCtrl() {
        if (zoomCtrl_ == null) {
            zoomCtrl_ = new ZoomCtrl(this);
        }
        return zoomCtrl_;
    }

    public ZoomOriginStorage getZoomOriginStorage() {
        return zoomOriginStorage_;
    }

    // === glyphs ===========================

    public Glyph getGlyph(String glyphNm) {
        return diagramCollector_.getGlyph(glyphNm);
    }

    /**
     * Also takes the glyph out of the selection.
     */
    public void removeGlyph(String glyphNm) {
        // An unknown name is ignored.
        Glyph glyph = diagramCollector_.getGlyph(glyphNm);
        if (glyph != null) {
            // Deselect first so the selection never holds a glyph the diagram no longer has.
            selectionMgr_.deselect(glyph);
            diagramCollector_.removeGlyph(glyphNm);
        }
    }

    /**
     * A new list of the glyph names, so glyphs may be removed while it is walked.
     */
    public List<String> getGlyphNames() {
        // A copy: changing it does not change the diagram.
        List<String> names = new ArrayList<>();
        for (Glyph glyph : diagramCollector_.getGlyphs()) {
            names.add(glyph.getName());
        }
        return names;
    }

    /**
     * The box glyphs (such as table glyphs) without notes, zones or links.
     */
    public List<Glyph> getOnlyGlyphs() {
        // Returns the collector's own list, without copying it here.
        return diagramCollector_.getGlyphs();
    }

    /**
     * Everything drawn on the diagram, back to front: zones, box glyphs, then (when asked) the
     * foreign key links, brought up to date with the table glyphs first, and notes last.
     */
    public List<Object> getGlyphs(boolean includeLinks) {
        // Zones go first so the boxes are drawn over them.
        List<Object> glyphs = new ArrayList<>(diagramCollector_.values(Zone.getClassName()));
        glyphs.addAll(diagramCollector_.getGlyphs());
        if (includeLinks) {
            // Links are rebuilt on every call, so they follow tables moved, added or removed since
            // the last call.
            refreshLinks();
            glyphs.addAll(fkGlyphs_.values());
        }
        // Notes are added last so they sit on top.
        glyphs.addAll(diagramCollector_.values(Note.getClassName()));
        return glyphs;
    }

    /**
     * Makes or updates a link for each foreign key whose two tables are shown, drops the links of
     * tables no longer shown, and spreads the new joints along the sides of each table.
     */
    private void refreshLinks() {
        List<TableGlyph> tableGlyphs = new ArrayList<>();
        for (Glyph glyph : diagramCollector_.getGlyphs()) {
            if (glyph instanceof TableGlyph) {
                tableGlyphs.add((TableGlyph) glyph);
            }
        }
        ForeignKeyGlyphEntitiesBuilder builder = new ForeignKeyGlyphEntitiesBuilder(this);
        // The current links are passed in, and the map the builder returns becomes the new set of
        // links.
        fkGlyphs_ = builder.buildForTableGlyphs(fkGlyphs_, tableGlyphs);
        // A link stays only while both of its tables have glyphs on this diagram.
        fkGlyphs_.values().removeIf(fkGlyph -> !isShown(fkGlyph.getForeignKey().getParentTable())
                || !isShown(fkGlyph.getForeignKey().getChildTable()));
        // Offsets are set after pruning, and only for the boxes the builder returned.
        JointOffsetter jointOffsetter = new JointOffsetter();
        for (LinkedBox linkedBox : builder.getLinkedBoxes()) {
            jointOffsetter.setOffsets(linkedBox);
        }
    }

    private boolean isShown(Table table) {
        // Tables are matched by dot note, the same key the link map uses.
        return diagramCollector_.getTableGlyph(table.getDotNote()) != null;
    }

    /**
     * The area from the diagram origin to the far edges of its glyphs, zones and note glyphs.
     */
    public Rectangle getBounds() {
        // Starting at the origin, the bounds always include (0, 0); an empty diagram gives a 0 by
        // 0 rectangle.
        Rectangle bounds = new Rectangle(0, 0, 0, 0);
        for (Glyph glyph : diagramCollector_.getGlyphs()) {
            bounds = MathUtil.getMixMaxRect(bounds, glyph.getBounds());
        }
        for (Object zone : diagramCollector_.values(Zone.getClassName())) {
            bounds = MathUtil.getMixMaxRect(bounds, ((Zone) zone).getBounds());
        }
        for (Object note : diagramCollector_.values(Note.getClassName())) {
            // Only notes that are glyphs have bounds to add; the others are skipped.
            if (note instanceof Glyph) {
                bounds = MathUtil.getMixMaxRect(bounds, ((Glyph) note).getBounds());
            }
        }
        return bounds;
    }

    /**
     * Set when the diagram's content changed, for example when a table it shows is removed.
     */
    public void setIsUpdated(boolean isUpdated) {
        isUpdated_ = isUpdated;
    }

    /**
     * True while the diagram's tables are being placed by automatic layout; new links then take
     * fixed edges instead of edges worked out from the table positions.
     */
    public boolean getNeedsAutoLayout() {
        return needsAutoLayout_;
    }

    // === Identifiable ===========================

    @Override
    public String getMapName() {
        // Equal to getClassName, so every diagram shares the map name "Diagram".
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural() {
        // Gives "Diagrams".
        return getDisplayClzNm() + "s";
    }

    @Override
    public String toString() {
        return "Diagram{name=" + name_ + '}';
    }
}
