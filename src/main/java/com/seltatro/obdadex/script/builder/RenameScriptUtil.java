package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.rename.RenameChain;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.script.pair.SchemaPair;
import com.seltatro.obdadex.script.pair.TablePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pairs the schemas and tables of the server database with those of the design.
 * Names are matched exactly first, then ignoring case, then through the
 * renames recorded by the design's rename manager. A table found only on the
 * server and a table of the same name found only in the design, in another
 * schema, make a transferred pair.
 */
public final class RenameScriptUtil
{
  private Database designDb_;
  private final List<SchemaPair> schemaPairs_ = new ArrayList<>();
  private final List<TablePair> tablePairs_ = new ArrayList<>();

  /**
   * Rebuild all pairs for the two databases.
   * @param svrDb the database as read from the server.
   * @param designDb the design.
   */
  public void refreshMatches(Database svrDb, Database designDb)
  {
    designDb_ = designDb;
    // Both lists are cleared first, so a repeated refresh does not pile up pairs.
    schemaPairs_.clear();
    tablePairs_.clear();

    List<String[]> schNmPairs = pairNames(getNames(svrDb, Schema.getClassName()),
        getNames(designDb, Schema.getClassName()), Schema.getClassName(), null);
    // This must run before the schemas are looked up, so that the merged pair resolves to both
    // schemas.
    pairSoleSchemas(schNmPairs);
    for (String[] nms : schNmPairs)
    {
      Schema svrSch = (nms[0] != null) ? svrDb.getSchema(nms[0]) : null;
      Schema designSch = (nms[1] != null) ? designDb.getSchema(nms[1]) : null;
      schemaPairs_.add(new SchemaPair(svrSch, designSch));
    }

    List<Table> svrOnly = new ArrayList<>();
    List<Table> designOnly = new ArrayList<>();
    for (SchemaPair schPair : schemaPairs_)
    {
      Schema svrSch = schPair.getSvrSchema();
      Schema designSch = schPair.getDesignSchema();
      String designSchNm = (designSch != null) ? designSch.getName() : null;
      List<String[]> tblNmPairs = pairNames(getNames(svrSch, Table.getClassName()),
          getNames(designSch, Table.getClassName()), Table.getClassName(), designSchNm);
      for (String[] nms : tblNmPairs)
      {
        // A server name comes only from svrSch, so svrSch is non-null here. The same holds for
        // designSch below.
        Table svrTbl = (nms[0] != null) ? svrSch.getTable(nms[0]) : null;
        Table designTbl = (nms[1] != null) ? designSch.getTable(nms[1]) : null;
        // A name pair always has at least one side, so a pair of two nulls never arises.
        if (designTbl == null)
          svrOnly.add(svrTbl);
        else if (svrTbl == null)
          designOnly.add(designTbl);
        else
          tablePairs_.add(new TablePair(svrTbl, designTbl, false));
      }
    }
    // Transferred pairs are taken out first; only the tables still left are then added as
    // one-sided pairs.
    addTransferredPairs(svrOnly, designOnly);
    for (Table svrTbl : svrOnly)
      tablePairs_.add(new TablePair(svrTbl, null, false));
    for (Table designTbl : designOnly)
      tablePairs_.add(new TablePair(null, designTbl, false));
  }

  /**
   * @param includeUnmatched true to include the pairs with one side missing.
   */
  public List<SchemaPair> getSchemaPairs(boolean includeUnmatched)
  {
    List<SchemaPair> pairs = new ArrayList<>();
    for (SchemaPair pair : schemaPairs_)
      if (includeUnmatched || !pair.getHasNull())
        pairs.add(pair);
    return pairs;
  }

  /**
   * @param includeUnmatched true to include the pairs with one side missing.
   */
  public List<TablePair> getTablePairs(boolean includeUnmatched)
  {
    List<TablePair> pairs = new ArrayList<>();
    for (TablePair pair : tablePairs_)
      if (includeUnmatched || !pair.getHasNull())
        pairs.add(pair);
    return pairs;
  }

  /**
   * The columns of a table pair renamed in the design.
   * @return the server column name by design column name.
   */
  public Map<String, String> getColumnRenames(Table svrTbl, Table designTbl)
  {
    Map<String, String> renames = new HashMap<>();
    List<String[]> nmPairs = pairNames(new ArrayList<>(svrTbl.getKeys(Column.getClassName())),
        new ArrayList<>(designTbl.getKeys(Column.getClassName())), Column.getClassName(),
        designTbl.getName());
    // Pairs that differ only in case are not counted as renames.
    for (String[] nms : nmPairs)
      if (nms[0] != null && nms[1] != null && !nms[0].equalsIgnoreCase(nms[1]))
        renames.put(nms[1], nms[0]);
    return renames;
  }

  private List<String> getNames(Collector collector, String mapNm)
  {
    List<String> names = new ArrayList<>();
    if (collector != null)
      names.addAll(collector.getKeys(mapNm));
    return names;
  }

