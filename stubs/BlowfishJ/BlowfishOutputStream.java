/*
 * Stand-in for the BlowfishJ library, which no package registry serves. Only the members the
 * application calls are here. The encryption is done by the JDK's Blowfish cipher; the format
 * is this stand-in's own (see BlowfishOutputStream), not the library's.
 */
package BlowfishJ;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts everything written to it with Blowfish (CBC, PKCS5 padding) and hands the result on
 * to the underlying stream. The key is the first 16 bytes of the SHA-256 of the password's UTF-8
 * bytes. The underlying stream receives a random 8-byte IV, then the encryption of the check
 * block CHECK followed by the data. close() writes the final block and closes the underlying
 * stream; nothing is complete before that.
 */
public class BlowfishOutputStream extends OutputStream
{
  /** Encrypted ahead of the data, so a reader can tell a wrong password at once. */
  static final byte[] CHECK = "BFJCHECK".getBytes(StandardCharsets.US_ASCII);
  /** Blowfish works on 8-byte blocks. */
  static final int BLOCK_SIZE = 8;
  static final String TRANSFORMATION = "Blowfish/CBC/PKCS5Padding";

  private OutputStream out;
  private Cipher cipher;
  private boolean closed = false;

  /**
   * Writes the IV and starts the encryption.
   * @param password the password the data is encrypted with
   * @param out the stream that receives the encrypted data
   * @throws IOException when writing fails or the cipher is not available
   */
  public BlowfishOutputStream(String password, OutputStream out) throws IOException
  {
    this.out = out;
    byte[] iv = new byte[BLOCK_SIZE];
    new SecureRandom().nextBytes(iv);
    try
    {
      cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, keyOf(password), new IvParameterSpec(iv));
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Blowfish cipher not available: " + e.getMessage(), e);
    }
    out.write(iv);
    write(CHECK, 0, CHECK.length);
  }

  /**
   * @return the Blowfish key made from the password
   */
  static SecretKeySpec keyOf(String password) throws GeneralSecurityException
  {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
    return new SecretKeySpec(Arrays.copyOf(digest, 16), "Blowfish");
  }

  public void write(int b) throws IOException
  {
    write(new byte[] {(byte) b}, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    if (closed)
      throw new IOException("Stream closed");
    byte[] encrypted = cipher.update(b, off, len);
    if (encrypted != null && encrypted.length > 0)
      out.write(encrypted);
  }

  /**
   * Flushes the underlying stream. Bytes that do not yet fill a block stay in the cipher until
   * more data or close() comes.
   */
  public void flush() throws IOException
  {
    out.flush();
  }

  /**
   * Writes the final, padded block and closes the underlying stream.
   */
  public void close() throws IOException
  {
    if (closed)
      return;
    closed = true;
    try
    {
      out.write(cipher.doFinal());
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Blowfish encryption failed: " + e.getMessage(), e);
    }
    finally
    {
      out.close();
    }
  }
}
