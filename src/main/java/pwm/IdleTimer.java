package pwm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The idle timer: after INACTIVE TIMEOUT minutes without an action the open file is locked, as
 * File > Lock does.
 */
public class IdleTimer implements ActionListener
{
  public Timer idleTimer;

  public IdleTimer(DataManagerFrame frame)
  {
    IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    // As in OptionsDialog, a value that does not parse falls back to 30 minutes
    int minutes;
    try
    {
      minutes = Integer.parseInt(iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_INACTIVE_TIMEOUT, "30"));
    }
    catch (NumberFormatException e)
    {
      minutes = 30;
    }
    idleTimer = new Timer(minutes * 60 * 1000, this);
    idleTimer.setRepeats(false);
    idleTimer.start();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (MainMenu.lockItem.isEnabled())
      MainMenu.lockItem.doClick();
  }
}