  /**
   * Where the DBMS has no schemas (MySQL), the server's one schema is its
   * database, which stands for the design's one schema whatever their names.
   */
  private void pairSoleSchemas(List<String[]> schNmPairs)
  {
    boolean supportsSchemas = ConnMgr.getInstance().getCurrentCfg().getDbms().supportsSchemas();
    // This applies only to exactly one server-only schema and one design-only schema. For example,
    // server "shop" and design "main" become the single pair {shop, main}.
    if (schNmPairs.size() == 2 && !supportsSchemas
        && schNmPairs.get(0)[1] == null && schNmPairs.get(1)[0] == null)
    {
      String[] pair = {schNmPairs.get(0)[0], schNmPairs.get(1)[1]};
      schNmPairs.clear();
      schNmPairs.add(pair);
    }
  }

  /**
   * A table that left one schema of the server and appears under the same
   * name in one other schema of the design was moved there. Where the DBMS
   * has no schemas the two are simply the same table.
   */
  private void addTransferredPairs(List<Table> svrOnly, List<Table> designOnly)
  {
    boolean supportsSchemas = ConnMgr.getInstance().getCurrentCfg().getDbms().supportsSchemas();
    for (Iterator<Table> itDesign = designOnly.iterator(); itDesign.hasNext();)
    {
      Table designTbl = itDesign.next();
      Table match = getSoleNameMatch(designTbl, svrOnly);
      // The match must be mutual and unique. If two design tables were both named "orders", both
      // would stay unpaired.
      if (match != null && getSoleNameMatch(match, designOnly) == designTbl)
      {
        // Without schemas the pair is an ordinary one and is not marked as transferred.
        tablePairs_.add(new TablePair(match, designTbl, supportsSchemas));
        svrOnly.remove(match);
        // Removing through the iterator keeps this loop valid. getSoleNameMatch has already
        // finished walking designOnly by this point.
        itDesign.remove();
      }
    }
  }

  private Table getSoleNameMatch(Table table, List<Table> candidates)
  {
    Table match = null;
    for (Table candidate : candidates)
    {
      if (candidate.getName().equalsIgnoreCase(table.getName()))
      {
        if (match != null)
          return null;
        match = candidate;
      }
    }
    return match;
  }

  /**
   * Pair the names of one kind of item.
   * @param parentNm the design name of the parent the renames were recorded
   * under, or null for schemas.
   * @return {server name, design name} pairs, either of which may be null.
   */
  private List<String[]> pairNames(Collection<String> svrNames,
      Collection<String> designNames, String mapNm, String parentNm)
  {
    // Copies are used, so the callers' collections are never changed.
    List<String> svrLeft = new ArrayList<>(svrNames);
    List<String> designLeft = new ArrayList<>(designNames);
    Map<String, String> matched = new LinkedHashMap<>();

    // Exact names first, then names differing only in case.
    for (String designNm : designNames)
      if (svrLeft.remove(designNm))
      {
        // matched is keyed by server name, in the order exact, then case-only, then rename, which
        // is the order of the pairs returned.
        matched.put(designNm, designNm);
        designLeft.remove(designNm);
      }
    for (Iterator<String> it = designLeft.iterator(); it.hasNext();)
    {
      String designNm = it.next();
      String svrNm = findIgnoreCase(svrLeft, designNm);
      if (svrNm != null)
      {
        matched.put(svrNm, designNm);
        svrLeft.remove(svrNm);
        it.remove();
      }
    }
    // Then renames made in the design.
    if (designDb_ != null && designDb_.getRenameMgr() != null)
    {
      // The rename step runs only when there is a design with a rename manager.
      for (Iterator<String> it = designLeft.iterator(); it.hasNext();)
      {
        String designNm = it.next();
        String svrNm = findRenamed(designNm, svrLeft, mapNm, parentNm);
        if (svrNm != null)
        {
          matched.put(svrNm, designNm);
          svrLeft.remove(svrNm);
          it.remove();
        }
      }
    }

    List<String[]> pairs = new ArrayList<>();
    for (Map.Entry<String, String> entry : matched.entrySet())
      pairs.add(new String[] {entry.getKey(), entry.getValue()});
    for (String svrNm : svrLeft)
      pairs.add(new String[] {svrNm, null});
    for (String designNm : designLeft)
      pairs.add(new String[] {null, designNm});
    return pairs;
  }

  private String findRenamed(String designNm, List<String> svrNames, String mapNm, String parentNm)
  {
    RenameManager mgr = designDb_.getRenameMgr();
    for (RenameChain chain : mgr.getRenameChains())
    {
      // A null parentNm (schemas), or a chain with no parent name, matches any parent.
      boolean sameKind = mapNm.equals(chain.getObjClassNm())
          && (parentNm == null || chain.getParentNm() == null
              || parentNm.equalsIgnoreCase(chain.getParentNm()));
      // Chains with no renames are skipped. The chain's latest name must equal the design name,
      // ignoring case.
      if (sameKind && !chain.getRenames().isEmpty()
          && chain.getLatestName().equalsIgnoreCase(designNm))
      {
        // The first server name the chain accepts is taken.
        for (String svrNm : svrNames)
          if (chain.getRenameCandidate(svrNm, false) != null)
            return svrNm;
      }
    }
    return null;
  }

  private String findIgnoreCase(List<String> names, String name)
  {
    for (String candidate : names)
      if (candidate.equalsIgnoreCase(name))
        return candidate;
    return null;
  }
}
