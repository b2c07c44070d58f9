package com.seltatro.obdadex.fx.db.query.diagram.nav;

import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.panel.general.DbQueryPanel;
import com.seltatro.obdadex.fx.diagram.DiagramEditPanel;
import com.seltatro.obdadex.fx.diagram.scroll.DiagramScrollBarInitCtrl;
import com.seltatro.obdadex.fx.diagram.scroll.GlyphLocateMgr;
import com.seltatro.obdadex.fx.diagram.scroll.ViewportMoveCtrl;
import com.seltatro.obdadex.sketch.interfaces.INavigator;
import com.seltatro.obdadex.util.MathUtil;

import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;

/**
 * A controller that links the DiagramPanel to the NavigationPanel
 * <p>
 * When the navigator is updated, the view is scrolled to the navigator's portal position
 */
public final class QueryNavPanelCtrl {

    private INavigator navigator_;
    private final Object diagramPanel_;
    private GlyphLocateMgr glyphLocateMgr_ = GlyphLocateMgr.getInstance();
    private final DbQueryPanel queryPanel;
    private ViewportMoveCtrl viewportMoveCtrl_;
    private ScrollBar vbar_;
    private ScrollBar hbar_;
    private boolean updateNvFlag_;

    public QueryNavPanelCtrl(DbQueryPanel queryPanel) {
        this.queryPanel = queryPanel;
        diagramPanel_ = this.queryPanel.getDiagramPanel();
        // initNavTC takes the diagram panel's scroll bars, which initScrollBars then sets up.
        initNavTC();
        addScrollBarListeners();

        initScrollBars();
    }

    public void initNavTC() {
        DiagramEditPanel diagramPanel = (DiagramEditPanel) diagramPanel_;
        vbar_ = diagramPanel.getVbar();
        hbar_ = diagramPanel.getHbar();
        viewportMoveCtrl_ = new ViewportMoveCtrl(hbar_, vbar_);
    }

    private Object getViewport() {
        return null;
    }

    /**
     * Tell the navigator the start point of the diagram panel in diagram pixel coordinates,
     * allowing the portal box to be drawn in the expected position and location
     */
    private void updateNvPosition() {
        // Without a navigator there is nowhere to send the portal, so the update is skipped
        // quietly.
        if(isNavigatorSet())
            navigator_.setPortalInDiaCoords(getPortal());
    }

    private boolean isNavigatorSet() {
        return navigator_ != null;
    }

    /**
     * Get the start point of the viewport, this is 0, 0 in this case
     *
     * @return Rectangle start point
     */
    public Rectangle getPortal() {
        // The portal always starts at 0, 0 with no size, whatever the scroll position.
        return new Rectangle(0, 0);
    }

    public void clearNvSrc() {
        // Needs a navigator to be set; nothing here checks for null.
        navigator_.setNavigatorSrc(null);
    }

    public void update(UpdateChain chain) {
        scrollToNavPos();
    }

    private ScrollPane getScrollPane() {
        return queryPanel.getScrollPane();
    }

    /**
     * Scroll the view to the location specified by the portal in the navigator panel
     */
    private void scrollToNavPos() {
        if(!isNavigatorSet())
            return;
        // The flag is lowered during the move and raised again after it, including when the move
        // is refused.
        updateNvFlag_ = false;
        // 1. Get the portal's Diagram Coordinates
        Rectangle portal = navigator_.getPortalInDiaCoords();
        // 2. Convert these into Integer Points
        // This is the where the current view should start from
        // Note this is the top left corner
        Point pt = new Point(MathUtil.round(portal.getX()), MathUtil.round(portal.getY()));
        // 3. No changing to diagram size
        Dimension size = new Dimension(0, 0);
        // 4. Check this move won't take the portal off the diagram
        ITestResult result = viewportMoveCtrl_.checkMoveOk(pt, size);
        // 5. Assuming it's okay, scroll directly to this location
        if(result.getPassed()) {
            viewportMoveCtrl_.moveViewDirectly(pt);
        }
        updateNvFlag_ = true;
    }

    private void addScrollBarListeners() {

    }

    private void initScrollBars() {
        DiagramScrollBarInitCtrl initCtrl = new DiagramScrollBarInitCtrl(vbar_, hbar_);
        initCtrl.initScrollBars();
    }

    public void stateChanged(Object changeEvent) {
        updateNvPosition();
    }
}
