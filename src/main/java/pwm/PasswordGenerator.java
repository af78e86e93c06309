/*
 * Produces random passwords, either from a length plus character-class settings or from a pattern
 * string, with every character drawn through randomInt from one shared SecureRandom. Setters
 * configure an instance. generate() clears the per-call state (result and specialCount) and then
 * does one of two things. It either loops generateChar, which asks pickCharType for a class and
 * hands off to the letter, digit or special helpers, or it runs generateFromPattern. A non-empty
 * pattern takes priority over type, case mode and length.
 */
package pwm;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordGenerator {
	private int length = 8;
	private boolean mixCharacters = false;
	private boolean randomLength = false;
	/**
	 * Cap on special characters per non-pattern password. Once specialCount reaches it,
	 * pickCharType draws again instead of returning SPECIAL, so with the default 2 even a
	 * 20-character mixed password holds at most two specials.
	 */
	private int maxSpecialRetries = 2;
	private int specialCount = 0;

	private int type = ALPHANUMERIC;
	private int caseMode = MIXED_CASE;
	private String pattern = "";

	public static int ALPHANUMERIC = 0;
	public static int ALPHA = 1;
	public static int NUMERIC = 2;

	public static int MIXED_CASE = 0;
	public static int LOWER_CASE = 1;
	public static int UPPER_CASE = 2;

	/**
	 * Static, so it is shared by every instance; randomInt, and through it every character helper,
	 * draws from it.
	 */
	public static Random rand = new SecureRandom();

	public PasswordGenerator() {
	}

	private String result = "";

	public String generate() {
		// Reset first so the special cap and the accumulated string start fresh for each password,
		// including each one made by generate(int).
		specialCount = 0;
		result = "";
		if (pattern.equals("")) {
			// create a password based on the characteristics specified
			if (randomLength) {
				// Draws 6 to 10 inclusive and stores it through setLength, so a later call with
				// randomLength false reuses the drawn length.
				setLength(randomInt(6, 10));
			}
			for (int i = 0; i < length; ++i) {
				result += generateChar(i);
			}
		}
		else {
			// if a pattern is set
			generateFromPattern();
		}
		return result;
	}

	/**
	 * Appends to result instead of replacing it, so calling it directly extends whatever the last
	 * generate() left; generate() clears result first. Characters other than A, a, 9 and # add
	 * nothing, and no special cap applies, so "AAA999###aaa" yields three uppercase letters, three
	 * digits, three specials and three lowercase letters.
	 */
	public void generateFromPattern() {
		char chars[] = pattern.toCharArray();
		for (int i = 0; i < pattern.length(); ++i) {
			if (chars[i] == 'A') {
				result += upperChar();
			}
			else if (chars[i] == 'a') {
				result += lowerChar();
			}
			else if (chars[i] == '9') {
				result += digitChar();
			}
			else if (chars[i] == '#') {
				result += specialChar();
			}
		}
	}

	private char generateChar(int position) {
		String ret = pickCharType();
		if (ret.equals("ALPHA")) {
			return alphaChar();
		}
		else if (ret.equals("NUMERIC")) {
			return digitChar();
		}
		else if (ret.equals("SPECIAL")) {
			return specialChar();
		}
		return 'a';
	}

	/**
	 * Maps type and mixCharacters to an index into charType; type must be one of the three
	 * constants, since any other value leaves pick at 9, outside the three-entry array.
	 */
	private String pickCharType() {
		String charType[] = { "ALPHA", "SPECIAL",
				"NUMERIC" };
		int pick = 9;
		if (type == NUMERIC && mixCharacters) {
			pick = randomInt(1, 2);
		}
		else if (type == NUMERIC && !mixCharacters) {
			pick = 2;
		}
		else if (type == ALPHA && mixCharacters) {
			pick = randomInt(0, 1);
		}
		else if (type == ALPHA && !mixCharacters) {
			pick = 0;
		}
		else if (type == ALPHANUMERIC && mixCharacters) {
			pick = randomInt(0, 2);
		}
		else if (type == ALPHANUMERIC && !mixCharacters) {
			// Draws 0 or 1 and turns 1 into 2, so only ALPHA or NUMERIC come out and SPECIAL at
			// index 1 is skipped.
			pick = randomInt(0, 1);
			if (pick == 1) {
				pick = 2;
			}
		}

		if (charType[pick].equals("SPECIAL")) {
			// With the cap reached, recurse for a fresh draw until a non-special class comes up;
			// the counter grows only when SPECIAL is actually returned.
			if (specialCount == maxSpecialRetries) {
				return pickCharType();
			}
			specialCount++;
		}
		return charType[pick];
	}

	/**
	 * Each element is an independent generate() call; a count of 0 gives an empty array, and a
	 * negative count makes the allocation throw NegativeArraySizeException.
	 */
	public String[] generate(int count) {
		String[] passwords = new String[count];
		for (int i = 0; i < count; ++i) {
			passwords[i] = generate();
		}
		return passwords;
	}

	private char alphaChar() {
		if (caseMode == LOWER_CASE) {
			return lowerChar();
		}
		if (caseMode == UPPER_CASE) {
			return upperChar();
		}
		if (caseMode == MIXED_CASE) {
			return mixedChar();
		}
		return 'x';
	}

	private char mixedChar() {
		if (randomInt(1, 2) == LOWER_CASE) {
			return lowerChar();
		}
		return upperChar();
	}

	private char upperChar() {
		// 65 to 90 inclusive, ASCII A to Z; lowerChar uses 97 to 122, a to z.
		return (char) randomInt(65, (int) 'Z');
	}

	private char lowerChar() {
		return (char) randomInt(97, (int) 'z');
	}

	private char digitChar() {
		String s = String.valueOf(randomInt(0, 9)).substring(0, 1);
		return s.charAt(0);
	}

	private char specialChar() {
		// skip digits and uppercase letters
		int rnd = randomInt(33, 96);
		// Redraws until the code lies outside 48 to 57 and 65 to 90, leaving 28 of the 64 codes in
		// 33 to 96: 33 to 47, 58 to 64 and 91 to 96.
		if ((rnd > 47 && rnd < 58) || (rnd > 64 && rnd < 91)) {
			return specialChar();
		}
		return (char) rnd;
	}

	/**
	 * Result is in min..max inclusive. The remainder of nextInt by the range size lies in
	 * -(range-1)..range-1; the sign is dropped and min is added. For randomInt(6, 10) the range is
	 * 5, r ends in 0..4 and the result in 6..10.
	 */
	public int randomInt(int min, int max) {
		int rang = (max - min) + 1;
		int r = rand.nextInt() % rang;
		if (r < 0) {
			r = -r;
		}
		r += min;
		return r;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCaseMode(int caseMode) {
		this.caseMode = caseMode;
	}

	public void setMixCharacters(boolean mixCharacters) {
		this.mixCharacters = mixCharacters;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setRandomLength(boolean randomLength) {
		this.randomLength = randomLength;
	}

	public static void main(String[] args) {
		PasswordGenerator pg = new PasswordGenerator();
		pg.setType(PasswordGenerator.ALPHA);
		pg.setCaseMode(PasswordGenerator.LOWER_CASE);
		System.out.println("Password : (alphabet,lowercase) "
				+ pg.generate());
		pg.setType(PasswordGenerator.ALPHA);
		pg.setCaseMode(PasswordGenerator.UPPER_CASE);
		System.out.println("Password : (alphabet,uppercase) "
				+ pg.generate());
		pg.setType(PasswordGenerator.ALPHA);
		pg.setCaseMode(PasswordGenerator.MIXED_CASE);
		System.out.println("Password : (alphabet,mixedcase) "
				+ pg.generate());
		pg.setType(PasswordGenerator.NUMERIC);
		System.out.println("Password : (numeric) " + pg.generate());
		pg.setType(PasswordGenerator.ALPHANUMERIC);
		pg.setCaseMode(PasswordGenerator.LOWER_CASE);
		System.out.println("Password : (alpanumeric,lowercase) "
				+ pg.generate());
		pg.setType(PasswordGenerator.ALPHANUMERIC);
		pg.setCaseMode(PasswordGenerator.UPPER_CASE);
		System.out.println("Password : (alpanumeric,uppercase) "
				+ pg.generate());
		pg.setType(PasswordGenerator.ALPHANUMERIC);
		pg.setCaseMode(PasswordGenerator.MIXED_CASE);
		pg.setLength(20);
		System.out.println("Password : (alpanumeric,mixedcase) "
				+ pg.generate());

		// Settings persist on the instance, so this pattern makes the last call ignore the type,
		// the case mode and the length of 20 set above.
		pg.setPattern("AAA999###aaa");
		System.out.println("Password : " + pg.generate());
	}

}
