package com.seltatro.obdadex.javafx.utils;

import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiMessageHelper;

import java.util.Optional;
import java.util.function.Supplier;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.text.FontWeight;

/**
 * Helpers between the program's own types and JavaFX.
 */
public class FxUtils {
	/**
	 * The JavaFX font of the same family, size and weight.
	 */
	public static javafx.scene.text.Font getFxFont(Font font) {
		// Only bold or normal weight is carried over; the family name and size are passed as they
		// are.
		return javafx.scene.text.Font.font(font.getName(), font.isBold() ? FontWeight.BOLD : FontWeight.NORMAL, font.getSize());
	}

	/**
	 * Shows a modal OK/Cancel dialog owned by the main window (ParentFrameSvr) and waits. OK first
	 * runs the check: a failed result is shown with its message and the dialog stays open; a
	 * passed one closes it.
	 *
	 * @param check gives the result of the entry, with the object it built
	 * @return the object of the passed result, or empty when the dialog was cancelled
	 */
	@SuppressWarnings("unchecked")
	public static <T> Optional<T> showCheckedDialog(String title, Node content, Supplier<ObjectResult> check) {
		Dialog<ButtonType> dialog = new Dialog<>();
		dialog.initOwner(ParentFrameSvr.instance().getParentFrame());
		dialog.setTitle(title);
		dialog.setResizable(true);
		dialog.getDialogPane().setContent(content);
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);

		// A one-element array, because the lambda can only capture an effectively final variable;
		// it holds the result of the last check.
		ObjectResult[] result = new ObjectResult[1];
		// An event filter on OK runs before the dialog's own handling of the button, so consuming
		// the event keeps the dialog open.
		dialog.getDialogPane().lookupButton(ButtonType.OK).addEventFilter(ActionEvent.ACTION, event -> {
			result[0] = check.get();
			if (!result[0].getPassed()) {
				GuiMessageHelper.showInputErrMsg(dialog.getDialogPane().getScene().getWindow(), result[0]);
				event.consume();
			}
		});
		// Cancel or closing the window gives empty. OK only closes after a passed check, so
		// result[0] is set here. The cast is unchecked: T must match the object the check built.
		return dialog.showAndWait().filter(ButtonType.OK::equals).map(button -> (T) result[0].getObject());
	}
}
