/*
 * Stand-in for the BlowfishJ library, which no package registry serves. Only the members the
 * application calls are here. The decryption is done by the JDK's Blowfish cipher and reads the
 * format written by this stand-in's BlowfishOutputStream.
 */
package BlowfishJ;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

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
  /** The decrypted data after the check block, once the first read has set it up. */
  private InputStream decrypted;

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
   * Reads the IV, sets up the cipher and checks the check block, at the first call.
   */
  private InputStream decrypted() throws IOException
  {
    if (decrypted == null)
    {
      byte[] iv = in.readNBytes(BlowfishOutputStream.BLOCK_SIZE);
      if (iv.length < BlowfishOutputStream.BLOCK_SIZE)
        throw new IOException("Not Blowfish encrypted data: too short");
      InputStream plain = new CipherInputStream(in, BlowfishOutputStream.cipher(Cipher.DECRYPT_MODE, password, iv));
      if (!Arrays.equals(plain.readNBytes(BlowfishOutputStream.CHECK.length), BlowfishOutputStream.CHECK))
        throw new IOException("Wrong password or damaged data");
      decrypted = plain;
    }
    return decrypted;
  }

  public int read() throws IOException
  {
    return decrypted().read();
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    return decrypted().read(b, off, len);
  }

  /**
   * Closes the underlying stream.
   */
  public void close() throws IOException
  {
    in.close();
  }
}
