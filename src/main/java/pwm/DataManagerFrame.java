/*
 * Starts the application and builds its main window. main looks for a -cmd argument and empties
 * DataManagerConfig.configDir when .passwordmanager.ini exists in the working directory, then
 * constructs the frame. The constructor either hands everything to CommandLine or builds the GUI:
 * language and license prompts driven by ini values, settings, look and feel, menu, toolbar, main
 * panel, the startup file, and a size taken from the ini file. WindowAction sends closing to
 * DataManagerConfig.exitApplication and reapplies the preview-panel setting on each activation.
 */
package pwm;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Main window of the application.
 */


public class DataManagerFrame extends JFrame
{
  protected DataManagerPanel mainPanel;    // The main Panel
  protected DataManagerPanel secondaryPanel;    // The secondary Panel

  protected MainToolBar toolBar;    // The Main Tool Bar 
  protected MainMenu menuBar;      // The Main Menu Bar
  protected JComboBox comboBox;
  protected IdleTimer timers;
  public  Messages resources = Messages.getInstance();


  public static void main( String[] args )
  {
    new KunststoffLookAndFeel();
    boolean runAsCmd = false;
    for (int x=0 ; x < args.length ; x++)
    {
      if (args[x].equals("-cmd"))
      {
        runAsCmd = true;
        break;
      }
    }
    // The relative name resolves against the working directory; an empty configDir makes every
    // later configDir + ".passwordmanager.ini" path point there.
    File keyFile = new File(".passwordmanager.ini");
    if (keyFile.isFile())
    {
      DataManagerConfig.configDir = "";
    }    
    DataManagerFrame cltMainFrame = new DataManagerFrame(runAsCmd);
  }

  public DataManagerFrame(boolean runAsCommandLine)
  {
    if (runAsCommandLine)
    {
      try
      {
        new CommandLine();

      }
      catch (Exception cltException)
      {
        // Any failure building CommandLine ends the process with status 1, so GUI mode is never
        // attempted as a fallback.
        cltException.printStackTrace();
        System.exit(1);
      }
    }
    else
    {
      IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
      String language = profile.ramix451("DATA MANAGER", "LANGUAGE", "NONE");    
      if (language.equals("NONE"))
      {
        // Ask for language
        LanguageSelectionDialog cltLanguageSnf = new LanguageSelectionDialog();
        cltLanguageSnf.show();
      }
      // Anything other than exactly AGREE shows the license dialog; when its ramix166 flag is
      // false afterwards the process exits with status 0 before any window is built.
      if (!profile.ramix451("DATA MANAGER", "LICENSE_V5.0", "DISAGREE").equals("AGREE"))
      {
        ramix162 license = new ramix162();
        license.show();
        if (!license.ramix166)
          System.exit(0);
      }

      SplashWindow splash = new SplashWindow();

      DataManagerConfig cltPart = new DataManagerConfig();
      cltPart.loadSettings();
      timers = new IdleTimer(this);
      // switch to Metal Look And Feel to modify look and feel
      try
      {
        // Both theme calls share one try, so a configured class that is not a MetalLookAndFeel
        // subclass throws here and the Kunststoff theme call is skipped as well.
        MetalLookAndFeel laf = (MetalLookAndFeel)Class.forName(cltPart.lookAndFeel.getClassName()).newInstance();
        laf.setCurrentTheme(new LightTheme());

        KunststoffLookAndFeel.setCurrentTheme(new LightTheme());
      }
      catch (Exception e){}

      try
      {
        UIManager.setLookAndFeel(cltPart.lookAndFeel.getClassName());
      }
      catch (Exception ex)
      {
        System.out.println("UIManager exception..." + ex.getMessage() );
      }

      this.setTitle(cltPart.getTitle());
      // The menu must exist before MainToolBar is built, because the toolbar's buttons are made
      // from frame.menuBar's actions; toolBar is still null when passed here.
      menuBar = new MainMenu(this, toolBar);
      this.setJMenuBar(menuBar.createMenuBar());

      ImageIcon appIcon = new ImageIcon(this.getClass().getResource("/images/gui/key16.gif"));
      this.setIconImage(appIcon.getImage());
      this.getContentPane().setLayout(new BorderLayout());
      mainPanel = new DataManagerPanel(this);
      toolBar = new MainToolBar(this);
      mainPanel.setBackground(DataManagerConfig.borderColor);
      this.getContentPane().add(mainPanel, BorderLayout.CENTER);
      this.getContentPane().add(toolBar, BorderLayout.NORTH);
      // With DO_NOTHING_ON_CLOSE the close button only reaches WindowAction.windowClosing, leaving
      // shutdown to DataManagerConfig.exitApplication.
      this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      this.addWindowListener(new WindowAction(this));
      splash.dispose();
      cltPart.openStartupFile(this, toolBar);
      this.pack();
      String viewPreview = profile.ramix451("DATA MANAGER", "VIEW_PREVIEW_PANEL", "TRUE");  
      String sWidth = profile.ramix451("DATA MANAGER", "APPLICATION WIDTH", "800");
      String sHeight = profile.ramix451("DATA MANAGER", "APPLICATION HEIGHT", "600");
      // The saved size replaces the packed size; a non-numeric value makes Integer.parseInt throw
      // out of the constructor.
      this.setSize(Integer.parseInt(sWidth), Integer.parseInt(sHeight));
      this.show();
    }
  }

  private class WindowAction extends WindowAdapter
  {
    private DataManagerFrame frame;
    WindowAction(DataManagerFrame frame)
    {
      this.frame = frame;
    }
    public void windowClosing(WindowEvent e)
    {
      DataManagerConfig.exitApplication(frame);
    }

    public void windowActivated(WindowEvent e)
    {
      // The ini file is re-read on every activation, so a changed VIEW_PREVIEW_PANEL value takes
      // effect whenever the window regains focus.
      IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
      String viewPreview = profile.ramix451("DATA MANAGER", "VIEW_PREVIEW_PANEL", "TRUE");  
      String sWidth = profile.ramix451("DATA MANAGER", "APPLICATION WIDTH", "800");
      String sHeight = profile.ramix451("DATA MANAGER", "APPLICATION HEIGHT", "600");
      if (viewPreview.equals("TRUE"))  // Use it or not...
      {
        // 0.70 places the divider at 70 percent of the split pane, leaving the rest to the preview
        // panel.
        mainPanel.splitPane.setDividerLocation(0.70);
        mainPanel.splitPane.setDividerSize(10);
        mainPanel.previewPanel.setVisible(true);
      }
      else
      {
        mainPanel.previewPanel.setVisible(false);
        // A divider size of 0 hides the divider along with the preview panel.
        mainPanel.splitPane.setDividerSize(0);
      }
    }
  }
}
