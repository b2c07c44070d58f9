package com.seltatro.obdadex.fx.sub.editor;

import com.google.common.base.Strings;

import java.util.Optional;

/**
 * 
 * Class that finds the delimited 'statement' containing a given caret
 * position.
 * 
 */
public class StatementFinder {

	/** The Constant DELIMITER. */
	private static final String DELIMITER = ";";

	/**
	 * Find current statement.
	 *
	 * @param text            the text
	 * @param caretPos            the caret pos
	 * @return the optional
	 */
	public static Optional<String> findCurrentStatement(String text, int caretPos) {
		// Empty is returned for null or empty text, and when the caret lies past the last
		// delimiter with nothing after it.
		Optional<String> ret = Optional.empty();

		if (!Strings.isNullOrEmpty(text)) {
			// Find position of first delimiter.
			int delimitPos = text.indexOf(DELIMITER);

			// No ';' means the whole text is one statement, whatever the caret position.
			if (delimitPos < 0) {
				// No delimiters in text - Return text.
				ret = Optional.of(text);
				// caretPos must be a character from text if no delimiter found = we can
				// return text.
			} else {
				int substringStart = 0;

				// A ';' at index 0 ends the loop at once and leaves the result empty.
				while (delimitPos > 0) {
					// Check if caretPos is up to and including the end of the delimited line.
					int lineEnd = delimitPos + getTrailingWhiteSpaceCount(text, delimitPos + 1);

					// A caret on the ';' or its trailing spaces belongs to the statement before
					// it. For "a; b;" with the caret at 2, lineEnd is 2, so "a" is returned.
					if (caretPos <= lineEnd) {
						String subString = text.substring(substringStart, delimitPos);

						ret = Optional.of(subString.trim());
						break;
					} else {
						// The next statement starts after the delimiter and its trailing
						// whitespace.
						substringStart = lineEnd + 1;

						// Look for next one.
						delimitPos = text.indexOf(DELIMITER, substringStart);

						if (delimitPos < 0) {
							// Find remaining text.
							String remainingText = text.substring(substringStart);

							// Text after the last ';' counts as a statement even without a closing
							// delimiter.
							if (!remainingText.isEmpty()) {
								ret = Optional.of(remainingText.trim());
							}

							break;
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Gets count of space characters until a non-whitespace character is
	 * reached, including a line separator if one ends the run.
	 *
	 * @param text
	 *          the text
	 * @param startIndex
	 *          the start index in text
	 * @return number of whitespace characters
	 */
	private static int getTrailingWhiteSpaceCount(String text, int startIndex) {
		int index = startIndex;
		int count = 0;

		try {
			// The separator is compared as one character, so a two-character separator such as
			// CRLF never matches and is not counted.
			for (String nextChar = text.substring(index, index + 1); nextChar.equals(" ") || nextChar.equals(LINE_SEPARATOR);) {
				count++;

				// The separator is counted but stops the run, so whitespace on the next line is
				// not taken.
				if (nextChar.equals(LINE_SEPARATOR)) {
					// Don't find more whitespace once line separator reached.
					break;
				}

				index++;
				nextChar = text.substring(index, index + 1);
			}
		} catch (StringIndexOutOfBoundsException ex) {
			// End of text reached - so just return whiteSpaceCount.
		}

		// Running off the end is caught, and the spaces counted so far are returned.
		return count;
	}

	/** The Constant LINE_SEPARATOR. */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
