package pwm;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Splash window shown while the application starts. The constructor shows it, centred on the
 * screen; the caller disposes it once the main window is ready.
 */
public class ramix535 extends JWindow
{
  private ramix928 resources = ramix928.ramix929();

  public ramix535()
  {
    // The logo, or the application name when the image is missing.
    JLabel content;
    URL url = getClass().getResource("/images/gui/logo.gif");
    if (url != null)
    {
      content = new JLabel(new ImageIcon(url));
    }
    else
    {
      content = new JLabel(resources.ramix933("applicationName"), SwingConstants.CENTER);
      content.setFont(new Font(null, Font.BOLD, 24));
      content.setBorder(BorderFactory.createEmptyBorder(40, 60, 40, 60));
      content.setOpaque(true);
      content.setBackground(Color.white);
    }
    content.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(Color.gray), content.getBorder()));
    getContentPane().add(content);
    pack();
    // null centres the window on the screen.
    setLocationRelativeTo(null);
    setVisible(true);
  }
}
