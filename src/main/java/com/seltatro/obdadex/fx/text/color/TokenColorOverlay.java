package com.seltatro.obdadex.fx.text.color;

import com.seltatro.obdadex.fx.text.lexer.lexer.LexerCtrl;
import com.seltatro.obdadex.fx.text.lexer.token.CommentToken;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;
import com.seltatro.obdadex.fx.text.lexer.token.KeywordToken;
import com.seltatro.obdadex.fx.text.lexer.token.NumberToken;
import com.seltatro.obdadex.fx.text.lexer.token.SingleQuoteToken;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

/**
 * Colours the SQL in a text area by LexerCtrl's tokens. A text area draws its text in one colour,
 * so the tokens are drawn again over it, in their colours: one text a colour, in the text area's
 * (monospaced) font, holding that colour's characters with blanks in place of the others, so that
 * it lines up with the text area's own text. The rest of this layer is transparent and lets the
 * caret, the selection and the mouse through. Where tokens overlap, a comment wins over a string,
 * a string over a keyword and a keyword over a number.
 */
public final class TokenColorOverlay {
	/**
	 * Style 0 means no colour; a higher style wins where tokens overlap, so the order of the
	 * numbers is the priority.
	 */
	private static final int NONE = 0;
	/**
	 * Indexed by style; slot 0 is never drawn, and every value getStyle returns must stay below
	 * COLORS.length.
	 */
	private static final Color[] COLORS = {Color.TRANSPARENT, Color.web("#a0522d"), Color.web("#0000c0"),
			Color.web("#007a00"), Color.web("#808080")};

	private final TextArea textArea_;
	private final LexerCtrl lexerCtrl_ = new LexerCtrl();
	/**
	 * Slot 0 stays null; every loop over texts_ starts at NONE + 1.
	 */
	private final Text[] texts_ = new Text[COLORS.length];
	private final Rectangle clip_ = new Rectangle();
	private final Pane pane_ = new Pane();
	/** The text area's own text and the part of it in view, found once its skin exists. */
	private Text textNode_;
	private Node viewport_;

	public TokenColorOverlay(TextArea textArea) {
		textArea_ = textArea;
		for (int style = NONE + 1; style < COLORS.length; style++) {
			texts_[style] = new Text();
			texts_[style].setFill(COLORS[style]);
			// Unmanaged, so the pane never lays it out; reposition alone sets its place.
			texts_[style].setManaged(false);
			pane_.getChildren().add(texts_[style]);
		}
		// Clicks, drags and the caret reach the text area below.
		pane_.setMouseTransparent(true);
		pane_.setClip(clip_);
		textArea_.textProperty().addListener((obs, oldText, newText) -> recolor());
		textArea_.fontProperty().addListener((obs, oldFont, newFont) -> recolor());
		textArea_.scrollTopProperty().addListener((obs, oldVal, newVal) -> reposition());
		textArea_.scrollLeftProperty().addListener((obs, oldVal, newVal) -> reposition());
		// Deferred, so the new skin's nodes are looked up once the skin is in place; before that
		// the lookups find nothing.
		textArea_.skinProperty().addListener((obs, oldSkin, newSkin) -> Platform.runLater(this::findTextNode));
	}

	/**
	 * The layer to stack over the text area.
	 */
	public Pane getNode() {
		return pane_;
	}

	private void findTextNode() {
		Node textNode = textArea_.lookup(".text");
		// Without a Text node, reposition returns at once and the layer is never placed.
		textNode_ = (textNode instanceof Text) ? (Text) textNode : null;
		viewport_ = textArea_.lookup(".viewport");
		if (textNode_ != null) {
			textNode_.localToSceneTransformProperty().addListener((obs, oldVal, newVal) -> reposition());
			textNode_.boundsInLocalProperty().addListener((obs, oldVal, newVal) -> reposition());
		}
		if (viewport_ != null) {
			viewport_.boundsInLocalProperty().addListener((obs, oldVal, newVal) -> reposition());
		}
		recolor();
	}

	/**
	 * The style of each character of the text: the highest of the tokens covering it.
	 */
	private int[] getStyles(String text) {
		int[] styles = new int[text.length()];
		for (IToken token : lexerCtrl_.lex(text)) {
			int style = getStyle(token);
			// Both ends are clamped to the text, so a range running past either end cannot index
			// out of bounds.
			int end = Math.min(token.getTextRange().getEnd(), text.length());
			for (int i = Math.max(token.getTextRange().getStart(), 0); i < end; i++) {
				// Example: a keyword inside a comment gets max(2, 4) = 4, the comment colour.
				styles[i] = Math.max(styles[i], style);
			}
		}
		return styles;
	}

	private static int getStyle(IToken token) {
		if (token instanceof CommentToken) {
			return 4;
		} else if (token instanceof SingleQuoteToken) {
			return 3;
		} else if (token instanceof KeywordToken) {
			return 2;
		} else if (token instanceof NumberToken) {
			return 1;
		}
		return NONE;
	}

	/**
	 * Lex the text again and draw each colour's characters.
	 */
	private void recolor() {
		String text = textArea_.getText() == null ? "" : textArea_.getText();
		int[] styles = getStyles(text);
		for (int style = NONE + 1; style < COLORS.length; style++) {
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Whitespace is kept so line breaks and tabs fall as in the text area, and in the
				// monospaced font a blank is as wide as the character it replaces. Example:
				// "SELECT 1" gives "SELECT  " in the keyword text and "       1" in the number
				// text.
				if (styles[i] != style && !Character.isWhitespace(chars[i])) {
					chars[i] = ' ';
				}
			}
			texts_[style].setText(new String(chars));
			texts_[style].setFont(textArea_.getFont());
		}
		// Deferred, so the text area handles the change before the layer reads where its text node
		// is.
		Platform.runLater(this::reposition);
	}

	/**
	 * Put the coloured text over the text area's text, clipped to the part in view.
	 */
	private void reposition() {
		// Scene coordinates mean nothing until the text node and the pane are in a scene.
		if (textNode_ == null || pane_.getScene() == null) {
			return;
		}
		// The top left of the area's text in this pane's coordinates; it moves as the area
		// scrolls.
		Point2D origin = pane_.sceneToLocal(textNode_.localToScene(0, 0));
		for (int style = NONE + 1; style < COLORS.length; style++) {
			// Laid out as the text area lays out its own text.
			texts_[style].setTextOrigin(textNode_.getTextOrigin());
			texts_[style].setBoundsType(textNode_.getBoundsType());
			texts_[style].setWrappingWidth(textNode_.getWrappingWidth());
			texts_[style].setFontSmoothingType(textNode_.getFontSmoothingType());
			texts_[style].setLayoutX(origin.getX());
			texts_[style].setLayoutY(origin.getY());
		}
		// Until a viewport is found, the whole text area counts as the visible part.
		Node viewNode = (viewport_ != null) ? viewport_ : textArea_;
		Bounds viewBounds = pane_.sceneToLocal(viewNode.localToScene(viewNode.getBoundsInLocal()));
		// Clipped so that text scrolled out of view is not drawn over the area's border.
		clip_.setX(viewBounds.getMinX());
		clip_.setY(viewBounds.getMinY());
		clip_.setWidth(viewBounds.getWidth());
		clip_.setHeight(viewBounds.getHeight());
	}
}
