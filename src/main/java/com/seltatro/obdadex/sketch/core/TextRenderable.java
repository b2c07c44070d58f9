/*
 * Carries a piece of text with its font, origin point and fill colour as a text-type renderable,
 * built through a nested builder. The builder's newInstance sets the text, font and origin,
 * withForeColor can replace the default black fill, and build hands the builder to the
 * constructor. The constructor copies those fields and converts the font to a JavaFX font once.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.draw.render.RenderableType;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.javafx.utils.FxUtils;

public class TextRenderable implements Renderable {
	private final String text;
	private final Font font;
	private final javafx.scene.text.Font fxFont;
	private final Point origin;
	private final Color fillColor;

	public TextRenderable(Builder builder){
		this.text = builder.text;
		this.font = builder.font;
		this.origin = builder.origin;
		this.fillColor = builder.fillColor;

		// The JavaFX font is derived once here, so getFxFont returns the same converted font on
		// every call instead of converting it each time.
		this.fxFont = FxUtils.getFxFont(this.font);
	}

	@Override
	public RenderableType getType() {
		return RenderableType.TEXT;
	}

	public Point getOrigin(){
		return this.origin;
	}

	public String getText(){
		return this.text;
	}

	public Font getFont(){
		return this.font;
	}

	public javafx.scene.text.Font getFxFont(){
		return this.fxFont;
	}

	public Color getFillColor(){
		return this.fillColor;
	}

	/**
	 * This is worked out from the font on each call and is not cached.
	 */
	public double getLineHeight(){
		return GuiHelper.getSwingStringHeight(font);
	}

	@Override
	public String toString(){
		return "TextRenderable{" + "text=" + text + ", origin=" + origin + ", font=" + font + ", fxFont=" + fxFont + ", fillColor=" + fillColor + '}';
	}

	public static class Builder{
		private String text;
		private Font font;
		private Point origin;
		/**
		 * The fill stays black unless withForeColor is called before build.
		 */
		private Color fillColor = Colors.BLACK;

		public static Builder newInstance(String text, Font font, Point origin){
			Builder builder = new Builder();
			builder.text = text;
			builder.font = font;
			builder.origin = origin;
			return builder;
		}

		/**
		 * The constructor copies the builder's field values, so changing the builder afterwards
		 * does not change a built instance.
		 */
		public TextRenderable build(){
			return new TextRenderable(this);
		}

		public Builder withForeColor(Color color){
			this.fillColor = color;
			return this;
		}
	}
}
