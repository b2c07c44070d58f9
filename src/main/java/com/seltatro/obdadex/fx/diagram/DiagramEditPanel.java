package com.seltatro.obdadex.fx.diagram;

import com.obdadex.sketch.clickaction.ClickAction;
import com.obdadex.sketch.highlight.HighlightableGlyph;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.bldr.DbDiagramCmdBldr;
import com.seltatro.obdadex.diagram.table.RectangleFillFactory;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.option.TextOption;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.fx.diagram.scroll.DiagramScrollBarInitCtrl;
import com.seltatro.obdadex.fx.diagram.scroll.ViewportMoveCtrl;
import com.seltatro.obdadex.fx.render.FxRenderer;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.sketch.command.IDiagramCmdBldr;
import com.seltatro.obdadex.sketch.core.BasicDiagramSvr;
import com.seltatro.obdadex.sketch.core.CreateDiagram;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.glyph.rect.fill.IRectangleFill;
import com.seltatro.obdadex.sketch.interfaces.IRenderedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.j2d.draw.RoundRectHighLighter;
import com.seltatro.obdadex.sketch.text.textLine.SimpleTextLine;
import com.seltatro.obdadex.sketch.text.watermark.textEngine.IWatermarkTextEngine;
import com.seltatro.obdadex.sketch.zoom.ZoomCtrlMgr;
import com.seltatro.obdadex.sketch.zoom.ZoomValidator;
import com.seltatro.obdadex.sketch.zoom.presets.ZoomPresetsCtrl;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.TextAlignment;

/**
 * A diagram's view: it draws the diagram on a canvas the size of the view, scrolled by its scroll
 * bars and zoomed by its zoom box, and passes the mouse to the glyphs: click actions, selection,
 * dragging and the context menu. With no diagram given (setItems(null, db)) it is the data editor
 * of a new diagram, with a field for its name.
 * <p>
 * The view's zoom is the diagram's render config zoom, at which glyph drawables and mouse trackers
 * work; while they differ (a zoom not yet taken over), the view scales them by the ratio of its
 * zoom to that one.
 */
public final class DiagramEditPanel extends BorderPane implements DataEditor, IObserver {
	/**
	 * Room to scroll past the right and bottom glyphs, in zoomed pixels.
	 */
	public static final int SCROLL_MARGIN = 200;
	/**
	 * The option of the user's diagram options naming the fill of new diagrams' tables.
	 */
	public static final String RECTANGLE_FILL_OPTION = "diagram.db.table.rectangle.fill";

	private final Canvas canvas_ = new Canvas();
	private final Pane viewport_ = new Pane(canvas_);
	private final ScrollBar hbar_ = new ScrollBar();
	private final ScrollBar vbar_ = new ScrollBar();
	private final ViewportMoveCtrl viewportMoveCtrl_ = new ViewportMoveCtrl(hbar_, vbar_);
	private final ComboBox<String> zoomBox_ = new ComboBox<>();
	private final TextField nameField_ = new TextField();
	private final RoundRectHighLighter highLighter_ = new RoundRectHighLighter();

	private Diagram diagram_;
	private Database db_;
	private boolean isNew_;
	private OptionMgr optionMgr_;
	private double zoomLevel_ = 1d;
	private boolean isZooming_;
	private ZoomCtrlMgr zoomCtrlMgr_;
	private IDiagramCmdBldr cmdBldr_;
	private IWatermarkTextEngine watermarkEngine_;
	private ContextMenu contextMenu_;

	private Glyph hoverGlyph_;
	private Point dragStart_;
	private List<Glyph> dragGlyphs_ = new ArrayList<>();
	private List<Point> dragOrigins_ = new ArrayList<>();
	private boolean isDragged_;

	private DiagramEditPanel() {
		initView();
		initZoomBox();
		initMouse();
		// A view taken out of the window, as when its tab closes, stops following the commands
		// until it is shown again.
		sceneProperty().addListener((obs, oldScene, newScene) -> {
			if (newScene == null) {
				CommandChain.getInstance().removeObserver(this);
			} else if (diagram_ != null) {
				CommandChain.getInstance().addObserver(this);
			}
		});
	}

