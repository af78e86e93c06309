package pwm;

import java.io.File;

/**
 * Removes the temporary file the application leaves behind.
 */
public class TempFileCleaner
{
  /**
   * Deletes DataManagerConfig.TEMP_FILE_NAME from the folder set as TMP_LOCATION in the settings,
   * by default the system's temporary folder (java.io.tmpdir). A missing file is no error.
   */
  public static void cleanUp()
  {
    IniFile ini = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    String folder = ini.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_TMP_LOCATION,
                                 System.getProperty("java.io.tmpdir"));
    File tempFile = new File(folder, DataManagerConfig.TEMP_FILE_NAME);
    tempFile.delete();
  }
}
