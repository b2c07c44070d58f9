/*
 * Declares the find, replace-next, replace-all, clear and word-at-cursor operations of a search
 * controller, plus the keys for reading match-case, whole-word and wrap settings from an
 * OptionMgr.
 */
package com.seltatro.obdadex.search;

import com.seltatro.obdadex.option.OptionMgr;

@Deprecated
public interface ISearchCtrl {

 static final String MATCH_CASE_KEY = "search.match.case";
 static final String WHOLE_WORD_ONLY_KEY = "search.whole.word.only";
 static final String WRAP_SEARCH_KEY = "search.wrap.search";

 void findNext(String findStr, OptionMgr options);

 void replaceAll(String findStr, String replaceStr, OptionMgr options);

 void replaceNext(String findStr, String replaceStr, OptionMgr options);

 void clear();

 String getWordAtCursor();

}
