package com.seltatro.obdadex.util;

import com.seltatro.obdadex.element.naming.INamed;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static string helpers: quoting and escaping for SQL text, SQL clean-up, parsing tests, and the
 * exception thrown on a programming error.
 */
public final class StrHelper {

	/**
	 * The lower-case form is what getNullSafeString and getNullSafeName return for null.
	 */
	public static final String NULL_STR = "null";
	public static final String NULL_STR_UC = "NULL";
	public static final String YES_STR = "Yes";
	public static final String NO_STR = "No";
	// SQL Server's command to run a stored procedure.
	public static final String EXEC_STR = "EXEC";

	/**
	 * The wild card that replaceWildCard(s) fills in, as written in the resource strings.
	 */
	private static final String WILD_CARD = "*";

	/**
	 * Timestamps in documents and diagrams. DateFormat is not thread-safe, so use it from the
	 * GUI thread only.
	 */
	public static final DateFormat defaultDateTimeFormatter_ =
			DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

	private StrHelper() {
	}

	// =============================================================================================
	// Errors
	// =============================================================================================

	/**
	 * Reports a state the code never expects, such as an unsupported name or id.
	 */
	public static void throwProgExcept(String msg) {
		// Unchecked, so callers need not declare it. The method is void, so a caller that must
		// return a value still needs its own return or throw after the call.
		throw new IllegalStateException(msg);
	}

	/**
	 * The same as throwProgExcept.
	 */
	public static void throwProgrammingException(String msg) {
		// An alias; both throw the same IllegalStateException.
		throwProgExcept(msg);
	}

	// =============================================================================================
	// Wild cards
	// =============================================================================================

	/**
	 * Puts the value in place of the first wild card ('*') of the template.
	 */
	public static String replaceWildCard(String template, String value) {
		// Only the first '*' is filled; any later ones stay as they are.
		return replaceWildCards(template, new String[] {value});
	}

	/**
	 * Puts the values, in order, in place of the wild cards ('*') of the template. Values left
	 * over when the template runs out of wild cards are dropped.
	 */
	public static String replaceWildCards(String template, String[] values) {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		// An empty values array returns the template unchanged. A null value is written as "null".
		for (String value : values) {
			// The search starts after the last filled wild card, so a '*' inside a value is never
			// replaced itself. For example, "* of *" with {"3", "5"} gives "3 of 5".
			int pos = template.indexOf(WILD_CARD, from);
			if (pos < 0) {
				break;
			}
			sb.append(template, from, pos).append(value);
			from = pos + WILD_CARD.length();
		}
		// The rest of the template is kept, including unfilled '*'s: "* of *" with {"3"} gives "3
		// of *".
		sb.append(template.substring(from));
		return sb.toString();
	}

	// =============================================================================================
	// Parsing and tests
	// =============================================================================================

