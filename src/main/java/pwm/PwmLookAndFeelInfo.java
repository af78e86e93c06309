package pwm;

import javax.swing.UIManager;

/**
 * Look and feel information whose toString() returns the title
 * of the look and feel.
 */
public class PwmLookAndFeelInfo extends UIManager.LookAndFeelInfo
{

  /** local copy of the title to display about a look and feel */
  protected String title = "";  
  
  /**
   * Constructor
   * @param title what this look and feel is called
   * @param className the class name of the look and feel
   */
  public PwmLookAndFeelInfo(String title, String className)
  {
    super(title, className);
    this.title = title;
  }
  
  /**
   * Constructor
   * @param laf a look and feel info to resolve information on
   */
  public PwmLookAndFeelInfo(UIManager.LookAndFeelInfo laf)
  {
    this(laf.getName(), laf.getClassName());
  }
  
  /**
   * toString to override default toString function
   * @return String the value determined in the original constructor
   */
  public String toString()
  {
    return title;
  }
}
