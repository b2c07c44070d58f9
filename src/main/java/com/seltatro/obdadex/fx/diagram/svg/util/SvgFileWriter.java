/*
 * Writes an SVG element to the given file and reports success or failure as an ITestResult rather
 * than throwing.
 */
package com.seltatro.obdadex.fx.diagram.svg.util;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ErrMsg;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;

import org.w3c.dom.Element;

/** 
 * This class writes an SVG document to disk.
 *
 */
public class SvgFileWriter
{
	private String folder;
	private String fileName;

	public ITestResult write(Element elmSvg, File file)
	{
	  ITestResult writeResult = new DataEntryResult(true);
		// The path is built only for the error message; the file that is written is the File
		// argument.
		String filePath = this.updFilePath();
		try
		{
			XmlHelper.writeElement(elmSvg, file);
		} 
		catch (Exception e)
		{
			// Any exception becomes a failed result whose message adds the exception text to the
			// save error.
			String msg = ErrMsg.getMsgSaveError(filePath);
			msg += "\n" + e.getMessage();
			writeResult = 
				new DataEntryResult(false, "SVG File Write Failed", msg);
		}
		return writeResult;
	}

	/**
	 * Build the SVG file path
	 */
	public String updFilePath()
	{
		// A null folder gives an empty prefix, and no separator is added, so folder "out/" with
		// name "d1" gives "out/d1.svg".
		String path = (this.folder != null) ? this.folder : "";
		StringBuilder sb = new StringBuilder(path);
		String trailer = this.fileName + ".svg";
		sb.append(trailer);
		return sb.toString();
	}

}
