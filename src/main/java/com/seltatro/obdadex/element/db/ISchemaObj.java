package com.seltatro.obdadex.element.db;

/**
 * An object that lives in a Schema: a table, view, procedure, sequence or custom type.
 *
 * @see com.seltatro.obdadex.element.id.BaseSchemaObj
 */
public interface ISchemaObj {

    /**
     * Null for a copy made by getDupSchemaNull until a schema is set.
     */
    public Schema getSchema();

    public void setSchema(Schema schema);

    /**
     * Returns a copy of this object with no schema set.
     */
    public ISchemaObj getDupSchemaNull();
}
