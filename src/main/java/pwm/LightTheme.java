/*
 * Gives Metal a fixed light palette: each of the six overridden getters returns one colour built
 * once per instance, and Metal asks the theme for these colours when it paints.
 */
package pwm;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Light colour theme of the application for Metal and Kunststoff: soft blue for selections and
 * focus, light grey backgrounds matching DataManagerConfig.borderColor.
 */
public class LightTheme extends DefaultMetalTheme
{
  /**
   * Primary blues run from dark to light: primary1 at (84, 110, 150) is the darkest and primary3
   * at (200, 215, 235) the lightest.
   */
  private final ColorUIResource primary1 = new ColorUIResource(84, 110, 150);
  private final ColorUIResource primary2 = new ColorUIResource(150, 175, 210);
  private final ColorUIResource primary3 = new ColorUIResource(200, 215, 235);

  /**
   * The secondary greys follow the same order: secondary1 at 130 is the darkest and secondary3 at
   * 230 the lightest.
   */
  private final ColorUIResource secondary1 = new ColorUIResource(130, 130, 130);
  private final ColorUIResource secondary2 = new ColorUIResource(190, 190, 190);
  private final ColorUIResource secondary3 = new ColorUIResource(230, 230, 230);

  public String getName()
  {
    return "Password Manager Light";
  }

  protected ColorUIResource getPrimary1()
  {
    return primary1;
  }

  protected ColorUIResource getPrimary2()
  {
    return primary2;
  }

  protected ColorUIResource getPrimary3()
  {
    return primary3;
  }

  protected ColorUIResource getSecondary1()
  {
    return secondary1;
  }

  protected ColorUIResource getSecondary2()
  {
    return secondary2;
  }

  protected ColorUIResource getSecondary3()
  {
    return secondary3;
  }
}
