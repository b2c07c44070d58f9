package com.seltatro.obdadex.sketch.command.clickAction.action;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.command.clickAction.draw.HoverOverBtnDrawer;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/**
 * A click action drawn as a button holding its text. The action area starts at the origin, which
 * is relative to the glyph, and is one action high; the mouse calculator turns it into the zoomed
 * hit rectangle.
 */
public abstract class BaseClickAction implements IClickAction {
	private final ClickActionSizeCalc sizeCalc;
	private final ClickActionMouseCalc mouseCalc;
	private final HoverOverBtnDrawer btnDrawer = new HoverOverBtnDrawer();
	private String name;
	/**
	 * Empty by default, so an action given no text draws only its button.
	 */
	private String text = "";
	private Command command;
	/**
	 * Relative to the glyph; by default the area starts at the glyph origin.
	 */
	private Point origin = new Point(0, 0);

	public BaseClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc) {
		this.sizeCalc = sizeCalc;
		this.mouseCalc = mouseCalc;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	/**
	 * @param origin the top left of the action area, relative to the glyph origin
	 */
	public void setOrigin(Point origin) {
		this.origin = origin;
	}

	protected ClickActionSizeCalc getSizeCalc() {
		return sizeCalc;
	}

	/**
	 * Unzoomed width of the action area; a text action is as wide as its text plus padding.
	 */
	protected int getWidth() {
		return sizeCalc.getTextActionWidth(text);
	}

	/**
	 * The unzoomed width of the action area, for placing it.
	 */
	public int getDrawWidth() {
		return getWidth();
	}

	/**
	 * The action area relative to the glyph, unzoomed.
	 */
	protected Rectangle getDrawRect() {
		// Example: origin (10, 5), a 13 pt font and text 40 wide give a 44 by 17 rectangle at (10,
		// 5).
		return new Rectangle(origin.getX(), origin.getY(), getWidth(), sizeCalc.getHeight());
	}

	/**
	 * The action area in zoomed panel coordinates.
	 */
	protected Rectangle getMouseRect() {
		return mouseCalc.getMouseRect(getDrawRect());
	}

	@Override
	public boolean contains(Point pt) {
		// The hit rectangle is zoomed, so pt must be in zoomed panel coordinates too.
		return getMouseRect().contains(pt);
	}

	@Override
	public Collection<IDrawable> getDrawables() {
		// The rectangle is taken when the drawables are built, so they must be built again after a
		// zoom or a move.
		Rectangle rect = getMouseRect();
		// The button is added first so the text is drawn over it.
		List<IDrawable> drawables = new ArrayList<>(
				btnDrawer.getDrawables(rect.getOrigin(), rect.getWidth(), rect.getHeight()));
		// Null or empty text draws only the button.
		if (text != null && !text.isEmpty()) {
			drawables.add(new TextDrawable(rect));
		}
		return drawables;
	}

	@Override
	public abstract void doAction();

	/**
	 * The action text, drawn inside the zoomed action area with the font scaled by the zoom.
	 */
	private final class TextDrawable implements IDrawable {
		private final Rectangle rect;
		/**
		 * A default name; setName may replace it.
		 */
		private String drawableName = "ClickActionText";

		private TextDrawable(Rectangle rect) {
			this.rect = rect;
		}

		@Override
		public void draw(GraphicsContext gc, Zoom zoom) {
			com.seltatro.obdadex.element.ui.Font font = sizeCalc.getFont();
			// The rectangle is already zoomed, so the font and padding are scaled to match.
			// Example: 13 pt at zoom 1.5 draws at 19.5.
			double size = font.getSize() * zoom.getLevel();
			gc.setFont(Font.font(font.getName(), font.isBold() ? FontWeight.BOLD : FontWeight.NORMAL, size));
			gc.setFill(Color.BLACK);
			double pad = ClickActionSizeCalc.PAD * zoom.getLevel();
			// Example: with the rectangle's bottom at 40, pad 3 and size 15, the baseline is at 40
			// - 3 - 3 = 34.
			gc.fillText(text, rect.getX() + pad, rect.getMaxY() - pad - size * 0.2);
		}

		@Override
		public String getName() {
			return drawableName;
		}

		@Override
		public void setName(String name) {
			this.drawableName = name;
		}
	}
}
