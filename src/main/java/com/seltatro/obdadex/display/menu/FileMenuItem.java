package com.seltatro.obdadex.display.menu;

import java.io.File;

import javafx.scene.control.MenuItem;

/**
 * This is a label, and a menu item, and has basic
 * functionality.
 */
public final class FileMenuItem extends MenuItem
{
   /**
    * The file
    */
   private File file_;

   /**
    * The position on the menu
    */
   private int position_;

  // ================================================
  // Ctor(s)
  // ================================================


  /**
   * Constructor for File item on File menu.
   * @param position Position in list
   * @param file The file.
   */
  public FileMenuItem(int position, File file) {
    position_ = position;
    setFile(file);
  } // ctor

  // ================================================
  // Property accessor(s)
  // ================================================

  /**
   * Set the file for the menu item.
   * @param file The file name.
   */
  public void setFile(File file) {
    file_ = file;
    refresh();
  } // method

  public int getPosition() {
    return position_;
  }

  public File getFile() {
    // Returns a new File built from the stored path, so callers never share the stored instance;
    // throws if no file was set.
    return new File(file_.getPath());
  }

  // ================================================
  // Non-API Method(s)
  // ================================================

  private void refresh() {
    // A null file leaves the item blank and hidden instead of failing on name or parent lookups.
    if (file_!=null) {
      refreshText();
      refreshMnemonic();
      refreshTooltip();
    } else {
      setText("");
    }
    // Visibility follows the file, so clearing the file removes the entry from the menu.
    setVisible(file_!=null);
  } // method


  private void refreshText() {
    String fileName = file_.getName();
    String sep = File.separator;
    if (sep.equals("\\")) sep = "\\";
    // Splits only on backslashes, so on a forward-slash platform the parent stays one part and
    // just the file name is shown. The parent must not be null.
    String [] pathParts = file_.getParent().split("\\\\");
    StringBuffer sb = new StringBuffer(position_+": ");
    // Long paths are shortened to first folder, "...", last folder. For example, C:\a\b\x.db at
    // position 2 shows "2: C:\...\b\x.db".
    if (pathParts.length>1) {
      sb.append(pathParts[0]+sep+"..."+sep+pathParts[pathParts.length-1]+sep+fileName);
    } else {
      sb.append(fileName);
    }
    setText(sb.toString());
  } // method


  private void refreshMnemonic() {
  }

  
  private void refreshTooltip() {
  }
} // file menu item