	/**
	 * A new panel each call, since one view shows one diagram.
	 */
	public static DiagramEditPanel getInstance() {
		return new DiagramEditPanel();
	}

	private void initView() {
		canvas_.setId("diagramCanvas");
		vbar_.setOrientation(Orientation.VERTICAL);
		new DiagramScrollBarInitCtrl(vbar_, hbar_).initScrollBars();
		Rectangle clip = new Rectangle();
		clip.widthProperty().bind(viewport_.widthProperty());
		clip.heightProperty().bind(viewport_.heightProperty());
		viewport_.setClip(clip);
		viewport_.setMinSize(0, 0);
		viewport_.setPrefSize(800, 600);
		canvas_.widthProperty().bind(viewport_.widthProperty());
		canvas_.heightProperty().bind(viewport_.heightProperty());
		canvas_.widthProperty().addListener((obs, oldV, newV) -> repaint());
		canvas_.heightProperty().addListener((obs, oldV, newV) -> repaint());
		hbar_.valueProperty().addListener((obs, oldV, newV) -> onScrolled());
		vbar_.valueProperty().addListener((obs, oldV, newV) -> onScrolled());
		BorderPane view = new BorderPane(viewport_);
		view.setRight(vbar_);
		view.setBottom(hbar_);
		setCenter(view);
	}

	/**
	 * A view moved by the user, not by a zoom, is where the next zoom starts from.
	 */
	private void onScrolled() {
		if (!isZooming_ && zoomCtrlMgr_ != null) {
			zoomCtrlMgr_.clearIdealRect(diagram_);
		}
		repaint();
	}

	private void initZoomBox() {
		zoomBox_.setId("zoomBox");
		for (Integer percent : ZoomPresetsCtrl.getInstance().getPresets()) {
			zoomBox_.getItems().add(percent + "%");
		}
		zoomBox_.setEditable(true);
		zoomBox_.setPrefWidth(90);
		zoomBox_.setOnAction(e -> onZoomChosen());
	}

	/**
	 * The typed or chosen percent, with or without "%", becomes the view's zoom.
	 */
	private void onZoomChosen() {
		String text = zoomBox_.getValue();
		if (diagram_ == null || text == null) {
			return;
		}
		ZoomValidator validator = new ZoomValidator();
		Integer percent = validator.parseLevel(text.replace("%", "").trim());
		if (percent != null && validator.isLevelInRange(percent)) {
			setZoomLevel(percent / 100d);
		}
		showZoom();
	}

	private void showZoom() {
		zoomBox_.setValue(Math.round(zoomLevel_ * 100) + "%");
	}

	/**
	 * The diagram's zoom control gives the view's new area, so the part in view stays in view.
	 * The level becomes the diagram's zoom, which is saved with it.
	 */
	private void setZoomLevel(double newLevel) {
		if (newLevel == zoomLevel_) {
			return;
		}
		com.seltatro.obdadex.element.geo.Rectangle viewRect = new com.seltatro.obdadex.element.geo.Rectangle(
				hbar_.getValue(), vbar_.getValue(), (int) canvas_.getWidth(), (int) canvas_.getHeight());
		com.seltatro.obdadex.element.geo.Rectangle newRect = zoomCtrlMgr_.getZoomedRect(diagram_, newLevel, viewRect);
		zoomLevel_ = newLevel;
		diagram_.getRenderConfig().setZoom(new Zoom(newLevel));
		isZooming_ = true;
		updateScrollBars();
		viewportMoveCtrl_.moveViewDirectly(newRect.getOrigin());
		isZooming_ = false;
		repaint();
	}

