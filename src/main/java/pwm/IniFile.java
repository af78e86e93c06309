package pwm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings file: "[SECTION]" lines followed by "KEY=VALUE" lines. Keys may hold spaces.
 * Every write saves the whole file at once.
 */
public class IniFile
{
  private final File file;
  private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

  public IniFile(String path)
  {
    file = new File(path);
    load();
  }

  /** Reads the file again, so that a write keeps what other instances wrote meanwhile **/
  private void load()
  {
    sections.clear();
    if (!file.isFile())
      return;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
    {
      Map<String, String> section = null;
      String line;
      while ((line = in.readLine()) != null)
      {
        String trimmed = line.trim();
        if (trimmed.startsWith("[") && trimmed.endsWith("]"))
        {
          section = sectionOf(trimmed.substring(1, trimmed.length() - 1));
        }
        else if (section != null && trimmed.indexOf('=') > 0)
        {
          int eq = trimmed.indexOf('=');
          section.put(trimmed.substring(0, eq).trim(), trimmed.substring(eq + 1));
        }
      }
    }
    catch (IOException e)
    {
      System.out.println("Could not read " + file + ": " + e.getMessage());
    }
  }

  private Map<String, String> sectionOf(String name)
  {
    return sections.computeIfAbsent(name, k -> new LinkedHashMap<String, String>());
  }

  /** Returns the value of key in section, or defaultValue when it is absent. */
  public String ramix451(String section, String key, String defaultValue)
  {
    Map<String, String> values = sections.get(section);
    String value = values == null ? null : values.get(key);
    return value == null ? defaultValue : value;
  }

  /** Sets key in section to value and saves the file. */
  public void ramix452(String section, String key, String value)
  {
    load();
    sectionOf(section).put(key, value);
    try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)))
    {
      for (Map.Entry<String, Map<String, String>> s : sections.entrySet())
      {
        out.println("[" + s.getKey() + "]");
        for (Map.Entry<String, String> e : s.getValue().entrySet())
          out.println(e.getKey() + "=" + e.getValue());
      }
    }
    catch (IOException e)
    {
      System.out.println("Could not write " + file + ": " + e.getMessage());
    }
  }
}
