package com.seltatro.obdadex.fx.sub;

import com.seltatro.obdadex.display.SwingThemeCtrl;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.images.Icons;

import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * A label used in the status bar.
 * 
 */
public final class StatusLabel extends Label {
	
	/** The proportion. */
	private int proportion_;

	/** The theme ctrl. */
	private SwingThemeCtrl themeCtrl_;

	/** The fore color. */
	private Color foreColor_;

	/** The Constant BUSY_COLOR. */
	private static final Color BUSY_COLOR = Colors.BLACK;

	/**
	 * Instantiates a new status label.
	 * 
	 * @param proportion
	 *          the proportion
	 * @param text
	 *          the text
	 * @param image
	 *          the image
	 */
	public StatusLabel(int proportion, String text, Image image) {
		// The text is set again by setDisplayText below so the colour rule is applied.
		super(text);

		proportion_ = proportion;
		themeCtrl_ = SwingThemeCtrl.getDefaultCtrlInstance();

		// A null image falls back to the vertical strip icon, so a graphic is always shown.
		Image labelImage = image != null ? image : Icons.VERT_STRIP;
		setDisplayText(text);
		
		setGraphic(new ImageView(labelImage));
	}
	
	
	private void setDefaultBorder() {
	}
	
	
	/**
	 * Gets the proportion.
	 * 
	 * @return the proportion
	 */
	public int getProportion() {
		// Unchanged after construction; callers can use it for layout weights.
		return proportion_;
	}

	/**
	 * Sets the display text.
	 * 
	 * @param text
	 *          the new display text
	 */
	public void setDisplayText(String text) {
		// A null text fails on contains below, after the label text has already been set.
		super.setText(text);

		// Display differently based on states - 'Busy' has ... on its label.
		Color color = (text.contains("...") == true) ? BUSY_COLOR : foreColor_;

		// foreColor_ is never assigned here, so only busy text gets a colour; other text keeps the
		// current fill.
		if (color != null) {
			setTextFill(javafx.scene.paint.Color.web(color.toJavaFxHex()));
		}
	}
}