	/**
	 * Shows a diagram, or with a null diagram starts a new one of the design, to be named here.
	 */
	public void setItems(Diagram diagram, Database db) {
		db_ = db;
		isNew_ = diagram == null;
		diagram_ = isNew_ ? CreateDiagram.create(getNewName()) : diagram;
		zoomLevel_ = diagram_.getRenderConfig().getZoomLevel();
		zoomCtrlMgr_ = new ZoomCtrlMgr(new BasicDiagramSvr(List.of(diagram_)));
		if (cmdBldr_ == null) {
			cmdBldr_ = new DbDiagramCmdBldr(diagram_);
		}
		showZoom();
		HBox bar = new HBox(6, zoomBox_);
		bar.setPadding(new Insets(4));
		if (isNew_) {
			nameField_.setText(diagram_.getName());
			bar.getChildren().addAll(0, List.of(new Label(ResMgr.getCommonValue("diagram.name.label")), nameField_));
		}
		setTop(bar);
		CommandChain.getInstance().addObserver(this);
		hbar_.setValue(0);
		vbar_.setValue(0);
		repaint();
	}

	public ScrollBar getHbar() {
		return hbar_;
	}

	public ScrollBar getVbar() {
		return vbar_;
	}

	/**
	 * The diagram shown, or the new one being named.
	 */
	public Diagram getDiagram() {
		return diagram_;
	}

	private String getNewName() {
		List<String> names = new ArrayList<>();
		for (Diagram diagram : db_.getDiagrams()) {
			names.add(diagram.getName());
		}
		return new UntitledNamer().getNextName(names);
	}

	/**
	 * The user's diagram options; a new diagram takes its table fill from them.
	 */
	public void setOptionMgr(OptionMgr optionMgr) {
		optionMgr_ = optionMgr;
	}

	/**
	 * Builds the context menu at a right click; an ER diagram's (DbDiagramCmdBldr) unless set.
	 */
	public void setDiagramCmdBldr(IDiagramCmdBldr cmdBldr) {
		cmdBldr_ = cmdBldr;
	}

	/**
	 * Its text is drawn while the diagram has no glyphs.
	 */
	public void setWatermarkTextEngine(IWatermarkTextEngine watermarkEngine) {
		watermarkEngine_ = watermarkEngine;
	}

	/**
	 * Turns a point of the scene, such as a drop point, into diagram coordinates.
	 */
	public Point getDiagramPointFromScene(double sceneX, double sceneY) {
		javafx.geometry.Point2D viewPt = canvas_.sceneToLocal(sceneX, sceneY);
		return getDiagramPoint(viewPt.getX(), viewPt.getY());
	}

	private Point getDiagramPoint(double viewX, double viewY) {
		return new Point((viewX + hbar_.getValue()) / zoomLevel_, (viewY + vbar_.getValue()) / zoomLevel_);
	}

	/**
	 * Every change of the design, undo and redo included, may change what the diagram shows.
	 */
	@Override
	public void update(UpdateChain chain) {
		repaint();
	}

	// === Mouse ===========================

	private void initMouse() {
		canvas_.setOnMouseMoved(this::onMouseMoved);
		canvas_.setOnMouseExited(e -> setHoverGlyph(null, e));
		canvas_.setOnMousePressed(this::onMousePressed);
		canvas_.setOnMouseDragged(this::onMouseDragged);
		canvas_.setOnMouseReleased(this::onMouseReleased);
		canvas_.setOnScroll(this::onScroll);
	}

	private void onScroll(ScrollEvent e) {
		scrollBy(hbar_, e.getDeltaX());
		scrollBy(vbar_, e.getDeltaY());
	}

	private void scrollBy(ScrollBar bar, double delta) {
		bar.setValue(Math.max(bar.getMin(), Math.min(bar.getMax(), bar.getValue() - delta)));
	}

	private void onMouseMoved(MouseEvent e) {
		Glyph glyph = getGlyphAt(getDiagramPoint(e.getX(), e.getY()));
		setHoverGlyph(glyph, e);
		if (glyph instanceof IMouseTracker) {
			((IMouseTracker) glyph).mouseMoved(toRcEvent(e));
			repaint();
		}
	}

	/**
	 * The glyph left is told so, which takes its click actions away.
	 */
	private void setHoverGlyph(Glyph glyph, MouseEvent e) {
		if (hoverGlyph_ != glyph && hoverGlyph_ instanceof IMouseTracker) {
			((IMouseTracker) hoverGlyph_).mouseExited(toRcEvent(e));
			repaint();
		}
		hoverGlyph_ = glyph;
	}

