/*
 * Stand-in for the BlowfishJ library, which no package registry serves. Only the members the
 * application calls are here. The decryption is done by the JDK's Blowfish cipher and reads the
 * format written by this stand-in's BlowfishOutputStream.
 */
package BlowfishJ;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decrypts what a BlowfishOutputStream wrote with the same password. The IV and the check block
 * are read at the first read. A wrong password, or data that is not such a stream, makes read
 * throw an IOException: at the check block, or at the latest at the final block, whose padding
 * does not fit then.
 */
public class BlowfishInputStream extends InputStream
{
  private InputStream in;
  private String password;
  private Cipher cipher;
  /** Decrypted bytes not yet read, from pos to count. */
  private byte[] buffer = new byte[0];
  private int pos = 0;
  private int count = 0;
  private boolean finished = false;
  private byte[] chunk = new byte[512];

  /**
   * @param password the password the data was encrypted with
   * @param in the stream holding the encrypted data
   */
  public BlowfishInputStream(String password, InputStream in)
  {
    this.password = password;
    this.in = in;
  }

  /**
   * Reads the IV, sets up the cipher and checks the check block.
   */
  private void start() throws IOException
  {
    byte[] iv = new byte[BlowfishOutputStream.BLOCK_SIZE];
    int n = 0;
    while (n < iv.length)
    {
      int r = in.read(iv, n, iv.length - n);
      if (r < 0)
        throw new IOException("Not Blowfish encrypted data: too short");
      n += r;
    }
    try
    {
      cipher = Cipher.getInstance(BlowfishOutputStream.TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, BlowfishOutputStream.keyOf(password), new IvParameterSpec(iv));
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Blowfish cipher not available: " + e.getMessage(), e);
    }

    byte[] check = BlowfishOutputStream.CHECK;
    while (count - pos < check.length && !finished)
      fill();
    if (count - pos < check.length
        || !Arrays.equals(Arrays.copyOfRange(buffer, pos, pos + check.length), check))
      throw new IOException("Wrong password or damaged data");
    pos += check.length;
  }

  /**
   * Decrypts the next chunk of the underlying stream into the buffer, keeping what is not yet
   * read; at its end the final block is decrypted.
   */
  private void fill() throws IOException
  {
    byte[] decrypted;
    int r = in.read(chunk);
    try
    {
      if (r < 0)
      {
        finished = true;
        decrypted = cipher.doFinal();
      }
      else
      {
        decrypted = cipher.update(chunk, 0, r);
      }
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Wrong password or damaged data", e);
    }
    if (decrypted != null && decrypted.length > 0)
    {
      byte[] rest = new byte[count - pos + decrypted.length];
      System.arraycopy(buffer, pos, rest, 0, count - pos);
      System.arraycopy(decrypted, 0, rest, count - pos, decrypted.length);
      buffer = rest;
      pos = 0;
      count = rest.length;
    }
  }

  /**
   * Makes sure there is a decrypted byte to read unless the data has ended.
   * @return false at the end of the data
   */
  private boolean ensureData() throws IOException
  {
    if (cipher == null)
      start();
    while (pos == count && !finished)
      fill();
    return pos < count;
  }

  public int read() throws IOException
  {
    if (!ensureData())
      return -1;
    return buffer[pos++] & 0xff;
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    if (len == 0)
      return 0;
    if (!ensureData())
      return -1;
    int n = Math.min(len, count - pos);
    System.arraycopy(buffer, pos, b, off, n);
    pos += n;
    return n;
  }

  /**
   * Closes the underlying stream.
   */
  public void close() throws IOException
  {
    in.close();
  }
}
