/*
 * Wraps one Table placed in a DbQuery, building one QueryColumn per table column when constructed,
 * and holds an optional alias and two integer coordinates. The alias decides how the table is
 * written in SQL. When it is set, other clauses refer to the alias and the FROM text adds " AS
 * alias". Otherwise both use the table's dot notation. The name always comes from the table, so
 * setName has no effect.
 */
package com.seltatro.obdadex.fx.db.query;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class will use the Column objects belonging to the Master Table selected.
 * This Class uses initQueryColumns to build the List of Columns used in this Class
 *
 */
public final class QueryTable implements Identifiable
{
	private Table table;
	private String alias;
	private int x, y;
	/**
	 * Filled only by initQueryColumns from the constructor; the getter hands out copies, so this
	 * list keeps its own order and size.
	 */
	private List<QueryColumn> queryColumns = new ArrayList<>();
	private final DbQuery query;
	public static final String CLZ = "QueryTable", CLZ_DISPLAY = "Query Table", 
		CLZ_DISPLAY_PL = "Query Tables";
	
	public QueryTable(final DbQuery query, final Table table)
	{
		this.query = query;
		this.table = table;
		// Must run after the table is assigned, since it reads table.getColumns().
		initQueryColumns();
	}

	public Table getTable()
	{
		return table;
	}
	
	public DbQuery getQuery()
	{
		return query;
	}
	
	public List<QueryColumn> getQueryColumns()
	{
		// A new list on each call, so adding or removing items does not change this table's
		// columns, though the QueryColumn objects are shared.
		return new ArrayList<>(queryColumns);
	}
	
	public String getAlias()
	{
		return alias;
	}
	
	public void setAlias(final String alias)
	{
		this.alias = alias;
	}
	
	public boolean isAliasSet()
	{
		return Validator.isStringValid(alias);
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public void setX(final int x)
	{
		this.x = x;
	}
	
	public void setY(final int y)
	{
		this.y = y;
	}
	
	@Override
	public String getName()
	{
		return table.getName();
	}

	public static String getClassName()
	{
		return QueryTable.class.getName();
	}
	
	public String getTableReferenceStr()
	{
		// With alias o this returns o; with no alias it returns the table's dot note.
		if (isAliasSet())
			return alias;
		return getTableDotNote();
	}
	
	public String getTableFromStr()
	{
		final String tableDotNote = getTableDotNote();
		// A dot note D with alias o gives "D AS o".
		if (isAliasSet())
			return tableDotNote + " AS " + alias;
		return tableDotNote;
	}
	
	private String getTableDotNote()
	{
		return table.getDotNote();
	}
	
	public QueryColumn getQueryColumn(final Column column)
	{
		for (QueryColumn queryColumn : queryColumns)
		{
			// Linear scan by equals; returns the first match, or null when the column is not among
			// this table's columns.
			if (queryColumn.getColumn().equals(column))
			{
				return queryColumn;
			}
		}
		return null;
	}
	
	private void initQueryColumns()
	{
		queryColumns = new ArrayList<>();
		for (Column column : table.getColumns())
		{
			// Each QueryColumn is given this table as its owner.
			QueryColumn queryColumn = new QueryColumn(this, column);
			queryColumns.add(queryColumn);
		}
	}
	
        @Override
        public void setName(final String newName)
        {
             //do nothing. name is based on table associated with this object.
        }
        
	@Override
	public String getMapName() 
	{
             return CLZ;
         }
        
        @Override
        public String getDisplayClzNm() 
        {
             return CLZ_DISPLAY;
        }
        
        @Override
        public String getDisplayClzPlural() 
        {
             return CLZ_DISPLAY_PL;
        }
	
	
}
