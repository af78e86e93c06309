package pwm;

/**
 * Password strength rating for the strength meter of the edit dialog.
 */
public class PasswordStrength
{
  /**
   * Rates a password from 0 (none) to 10 (strong). The rating grows with the length and with the
   * number of character classes used (lower case, upper case, digits, others): it is the
   * estimated number of bits (length times log2 of the size of the classes used) divided by 10,
   * at most 10. A password of 8 lower case letters gives about 3.8, one of 12 characters mixing
   * all four classes gives about 7.9. A missing password rates 0.
   * @param password the password to rate
   * @return the strength between 0 and 10
   */
  public static double rate(String password)
  {
    if (password == null)
      return 0;

    boolean lower = false;
    boolean upper = false;
    boolean digit = false;
    boolean other = false;
    for (int i = 0; i < password.length(); i++)
    {
      char ch = password.charAt(i);
      if (ch >= 'a' && ch <= 'z')
        lower = true;
      else if (ch >= 'A' && ch <= 'Z')
        upper = true;
      else if (ch >= '0' && ch <= '9')
        digit = true;
      else
        other = true;
    }

    // Number of characters each class could hold.
    int poolSize = 0;
    if (lower)
      poolSize += 26;
    if (upper)
      poolSize += 26;
    if (digit)
      poolSize += 10;
    if (other)
      poolSize += 33;
    if (poolSize == 0)
      return 0;

    double bits = password.length() * (Math.log(poolSize) / Math.log(2));
    return Math.min(10.0, bits / 10.0);
  }
}
