/*
 * Orders INamed objects by the names that getName returns.
 */
package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.util.LogUtil;

import java.util.Comparator;

/**
 * Compares 2 INamed Objects.
 * Both Objects needs to be assignable from INamed or 0 is returned.
 *
 */
public class NamedComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        int result = 0;
        
        // Null or non-INamed arguments are logged and reported as equal, so they get no defined
        // place in a sort.
        if (o1 == null)
        {
            LogUtil.logErr("NamedComparator. o1 is null and shouldn't be.");
            return 0;
        }
        else if (o2 == null)
        {
            LogUtil.logErr("NamedComparator. o2 is null and shouldn't be.");
            return 0;
        }
        else if ((o1 instanceof INamed) == false)
        {
            LogUtil.logErr("NamedComparator. o1 is not instanceof INamed.");
            return 0;
        }
        else if ((o2 instanceof INamed) == false)
        {
            LogUtil.logErr("NamedComparator. o2 is not instanceof INamed.");
            return 0;
        }

        String nmA = ((INamed)o1).getName();
        String nmB = ((INamed)o2).getName();
        
        // Case-sensitive, so "Zeta" sorts before "alpha" because uppercase letters come first.
        return nmA.compareTo(nmB);
    }
}
