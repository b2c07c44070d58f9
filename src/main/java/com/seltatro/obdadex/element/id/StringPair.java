package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordering uses strB when it is set and falls back to strA, while equality compares both strings,
 * so compareTo can return 0 for pairs that are not equal.
 */
public class StringPair implements Comparable
{
    private String strA_ = null;
    private String strB_ = null;
    
    public static final int ID_A = 1;
    public static final int ID_B = 2;

    public StringPair(String strA, String strB)
    {
        strA_ = strA;
        strB_ = strB;
        
        // A pair with both values null is logged but still built, and compareTo would then throw a
        // NullPointerException on it.
        if (strA_ == null && strB_ == null)
        {
            LogUtil.logErr ("StringPair can not have both values as null.");
        }
    }
    

    public String getStrA() { return strA_;}
    public String getStrB() { return strB_;}
    
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        if (o == this)
            return true;
        if (o instanceof StringPair)
        {
            StringPair other = (StringPair)o;
            if (MathUtil.isEquivalent(other.getStrA(), getStrA()) == false)
            {
                return false;
            }
            if (MathUtil.isEquivalent(other.getStrB(), getStrB()) == false)
            {
                return false;
            }
            
        }
        else
            return false;
        return true;
    }

    public int hashCode()
    {
        int hashA = (getStrA() != null) ? getStrA().hashCode() : 0;
        int hashB = (getStrB() != null) ? getStrB().hashCode() : 0;
        return 31 * hashA + hashB;
    }
    
    /**
     * If o is a StringPair, return the comparison of the 2 strings.
     * If not a StringPair return 0.
     */
    public int compareTo(Object obj)
    {
        if (obj == null)
        {
            return 0;
        }
        else if (obj instanceof StringPair == false)
        {
            return 0;
        }
        StringPair other = (StringPair)obj;
        
        // Whichever side is non-null stands for the pair, for example ("x", "b") orders as "b" and
        // ("a", null) orders as "a".
        String otherStr = ( other.getStrB() != null) ? other.getStrB() : other.getStrA();
        String thisStr = (getStrB() != null ) ?  getStrB() : getStrA();
        
        return thisStr.compareTo(otherStr);
    }

    
    public String toString()
    {
        String textA = (getStrA() != null) ? getStrA() : "null";
        String textB = (getStrB() != null) ? getStrB() : "null";
        
        return "(" + textA + ", " + textB + ")";
    }

    /**
     * Returns the Java/dotNet tree path notation for the items.
     */
    public String inSlashNotationReversed()
    {
        // A null side is written as the text "null", so (null, "b") gives "b/null".
        return( getStrB() + "/" + getStrA() );
    }
    
    public static StringPair fromSlashNotationReversed(String slashNotationReversed)
    {
        // Input without a slash yields one part and parts[1] throws
        // ArrayIndexOutOfBoundsException. Extra slashes are ignored beyond the first two parts.
        String[] parts = slashNotationReversed.split("/");
        return new StringPair(parts[1], parts[0]);
    }

    /**
     * Returns a List of Strings taken from each pair's getStrA() or
     * getStrB(), depending upon itemId.  There is no checking.
     * 
     * @param pairs
     * @param itemId -- either ID_A or ID_B
     */
    public static List getItemList(List pairs,  int itemId)
    {
        List itemList = new ArrayList();

        Iterator it = pairs.iterator();
        while (it.hasNext() == true)
        {
             StringPair pair = (StringPair)it.next();

             // Any itemId other than ID_A reads strB, and null items are added as they are.
             String item = (itemId == ID_A) ? pair.getStrA() : pair.getStrB();
             
             itemList.add(item);
        }
        return itemList;
    }
    

    /**
     *  Searches the pairs and returns the pair with a name matching
     *  inStr in accordance with findId, for example, if findId = StringPair.ID_A, then
     *  the pair containing the named strA matching inStr will be returned.
     * 
     *  Return null if none are found.
     * 
     * @param pairs
     * @param inStr
     * @param findId
     */
    public static StringPair getMatch(List pairs, String inStr, int findId)
    {
        StringPair foundPair = null;
        Iterator it = pairs.iterator();
        // The loop stops at the first match, so with duplicates the earliest pair in list order is
        // returned.
        while (foundPair == null && it.hasNext() == true)
        {
            StringPair pair = (StringPair)it.next();
            String evalStr = (findId == ID_A) ? pair.getStrA() : pair.getStrB();
            // Matching ignores case, and a null inStr never matches.
            if (evalStr != null && evalStr.equalsIgnoreCase(inStr))
            {
                foundPair = pair;
            }
        }
        return foundPair;
    }
}
