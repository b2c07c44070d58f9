package com.seltatro.obdadex.db.auto.sequence;

import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.jdbc.Dbms;

/**
 * Builds the default-value text that makes a column take its next value from a sequence.
 */
public final class AutonumberDefaultValueGenerator {

  public AutonumberDefaultValueGenerator() {
    super();
  }

  /**
   * Always formats names with the PostgreSql rules, whatever the current connection is. With
   * schema public and sequence ids_seq the result is nextval('public.ids_seq'::regclass), provided
   * formatting leaves those names unchanged. The sequence must have a schema set.
   */
  public String getNewDefaulValue(Sequence sequence) {
    Dbms dbms = Dbms.fromDbmsName("PostgreSql");
    Schema schema = sequence.getSchema();
    String schemaName = dbms.getFormattedName(schema.getName());
    String sequenceName = dbms.getFormattedName(sequence.getName());
    String defaultValue = String.format("nextval('%s.%s'::regclass)", schemaName, sequenceName);
    return defaultValue;
  }



}
