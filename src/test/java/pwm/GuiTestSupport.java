package pwm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Shared steps of the tests: a settings folder of their own, the main window, and the modal
 * dialogs it opens, which are answered from the test thread while the event thread waits in them.
 */
public abstract class GuiTestSupport
{
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  protected File dir;

  /** A fresh settings folder whose ini says a user chose English and agreed to the licence **/
  @Before
  public void settingsFolder() throws IOException
  {
    dir = Files.createTempDirectory("pwm").toFile();
    DataManagerConfig.configDir = dir.getPath() + File.separator;
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\n");
    DataManagerConfig.rows.clear();
    DataManagerConfig.categories.clear();
    DataManagerConfig.categoryFilters.clear();
    DataManagerConfig.modified = false;
    DataManagerConfig.startupDone = false;
    MainToolBar.newFileCreated = false;
    Messages.getInstance().ramix930(java.util.Locale.US);
  }

  protected void writeIni(String lines) throws IOException
  {
    try (FileWriter out = new FileWriter(new File(dir, DataManagerConfig.INI_FILE_NAME)))
    {
      out.write("[DATA MANAGER]\n" + lines);
    }
  }

  protected static IniFile ini()
  {
    return new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
  }

  /** Starts the main window as main() does **/
  protected static DataManagerFrame startFrame()
  {
    return new DataManagerFrame(false);
  }

  static volatile Integer exitStatus;

  /** Turns System.exit into a SecurityException and records its status in exitStatus **/
  protected static void trapExit()
  {
    exitStatus = null;
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(Permission p)
      {
      }

      public void checkPermission(Permission p, Object context)
      {
      }

      public void checkExit(int status)
      {
        exitStatus = status;
        throw new SecurityException("exit " + status);
      }
    });
  }

  /** Writes a data file holding two records, encrypted with the password **/
  protected static File dataFile(File dir, String password)
  {
    LoginDialog.password = password;
    DataManagerConfig.categories.addAll(Arrays.asList("Unfiled", "Mail"));
    DataManagerConfig.categoryFilters.addAll(Arrays.asList("All", "Unfiled", "Mail"));
    for (String name : new String[] {"web", "bank"})
    {
      PasswordEntry entry = new PasswordEntry();
      entry.setAccountName(name);
      entry.setUserId(name + "-user");
      entry.setPassword(name + "-pw");
      entry.setCategory("Mail");
      entry.setRowId(name);
      DataManagerConfig.rows.add(entry);
    }
    File file = new File(dir, "data.pwm");
    PasswordTableModel.saveFile(file.getPath());
    DataManagerConfig.rows.clear();
    DataManagerConfig.categories.clear();
    DataManagerConfig.categoryFilters.clear();
    return file;
  }

  /** Runs an action on the event thread without waiting, for actions that open a modal dialog **/
  protected static void later(Runnable action)
  {
    SwingUtilities.invokeLater(action);
  }

  /** Runs a step on the event thread and returns its result **/
  protected static <T> T onEdt(Callable<T> step) throws Exception
  {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        result[0] = step.call();
      }
      catch (Exception e)
      {
        failure[0] = e;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T)result[0];
  }

  protected static void onEdt(Runnable step) throws Exception
  {
    SwingUtilities.invokeAndWait(step);
  }

  /** Waits until a condition holds, checked on the event thread **/
  protected static void waitUntil(Callable<Boolean> condition) throws Exception
  {
    while (!(Boolean)onEdt(condition))
      Thread.sleep(50);
  }

  /** Waits for a showing dialog of the given class **/
  protected static <T extends Window> T waitFor(Class<T> type) throws InterruptedException
  {
    while (true)
    {
      for (Window w : Window.getWindows())
      {
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      }
      Thread.sleep(50);
    }
  }

  /** The first component of a type in a showing window, or null when none shows **/
  protected static <T extends Component> T inShowingWindow(Class<T> type)
  {
    for (Window w : Window.getWindows())
    {
      T found = w.isShowing() ? find(w, type, null) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** Waits for a showing option pane dialog and returns it **/
  protected static JDialog waitForMessage() throws InterruptedException
  {
    JOptionPane pane;
    while ((pane = inShowingWindow(JOptionPane.class)) == null)
      Thread.sleep(50);
    return (JDialog)SwingUtilities.getWindowAncestor(pane);
  }

  /** The message text of an option pane dialog **/
  protected static String messageOf(JDialog dialog)
  {
    return String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
  }

  /** Waits for a message, presses its first button (OK / Yes) and returns its text **/
  protected static String answerMessage() throws Exception
  {
    JDialog dialog = waitForMessage();
    String text = messageOf(dialog);
    click(dialog, null);
    return text;
  }

  /**
   * Presses the button with the given text (the first button when text is null) without waiting,
   * as the press may open another modal dialog; wait for its effect with waitUntil.
   */
  protected static void click(Container root, String text) throws Exception
  {
    AbstractButton button = find(root, AbstractButton.class, text);
    if (button == null)
      throw new AssertionError("no button " + text);
    later(button::doClick);
  }

  /** Finds a component of a type, with the given text when text is not null **/
  protected static <T extends Component> T find(Container root, Class<T> type, String text)
  {
    for (Component c : root.getComponents())
    {
      if (type.isInstance(c) && (text == null || text.equals(textOf(c))))
        return type.cast(c);
      if (c instanceof Container)
      {
        T found = find((Container)c, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static String textOf(Component c)
  {
    return c instanceof AbstractButton ? ((AbstractButton)c).getText() : null;
  }

  /** Answers a file chooser: picks the file and approves it **/
  protected static void answerFileChooser(File file) throws Exception
  {
    javax.swing.JFileChooser chooser;
    while ((chooser = inShowingWindow(javax.swing.JFileChooser.class)) == null)
      Thread.sleep(50);
    javax.swing.JFileChooser found = chooser;
    onEdt(() -> {
      found.setSelectedFile(file);
      found.approveSelection();
    });
  }

  /** Answers a password dialog: fills its fields in order and presses OK **/
  protected static void answerPassword(String... passwords) throws Exception
  {
    LoginDialog dialog = waitFor(LoginDialog.class);
    onEdt(() -> {
      javax.swing.JPasswordField[] fields = fieldsOf(dialog);
      for (int i = 0; i < passwords.length; i++)
        fields[i].setText(passwords[i]);
    });
    click(dialog, "OK");
  }

  private static javax.swing.JPasswordField[] fieldsOf(Container root)
  {
    java.util.List<javax.swing.JPasswordField> list = new java.util.ArrayList<>();
    collect(root, list);
    return list.toArray(new javax.swing.JPasswordField[0]);
  }

  private static void collect(Container root, java.util.List<javax.swing.JPasswordField> list)
  {
    for (Component c : root.getComponents())
    {
      if (c instanceof javax.swing.JPasswordField)
        list.add((javax.swing.JPasswordField)c);
      else if (c instanceof Container)
        collect((Container)c, list);
    }
  }

  /** Closes every window the test left open, lifts the exit trap and goes back to English **/
  @org.junit.After
  public void closeWindows() throws Exception
  {
    System.setSecurityManager(null);
    Messages.getInstance().ramix930(java.util.Locale.US);
    onEdt(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }
}