	/**
	 * True when the text parses as a Java int, e.g. "-12"; null, blanks and decimals fail.
	 */
	public static boolean isInteger(String str) {
		if (str == null) {
			return false;
		}
		try {
			// parseInt rejects surrounding blanks and numbers outside the int range, so
			// "2147483648" is false. A leading '+' is accepted.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True for a plain decimal number, e.g. "12", "-0.5", ".5" or "1e3", which Double can parse.
	 */
	public static boolean isNumeric(String str) {
		// The text is trimmed first, unlike in isInteger. "5." and "1e3" pass. Hex, "NaN",
		// "Infinity" and a suffix such as 'd' fail, though Double.parseDouble takes them.
		return str != null && str.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	}

	/**
	 * Equal texts, ignoring case unless caseSens is set. Two nulls are the same.
	 */
	public static boolean isSame(String strA, String strB, boolean caseSens) {
		if (strA == null || strB == null) {
			// With one null this compares references, so only two nulls give true.
			return strA == strB;
		}
		return caseSens ? strA.equals(strB) : strA.equalsIgnoreCase(strB);
	}

	/**
	 * A date in the default locale's medium style (as grids show dates) or as yyyy-MM-dd; null
	 * when the text is neither.
	 */
	public static Date parseDate(String str) {
		// New formats are made on each call because DateFormat keeps state. This also keeps
		// setLenient in parse from touching any shared instance.
		return parse(str, new DateFormat[] {
				DateFormat.getDateInstance(DateFormat.MEDIUM),
				new SimpleDateFormat("yyyy-MM-dd")});
	}

	/**
	 * A date and time in the default locale's medium style (as grids show them) or as
	 * yyyy-MM-dd HH:mm:ss or yyyy-MM-dd HH:mm; null when the text is none of these.
	 */
	public static Date parseDateTime(String str) {
		return parse(str, new DateFormat[] {
				DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
				new SimpleDateFormat("yyyy-MM-dd HH:mm")});
	}

	/**
	 * The first format that takes the whole (trimmed) text wins.
	 */
	private static Date parse(String str, DateFormat[] formats) {
		if (str == null) {
			return null;
		}
		String text = str.trim();
		for (DateFormat format : formats) {
			// Strict parsing rejects impossible dates, such as a 30th of February, instead of
			// rolling them over.
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			// Checking the index rejects a partial match. Otherwise yyyy-MM-dd would take a text
			// with a time after the date, and yyyy-MM-dd HH:mm would take one with seconds.
			if (date != null && pos.getIndex() == text.length()) {
				return date;
			}
		}
		return null;
	}

	/**
	 * The position of the ')' that closes the first '(' at or after from, allowing for nested
	 * brackets; -1 when there is no such pair.
	 */
	public static int getClosingBracketPos(String str, int from) {
		int open = str.indexOf('(', from);
		if (open < 0) {
			return -1;
		}
		// The loop starts on the '(' itself, so depth is 1 there. For example, "f(a(b)c)" from 0
		// gives 7. Brackets inside quoted text are counted too.
		int depth = 0;
		for (int i = open; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == '(') {
				depth++;
			} else if (ch == ')') {
				depth--;
				if (depth == 0) {
					return i;
				}
			}
		}
		// Reached when the brackets never balance, as in "f(a(b)".
		return -1;
	}

	// =============================================================================================
	// SQL and comment text
	// =============================================================================================

	/**
	 * A one-line block comment that heads a script section: the title between two runs of
	 * dashes.
	 */
	public static String getSectionStringShort(String title) {
		return "/* ---------- " + title + " ---------- */";
	}

	/**
	 * Sets a message apart in script text, e.g. "-- Error: ... --".
	 */
	public static String getEnclosedInDoubleDash(String str) {
		return "-- " + str + " --";
	}

	/**
	 * Turns semicolons, tabs and line breaks into spaces one for one, so the text keeps its
	 * length and its positions while the words of a typed command split on spaces.
	 */
	public static String cleanParameterizedInput(String str) {
		return str.replaceAll("[;\\t\\r\\n]", " ");
	}

	/**
	 * Removes block comments and "--" line comments.
	 */
	public static String removeComments(String sql) {
		String noBlocks = sql.replaceAll("(?s)/\\*.*?\\*/", "");
		return noBlocks.replaceAll("--[^\\r\\n]*", "");
	}

	/**
	 * Tabs and line breaks become spaces.
	 */
	public static String replaceFormattingWithSpaces(String str) {
		return str.replaceAll("[\\t\\r\\n]", " ");
	}

	/**
	 * Tabs and line breaks are removed; spaces stay.
	 */
	public static String removeFormatting(String str) {
		return str.replaceAll("[\\t\\r\\n]", "");
	}

	/**
	 * Runs of spaces become one space, and the ends are trimmed.
	 */
	public static String removeExtraSpaces(String str) {
		// Only spaces collapse. Tabs and line breaks need replaceFormattingWithSpaces first.
		return str.replaceAll(" {2,}", " ").trim();
	}

	/**
	 * Punctuation becomes spaces, so "public.orders;" gives "public orders ". The characters of
	 * identifiers, '_' and '$', stay.
	 */
	public static String removePunctuation(String str) {
		// \p{Punct} covers ASCII punctuation only, so other punctuation stays. Quotes become
		// spaces as well.
		return str.replaceAll("[\\p{Punct}&&[^_$]]", " ");
	}

	// =============================================================================================
	// Quoting and escaping
	// =============================================================================================

	public static String encloseSingleQuotes(String str) {
		// Nothing inside is escaped; use escapeWithQuotePair or escapeQuotes on the text first.
		return "'" + str + "'";
	}

	public static String encloseDblQuotes(String str) {
		return "\"" + str + "\"";
	}

	/**
	 * Escapes for a MySQL string literal: a backslash before each quote and each backslash, so
	 * O'Neil gives O\'Neil.
	 */
	public static String escapeQuotes(String str) {
		// Backslashes are doubled first. Done after the quotes, the added backslash would be
		// doubled too, giving O\\'Neil, where the quote is no longer escaped.
		return str.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Doubles each single quote for a standard SQL literal, so O'Neil gives O''Neil.
	 */
	public static String escapeWithQuotePair(String str) {
		return str.replace("'", "''");
	}

	/**
	 * Double-quotes the name in front of an argument list, so fn(integer) gives "fn"(integer);
	 * a name without brackets is quoted whole.
	 */
	public static String getDblEnquotedBracketNm(String nm) {
		int pos = nm.indexOf('(');
		if (pos < 0) {
			return encloseDblQuotes(nm);
		}
		// Only the text before the first '(' is trimmed and quoted; the argument list is kept as
		// written.
		return encloseDblQuotes(nm.substring(0, pos).trim()) + nm.substring(pos);
	}

	// =============================================================================================
	// Names and short texts
	// =============================================================================================

	/**
	 * The first maxLength characters of a longer text.
	 */
	public static String getTruncated(String str, int maxLength) {
		// Cuts by UTF-16 units, so a surrogate pair can be split at the end.
		return str.length() > maxLength ? str.substring(0, maxLength) : str;
	}

	public static String getDotNote(String prefix, String name) {
		return prefix + "." + name;
	}

	/**
	 * The object's text, or NULL_STR for null.
	 */
	public static String getNullSafeString(Object obj) {
		return obj == null ? NULL_STR : obj.toString();
	}

	/**
	 * The object's name, or NULL_STR for null.
	 */
	public static String getNullSafeName(INamed named) {
		return named == null ? NULL_STR : named.getName();
	}

	// =============================================================================================
	// Collections
	// =============================================================================================

	/**
	 * The items joined as "a, b, c".
	 */
	public static String getCsvList(List<?> list) {
		return getCsv(list);
	}

	public static String getCsvSet(Set<?> set) {
		return getCsv(set);
	}

	private static String getCsv(Collection<?> items) {
		StringBuilder sb = new StringBuilder();
		// The separator goes between items only. An empty collection gives "", and a null item is
		// written as "null".
		for (Iterator<?> it = items.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	/**
	 * A new list of the strings in lower case.
	 */
	public static List<String> getLowerCase(List<?> strs) {
		List<String> lcList = new ArrayList<>();
		for (Object str : strs) {
			// Every item must be a String, or this throws ClassCastException. A null item throws
			// NullPointerException.
			lcList.add(((String) str).toLowerCase());
		}
		return lcList;
	}

	/**
	 * A new, changeable list of the names: as they are when case matters, otherwise in lower case.
	 */
	public static List<String> checkLowerCaseSet(boolean caseSens, Collection<String> names) {
		if (caseSens) {
			// Copied even when case matters, so the caller can change the result without touching
			// names.
			return new ArrayList<>(names);
		}
		List<String> lcList = new ArrayList<>();
		for (String name : names) {
			lcList.add(name.toLowerCase());
		}
		return lcList;
	}

	/**
	 * The names of the INamed items, in list order.
	 */
	public static List<String> getNamedNms(List<?> namedItems) {
		List<String> names = new ArrayList<>();
		for (Object named : namedItems) {
			// Every item must implement INamed, or this throws ClassCastException.
			names.add(((INamed) named).getName());
		}
		return names;
	}

	/**
	 * Starts a new line when the text so far does not end with one, so the next line can be
	 * appended.
	 */
	public static void addLineFeedIfNeeded(StringBuilder sb) {
		// An empty builder gets nothing, so no blank first line is made.
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
			sb.append('\n');
		}
	}
}
