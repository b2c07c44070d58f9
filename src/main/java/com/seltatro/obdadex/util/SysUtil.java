package com.seltatro.obdadex.util;

public class SysUtil
{
	private String jreStr_;
	private String osNmStr_;
	private String osVerStr_;
	
	private boolean isJre4Up_;
	private boolean isJre5Up_;
	private boolean isJre6Up_;
	private boolean isJre7Up_;
	private boolean isJre8Up_;
	private boolean isWinXp_;
	
	/****************************************** Life Cycle *************************************************/
	/**
	 * Creates the SysUtil object.  Fetches the values and evaluates the values.
	 */
	public SysUtil()
	{
		this.jreStr_ = "unknown";
		this.osNmStr_ = "unknown";
		this.osVerStr_ = "unknown";
		this.isJre4Up_ = false;
		this.isJre5Up_ = false;
		this.isJre6Up_ = false;
		this.isJre7Up_ = false;
		this.isJre8Up_ = false;
		this.isWinXp_ = false;
		// Fetching must come before parsing, because parsing reads the fetched strings.
		this.fetchValues();
		this.parseValueDisp();		
	}
	/************************************ Methods ***************************************************/
	/**
	 * Fetch values from system
	 */
	private void fetchValues()
	{
		try
		{
			// One failure here skips the remaining lookups, and those fields keep "unknown" rather
			// than becoming null.
			this.jreStr_ = getJavaVersion();
			this.osNmStr_ = getOperatingSystemName();
			this.osVerStr_ = getOperatingSystemVersion();
		}
		catch(Exception e)
		{
			LogUtil.logErr(e.getMessage());
		}
	}
	/**
	 * Get the operating system version.
	 */
	public static String getOperatingSystemVersion() 
	{
		return System.getProperty("os.version");
	}
	/**
	 * Get the operating system name
	 */
	public static String getOperatingSystemName() 
	{
		return System.getProperty("os.name");
	}
	/**
	 * Get Java Version
	 */
	public static String getJavaVersion()
	{
		 return System.getProperty("java.version");
	}
	/**
	 * Parses the value for display and user.
	 */
	private void parseValueDisp()
	{
		 this.parseJre();
		 this.parseOsVersion();
	}
	/**
	 * Parse the JRE
	 */
	private void parseJre()
	{
		//Break string into pieces
		String itemMed = "";
		// The second dot-separated piece is read for old versions, so "1.8.0_201" sets all flags through Jre8,
		// while a leading major number of 9 or more, such as "11.0.2", sets every flag.
		String[] items = this.jreStr_.split("\\.");
		String major = items[0].replaceFirst("^(\\d+).*$", "$1");
		if(major.matches("\\d{1,9}") && Integer.parseInt(major) >= 9)
			{isJre8Up_ = true; isJre7Up_ = true; isJre6Up_ = true; isJre5Up_ = true; isJre4Up_ = true;}
		// Any other version string with no dot, such as "unknown", leaves every flag false.
		if(items.length >= 2)
        {
        	itemMed = items[1];
        	if(itemMed.equalsIgnoreCase("4"))
        		isJre4Up_ = true;
        	if(itemMed.equalsIgnoreCase("5"))
        		{isJre5Up_ = true; isJre4Up_ = true;}
        	if(itemMed.equalsIgnoreCase("6"))
        		{isJre6Up_ = true; isJre5Up_ = true; isJre4Up_ = true;}
        	if(itemMed.equalsIgnoreCase("7"))
        		{isJre7Up_ = true; isJre6Up_ = true; isJre5Up_ = true; isJre4Up_ = true;}
        	if(itemMed.equalsIgnoreCase("8"))
        		{isJre8Up_ = true; isJre7Up_ = true; isJre6Up_ = true; isJre5Up_ = true; isJre4Up_ = true;}
         }	
	}
	/**
	 * Parse the OS version into something useful.
	 */
	private void parseOsVersion()
	{
		// Only an exact, case-insensitive "Windows XP" name counts; the version string is never
		// consulted.
		if(this.osNmStr_.equalsIgnoreCase("Windows XP"))
			isWinXp_ = true;	
	}

	/* **************************** Getters ********************************************** */

	public boolean getIsJre7Up() 
	{
		return isJre7Up_;
	}

	public boolean getIsJre6Up() 
	{
		return isJre6Up_;
	}

	public boolean getIsJre5Up() 
	{
		return isJre5Up_;
	}

	public boolean getIsJre4Up() 
	{
		return isJre4Up_;
	}
	
	public boolean getIsWinXp() 
	{
		return isWinXp_;
	}

	public String getJreStr() 
	{		
		return jreStr_;
	}

	public String getOsNameStr() 
	{
		return osNmStr_;
	}
	
	public String getOsVersionStr() 
	{
		return osVerStr_;
	}
	/* **************************** Methods ********************************************** */

	@Override
	public String toString()
	{
		// Jre7 and Jre8 are not included in this summary.
		String info = "SysUtil: Jre: " + this.getJreStr() + ", OsNm: " + this.getOsNameStr() + "\n" +
				      "Jre4: " + this.getIsJre4Up() + ", Jre5: " + this.getIsJre5Up() + ", Jre6: " + this.getIsJre6Up() + "\n" + 
				      "WinXP: " + this.getIsWinXp();
			return info;	
	}
		
}
