/*
 * Holds the data for one stakeholder: a description, organisation, email, URL, comment and
 * picture, each with a getter and a setter, and each text setter traces the new value to the
 * logger. The short description is not a separate field, because both short-description methods
 * forward to the description ones, so IDescription and IShortDescription callers see the same
 * text. No listeners are kept, so changes raise no events.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;

import java.awt.Image;
import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Stakeholder implements Serializable,IDescription,IShortDescription,IStakeholder 
{
	private static final long serialVersionUID = 1848900619791210481L;

	public Stakeholder() {
		// Passes null, which replaces the empty-string initializer, so a stakeholder built this
		// way returns null from getDescription and getShortDescription until one is set.
		this(null);
	}
	
	/**
	 * Only the description is set here; organisation, email, URL and comment keep their
	 * empty-string initial values and the image stays null.
	 */
	public Stakeholder(String description) {
		LogTools.trace(logger,25,"Stakeholder.constructor(" + description + ")");
		_description = description;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {
		LogTools.trace(logger,25,"Stakeholder.setDescription(" + description + ")");
		_description = description;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getDescription()
	 */
	public String getDescription() {
		return _description;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setShortDescription(java.lang.String)
	 */
	public void setShortDescription(String description) {
		// Writing the short description overwrites the full description, since both share
		// _description; for example, setShortDescription("X") followed by getDescription() returns
		// "X".
		setDescription(description);
	}

	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getShortDescription()
	 */
	public String getShortDescription() {
		return getDescription();
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setOrganisation(java.lang.String)
	 */
	public void setOrganisation(String organisation) {
		LogTools.trace(logger,25,"Stakeholder.setOrganisation(" + organisation + ")");
		_organisation = organisation;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getOrganisation()
	 */
	public String getOrganisation() {
	 return _organisation;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setEmail(java.lang.String)
	 */
	public void setEmail(String email) {
		LogTools.trace(logger,25,"Stakeholder.setEmail(" + email + ")");
		_email = email;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getEmail()
	 */
	public String getEmail() {
	 return _email;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setURL(java.lang.String)
	 */
	public void setURL(String url) {
		LogTools.trace(logger,25,"Stakeholder.setURL(" + url + ")");
		_url = url;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getURL()
	 */
	public String getURL() {
	 return _url;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setComment(java.lang.String)
	 */
	public void setComment(String comment) {
		LogTools.trace(logger,25,"Stakeholder.setComment(" + comment + ")");
		_comment = comment;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getComment()
	 */
	public String getComment() {
	 return _comment;
	}
	
	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#setImage(java.awt.Image)
	 */
	public void setImage(Image image) {
		// Unlike the text setters, this trace message leaves out the value being stored.
		LogTools.trace(logger,25,"Stakeholder.setImage()");
		_image = image;
	}

	/* (non-Javadoc)
	 * @see au.gov.priravex.dnr.dss.model.IStakeholder#getImage()
	 */
	public Image getImage() {
		return _image;
	}
	
	/**
	 * Private data fields
	 */
	private String _description = ""; // Name or description
	private String _organisation = ""; // Organisation
	private String _email = ""; // Email address
	private String _url = ""; // URL (maybe its own photo page)
	private String _comment = ""; // Extra information
	/**
	 * Stays null until setImage is called, because no default picture is supplied.
	 */
	private Image _image = null; // Picture
	

	/**
	 * Log Manager
	 */
	private static final Logger logger = LogFactory.getLogger();
}
