package com.seltatro.obdadex.script.compare;

import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;

/**
 * Compares a server object with its design counterpart the way one DBMS
 * needs.
 */
public interface IDbmsCompareCtrl
{
   /**
    * @param idfPair the server and design objects; either may be missing.
    * @param collPair the collectors holding them.
    * @return the result: passed when the two are equivalent.
    */
   CompareResult getCompareResult(IIdfPair idfPair, ICollPair collPair);
}