	/**
	 * A press goes to the glyph's click actions first; otherwise it selects the glyph and starts a
	 * drag of the selected glyphs. A press on no glyph clears the selection. A right click selects
	 * the glyph and opens the context menu.
	 */
	private void onMousePressed(MouseEvent e) {
		if (contextMenu_ != null) {
			contextMenu_.hide();
		}
		Point pt = getDiagramPoint(e.getX(), e.getY());
		Glyph glyph = getGlyphAt(pt);
		isDragged_ = false;
		dragStart_ = null;
		if (e.getButton() == MouseButton.SECONDARY) {
			if (glyph != null && !diagram_.getSelectionMgr().getSelecteds(true).contains(glyph)) {
				diagram_.getSelectionMgr().select(glyph, false);
			}
			repaint();
			showContextMenu(e);
			return;
		}
		if (glyph == null) {
			for (Glyph selected : diagram_.getSelectionMgr().getSelecteds(true)) {
				diagram_.getSelectionMgr().deselect(selected);
			}
		} else if (!doClickAction(glyph, pt, e)) {
			startDrag(pt);
		}
		repaint();
	}

	/**
	 * The glyph's tracker gets the press first, for the buttons shown while the mouse is over it
	 * (it selects the glyph when none took the press); then the click actions of its drawn parts.
	 *
	 * @return true when a click action of the glyph took the press
	 */
	private boolean doClickAction(Glyph glyph, Point pt, MouseEvent e) {
		if (glyph instanceof IMouseTracker) {
			if (((IMouseTracker) glyph).mouseDown(toRcEvent(e))) {
				return true;
			}
		} else {
			diagram_.getSelectionMgr().select(glyph, e.isShiftDown());
		}
		if (glyph instanceof IRenderedGlyph) {
			Optional<ClickAction> clickAction = ((IRenderedGlyph) glyph).getClickActionStore().getClickAction(pt);
			if (clickAction.isPresent()) {
				clickAction.get().doAction();
				return true;
			}
		}
		return false;
	}

	private void startDrag(Point pt) {
		dragStart_ = pt;
		dragGlyphs_ = diagram_.getSelectionMgr().getSelecteds(false);
		dragOrigins_ = new ArrayList<>();
		for (Glyph glyph : dragGlyphs_) {
			dragOrigins_.add(glyph.getBounds().getOrigin());
		}
	}

	private void onMouseDragged(MouseEvent e) {
		if (dragStart_ == null) {
			return;
		}
		Point pt = getDiagramPoint(e.getX(), e.getY());
		int dx = pt.getX() - dragStart_.getX();
		int dy = pt.getY() - dragStart_.getY();
		for (int i = 0; i < dragGlyphs_.size(); i++) {
			Point origin = dragOrigins_.get(i);
			dragGlyphs_.get(i).move(new Point(Math.max(0, origin.getX() + dx), Math.max(0, origin.getY() + dy)));
		}
		isDragged_ = true;
		refreshLinks();
		updateScrollBars();
		repaint();
	}

	/**
	 * The foreign key links are laid out again to the tables' new places.
	 */
	private void refreshLinks() {
		for (Object item : diagram_.getGlyphs(true)) {
			if (item instanceof ForeignKeyGlyph) {
				((ForeignKeyGlyph) item).refresh();
			}
		}
	}

	/**
	 * After a drag the glyph under the mouse is left and entered again, so its click actions
	 * follow its new place.
	 */
	private void onMouseReleased(MouseEvent e) {
		Glyph glyph = getGlyphAt(getDiagramPoint(e.getX(), e.getY()));
		if (glyph instanceof IMouseTracker) {
			IMouseTracker tracker = (IMouseTracker) glyph;
			tracker.mouseUp(toRcEvent(e));
			if (isDragged_) {
				tracker.mouseExited(toRcEvent(e));
				tracker.mouseMoved(toRcEvent(e));
			}
		}
		dragStart_ = null;
		repaint();
	}

