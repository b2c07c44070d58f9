package com.seltatro.obdadex.element.id.list;

import java.util.Comparator;

/**
 * Orders strings without regard to case, those starting with a letter or digit first and those
 * starting with punctuation (such as "(none)") last. Strings that differ only in case are ordered
 * with case, so no two different strings compare equal.
 */
public class PunctuationLastComparator implements Comparator<String> {

	@Override
	public int compare(String strA, String strB) {
		boolean punctA = startsWithPunctuation(strA);
		boolean punctB = startsWithPunctuation(strB);
		if (punctA != punctB) {
			// The group decides first, so "(none)" sorts after "zebra".
			return punctA ? 1 : -1;
		}
		int result = strA.compareToIgnoreCase(strB);
		// The case tie-break puts "ABC" before "abc", since upper-case letters have lower code
		// points.
		return result != 0 ? result : strA.compareTo(strB);
	}

	private static boolean startsWithPunctuation(String str) {
		// An empty string counts as not punctuation and sorts first among the words; a leading
		// space counts as punctuation.
		return !str.isEmpty() && !Character.isLetterOrDigit(str.charAt(0));
	}
}
