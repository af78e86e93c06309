package pwm;

import BlowfishJ.BlowfishInputStream;

import java.awt.Desktop;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

/**
 * Static helpers: button texts, loading a data file, and the filtered, sorted and searched
 * views of the loaded rows.
 */
public class ramix536
{
  /** Message keys of the localized names of the six table columns, COLUMN0 to COLUMN5 **/
  static final String[] COLUMN_KEYS = {"accountName", "userId", "password", "url", "notes", "category"};

  /** Sets the text of a button, the character after '$' becoming its mnemonic **/
  public static JButton setButtonText(JButton button, String label)
  {
    button.setText(ramix196(label));
    int index = label.indexOf('$');
    if (index != -1 && label.length() - index > 1)
      button.setMnemonic(Character.toLowerCase(label.charAt(index + 1)));
    return button;
  }

  /** Drops the '$' mnemonic marker from a text **/
  public static String ramix196(String text)
  {
    return MainMenu.stripMnemonic(text);
  }

  /**
   * Decrypts and loads a data file into DataManagerConfig.rows, categories and categoryFilters
   * and returns a model of all rows. A wrong password or an unreadable file throws.
   */
  public static PasswordTableModel loadFile(String file, boolean updateHistory, String password)
  {
    List rows = new ArrayList();
    Vector categories;
    Vector categoryFilters;
    try (DataInputStream in = new DataInputStream(new BlowfishInputStream(password, new FileInputStream(file))))
    {
      if (!in.readUTF().equals(PasswordTableModel.FILE_HEADER))
        throw new IOException("Not a data file: " + file);
      categories = readList(in);
      categoryFilters = readList(in);
      int count = in.readInt();
      for (int i = 0; i < count; i++)
      {
        String[] f = new String[19];
        for (int j = 0; j < 19; j++)
          f[j] = in.readUTF();
        PasswordEntry entry = new PasswordEntry();
        entry.setAccountName(f[0]);
        entry.setUserId(f[1]);
        entry.setPassword(f[2]);
        entry.setUrl(f[3]);
        entry.setComment(f[4]);
        entry.setCategory(f[5]);
        entry.setExtra1(f[6]);
        entry.setExtra2(f[7]);
        entry.setExtra3(f[8]);
        entry.setExtra4(f[9]);
        entry.setExtra5(f[10]);
        entry.setExtra6(f[11]);
        entry.setExtra7(f[12]);
        entry.setExtra8(f[13]);
        entry.setExtra9(f[14]);
        entry.setExtra10(f[15]);
        entry.setCreatedOn(f[16]);
        entry.setUpdatedOn(f[17]);
        entry.setRowId(f[18]);
        rows.add(entry);
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    DataManagerConfig.rows.clear();
    DataManagerConfig.rows.addAll(rows);
    DataManagerConfig.categories.clear();
    DataManagerConfig.categories.addAll(categories);
    DataManagerConfig.categoryFilters.clear();
    DataManagerConfig.categoryFilters.addAll(categoryFilters);
    for (int i = 0; i < rows.size(); i++)
    {
      try
      {
        int id = Integer.parseInt(((PasswordEntry)rows.get(i)).getRowId());
        DataManagerConfig.idCounter = Math.max(DataManagerConfig.idCounter, id + 1);
      }
      catch (NumberFormatException e)
      {
      }
    }
    if (updateHistory)
    {
      IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
      String[] keys = {DataManagerConfig.KEY_FILE_NAME1, DataManagerConfig.KEY_FILE_NAME2, DataManagerConfig.KEY_FILE_NAME3};
      List recent = new ArrayList();
      recent.add(file);
      for (int i = 0; i < keys.length; i++)
      {
        String name = iniValues.ramix451(DataManagerConfig.INI_SECTION, keys[i], DataManagerConfig.NOT_SET);
        if (!recent.contains(name))
          recent.add(name);
      }
      for (int i = 0; i < keys.length; i++)
        iniValues.ramix452(DataManagerConfig.INI_SECTION, keys[i], i < recent.size() ? (String)recent.get(i) : DataManagerConfig.NOT_SET);
    }
    return new PasswordTableModel(DataManagerConfig.rows);
  }

  private static Vector readList(DataInputStream in) throws IOException
  {
    Vector list = new Vector();
    int count = in.readInt();
    for (int i = 0; i < count; i++)
      list.addElement(in.readUTF());
    return list;
  }

  /** A model of the rows of a category, in file order **/
  public static PasswordTableModel categoryModel(String category)
  {
    return sortedModel(category, "<None>");
  }

  /** A model of the rows of a category ("All": every row), ordered by the column labelled sortBy **/
  public static PasswordTableModel sortedModel(String category, String sortBy)
  {
    return new PasswordTableModel(rowsOf(category, sortBy));
  }

  private static List rowsOf(String category, String sortBy)
  {
    List entries = new ArrayList();
    for (int i = 0; i < DataManagerConfig.rows.size(); i++)
    {
      PasswordEntry entry = (PasswordEntry)DataManagerConfig.rows.get(i);
      if (category.equals("All") || category.equals(entry.getCategory()))
        entries.add(entry);
    }
    final int column = columnIndex(sortBy);
    if (column >= 0)
    {
      Collections.sort(entries, new Comparator()
      {
        public int compare(Object a, Object b)
        {
          return String.CASE_INSENSITIVE_ORDER.compare(PasswordTableModel.field((PasswordEntry)a, column), PasswordTableModel.field((PasswordEntry)b, column));
        }
      });
    }
    return entries;
  }

  /**
   * As sortedModel(category, sortBy), keeping the rows that hold search, ignoring case, in the column
   * labelled columnName, or in any column for the "allColumns" text.
   */
  public static PasswordTableModel sortedModel(String category, String sortBy, String search, String columnName)
  {
    List sorted = rowsOf(category, sortBy);
    int column = columnIndex(columnName);
    String wanted = search.toLowerCase();
    List found = new ArrayList();
    for (int i = 0; i < sorted.size(); i++)
    {
      PasswordEntry entry = (PasswordEntry)sorted.get(i);
      for (int c = 0; c < COLUMN_KEYS.length; c++)
      {
        if ((column < 0 || column == c) && PasswordTableModel.field(entry, c).toLowerCase().indexOf(wanted) != -1)
        {
          found.add(entry);
          break;
        }
      }
    }
    return new PasswordTableModel(found);
  }

  /** Index 0..5 of the column whose label (localized or configured) is given, else -1 **/
  private static int columnIndex(String label)
  {
    Messages messages = Messages.getInstance();
    String[] names = DataManagerConfig.getColumnNames();
    for (int i = 0; i < COLUMN_KEYS.length; i++)
    {
      if (ramix196(messages.ramix933(COLUMN_KEYS[i])).equals(label) || names[i].equals(label))
        return i;
    }
    return -1;
  }

  /** Returns a copy of an entry **/
  public static PasswordEntry copyEntry(PasswordEntry entry)
  {
    PasswordEntry copy = new PasswordEntry();
    copy.setRowId(entry.getRowId());
    copy.setAccountName(entry.getAccountName());
    copy.setUserId(entry.getUserId());
    copy.setPassword(entry.getPassword());
    copy.setUrl(entry.getUrl());
    copy.setComment(entry.getComment());
    copy.setCategory(entry.getCategory());
    copy.setExtra1(entry.getExtra1());
    copy.setExtra2(entry.getExtra2());
    copy.setExtra3(entry.getExtra3());
    copy.setExtra4(entry.getExtra4());
    copy.setExtra5(entry.getExtra5());
    copy.setExtra6(entry.getExtra6());
    copy.setExtra7(entry.getExtra7());
    copy.setExtra8(entry.getExtra8());
    copy.setExtra9(entry.getExtra9());
    copy.setExtra10(entry.getExtra10());
    copy.setCreatedOn(entry.getCreatedOn());
    copy.setUpdatedOn(entry.getUpdatedOn());
    return copy;
  }

  /**
   * Opens a URL in the default browser, or with the WEB BROWSER program when DEFAULT BROWSER is
   * not "TRUE".
   */
  public static void openBrowser(String url)
  {
    IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    try
    {
      if (iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_DEFAULT_BROWSER, "TRUE").equals("TRUE"))
        Desktop.getDesktop().browse(new URI(url));
      else
        Runtime.getRuntime().exec(new String[] {iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_WEB_BROWSER, ""), url});
    }
    catch (Exception e)
    {
      System.out.println("Could not open " + url + ": " + e.getMessage());
    }
  }
}
