package com.seltatro.obdadex.fx;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.javafx.utils.FxUtils;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Window;

/**
 * Screen helpers: text measures, blank images, menu items for commands and closing windows. The
 * "Swing" and "G2d" names are kept from the Swing version; the measures are taken with JavaFX.
 */
public final class GuiHelper {
	/** A sample with an ascender and a descender, for the line height. */
	private static final String HEIGHT_SAMPLE = "Ag";

	/**
	 * Only static helpers; no instances are made.
	 */
	private GuiHelper() {
	}

	/**
	 * Closes the parent window (a Stage or dialog window).
	 */
	public static void closeParent(Object parent) {
		((Window) parent).hide();
	}

	/**
	 * The height of a line of text in the font, in pixels.
	 */
	public static int getSwingStringHeight(Font font) {
		// Measured on "Ag" and rounded up to whole pixels, so a height of 15.2 gives 16.
		return (int) Math.ceil(getTextBounds(HEIGHT_SAMPLE, font).getHeight());
	}

	/**
	 * The width of the text in the font, in pixels.
	 */
	public static int getSwingStringLength(String str, Font font) {
		// Rounded up, so a width of 40.1 gives 41 and the text fits.
		return (int) Math.ceil(getTextBounds(str, font).getWidth());
	}

	/**
	 * The width of the text drawn in the font on the given canvas, in pixels.
	 */
	public static int getG2dStringWidth(GraphicsContext g2, Font font, String str) {
		// The canvas is not used; the width is measured the same way as off screen.
		return getSwingStringLength(str, font);
	}

	/**
	 * A blank image of the given size (at least 1 x 1): transparent, or else white.
	 */
	public static Image getBufferedImage(int width, int height, boolean transparent) {
		// WritableImage refuses sizes below 1, so 0 x 5 becomes 1 x 5.
		WritableImage image = new WritableImage(Math.max(1, width), Math.max(1, height));
		// A new WritableImage starts fully transparent, so only the opaque case paints pixels.
		if (!transparent) {
			PixelWriter writer = image.getPixelWriter();
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					writer.setColor(x, y, Color.WHITE);
				}
			}
		}
		return image;
	}

	/**
	 * A menu item named and enabled as the command, that runs it when chosen.
	 */
	public static MenuItem getMenuItemFromCmd(Command cmd) {
		// The command's NAME value must be a String.
		MenuItem item = new MenuItem((String) cmd.getValue(Command.NAME));
		// Set once; later changes to the command's enabled state do not reach the item.
		item.setDisable(!cmd.isEnabled());
		item.setOnAction(event -> cmd.actionPerformed());
		return item;
	}

	private static Bounds getTextBounds(String str, Font font) {
		// The Text node is never shown; its layout bounds give the size in the font.
		Text text = new Text(str);
		text.setFont(FxUtils.getFxFont(font));
		return text.getLayoutBounds();
	}
}
