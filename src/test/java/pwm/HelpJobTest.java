/*
 * Clicks each Help menu item of one frame and checks what it opens: the JavaHelp viewer, an
 * outside browser, the system info dialog, the licence window and the about dialog. The browser is
 * a shell script written to the settings folder and named in the ini with DEFAULT BROWSER off, so
 * the Web Site item can be checked by the address the script writes to a file. Each dialog is
 * closed and waited out before the next item is clicked.
 */
package pwm;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.help.JHelp;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Test;

/** Help > Help (JavaHelp), Web Site, System Info, License and About **/
public class HelpJobTest extends GuiTestSupport
{
  /**
   * Searches nested containers; String.valueOf turns a null label text into the word null, so
   * contains never meets null.
   */
  private static boolean hasLabel(java.awt.Container root, String text)
  {
    for (java.awt.Component c : root.getComponents())
      if (c instanceof JLabel && String.valueOf(((JLabel)c).getText()).contains(text)
          || c instanceof java.awt.Container && hasLabel((java.awt.Container)c, text))
        return true;
    return false;
  }

  @Test
  public void helpMenuItems() throws Exception
  {
    File browser = new File(dir, "browser.sh");
    File opened = new File(dir, "opened.txt");
    // The script writes its first argument, the address it was asked to open, to opened.txt; it
    // needs /bin/sh to run.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + opened + "\n").getBytes());
    browser.setExecutable(true);
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nDEFAULT BROWSER=FALSE\nWEB BROWSER=" + browser + "\n");
    DataManagerFrame frame = startFrame();
    MainMenu menu = frame.menuBar;

    later(menu.helpItem::doClick);
    waitUntil(() -> inShowingWindow(JHelp.class) != null);

    later(menu.webSiteItem::doClick);
    // The browser runs as a separate process, so the test polls until the file has content.
    waitUntil(() -> opened.length() > 0);
    assertTrue(new String(Files.readAllBytes(opened.toPath())).startsWith("http://"));

    later(menu.systemInfoItem::doClick);
    SystemInfoDialog info = waitFor(SystemInfoDialog.class);
    assertTrue(hasLabel(info, System.getProperty("java.version")));
    assertTrue(hasLabel(info, new File(dir, DataManagerConfig.INI_FILE_NAME).getAbsolutePath()));
    click(info, "Close");
    waitUntil(() -> !info.isShowing());

    later(menu.licenseItem::doClick);
    // The window the licence item opens is a ramix162, whose text area starts with the first 40
    // characters of the license.txt resource.
    ramix162 license = waitFor(ramix162.class);
    String text = new String(getClass().getResourceAsStream("/license.txt").readAllBytes(), "UTF-8");
    assertTrue(text.startsWith(find(license, JTextArea.class, null).getText().substring(0, 40)));
    click(license, "I Disagree");
    waitUntil(() -> !license.isShowing());

    later(menu.aboutItem::doClick);
    AboutDialog about = waitFor(AboutDialog.class);
    assertTrue(hasLabel(about, DataManagerConfig.VERSION));
    click(about, "OK");
    // The frame must still be showing after the licence was refused with I Disagree and the about
    // dialog was closed.
    waitUntil(() -> !about.isShowing() && frame.isShowing());
  }
}
