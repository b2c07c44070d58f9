/*
 * Holds a named SQL query made of its database, a list of QueryTable entries, a manager of
 * select-line objects and a lazily built diagram. Changes to the tables or select objects call
 * notifyObservers, which adds this query to the update chain before the wrapped BasicObservable
 * passes it on. It also acts as a Collector over its query tables, where every mapName argument is
 * ignored.
 */
package com.seltatro.obdadex.fx.db.query.objects.query;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.bldr.QueryDiagramBldr;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.fx.db.query.objects.select.SelectLineObjsMgr;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class defining the elements of an SQL query similar to a Business Object
 */
public final class DbQuery implements Identifiable, IObservable, Collector {
  private String name;
  /**
   * Live list shared with callers: getQueryTables and values return it directly, and
   * setQueryTables swaps the reference.
   */
  private List<QueryTable> queryTables = new ArrayList<>();
  private SelectLineObjsMgr selectLinesObjsMgr = new SelectLineObjsMgr();
  private Database db;
  private Diagram diagram;
  private BasicObservable observable = new BasicObservable();

  public DbQuery(String name) {
    setName(name);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }


  public List<QueryTable> getQueryTables() {
    return queryTables;
  }


  /**
   * Replaces the list reference with the caller's list and sends one notification carrying this
   * query.
   */
  public void setQueryTables(List<QueryTable> queryTables) {
    this.queryTables = queryTables;
    notifyObservers(new UpdateChain(this));
  }


  public Diagram getDiagram() {
    return diagram;
  }

  public void setDiagram(Diagram diagram) {
    this.diagram = diagram;
  }

  public List<Table> getTables() {
    List<Table> tables = new ArrayList<>();
    for(QueryTable queryTable : getQueryTables()) {
      tables.add(queryTable.getTable());
    }
    return tables;
  }

  /**
   * Returns the first entry whose table equals the argument, or null when none does; the argument
   * must not be null since equals is called on it.
   */
  public QueryTable getQueryTable(Table table) {
    for(QueryTable queryTable : getQueryTables()) {
      if(table.equals(queryTable.getTable())) {
        return queryTable;
      }
    }
    return null;
  }

  public boolean containsTable(Table table) {
    for(QueryTable queryTable : getQueryTables()) {
      if(table.equals(queryTable.getTable())) {
        return true;
      }
    }
    return false;
  }


  public Database getDatabase() {
    return db;
  }


  public void setDatabase(Database db) {
    this.db = db;
  }

  public static String getClassName() {
    return "DbQuery";
  }

  public void setSelectLinesObjsMgr(SelectLineObjsMgr selectLinesObjsMgr) {
    this.selectLinesObjsMgr = selectLinesObjsMgr;
  }

  public SelectLineObjsMgr getSelectLinesObjsMgr() {
    return selectLinesObjsMgr;
  }

  /**
   * If the diagram is not yet created then build it
   */
  public void checkInitDiagram() {
    // isDiagramSet returns true when the field is null, so the builder runs only on the first call
    // and later calls keep the existing diagram.
    if(isDiagramSet()) {
      diagram = new QueryDiagramBldr().createDiagram(this);
    }
  }

  /**
   * If the diagram is not yet instantiated return true
   *
   * @return true if the diagram is null
   */
  private boolean isDiagramSet() {
    return diagram == null;
  }

  public void addSelectObj(ISelectLineObj selectObj) {
    getSelectLinesObjsMgr().add(selectObj);
    notifyObservers(new UpdateChain(selectObj));
  }

  public void removeSelectObj(ISelectLineObj selectObj) {
    getSelectLinesObjsMgr().remove(selectObj);
    notifyObservers(new UpdateChain(selectObj));
  }

  /********************************************************************************************************************
   *
   * Identifiable implementation
   *
   *******************************************************************************************************************/

  @Override
  public String getMapName() {
    return getClassName();
  }

  @Override
  public String getDisplayClzNm() {
    return getMapName();
  }

  @Override
  public String getDisplayClzPlural() {
    // Appends s to the map name, giving DbQuerys.
    return getDisplayClzNm() + "s";
  }

  /**
   * Appends without a duplicate check, then notifies with a chain built from the added table.
   * removeQueryTable mirrors this and notifies even when the table was absent; ArrayList.remove
   * drops only the first equal entry.
   */
  public void addQueryTable(QueryTable queryTable) {
    queryTables.add(queryTable);
    notifyObservers(new UpdateChain(queryTable));
  }

  public void removeQueryTable(QueryTable queryTable) {
    queryTables.remove(queryTable);
    notifyObservers(new UpdateChain(queryTable));
  }


  @Override
  public int getObserverCount() {
    return observable.getObserverCount();
  }

  @Override
  public void removeAllObservers() {
    observable.removeAllObservers();
  }

  @Override
  public void addObserver(IObserver observer) {
    observable.addObserver(observer);
  }

  @Override
  public void notifyObservers(UpdateChain chain) {
    // A null chain is replaced by a fresh one so that this query can be added to it before the
    // observers are called.
    if(chain == null) {
      chain = new UpdateChain();
    }
    chain.add(this);
    observable.notifyObservers(chain);
  }

  @Override
  public void removeObserver(IObserver observer) {
    observable.removeObserver(observer);
  }

  @Override
  public ITestResult add(Identifiable idf) {
    // The cast throws ClassCastException for anything other than a QueryTable, and the table is
    // added with the usual notification.
    addQueryTable((QueryTable)idf);
    return new DataEntryResult();
  }

  @Override
  public void remove(String mapName, String identifiableName) {

  }

  @Override
  public ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
    // Removes then adds, so the replacement goes to the end of the list rather than the old
    // position, and observers are notified twice.
    removeQueryTable((QueryTable)oldIdf);
    addQueryTable((QueryTable)newIdf);
    return new DataEntryResult();
  }

  @Override
  public void rename(Identifiable idf, String oldName, String newName) {

  }

  @Override
  public Identifiable get(String mapName, String identifiableName) {
    // The identifiable name here in dot notation
    Table table = db.getTableFromDotNote(identifiableName);
    // db must be set before this lookup; the name is resolved to a Table through db and then
    // matched with getQueryTable, giving null when the query lacks it.
    return getQueryTable(table);
  }

  @Override
  public int size(String mapName) {
    return queryTables.size();
  }

  /**
   * Returns the live list for any mapName, so changes made through it send no notification.
   */
  @Override
  public List values(String mapName) {
    return queryTables;
  }

  @Override
  public Set getKeys(String mapName) {
    // getKeys returns a new empty set and contains answers false, so name checks against this
    // collector never match.
    return new HashSet<>();
  }

  @Override
  public boolean contains(String mapName, String identifiableName) {
    return false;
  }

  @Override
  public String getDisplayName(String mapName) {
    return "";
  }

  @Override
  public String getDisplayPlural(String mapName) {
    return "";
  }

  @Override
  public ITestResult checkDuplicateName(String mapNm, String newNm) {
    return new DataEntryResult();
  }

}
