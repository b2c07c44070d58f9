/*
 * Finds the word or phrase around a caret by scanning backward from the caret for a start boundary
 * and forward for an end boundary. A word also stops at dots, while a phrase spans them.
 * getCurrentWord records its bounds for getWordStart and getWordEnd. Each call overwrites the
 * shared scan state, so the getters reflect only the latest getCurrentWord call.
 */
package com.seltatro.obdadex.fx.text.completion.popupMenu;

@Deprecated
public final class CurrentWordFinder
{
    public String getCurrentWord(String docText, int caretPosition){
        wordStart_= null;
        wordEnd_ = null;
        docText_ = docText;
        caretPosition_ = caretPosition;
        // A caret at 0 or an empty document gives null, and the recorded bounds stay null.
        if((docText.length()) <= 0 || caretPosition <= 0){
            return null;
        }
        boolean stopAtDots = true;
        wordStart_ = calcWordStart(stopAtDots);
        wordEnd_ = calcWordEnd(stopAtDots);
        if(wordStart_==null || wordEnd_==null){
            return null;
        }
        // Example: in "select t.name from" with the caret at 11, the start stops after the dot at
        // 9 and the end at the space at 13, giving "name".
        String currentWord = docText.substring(wordStart_, wordEnd_);
        return currentWord;
    }

    public String getCurrentPhrase(String docText, int caretPosition){
        phraseStart_ = null;
        phraseEnd_ = null;
        docText_ = docText;
        caretPosition_ = caretPosition;
        if(docText.length()<=0||caretPosition<=0){
            return null;
        }
        boolean stopAtDots = false;
        phraseStart_ = calcWordStart(stopAtDots);
        phraseEnd_ = calcWordEnd(stopAtDots);
        if(phraseStart_==null||phraseEnd_==null){
            return null;
        }
        // With the same caret in "select t.name from", the start passes the dot and stops after
        // the space at 7, giving "t.name".
        String currentPhrase = docText.substring(phraseStart_,phraseEnd_);
        return currentPhrase;
    }

    private boolean isLineFeed(String string){
        boolean isCR = string.equals("\r\n");
        boolean isN = string.equals("\n");
        return isCR||isN;
    }

    //locates start of word
    private Integer calcWordStart(boolean stopAtDots){
        // A caret beyond the text end makes charAt throw; the exception is caught below and turned
        // into null.
        try{
            for(int i=caretPosition_;i>=0;i--){
                boolean isDocStart = i==0;
                if(isDocStart){
                    return i;
                }
                char preceedingCh = docText_.charAt(i-1);
                int preceedingInt = preceedingCh;
                String preceedingCharStr = docText_.substring(i-1,i);
                // Codes below 31 include tab, carriage return and newline, so these already end
                // the word here. A two-character "\r\n" never equals this one-character substring.
                boolean isNonPrintable = preceedingInt<31;
                boolean isLineFeed = isLineFeed(preceedingCharStr);
                boolean isSpace = preceedingCh==' ';
                boolean isDot = preceedingCh=='.';
                if(isSpace||isLineFeed||isNonPrintable){
                    return i;
                }
                if(stopAtDots){
                    if(isDot){
                        return i;
                    }
                }
            }
        }
        catch(Exception e){
            return null;
        }
        return null;
    }

    //locates end of word
    private Integer calcWordEnd(boolean stopAtDot){
        int textLength = docText_.length();
        for(int i=caretPosition_;i<textLength;i++){
            String nextChar  = docText_.substring(i, i+1);
            boolean isSpace = nextChar.equals(" ");
            boolean isSemiColon = nextChar.equals(";");
            boolean isLineFeed = isLineFeed(nextChar);
            boolean isDot = nextChar.equals(".");
            // Unlike the start scan, a semicolon ends the word here, but tabs and other control
            // characters do not.
            if(isSpace|isLineFeed||isSemiColon){
                return i;
            }
            if(stopAtDot){
                if(isDot){
                    return i;
                }
            }
        }
        return textLength;
    }

    public Integer getWordEnd(){
        return wordEnd_;
    }

    public Integer getWordStart(){
        return wordStart_;
    }

    private String docText_;
    private int caretPosition_;
    private Integer wordStart_;
    private Integer wordEnd_;
    private Integer phraseStart_;
    private Integer phraseEnd_;
}
