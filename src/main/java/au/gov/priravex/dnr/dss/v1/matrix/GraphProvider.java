/*
 * Lets a mapper panel fetch a graph image of a given size and set its drawing colours.
 */
package au.gov.priravex.dnr.dss.v1.matrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

public interface GraphProvider
{
	public Image getGraphImage( Dimension size );
	public void setGraphColors( Color foreground, Color background );
}
