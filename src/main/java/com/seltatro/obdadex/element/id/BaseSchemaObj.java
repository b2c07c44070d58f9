package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.element.db.ISchemaObj;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.ui.text.IStrEscapeCtrl;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Objects;

/**
 * Carries an optional Schema and uses it to build schema-qualified names for forward engineering.
 */
public class BaseSchemaObj implements ISchemaObj {

	// schema is null pre a call to setSchema()
	// The Schema object is used for DB object nomenclature with respect to DB schemas.
	// Up to the caller to set or null it, if needed.
	private Schema schema = null;

	/**
	 * Looked up once per instance; the option read in getAlwaysUseDotNoteToggled comes from this
	 * user.
	 */
	private final DbUser user = UserLookup.getUser();

	public BaseSchemaObj() {

	}

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schemaIn) {
		schema = schemaIn;
	}

	/**
	 * Returns 0 while no schema is set, so callers need no null check.
	 */
	public int getDbSchemaCount() {
		if(isSchemaSet())
			return schema.getDatabaseSchemaCount();
		else
			return 0;
	}

	private boolean isSchemaSet() {
		return schema != null;
	}

	/**
	 * Builds the forward engineering name of an item, prefixed with the schema
	 * name where the configuration requires it.
	 * @param itemNm
	 * @param dbmsSupportsSchemas
	 * @param doDblQuote
	 * @param strEscapeCtrl
	 * @return
	 */
	public String getForEngNm(String itemNm, boolean dbmsSupportsSchemas,
			boolean doDblQuote, IStrEscapeCtrl strEscapeCtrl) {
		// With doDblQuote, the item name is quoted before any schema prefix is added, e.g. "T"
		// becomes "S"."T".
		String fullNm;
		if(doDblQuote) {
			fullNm = this.dblEnquote(itemNm);
		} else
			fullNm = itemNm;

		// Without a schema, or when the DBMS lacks schemas, the name is returned unqualified.
		if(isSchemaSet()) {
			if(dbmsSupportsSchemas) {
				// Any one of the three conditions forces the schema prefix: a SQL Server config, a
				// database with many schemas, or the user option.
				if(isAlwaysDotNoteConfig()
						|| this.getDbHasManySchemas()
						|| getAlwaysUseDotNoteToggled() ) {
					fullNm = buildDotNote(doDblQuote, fullNm);
				} else {
					//If the schemaObj is set, and we are NOT forcing the schema in all cases, then
					// We have to check the name validity.
					if(doDblQuote) {
						// Good to go. Nothing needs to be done, except RISK loosing the
						// non dbl quoting and reserved word checks made in the else.
					} else {
						// Looks like we need to do our name validity check:
						fullNm = this.escapeIfReserved(fullNm, strEscapeCtrl);
					}
				}
			}
		}

		return fullNm;
	}

	/**
	 * Reads the forward-engineering option each call, so a changed setting takes effect on the
	 * next name built.
	 */
	private boolean getAlwaysUseDotNoteToggled() {
		OptionMgr forEngOptionMgr = user.getOptionMgr("forward.engineer.option.mgr");
		boolean toggled = forEngOptionMgr.getBoolValue("forward.engineer.always.prepend.schema");
		return toggled;
	}

	private boolean getDbHasManySchemas() {
		if(isSchemaSet())
			return schema.getDatabaseHasManySchemas();
		else
			return false;
	}

	/**
	 * Only called once isSchemaSet() is true, so getSchema() is not null here.
	 */
	private String buildDotNote(boolean doDblQuote, String fullNm) {
		// Get name of schema:
		String schNmRaw = this.getSchema().getName();

		// Escape the schema name if need be:
		String schNm;
		if(doDblQuote) {
			schNm = this.dblEnquote(schNmRaw);
		}
		else {
			schNm = schNmRaw;
		}

		// Build the dot note version:
		String dotNote = schNm + "." + fullNm;
		return dotNote;
	}

	private String dblEnquote(String inStr) {
		return StrHelper.encloseDblQuotes(inStr);
	}

	public String getDotNote(ISchemaObj schemaObj) {
		// Get the local schemaObj name, if set.
		Schema schemaLocal = this.getSchema();
		// An unset local schema gives no prefix; a non-INamed argument gives an empty name part.
		String schNm = schemaLocal != null ? schemaLocal.getName() + "."
				: "";

		// Get the local schemaOjb name, if set and a Named type.
		String nm = (schemaObj instanceof INamed) ?
				((INamed)schemaObj).getName() : "";

				return schNm + nm;
	}

	/**
	 * Returns a new object with no schema set.
	 */
	public ISchemaObj getDupSchemaNull() {
		return new BaseSchemaObj();
	}

	/**
	 * A null current config counts as not SQL Server.
	 */
	private boolean isAlwaysDotNoteConfig() {
		JdbcConfig cfg = ConnMgr.getInstance().getCurrentCfg();
		if(cfg != null && cfg.isSqlSvr())
			return true;
		else
			return false;
	}

	/**
	 * Returns the name unchanged whether or not an escape control is given.
	 */
	private String escapeIfReserved(String nmIn, IStrEscapeCtrl escapeCtrl) {
		String nmOut = nmIn;

		if(escapeCtrl != null) {
			// Run the check:
			LogUtil.logErr("Use SQL reserved word factory here???? No reserved word check righ now.");
		} else {
			// Escape turned off, so nothing to do now
		}

		return nmOut;
	}

	private String getSchemaNm() {
		return schema != null ? schema.getName() : null;
	}

	/**
	 * Hash and equality use only the schema name, so objects with no schema, or schemas of the
	 * same name, are equal.
	 */
	@Override
	public int hashCode() {
		int hash = 5;
		hash = 53 * hash + Objects.hashCode(this.getSchemaNm());
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final BaseSchemaObj other = (BaseSchemaObj) obj;
		if (!Objects.equals(this.getSchemaNm(), other.getSchemaNm())) {
			return false;
		}
		return true;
	}
}
