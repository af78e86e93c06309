/*
 * Checks, without any window, the two services the other jobs read from. IniFile stores values
 * under a section and a key in a file and reads them back through fresh instances. Messages picks
 * its texts by locale, and the tests check what it returns for locales and keys it has no texts
 * for.
 */
package pwm;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules under every job: the settings file (IniFile) and the localized texts (Messages) **/
public class SettingsRulesTest
{
  /**
   * Each test gets a fresh folder that is removed afterwards, so the settings file starts out
   * absent.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void settingsFileRoundTrip() throws Exception
  {
    String path = new File(folder.getRoot(), ".passwordmanager.ini").getPath();
    IniFile first = new IniFile(path);
    // With no file yet, ramix451 is expected to return the default given as its third argument.
    assertEquals("dflt", first.ramix451("DATA MANAGER", "FILE NAME1", "dflt"));
    first.ramix452("DATA MANAGER", "FILE NAME1", "/home/u/my vault.pwm");
    first.ramix452("DATA MANAGER", "COLUMN0 Default", "a=b");
    first.ramix452("OTHER", "FILE NAME1", "other");

    // A new instance reads the file anew. This shows that the values reached disk, that spaces and
    // an equals sign in a value survive, and that one key in two sections keeps two values.
    IniFile second = new IniFile(path);
    assertEquals("/home/u/my vault.pwm", second.ramix451("DATA MANAGER", "FILE NAME1", null));
    assertEquals("a=b", second.ramix451("DATA MANAGER", "COLUMN0 Default", null));
    assertEquals("other", second.ramix451("OTHER", "FILE NAME1", null));
    assertEquals("dflt", second.ramix451("OTHER", "COLUMN0 Default", "dflt"));

    // a write through an instance made earlier keeps what another instance wrote since
    // (OptionsDialog's Save writes LANGUAGE through a second instance halfway)
    second.ramix452("DATA MANAGER", "LANGUAGE", "Deutsch");
    first.ramix452("DATA MANAGER", "CLEAR CLIPBOARD", "FALSE");
    IniFile third = new IniFile(path);
    assertEquals("Deutsch", third.ramix451("DATA MANAGER", "LANGUAGE", null));
    assertEquals("FALSE", third.ramix451("DATA MANAGER", "CLEAR CLIPBOARD", null));
  }

  @Test
  public void textsFallBackToEnglishAndToTheKey()
  {
    // Messages is one shared instance, so the finally block puts back the machine's default locale
    // and US texts for later tests.
    Messages texts = Messages.getInstance();
    Locale machine = Locale.getDefault();
    try
    {
      Locale.setDefault(Locale.GERMANY);
      // For French, which has no texts of its own, the test expects the English texts rather than
      // those of the German default locale. An unknown key is returned unchanged.
      texts.ramix930(new Locale("fr", "FR"));
      assertEquals("$File", texts.ramix933("file"));
      assertEquals("File Name", texts.ramix933("File Name"));
      assertEquals("no such key", texts.ramix933("no such key"));
      texts.ramix930(Locale.GERMANY);
      assertEquals("$Datei", texts.ramix933("file"));
      assertEquals("Deutsch", texts.ramix933("longLanguage"));
      assertEquals("no such key", texts.ramix933("no such key"));
      // Austrian German is expected to get the German texts.
      texts.ramix930(new Locale("de", "AT"));
      assertEquals("$Datei", texts.ramix933("file"));
    }
    finally
    {
      Locale.setDefault(machine);
      texts.ramix930(Locale.US);
    }
  }
}
