package pwm;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for file choosers: shows directories and the files whose extension is one of
 * those added with ramix999. Extensions are given without the dot, e.g. "pwm".
 */
public class ramix998 extends FileFilter
{
  private Vector extensions = new Vector();
  private String description;

  public ramix998()
  {
  }

  /**
   * Adds an extension to accept.
   * @param ext the extension without the dot
   */
  public void ramix999(String ext)
  {
    extensions.addElement(ext.toLowerCase());
  }

  /**
   * Sets the text the file chooser shows for this filter.
   * @param text the description
   */
  public void ramix1000(String text)
  {
    description = text;
  }

  /**
   * Accepts directories and files whose extension, ignoring case, was added.
   */
  public boolean accept(File f)
  {
    if (f.isDirectory())
      return true;
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    if (dot < 0)
      return false;
    return extensions.contains(name.substring(dot + 1).toLowerCase());
  }

  public String getDescription()
  {
    return description;
  }
}
