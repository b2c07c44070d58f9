/*
 * Maps numeric data type ids to display labels read from the app resources, and to one DataType
 * per label. The ids are the java.sql.Types values plus app ids from 700 to 799. The single
 * instance is built during static initialization: loadIdMap fills idMap__ with id-to-label pairs,
 * then buildInstances turns each pair into a DataType in instanceMap__, keyed and sorted by label.
 * Lookups run either by id, through its label, or by label directly, and the lists handed out
 * follow label order.
 */
package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.element.id.list.PunctuationLastComparator;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BasicTypesSvr {
	/**
	 * Runs while instance__ is being initialized, so ensureInit finds idMap__ still null and
	 * builds both maps.
	 */
	private BasicTypesSvr() {
		ensureInit();
	}

	public static BasicTypesSvr instance(){ 
		return instance__; 
	}

	/**
	 * checkId rejects ids that loadIdMap never registered. A registered id whose label came back
	 * null only prints a message and then looks up null.
	 */
	public DataType getType(int id) {
		checkId(id);
		String desc = (String)idMap__.get(new Integer(id));
		if(desc == null){
			System.out.println("DataType.instance.not find id:" + id);
		}
		return getType(desc);
	}

	public DataType getType(String desc) {	
		if(desc==null) {
			System.out.println("DataType.instance: Desc is NULL!");
		}
		return (DataType)instanceMap__.get(desc);
	}
	
	public String getDesc(int id) {
		return (String)idMap__.get(new Integer(id));
	}
	
	/**
	 * Compares desc against every label ignoring case, so if VARCHAR's label were "varchar",
	 * "VARCHAR" would also give 12. desc must not be null, since equalsIgnoreCase is called on it.
	 * No match gives UNKNOWN (799), and if two labels differ only in case, whichever HashMap
	 * iteration reaches first wins.
	 */
	public int getIdFromDesc(String desc) {
		int id = BasicTypesSvr.UNKNOWN;
		// "int" is accepted as an alias for INTEGER.
		if(desc.equalsIgnoreCase("int")) {
			return BasicTypesSvr.INTEGER;
		}
		Iterator it = idMap__.keySet().iterator();
		while(it.hasNext()) {
			Integer keyInt = (Integer)it.next();
			String mapDesc = getDesc(keyInt);
			if(desc.equalsIgnoreCase(mapDesc)) {
				return keyInt.intValue();
			}
		}
		
		return id;
	}

	
	/**
	 * Builds the maps only while idMap__ is still null.
	 */
	private void ensureInit() {
		if(idMap__ == null) {
			initDataTypes();	
		}	
	}

	/**
	 * loadIdMap must run first, since buildInstances reads idMap__.
	 */
	private void initDataTypes() {
		loadIdMap();	
		buildInstances();	
	}

	/**
	 * Each DataType is stored under dt.getDesc(), so ids whose labels are equal under
	 * PunctuationLastComparator collapse into one entry, the later in HashMap order replacing the
	 * earlier. instanceMap__ can then hold fewer entries than idMap__.
	 */
	private void buildInstances() {
		instanceMap__ = new TreeMap(new PunctuationLastComparator());
		Iterator it = idMap__.keySet().iterator();
		
		while(it.hasNext()) {
			Integer intObj = (Integer)it.next(); 
			int id = intObj.intValue();
			String desc = getDesc(id);
			DataType dt = new DataType(id, desc);
			instanceMap__.put(dt.getDesc(), dt);
		}
	}

	/**
	 * Reads the resource key "<id>.label", e.g. "12.label" for VARCHAR and "-5.label" for BIGINT,
	 * and stores whatever ResMgr returns.
	 */
	private void putPair(int typeId) {
		final String EXT = ".label"; 
		String key = Integer.toString(typeId) + EXT;
		String label = ResMgr.getAppResourceValue(key);
		idMap__.put(new Integer(typeId), label);
	}

	/**
	 * A fresh list in label order, so callers can add or remove entries without touching
	 * instanceMap__; the DataType objects themselves are shared.
	 */
	public List <IDataType> getList() {
		return new ArrayList<IDataType>(instanceMap__.values());
	}
	
	/**
	 * Labels in comparator order, copied one by one out of the key set snapshot taken above.
	 */
	public String [] getStringArray() {
		Object [] arrayStr = instanceMap__.keySet().toArray();

		int count = instanceMap__.size();
		String [] array = new String[instanceMap__.size()];
		for(int i = 0; i < count; i++) {
			array[i] = (String)arrayStr[i]; 
		}	
		return array;
	}
	
	/**
	 * Only ids put by loadIdMap pass; any other id goes to StrHelper.throwProgrammingException
	 * with the id in the message.
	 */
	private void checkId(int id) {
		Integer intId = new Integer(id);
		Set keys = idMap__.keySet();
		if(!keys.contains(intId)) {
			StrHelper.throwProgrammingException("ID: " + intId + " is not a valid DataType ID.");		
		}
	}

	
	/**
	 * Every id added to this class needs a putPair call here, or checkId rejects it and
	 * getIdFromDesc and getList never see it. UNKNOWN and FROM_EXTERNAL_DB are registered too, so
	 * they resolve like real types.
	 */
	private void loadIdMap() {
		idMap__ = new HashMap();
		putPair(java.sql.Types.BIGINT);
		putPair(java.sql.Types.BINARY);
		putPair(java.sql.Types.BIT);
		putPair(java.sql.Types.BLOB);
		putPair(java.sql.Types.BOOLEAN);
		putPair(java.sql.Types.CHAR);
		putPair(java.sql.Types.DATE);
		putPair(java.sql.Types.DECIMAL);
		putPair(java.sql.Types.DOUBLE);
		putPair(java.sql.Types.FLOAT);
		putPair(java.sql.Types.INTEGER);
		putPair(java.sql.Types.NUMERIC);
		putPair(java.sql.Types.REAL);
		putPair(java.sql.Types.SMALLINT);
		putPair(java.sql.Types.TIME);
		putPair(java.sql.Types.TIMESTAMP);
		putPair(java.sql.Types.TINYINT);
		putPair(java.sql.Types.VARBINARY);
		putPair(java.sql.Types.VARCHAR);

		// MySQL
		putPair(TEXT);
		putPair(DATE_TIME);
		putPair(UNIQUE_ID);
		putPair(MONEY);
		putPair(MEDINT);
		putPair(ENUM);
		putPair(TINY_BLOB);
		putPair(MED_BLOB);
		putPair(LONG_BLOB);
		putPair(TINY_TEXT);
		putPair(MED_TEXT);
		putPair(LONG_TEXT);
		
		// Microsoft
		putPair(IMAGE);
		putPair(NCHAR);
		putPair(NTEXT);
		putPair(NVARCHAR);
		putPair(SQL_VARIANT);
		putPair(SMALL_DATE_TIME);
		putPair(XML);
		putPair(SET);

		// PostgreSQL
		putPair(BYTEA);
		putPair(BOX);
		putPair(CIRCLE);
		putPair(CIDR);
		putPair(INET);
		putPair(INTERVAL);
		putPair(LINE);
		putPair(LSEG);
		putPair(MACADDR);
		putPair(PATH);
		putPair(POINT);
		putPair(POLYGON);
		putPair(TIMESTAMP_TZ);
		putPair(TIME_TZ);
		putPair(UNKNOWN);
		putPair(FROM_EXTERNAL_DB);
		putPair(UUID);
		
		// PostgreSQL Std Data Types
		putPair(TS_VECTOR);
		putPair(TS_QUERY);
		
		// PostgreSQL Synonyms
		putPair(SERIAL);
		putPair(BIG_SERIAL);
		
		// VarChar + Arbitrary Length
		putPair(VARCHAR_MAX);
		
		// All Varchar + Arbitrary length 
		putPair(NVARCHAR_MAX);
		putPair(VARBINARY_MAX);
		
		// Oracle data types
		putPair(NUMBER);
		putPair(VARCHAR2);
		putPair(NVARCHAR2);
		putPair(CLOB);
		putPair(NCLOB);
		putPair(RAW);
		
		// PostGIS (PostgreSQL)
		putPair(GEOMETRY);
		
		// JSON
		putPair(JSON);
		putPair(JSONB);
	}

	

	/**
	 * Declared before instanceMap__ and idMap__, which have no initializer. Giving either one an
	 * initializer, even null, would run after this constructor and wipe the map it built.
	 */
	private static BasicTypesSvr instance__ = new BasicTypesSvr();
	private static Map instanceMap__;
	// NOTE: every id must be in the Message page as <id>.label
	private static Map idMap__;
	
	
	// These are in the Message page but not the java.sql.Types because those are Java Standard.
	public static final String EXT_DB_TYPE_STR = "(From External DB)";
	/**
	 * App ids sit between 700 and 799, clear of every java.sql.Types value. Each must stay unique,
	 * since a repeated id would overwrite the earlier label in idMap__.
	 */
	public static final int DATE_TIME = 700;
	public static final int MONEY = 701;
	public static final int MEDINT = 702;
	public static final int TEXT = 703;
	public static final int UNIQUE_ID = 704;
	public static final int ENUM = 706;
	public static final int TINY_BLOB = 707;
	public static final int MED_BLOB = 708;
	public static final int LONG_BLOB = 709;
	public static final int TINY_TEXT = 710;
	public static final int MED_TEXT = 711;
	public static final int LONG_TEXT= 712;
	
	public static final int IMAGE = 721;
	public static final int NCHAR = 722;
	public static final int NTEXT = 723;
	public static final int NVARCHAR = 724;
	// Universal data type for Microsoft
	public static final int SQL_VARIANT = 725;
	public static final int SMALL_DATE_TIME = 726;
	public static final int XML = 728;
	public static final int NVARCHAR_MAX = 729;
	public static final int VARBINARY_MAX = 730;
	public static final int VARCHAR_MAX = 731;
	
	public static final int SET = 740;
	
	
	// PostgreSQL
	public static final int BYTEA = 760;
	public static final int BOX = 761; 
	public static final int CIRCLE = 762;
	public static final int CIDR = 763;
	public static final int INET = 764;
	public static final int INTERVAL = 765;
	public static final int LINE = 766;
	public static final int LSEG = 767;
	public static final int MACADDR = 768;
	public static final int PATH = 769;
	public static final int POINT = 770;
	public static final int POLYGON = 771;
	public static final int TIMESTAMP_TZ = 772;
	public static final int TIME_TZ = 773;
	
	// PostgreSQL Std. Data Types
	public static final int UUID = 774;
	public static final int TS_VECTOR = 775;
	public static final int TS_QUERY = 776;

	// PostgreSQL synonyms and PostGIS
	public static final int SERIAL = 777;
	public static final int BIG_SERIAL = 778;
	public static final int GEOMETRY = 779;
	
	// Oracle
	public static final int NUMBER = 780;
	public static final int VARCHAR2 = 781;
	public static final int NVARCHAR2 = 782;
	public static final int CLOB = 783;
	public static final int NCLOB = 784;
	public static final int RAW = 785;
	
	// JSON
	public static final int JSON = 786;
	public static final int JSONB = 787;
	
	public static final int FROM_EXTERNAL_DB = 798;
	public static final int UNKNOWN = 799;

	
	// JDBC Defaults
	public static final int BIGINT = -5;
	public static final int BINARY = -2;
	public static final int BIT = -7;
	public static final int BLOB = 2004;
	public static final int BOOLEAN = 16;
	public static final int CHAR = 1;
	public static final int DATE = 91;
	public static final int DECIMAL = 3;
	public static final int DOUBLE = 8;
	public static final int FLOAT = 6;
	public static final int INTEGER = 4;
	public static final int NUMERIC = 2;
	public static final int REAL = 7;
	public static final int SMALLINT = 5;
	public static final int TIME = 92;
	public static final int TIMESTAMP = 93;
	public static final int TINYINT = -6;
	public static final int VARBINARY = -3;
	public static final int VARCHAR = 12;
	
	
	/**
	 * NUMERIC and DECIMAL default to length 10 with scale 2; BIT, BINARY and CHAR default to
	 * length 1.
	 */
	public static final Integer BIT_DEFAULT_LENGTH = new Integer(1);
	public static final Integer BINARY_DEFAULT_LENGTH = new Integer(1);
	public static final Integer CHAR_DEFAULT_LENGTH = new Integer(1);
	public static final Integer NUMERIC_DEFAULT_LENGTH = new Integer(10);
	public static final Integer DECIMAL_DEFAULT_LENGTH = new Integer(10);
	public static final Integer NUMERIC_DEFAULT_SCALE = new Integer(2);
	public static final Integer DECIMAL_DEFAULT_SCALE = new Integer(2);
	
}