	private void showContextMenu(MouseEvent e) {
		if (cmdBldr_ == null) {
			return;
		}
		double scale = getViewScale();
		Point rcPt = new Point((e.getX() + hbar_.getValue()) / scale, (e.getY() + vbar_.getValue()) / scale);
		List<MenuItem> items = cmdBldr_.getCommands(rcPt);
		if (!items.isEmpty()) {
			contextMenu_ = new ContextMenu(items.toArray(new MenuItem[0]));
			contextMenu_.show(canvas_, e.getScreenX(), e.getScreenY());
		}
	}

	/**
	 * The topmost glyph whose bounds hold the diagram point, or null.
	 */
	private Glyph getGlyphAt(Point pt) {
		Glyph found = null;
		if (diagram_ != null) {
			for (Object item : diagram_.getGlyphs(false)) {
				if (item instanceof Glyph && ((Glyph) item).getBounds().contains(pt)) {
					found = (Glyph) item;
				}
			}
		}
		return found;
	}

	/**
	 * The event moved to the diagram at its render config zoom, where glyph trackers and click
	 * actions work.
	 */
	private MouseEvent toRcEvent(MouseEvent e) {
		double scale = getViewScale();
		return new MouseEvent(e.getEventType(), (e.getX() + hbar_.getValue()) / scale,
				(e.getY() + vbar_.getValue()) / scale, e.getScreenX(), e.getScreenY(), e.getButton(),
				e.getClickCount(), e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(),
				e.isPrimaryButtonDown(), e.isMiddleButtonDown(), e.isSecondaryButtonDown(),
				e.isSynthesized(), e.isPopupTrigger(), e.isStillSincePress(), null);
	}

	/**
	 * The view's zoom against the render config zoom.
	 */
	private double getViewScale() {
		return zoomLevel_ / getRcZoom().getLevel();
	}

	private Zoom getRcZoom() {
		return diagram_.getRenderConfig().getZoom();
	}

	// === Drawing ===========================

	/**
	 * The scroll range covers the zoomed diagram plus a margin.
	 */
	private void updateScrollBars() {
		com.seltatro.obdadex.element.geo.Rectangle bounds = diagram_.getBounds();
		setRange(hbar_, bounds.getMaxX() * zoomLevel_ + SCROLL_MARGIN, canvas_.getWidth());
		setRange(vbar_, bounds.getMaxY() * zoomLevel_ + SCROLL_MARGIN, canvas_.getHeight());
	}

	private void setRange(ScrollBar bar, double contentSize, double viewSize) {
		bar.setMax(Math.max(0, contentSize - viewSize));
		bar.setVisibleAmount(viewSize);
	}

	public void repaint() {
		if (diagram_ == null) {
			return;
		}
		updateScrollBars();
		GraphicsContext gc = canvas_.getGraphicsContext2D();
		gc.setFill(javafx.scene.paint.Color.WHITE);
		gc.fillRect(0, 0, canvas_.getWidth(), canvas_.getHeight());
		gc.save();
		gc.translate(-hbar_.getValue(), -vbar_.getValue());
		for (Object item : diagram_.getGlyphs(true)) {
			drawItem(gc, item);
		}
		for (Glyph glyph : diagram_.getSelectionMgr().getSelecteds(false)) {
			drawHighlight(gc, glyph);
		}
		gc.restore();
		if (watermarkEngine_ != null && diagram_.getOnlyGlyphs().isEmpty()) {
			drawWatermark(gc);
		}
	}

	/**
	 * Renderables are in diagram coordinates, so the context is zoomed for them; drawables zoom
	 * themselves at the render config zoom, so the context is scaled by the view's ratio to it.
	 */
	private void drawItem(GraphicsContext gc, Object item) {
		gc.save();
		if (item instanceof IRenderedGlyph) {
			IRenderedGlyph glyph = (IRenderedGlyph) item;
			gc.save();
			gc.scale(zoomLevel_, zoomLevel_);
			for (Renderable renderable : glyph.getRenderables()) {
				FxRenderer.render(gc, renderable, glyph);
			}
			gc.restore();
			gc.scale(getViewScale(), getViewScale());
			for (IDrawable drawable : glyph.getClickActionDrawables()) {
				drawable.draw(gc, getRcZoom());
			}
		} else if (item instanceof ForeignKeyGlyph) {
			gc.scale(zoomLevel_, zoomLevel_);
			for (Renderable renderable : ((ForeignKeyGlyph) item).getRenderables()) {
				FxRenderer.render(gc, renderable, null);
			}
		} else if (item instanceof IDrawable) {
			gc.scale(getViewScale(), getViewScale());
			((IDrawable) item).draw(gc, getRcZoom());
		} else {
			LogUtil.logErr("DiagramEditPanel.err: cannot draw " + item.getClass().getSimpleName());
		}
		gc.restore();
	}

