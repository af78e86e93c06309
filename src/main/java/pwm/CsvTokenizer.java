package pwm;

import java.util.NoSuchElementException;

/**
 * Splits a text into tokens at delimiter characters. Unlike StringTokenizer every field counts,
 * also an empty one: "a::b" with ":" gives "a", "" and "b", and "a:" gives "a" and "". An empty
 * text gives no token at all.
 */
public class CsvTokenizer
{
  private String text;
  private String delimiters;
  /** Start of the next token; past the end of text when no token is left. */
  private int position;

  /**
   * @param text the text to split
   * @param delim the delimiter characters, each of which ends a token
   */
  public CsvTokenizer(String text, String delim)
  {
    this.text = text;
    this.delimiters = delim;
    if (text.length() == 0)
      position = 1;
    else
      position = 0;
  }

  /**
   * @return true when nextToken has another token to give
   */
  public boolean hasMoreTokens()
  {
    return position <= text.length();
  }

  /**
   * Returns the next token, which may be empty.
   * @return the text up to the next delimiter or the end of the text
   */
  public String nextToken()
  {
    if (!hasMoreTokens())
      throw new NoSuchElementException();
    int end = nextDelimiter(position);
    String token = text.substring(position, end);
    position = end + 1;
    return token;
  }

  /**
   * @return the number of tokens still to come
   */
  public int countTokens()
  {
    int count = 0;
    int p = position;
    while (p <= text.length())
    {
      count++;
      p = nextDelimiter(p) + 1;
    }
    return count;
  }

  /**
   * @return the index of the first delimiter at or after from, or the length of the text
   */
  private int nextDelimiter(int from)
  {
    for (int i = from; i < text.length(); i++)
    {
      if (delimiters.indexOf(text.charAt(i)) >= 0)
        return i;
    }
    return text.length();
  }
}
