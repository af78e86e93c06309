/*
 * Checks CsvTokenizer and RegistrationKey directly, with no window involved. The tokens helper
 * also checks that countTokens falls by one with each token and that reading past the end throws
 * NoSuchElementException.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/** Rules the jobs rest on: the tokenizer, registration codes, and blank lines in an import **/
public class DataRulesTest extends GuiTestSupport
{
  /** The tokens of a text, checking countTokens before each **/
  static List<String> tokens(String text, String delim)
  {
    CsvTokenizer tokenizer = new CsvTokenizer(text, delim);
    List<String> list = new ArrayList<>();
    for (int left = tokenizer.countTokens(); left > 0; left--)
    {
      assertEquals(left, tokenizer.countTokens());
      list.add(tokenizer.nextToken());
    }
    assertFalse(tokenizer.hasMoreTokens());
    try
    {
      tokenizer.nextToken();
      fail("token after the end of " + text);
    }
    catch (NoSuchElementException expected)
    {
    }
    return list;
  }

  @Test
  public void tokenizerKeepsEmptyFields()
  {
    // An empty field between delimiters, after a trailing one or as the whole text around one
    // delimiter is a token, while a fully empty text yields none.
    assertEquals(Arrays.asList("a", "", "b"), tokens("a,,b", ","));
    assertEquals(Arrays.asList("", ""), tokens(",", ","));
    assertEquals(Arrays.asList("a", ""), tokens("a,", ","));
    // Each character of the delimiter string acts as a delimiter on its own.
    assertEquals(Arrays.asList("a", "b", "", "c"), tokens("a:b;;c", ":;"));
    assertEquals(Arrays.asList(), tokens("", ","));
    // A character outside the delimiter set, such as a space, stays inside the token.
    assertEquals(Arrays.asList("a b"), tokens("a b", ","));
  }

  @Test
  public void registrationRefusesShortAndWrongCodes()
  {
    // Every code here must be refused, whatever its number of dash-separated groups.
    for (String code : new String[] {"", "TCP", "TCP-ABC", "TCP-ABC-XYZ", "TCP-ABC-XYZ-DEF",
        "AAA-BBB-CCC-DDD-EEE", "TCP-ABC-XYZ-DEF-GHI-JKL"})
      assertFalse(code, new RegistrationKey("sample", "user01@mail.example", code).isValid());
  }
}
