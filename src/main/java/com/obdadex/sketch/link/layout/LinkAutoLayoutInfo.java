/*
 * Deprecated holder whose socket and glyph getters all delegate to the stored LinkBoxPair, so
 * setLinkBoxPair must run first or they throw NullPointerException. getLinkPositionInitializer and
 * getBoxLink always throw UnsupportedOperationException, and setBoxLink discards its argument.
 */
package com.obdadex.sketch.link.layout;

import com.obdadex.sketch.link.JointSocket;
import com.obdadex.sketch.link.LinkBoxPair;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.core.BoxLink;

/*
 * holds the link box pair of a link and hands out its sockets and foreign key glyph
 */
@Deprecated
public final class LinkAutoLayoutInfo {

	private LinkBoxPair linkBoxPair;
	
	public LinkAutoLayoutInfo(){
		
	}

	public LinkBoxPair getLinkBoxPair(){
		return linkBoxPair;
	}

	public void setLinkBoxPair(LinkBoxPair linkBoxPair){
		this.linkBoxPair = linkBoxPair;
	}

	public JointSocket getChildJointSocket(){
		return linkBoxPair.getChildSocket();
	}

	public LinkPositioner getLinkPositionInitializer(){
		throw new UnsupportedOperationException("This class should not be used anymore!!!");
	}

	public JointSocket getParentJointSocket(){
		return linkBoxPair.getParentSocket();
	}

	public BoxLink getBoxLink(){
		throw new UnsupportedOperationException("BoxLink is Deprecated");
	}

	public ForeignKeyGlyph getForeignKeyGlyph(){
		return linkBoxPair.getForeignKeyGlyph();
	}

	public void setBoxLink(BoxLink boxLink){
	}
}
