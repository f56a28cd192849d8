package org.dorledex.facilitator.port.view;

/**
 * View component for editing an individual BaseCriteria entry.
 */
public interface BaseCriteriaView
{

    /**
     * Set the description for this view.
     * 
     * @param description The new description
     * 
     * @see #getDescription
     */
    public void setDescription( String description );

    /**
     * Retrieve the description text from this view.
     * 
     * @return The view's description
     */
    public String getDescription();

    /**
     * Set the short description for this view.
     * 
     * @param shortDescription The new short description
     * 
     * @see #getShortDescription
     */
    public void setShortDescription( String shortDescription );

    /**
     * Retrieve the short description for this view.
     * 
     * @return The view's short description
     */
    public String getShortDescription();

    /**
     * Set the comment.
     * 
     * @param comment The new comment
     * 
     * @see #getComment
     */
    public void setComment( String comment );

    /**
     * Retrieve the comment from this view.
     * 
     * @return The view's comment
     */
    public String getComment();

    /**
     * Set the measurement units for this view.
     * 
     * @param units The measurement units
     * 
     * @see #getMeasurementUnits
     */
    public void setMeasurementUnits( String units );

    /**
     * Retrieve the measurement units from this view.
     * 
     * @return The measurement units for this view
     */
    public String getMeasurementUnits();

    /**
     * Set the measurement quantity for this view.
     * 
     * @param quantity The measurement quantity of this view
     */
    public void setMeasurementQuantity( String quantity );

    /**
     * Retrieve the measurement quantity for this view.
     * 
     * @return The measurement quantity of this view
     */
    public String getMeasurementQuantity();

    /**
     * Set the minimum value for this view.
     * 
     * @param xmin The new minimum value for this view
     * 
     * @see #getXmin
     */
    public void setXmin( double xmin );

    /**
     * Retrieve the minimum value from this view.
     * 
     * @return The view's minimum value
     */
    public double getXmin();

    /**
     * Set the maximum value for this view.
     * 
     * @param xmax The new maximum value for this view
     * 
     * @see #getXmax
     */
    public void setXmax( double xmax );

    /**
     * Retrieve the maximum value from this view.
     * 
     * @return The view's maximum value
     */
    public double getXmax();

}
