/*
 * Adds one SQL Server check to the inherited index comparison: after the base result, the
 * clustered flags of the server index and the design index are compared, and the result is rebuilt
 * from the combined detail.
 */
package com.seltatro.obdadex.script.compare;

import com.seltatro.obdadex.dataentry.CompareResult;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.id.ICollPair;
import com.seltatro.obdadex.element.id.IIdfPair;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.converter.MsSqlServerDataTypeConverter;

public class SqlSvrCompareCtrl extends BasicDbmsCompareCtrl
{

   private MsSqlServerDataTypeConverter converter_ = new MsSqlServerDataTypeConverter();

   public SqlSvrCompareCtrl(final JdbcConfig config)
   {
      super(config, true);
   }

   // //////////////////////////////////////////////////////////////
   // PUBLIC OVERRIDE METHODS
   // //////////////////////////////////////////////////////////////
   @Override
   public CompareResult isIndexEquiv(IIdfPair idfPair, ICollPair collPair)
   {
      CompareResult superRslt = super.isIndexEquiv(idfPair, collPair);

      // Both identifiers are cast to Index, so this method only expects index pairs.
      Index idxSrv = (Index) idfPair.getSvrIdf();
      Index idxDesign = (Index) idfPair.getDesignIdf();

      // A passed base result contributes no detail text. A failed one seeds the buffer, so the
      // clustered-flag comparison writes into the same buffer after it.
      StringBuffer sb = superRslt.getPassed() ? new StringBuffer() : new StringBuffer(superRslt.getDetail());
      this.compare(sb, "Clustered Flag", idxSrv.getClusteredFlag(), idxDesign.getClusteredFlag());

      return this.buildResult(idfPair, collPair, sb);
   }

}
