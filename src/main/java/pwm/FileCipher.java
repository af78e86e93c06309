package pwm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCipher
{
  private String password;
  private String inputPath;
  private String outputPath;
  private int shift = 0;

  /**
   * method to setup the password
   * @param password to be set
   */
  public void setPassword(String password)
  {
    this.password = password;
    computeShift();

  }

  /**
   * encrypts a file
   * @param inp input file path
   * @param out output file path
   */
  public void encrypt(String inp, String out)
  {
    this.inputPath = inp;
    this.outputPath = out;

    try
    {
      File file = null;
      file = new File(this.inputPath);
      try (FileInputStream inputStream = new FileInputStream(file);
          FileOutputStream outputStream = new FileOutputStream(this.outputPath))
      {
        int bytesAvailable = inputStream.available();
        byte[] buffer = new byte[bytesAvailable];
        if(inputStream.read(buffer) != -1)
        {
          for (int x = 0; x < bytesAvailable; x++)
          {
            outputStream.write(encryptByte(buffer[x]));
          }
        }
      }

    }
    catch (FileNotFoundException ex)
    {
      System.out.println("File not found or new file could not be created.");
    }
    catch (IOException ex)
    {
      System.out.println("IOException!");
    }
    catch (Exception ex2)
    {
      System.out.println("Exception!");
    }

  }

  /**
   * decrypts a file
   * @param inp input file path
   * @param out output file path
   */
  public void decrypt(String inp, String out)
  {
    this.inputPath = inp;
    this.outputPath = out;

    try
    {
      File file = null;
      file = new File(this.inputPath);
      try (FileInputStream inputStream = new FileInputStream(file);
          FileOutputStream outputStream = new FileOutputStream(this.outputPath))
      {
        int bytesAvailable = inputStream.available();
        byte[] buffer = new byte[bytesAvailable];
        if(inputStream.read(buffer) != -1)
        {
          for (int x = 0; x < bytesAvailable; x++)
          {
            outputStream.write(decryptByte(buffer[x]));
          }
        }
      }

    }
    catch (FileNotFoundException ex)
    {
      System.out.println("File not found or new file could not be created.");
    }
    catch (IOException ex)
    {
      System.out.println("IOException!");
    }
    catch (Exception ex2)
    {
      System.out.println("Exception!");
    }

  }

  // encrypt byte by adding the shift
  byte encryptByte(byte x)
  {
    return (byte)(x + shift);
  }

  // decrypt byte by subtracting the shift
  byte decryptByte(byte x)
  {
    return (byte)(x - shift);
  }

  // the shift is the sum of the character codes of the password
  private void computeShift()
  {
    char[] chars = password.toCharArray();
    int i = 0;
    shift = 0;
    for (int x = 0; x < chars.length; x++)
    {
      shift += chars[x];
    }
  }

  public static void main(String[] args)
  {
    FileCipher cipher = new FileCipher();
    cipher.encrypt("C://one.txt", "C://one.enc");
    cipher.decrypt("C://one.enc", "C://one.dec");
  }
}
