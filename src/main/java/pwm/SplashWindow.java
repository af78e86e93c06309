package pwm;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Splash window shown while the application starts. The constructor shows it, centred on the
 * screen; the caller disposes it once the main window is ready.
 */
public class SplashWindow extends JWindow
{
  public SplashWindow()
  {
    JLabel content = new JLabel(new ImageIcon(getClass().getResource("/images/gui/logo.gif")));
    content.setBorder(BorderFactory.createLineBorder(Color.gray));
    getContentPane().add(content);
    pack();
    // null centres the window on the screen.
    setLocationRelativeTo(null);
    setVisible(true);
  }
}
