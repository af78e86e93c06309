package pwm;

import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The looks the user can choose from: those installed in the Java runtime, plus Kunststoff.
 * There is one instance, so the same PwmLookAndFeelInfo objects come back from every lookup and
 * can be matched against the entries of getAll().
 */
public class LookAndFeelRegistry
{
  private static LookAndFeelRegistry instance;

  private static final String KUNSTSTOFF_NAME = "Kunststoff";
  private static final String KUNSTSTOFF_CLASS = "com.incors.plaf.kunststoff.KunststoffLookAndFeel";

  private Vector looks = new Vector();

  private LookAndFeelRegistry()
  {
    UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < installed.length; i++)
    {
      looks.addElement(new PwmLookAndFeelInfo(installed[i]));
    }
    if (findByClassName(KUNSTSTOFF_CLASS) == null)
    {
      looks.addElement(new PwmLookAndFeelInfo(KUNSTSTOFF_NAME, KUNSTSTOFF_CLASS));
    }
  }

  /**
   * @return the one registry
   */
  public static synchronized LookAndFeelRegistry getInstance()
  {
    if (instance == null)
      instance = new LookAndFeelRegistry();
    return instance;
  }

  /**
   * @param className class name of a look and feel
   * @return the look with that class name, or null when there is none
   */
  public PwmLookAndFeelInfo findByClassName(String className)
  {
    for (int i = 0; i < looks.size(); i++)
    {
      PwmLookAndFeelInfo laf = (PwmLookAndFeelInfo) looks.elementAt(i);
      if (laf.getClassName().equals(className))
        return laf;
    }
    return null;
  }

  /**
   * @param name name of a look and feel, e.g. "Metal"
   * @return the look with that name, or null when there is none
   */
  public PwmLookAndFeelInfo findByName(String name)
  {
    for (int i = 0; i < looks.size(); i++)
    {
      PwmLookAndFeelInfo laf = (PwmLookAndFeelInfo) looks.elementAt(i);
      if (laf.getName().equals(name))
        return laf;
    }
    return null;
  }

  /**
   * Metal, which the application's colour theme is made for.
   * @return the look used when none is chosen
   */
  public PwmLookAndFeelInfo getDefault()
  {
    return findByClassName(MetalLookAndFeel.class.getName());
  }

  /**
   * @return all looks, installed ones first, in the order of the runtime
   */
  public PwmLookAndFeelInfo[] getAll()
  {
    PwmLookAndFeelInfo[] all = new PwmLookAndFeelInfo[looks.size()];
    looks.copyInto(all);
    return all;
  }
}
