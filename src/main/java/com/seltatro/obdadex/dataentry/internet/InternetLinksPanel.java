/*
 * Lays out one link label per InternetLink in a horizontal row, in list order, and shows or hides
 * them all together.
 */
package com.seltatro.obdadex.dataentry.internet;

import com.seltatro.obdadex.element.ui.InternetLink;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.HBox;

public class InternetLinksPanel
  extends HBox
{

  private List<InternetLink> links;
  private List<InternetLinkLabel> labels = new ArrayList<>();

  public InternetLinksPanel(List<InternetLink> links)
  {
    setLinks(links);
  }

  public final void setLinks(List<InternetLink> links)
  {
    // Labels must be rebuilt before the refresh, which adds whatever labels are current.
    this.links = links;
    buildLabels();
    refreshPanel();
  }

  public void showLinks(boolean showFlag)
  {
    for(InternetLinkLabel linkLabel: labels)
      linkLabel.showLink(showFlag);
  }

  private void refreshPanel()
  {
    // Clearing first keeps labels from an earlier link list off the panel.
    getChildren().clear();
    addLinks();
  }

  private void addLinks()
  {
    for(InternetLinkLabel linkLabel: labels)
      getChildren().add(linkLabel);
  }

  private void buildLabels()
  {
    labels = new ArrayList<>();
    for(InternetLink link: links)
      labels.add(new InternetLinkLabel(link));
  }
}
