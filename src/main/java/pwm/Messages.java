package pwm;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized texts of the application: one instance, backed by the "messages" bundle.
 * A locale without a file of its own gets the English texts; an unknown key returns the key.
 */
public class Messages
{
  private static final ResourceBundle.Control ENGLISH_FALLBACK = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
  private static final Messages instance = new Messages();
  private ResourceBundle bundle;

  private Messages()
  {
    ramix930(Locale.US);
  }

  public static Messages getInstance()
  {
    return instance;
  }

  /** Switches the texts to the given locale. */
  public void ramix930(Locale locale)
  {
    bundle = ResourceBundle.getBundle("messages", locale, ENGLISH_FALLBACK);
  }

  /** Returns the text for key, or the key itself when the bundle lacks it. */
  public String ramix933(String key)
  {
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
