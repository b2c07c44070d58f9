/*
 * Shows an InternetLink's display text as a blue label. A click appends an "opening link" note,
 * and run restores the plain text, so the label can be handed on as a Runnable for that.
 */
package com.seltatro.obdadex.dataentry.internet;

import com.seltatro.obdadex.element.ui.InternetLink;

import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/**
 * Class to handle the link label objects.
 */
public class InternetLinkLabel
  extends Label
  implements Runnable
{

  private InternetLink link;
  public final Color HOVER_COLOR = Color.FIREBRICK;
  public final Color LINK_COLOR = Color.BLUE;

  public InternetLinkLabel(InternetLink link)
  {
    this.link = link;
    init();
  }

  public void showLink(boolean showFlag)
  {
    // Hiding sets a single space rather than clearing the text.
    if(showFlag)
      setText(link.getDisplayText());
    else setText(" ");
  }

  private void init()
  {
    setTextFill(LINK_COLOR);
    resetText();
  }

  private void resetText()
  {
    setText(link.getDisplayText());
  }

  private void openWebPage()
  {
    setText(link.getDisplayText() + " (opening link...)");
  }

  /**
   * Puts back the text that a click changed.
   */
  @Override
  public void run()
  {
    resetText();
  }

  public void mouseClicked(MouseEvent e)
  {
    openWebPage();
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }
}
