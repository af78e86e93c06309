package pwm;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {
	/**
	 * Search resumes after each inserted replacement, so inserted text is not rescanned: "aa" with
	 * "a" replaced by "aa" gives "aaaa" and stops. A null source or search returns source
	 * unchanged, and a null replacement counts as "".
	 */
	public static String replaceAll(String source, String search, String replacement) {
		if (source == null) {
			return (source);
		}

		if (search == null) {
			return (source);
		}

		if (replacement == null)
			replacement = "";

		String tmpString = source;
		int startPos = tmpString.indexOf(search);

		while (startPos != -1) {
			tmpString = tmpString.substring(0, startPos) 
			+ replacement
			+ tmpString.substring(startPos + search.length());
			startPos = tmpString.indexOf(search, startPos + replacement.length());
		}

		return tmpString;
	} // replaceAll.

	/**
	 * Replace occurrences of a string within a string.
	 *
	 * @param source The source string in which the replacement takes place.
	 * @param search String to search for.
	 * @param replacement replacement string for the "search" string if found.
	 *
	 * @return String resulting from replacement.
	 */
	public static String replaceRecursively(String source, String search, String replacement) {
		// Repeats replaceAll until search no longer occurs, so matches created by a replacement
		// are removed too. For example, "aab" with "ab" replaced by "b" becomes "ab" and then "b".
		// A replacement that holds the search string would bring it back on every pass, so it is
		// replaced once.
		if (source == null) {
			return (source);
		}

		if (search == null) {
			return (source);
		}

		if (replacement == null)
			replacement = "";

		if (replacement.indexOf(search) != -1)
			return (replaceAll(source, search, replacement));

		int startPos = source.indexOf(search);
		if (startPos != -1) {
			return (replaceRecursively(replaceAll(source, search, replacement), search, replacement));
		} else {
			return (source);
		}
	} // replaceRecursively.

	public static void printData() {
		for (int i=0; i<DataManagerConfig.rows.size(); i++) {
			PasswordEntry gData = (PasswordEntry)DataManagerConfig.rows.get(i);
			System.out.println("gData = " + gData.toString());
		} // for loop.
	} // printData.

	public static String currentDateString() {
		Date date = new Date();
    	new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss.SSS z");
    	// Output follows "dd-MMM-yyyy HH:mm:ss z" in the default time zone and default locale.
    	DateFormat simpleDateFormat =  new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
    	simpleDateFormat.setTimeZone(TimeZone.getDefault());
    	return (simpleDateFormat.format(date));
	}
	
	public static String passThrough(String s) {
		return s;
	}
	
	public static String passThroughCopy(String s) {
		return s;
	}
	
	/**
	 * Decrypts pwm.key, if present, and expects colon-separated filename, userName and
	 * activationKey. ramix335 decides whether these are valid. Without the file all three stay
	 * "Unregistered", and any exception counts as unregistered.
	 */
	public static boolean isRegistered() {
		String filename = "Unregistered";
		String userName = "Unregistered";
		String activationKey = "Unregistered";
		File f = null;
	try {
		f = new File("pwm"+".key");
		if (f.isFile()) {
			filename = BlowfishUtil.decryptFile("pwm"+".key", "Get_CLI_2_Version()");
		}
		userName = filename;
		
		CsvTokenizer tok = new CsvTokenizer(filename, ":");
		int i=0;
		// Tokens after the third are ignored. With fewer tokens, the later fields keep their
		// earlier values, and userName is then the whole decrypted text.
		while(tok.hasMoreTokens()) {
			String value = tok.nextToken();
			if (i==0) {
				filename = value;
			}
			if (i==1) {
				userName = value;
			}
			if (i==2) {
				activationKey = value;
			}
			i++;
		} // Tokenizer loop.
		RegistrationKey lv = new RegistrationKey(filename, userName, activationKey);
		if (lv.isValid()) {
			return true;
		}
	} catch (Exception e) {
		return false;
	}
		return false;
	}
} // Utils.
