package com.seltatro.obdadex.fx.db.query.objects.from;

import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.fx.db.query.QueryTable;

/**
 * A pair of tables that would be used as part of join which appear after the FROM component of the SQL Select statement
 *
 * The two joining tables are explicitly related by referencing the database foreign key between them
 */
public final class JoinPair {
  private QueryTable leftQueryTable;
  private QueryTable rightQueryTable;
  /**
   * Only the key is final; the two table fields have no setters, so they never change after
   * construction either.
   */
  private final ForeignKey connectingFk;

  public JoinPair(QueryTable leftQueryTable, QueryTable rightQueryTable, ForeignKey connectingFk) {
    this.leftQueryTable = leftQueryTable;
    this.rightQueryTable = rightQueryTable;
    this.connectingFk = connectingFk;
  }

  public QueryTable getLeftQueryTable() {
    return leftQueryTable;
  }

  public QueryTable getRightQueryTable() {
    return rightQueryTable;
  }

  public ForeignKey getConnectingForeignKey() {
    return connectingFk;
  }

}
