/*
 * Getter and setter pairs for an alternative's description, short description and comment,
 * implemented by editing views.
 */
package org.dorledex.facilitator.port.view;

public interface AlternativeView
{
    public void setDescription( String description );
    public String getDescription();
    public void setShortDescription( String shortdesc );
    public String getShortDescription();
    public void setComment( String comment );
    public String getComment();
}
