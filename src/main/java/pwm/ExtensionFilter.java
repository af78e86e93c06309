package pwm;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for file choosers: shows directories and the files whose extension is one of
 * those added with addExtension. Extensions are given without the dot, e.g. "pwm".
 */
public class ExtensionFilter extends FileFilter
{
  private Vector extensions = new Vector();
  private String description;

  public ExtensionFilter()
  {
  }

  /**
   * Adds an extension to accept.
   * @param ext the extension without the dot
   */
  public void addExtension(String ext)
  {
    extensions.addElement(ext.toLowerCase());
  }

  /**
   * Sets the text the file chooser shows for this filter.
   * @param text the description
   */
  public void setDescription(String text)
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
