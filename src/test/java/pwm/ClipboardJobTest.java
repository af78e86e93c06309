/*
 * Checks the copy actions against the system clipboard and the go-to-URL action against a small
 * shell script configured as the browser. Each copy first resets the clipboard so a value left by
 * an earlier step cannot satisfy the check. The refusals for no row or two rows selected are
 * tested as well.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static pwm.RecordJobsTest.answer;
import static pwm.RecordJobsTest.newFile;
import static pwm.RecordJobsTest.select;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Action;

import org.junit.Test;

/** Copy fields and the whole record to the clipboard, go to the URL **/
public class ClipboardJobTest extends GuiTestSupport
{
  static String clipboard() throws Exception
  {
    return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }

  static String copy(Action action) throws Exception
  {
    // The ClipboardCopier constructor puts its text on the clipboard, as copyNeedsOneRow shows
    // with "before", so a copy that did nothing is seen as an empty text.
    new ClipboardCopier("");
    onEdt(() -> action.actionPerformed(null));
    return clipboard();
  }

  @Test
  public void copyFieldsRecordAndGoToUrl() throws Exception
  {
    File opened = new File(dir, "opened.txt");
    File browser = new File(dir, "browser.sh");
    // The script writes its first argument, the URL, into opened.txt, which lets the test see what
    // the browser was given.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > '" + opened + "'\n").getBytes());
    browser.setExecutable(true);
    // With DEFAULT BROWSER=FALSE, openBrowser runs the WEB BROWSER program with the URL through
    // Runtime.exec; ON URL LAUNCH makes the launch also copy the password.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nDEFAULT BROWSER=FALSE\nWEB BROWSER=" + browser
        + "\nON URL LAUNCH=Copy Password\n");
    DataManagerFrame frame = newFile("mail", "Unfiled", "bank", "Unfiled");
    RecordJobsTest.row(frame, 1).setUrl("http://bank.example/login");
    select(frame, 1, 1);
    MainMenu menu = frame.menuBar;
    assertEquals("bank-user", copy(menu.copyUidAction));
    assertEquals("bankPw1!", copy(menu.copyPwdAction));
    assertEquals("http://bank.example/login", copy(menu.copyUrlAction));
    assertEquals("Account Name : bank\nUserId : bank-user\nPassword : bankPw1!\nURL : http://bank.example/login\n"
        + "Notes : " + RecordJobsTest.row(frame, 1).getComment() + "\nCategory : Unfiled\n", copy(menu.copyRecordAction));

    assertEquals("bankPw1!", copy(menu.launchUrlAction));
    // The script runs as a separate process, so the test waits until the file has content.
    waitUntil(() -> opened.length() > 0);
    assertEquals("http://bank.example/login\n", new String(Files.readAllBytes(opened.toPath())));
  }

  @Test
  public void copyNeedsOneRow() throws Exception
  {
    DataManagerFrame frame = newFile("mail", "Unfiled", "bank", "Unfiled");
    new ClipboardCopier("before");
    onEdt(() -> frame.mainPanel.table.clearSelection());
    later(() -> frame.menuBar.copyPwdAction.actionPerformed(null));
    assertEquals("Please select a record first.", answer(null));
    select(frame, 0, 1);
    later(() -> frame.menuBar.copyUidAction.actionPerformed(null));
    assertEquals("Please select only one record.", answer(null));
    // Neither refused copy may touch the clipboard.
    assertEquals("before", clipboard());
  }
}
