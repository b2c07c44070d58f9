package com.obdadex.sketch.clickaction;

import com.seltatro.obdadex.element.geo.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The click actions of one glyph, in the order they were added. A later action is on top, so it
 * wins where two overlap.
 */
public final class ClickActionStore {
	private final List<ClickAction> clickActions = new ArrayList<>();

	/**
	 * The same action added twice is kept twice.
	 */
	public void add(ClickAction clickAction) {
		clickActions.add(clickAction);
	}

	public void clear() {
		clickActions.clear();
	}

	/**
	 * @param point a point in unzoomed diagram coordinates
	 */
	public Optional<ClickAction> getClickAction(Point point) {
		// Walks from the end, so the last added of overlapping actions wins. With no match, or an
		// empty store, the result is empty.
		for (int i = clickActions.size() - 1; i >= 0; i--) {
			ClickAction clickAction = clickActions.get(i);
			if (clickAction.contains(point)) {
				return Optional.of(clickAction);
			}
		}
		return Optional.empty();
	}
}
