/*
 * Wraps a named normalised function, forwards getValue and getName to it, and builds its pictures
 * once through FunctionImageHelper. The constructor is package-private, so only classes in this
 * package, such as the factory, can create instances.
 */
package au.gov.priravex.dnr.dss.model.factory;

import au.gov.priravex.dnr.dss.model.math.INamedNormalisedFunction;
import au.gov.priravex.dnr.dss.model.support.FunctionImageHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.Serializable;

public class ScoreGraphFunction implements Serializable,INamedNormalisedFunction {
	
	ScoreGraphFunction(INamedNormalisedFunction function) {
		_function = function;
		initImages();
	}
	
	protected void initImages() {
		_imageHelper = new FunctionImageHelper(_function);
		_imageIcon = _imageHelper.getIconImage();
		_imageMain = _imageHelper.getMainImage();
	}
	
	public double getValue(double x) {
		return _function.getValue(x);
	}

	public String getName() {
		return _function.getName();
	}
	
	public Image getImage(int size,Color fg,Color bg) {
		return getImage(new java.awt.Dimension(size,size),fg,bg);
	}	
	
	public Image getImage(Dimension d,Color fg,Color bg) {
		return _imageHelper.getImage(d,fg,bg);
	}
	
	public Image getIconImage() {
		// The cached images are transient, so after deserialization they are null and this call
		// rebuilds both from the helper.
		if (_imageIcon == null) initImages();
		return _imageIcon;
	}
	
	public Image getMainImage() {
		// Tests _imageIcon rather than _imageMain, because initImages fills both at once.
		if (_imageIcon == null) initImages();		
		return _imageMain;
	}
	
	INamedNormalisedFunction _function = null;
	transient Image _imageIcon = null; // cache
	transient Image _imageMain = null; // cache
	FunctionImageHelper _imageHelper = null;
}