	private void drawHighlight(GraphicsContext gc, Glyph glyph) {
		gc.save();
		gc.scale(getViewScale(), getViewScale());
		List<IDrawable> drawables;
		if (glyph instanceof HighlightableGlyph) {
			drawables = ((HighlightableGlyph) glyph).getHilightDrawables(diagram_);
		} else {
			RoundedRectangle rect = new RoundedRectangle(glyph.getBounds(), 8);
			drawables = highLighter_.getHilightShapes(rect, getRcZoom());
		}
		for (IDrawable drawable : drawables) {
			drawable.draw(gc, getRcZoom());
		}
		gc.restore();
	}

	/**
	 * The title, then each line below it at its own indent, in grey at the top left of the view.
	 */
	private void drawWatermark(GraphicsContext gc) {
		String family = diagram_.getRenderConfig().getFont().getName();
		int size = diagram_.getRenderConfig().getFont().getSize();
		gc.setFill(javafx.scene.paint.Color.GRAY);
		gc.setTextAlign(TextAlignment.LEFT);
		gc.setTextBaseline(VPos.BASELINE);
		gc.setFont(Font.font(family, FontWeight.BOLD, size * 1.5));
		double y = 40;
		gc.fillText(watermarkEngine_.getTitle(), 20, y);
		gc.setFont(Font.font(family, size));
		for (SimpleTextLine line : watermarkEngine_.getTextLines()) {
			y += size * 2;
			gc.fillText(line.getText(), line.getOrigin().getX(), y + line.getOrigin().getY());
		}
	}

	// === DataEditor ===========================

	/**
	 * The diagram, named from the name field when it is new, and then with the table fill of the
	 * user's diagram options.
	 */
	@Override
	public Identifiable getDataObject() {
		if (isNew_) {
			diagram_.setName(nameField_.getText().trim());
			applyFillOption();
		}
		return diagram_;
	}

	private void applyFillOption() {
		if (optionMgr_ == null) {
			return;
		}
		TextOption fillOption = optionMgr_.getTextOption(RECTANGLE_FILL_OPTION);
		if (fillOption != null) {
			IRectangleFill fill = RectangleFillFactory.getInstance().getRectangleFill(fillOption.getValue());
			if (fill != null) {
				diagram_.getDiagramProps().setDbTableRectangleFill(fill);
			}
		}
	}

	@Override
	public Collector getCollector() {
		return db_;
	}

	/**
	 * A new diagram's name must be given and not used by another diagram of the design; a diagram
	 * shown is not edited here, so it always passes.
	 */
	@Override
	public ITestResult validateData() {
		if (!isNew_) {
			return new DataEntryResult();
		}
		String name = nameField_.getText().trim();
		ITestResult result = Diagram.checkValues(name);
		if (result.getPassed()) {
			result = db_.checkDuplicateName(Diagram.getClassName(), name);
		}
		return result;
	}

	@Override
	public String getTitle() {
		return isNew_ ? ResMgr.getCommonValue("diagram.new.title") : diagram_.getName();
	}

	/**
	 * Each edit of a diagram is a command of its own, so there is nothing to sync.
	 */
	@Override
	public void setSyncOnEdit(boolean syncOnEdit) {
	}

	@Override
	public com.seltatro.obdadex.element.geo.Rectangle getPreferredBounds() {
		return new com.seltatro.obdadex.element.geo.Rectangle((int) prefWidth(-1), (int) prefHeight(-1));
	}
}
