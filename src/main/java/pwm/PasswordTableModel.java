package pwm;

import BlowfishJ.BlowfishOutputStream;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model showing some of the entries of DataManagerConfig.rows. Column 0 holds the row id,
 * the others the six configured columns. Every change goes to the view and to
 * DataManagerConfig.rows.
 */
public class PasswordTableModel extends AbstractTableModel
{
  /** Marks the start of a data file written by saveFile **/
  public static final String FILE_HEADER = "PWM5";
  protected List view = new ArrayList();
  protected String[] columnNames = DataManagerConfig.getColumnNames();
  protected boolean[] masks = DataManagerConfig.getColumnMasks("MAIN_TABLE");

  public PasswordTableModel()
  {
  }

  /** A model showing the given entries, which already stand in DataManagerConfig.rows **/
  public PasswordTableModel(List entries)
  {
    view.addAll(entries);
  }

  public int getRowCount()
  {
    return view.size();
  }

  public int getColumnCount()
  {
    return 7;
  }

  public String getColumnName(int column)
  {
    return column == 0 ? "Row Id" : columnNames[column - 1];
  }

  public Object getValueAt(int row, int column)
  {
    PasswordEntry entry = (PasswordEntry)view.get(row);
    if (column == 0)
      return entry.getRowId();
    if (masks[column - 1])
      return "*****";
    return field(entry, column - 1);
  }

  /**
   * Returns field 0..18 of an entry, "" when it is not set: the 16 columns of getColumnNames, then
   * the dates and row id
   **/
  public static String field(PasswordEntry entry, int index)
  {
    String value = value(entry, index);
    return value == null ? "" : value;
  }

  private static String value(PasswordEntry entry, int index)
  {
    switch (index)
    {
      case 0: return entry.getAccountName();
      case 1: return entry.getUserId();
      case 2: return entry.getPassword();
      case 3: return entry.getUrl();
      case 4: return entry.getComment();
      case 5: return entry.getCategory();
      case 6: return entry.getExtra1();
      case 7: return entry.getExtra2();
      case 8: return entry.getExtra3();
      case 9: return entry.getExtra4();
      case 10: return entry.getExtra5();
      case 11: return entry.getExtra6();
      case 12: return entry.getExtra7();
      case 13: return entry.getExtra8();
      case 14: return entry.getExtra9();
      case 15: return entry.getExtra10();
      case 16: return entry.getCreatedOn();
      case 17: return entry.getUpdatedOn();
      default: return entry.getRowId();
    }
  }

  /** Adds an entry at the end **/
  public void add(PasswordEntry entry)
  {
    view.add(entry);
    DataManagerConfig.rows.add(entry);
    fireTableRowsInserted(view.size() - 1, view.size() - 1);
  }

  /** Removes the entry at a view row **/
  public void remove(int row)
  {
    DataManagerConfig.rows.remove(view.remove(row));
    fireTableRowsDeleted(row, row);
  }

  /** Removes the entries with the given row ids **/
  public void remove(String[] rowIds)
  {
    List ids = java.util.Arrays.asList(rowIds);
    for (int i = view.size() - 1; i >= 0; i--)
    {
      if (ids.contains(((PasswordEntry)view.get(i)).getRowId()))
        view.remove(i);
    }
    for (int i = DataManagerConfig.rows.size() - 1; i >= 0; i--)
    {
      if (ids.contains(((PasswordEntry)DataManagerConfig.rows.get(i)).getRowId()))
        DataManagerConfig.rows.remove(i);
    }
    fireTableDataChanged();
  }

  /** Replaces the entry at a view row **/
  public void set(int row, PasswordEntry entry)
  {
    Object old = view.set(row, entry);
    int index = DataManagerConfig.rows.indexOf(old);
    if (index >= 0)
      DataManagerConfig.rows.set(index, entry);
    fireTableRowsUpdated(row, row);
  }

  public PasswordEntry get(int row)
  {
    return (PasswordEntry)view.get(row);
  }

  public int size()
  {
    return view.size();
  }

  /**
   * Saves all rows and both category lists to a file, encrypted with the current file's
   * password. With BACKUP OPTION "Take Backup" the old file is first copied into BACKUP DIRECTORY.
   */
  public static void saveFile(String fileName)
  {
    IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    File file = new File(fileName);
    try
    {
      if (iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_BACKUP_OPTION, "No Backup").equals("Take Backup") && file.isFile())
      {
        File backupDir = new File(iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_BACKUP_DIRECTORY, ""));
        // A backup that can't be made does not stop the data file being written
        try
        {
          Files.copy(file.toPath(), new File(backupDir, file.getName() + DataManagerConfig.BACKUP_SUFFIX_1).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
          System.out.println("Could not take a backup in " + backupDir + ": " + e.getMessage());
        }
      }
      DataOutputStream out = new DataOutputStream(new BlowfishOutputStream(LoginDialog.password, new FileOutputStream(file)));
      out.writeUTF(FILE_HEADER);
      writeList(out, DataManagerConfig.categories);
      writeList(out, DataManagerConfig.categoryFilters);
      out.writeInt(DataManagerConfig.rows.size());
      for (int i = 0; i < DataManagerConfig.rows.size(); i++)
      {
        PasswordEntry entry = (PasswordEntry)DataManagerConfig.rows.get(i);
        for (int f = 0; f < 19; f++)
          out.writeUTF(field(entry, f));
      }
      out.close();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  private static void writeList(DataOutputStream out, Vector list) throws IOException
  {
    out.writeInt(list.size());
    for (int i = 0; i < list.size(); i++)
      out.writeUTF((String)list.elementAt(i));
  }
}
