/*
 * Encrypts and decrypts text with the BlowfishJ stream classes, keyed by a password. encryptTest
 * encrypts a string into memory, reads those bytes back through a decrypting stream and writes
 * them, encrypted again with the same password, to a file. decryptFile reads such a file back into
 * a string. Both methods catch every exception, print its stack trace and return normally.
 */
package pwm;

import BlowfishJ.BlowfishInputStream;
import BlowfishJ.BlowfishOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BlowfishUtil {
	public static int count;

	public static void main(String[] args) {
	}

	public BlowfishUtil(String filePath) {
	}

	public static void log(String msg) {
	}

	public static void encryptTest(String test_string, String outFile, String password) {
		try {
			log("input test_string = " + test_string);
			log("converting input string to bytes.");
			byte[] encrypted;
			// getBytes uses the platform default charset, so the bytes that get encrypted depend
			// on the machine running this.
			encrypted = test_string.getBytes();
			log("  byte length = " + encrypted.length);

			log("creating ByteArrayInputStream bais from bytes.");
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypted);
			log("creating ByteArrayOutputStream baos.");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			log("creating BlowfishOutputStream bos using password and boas.");
			BlowfishOutputStream bos = new BlowfishOutputStream(password, baos);

			log("read from bais and write it to bos.");
			int c; int count = 0;
			while ((c = bais.read()) > -1){
				count++;
				bos.write(c);
			}

			// The encrypted bytes are taken from baos only after bos is flushed and closed, so
			// anything bos still holds has reached baos first.
			bos.flush();
			bos.close();

			log("converting boas to bytes.");

			encrypted = baos.toByteArray();

			log("  byte length = " + encrypted.length);

			log("creating ByteArrayInputStream bais from bytes.");
			bais = new ByteArrayInputStream(encrypted);

			log("creating BlowfishInputStream bis using password and bais.");
			// bis reads the encrypted bytes with the same password, so reading from it yields the
			// decrypted input.
			BlowfishInputStream bis = new BlowfishInputStream(password, bais);


			// -------------------------------------------------------------------

			log("creating encrypted File.");
			log("creating FileOutputStream fos.");
			File file = new File(outFile);
			FileOutputStream fos = new FileOutputStream(file);

			log("creating BlowfishOuputStream bos1 using password and fos.");
			BlowfishOutputStream bos1 = new BlowfishOutputStream(password, fos);

			log("read from bais and write it to bos1.");
			// The file receives the bytes read from bis, re-encrypted through bos1 with the same
			// password.
			while ((c = bis.read() ) > -1){
				bos1.write(c);
			}
			bos1.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns whatever was decrypted before any exception, so a file that cannot be opened gives
	 * an empty string rather than an error.
	 */
	public static String decryptFile(String inFile, String password){
		StringBuffer sb = new StringBuffer();
		try{
			int c;
			log("input file = " + inFile);

			File file = new File(inFile);

			log("creating FileInputStream from input file.");
			FileInputStream fis = new FileInputStream(file);
			log("creating BlowfishInputStram bis from password and fis.");
			BlowfishInputStream bis = new BlowfishInputStream(password, fis);
			log("read from bis create StringBuffer sb.");
			// Each byte becomes one char, so text stored as several bytes per character comes back
			// split. For example, "é" written as two UTF-8 bytes returns as two chars.
			while ((c = bis.read()) > -1){
				// each decrypted byte is appended as a char.
				log(" =>" + (char) c);
				sb.append((char) c);
			}
			fis.close();
			log("decrypted string = " + sb);
		} catch (Exception e){
			log("Exception = " + e.getMessage());
			e.printStackTrace();
		}
		return(sb.toString());
	}
}
