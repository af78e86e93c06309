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
import javax.crypto.CipherOutputStream;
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

  private OutputStream out;

  /**
   * Writes the IV and starts the encryption.
   * @param password the password the data is encrypted with
   * @param out the stream that receives the encrypted data
   * @throws IOException when writing fails or the cipher is not available
   */
  public BlowfishOutputStream(String password, OutputStream out) throws IOException
  {
    byte[] iv = new byte[BLOCK_SIZE];
    new SecureRandom().nextBytes(iv);
    out.write(iv);
    this.out = new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, password, iv));
    this.out.write(CHECK);
  }

  /**
   * @return the Blowfish cipher for the password and IV, in the given mode
   */
  static Cipher cipher(int mode, String password, byte[] iv) throws IOException
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
      Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
      cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "Blowfish"), new IvParameterSpec(iv));
      return cipher;
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Blowfish cipher not available: " + e.getMessage(), e);
    }
  }

  public void write(int b) throws IOException
  {
    out.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    out.write(b, off, len);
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
    out.close();
  }
}
