package au.gov.priravex.dnr.dss.model.support;

import java.io.Serializable;

/**
 * The result of one alternative at one node of a result tree: the lowest and highest score the
 * ranking allows, and the alternative's name. MathsEngine fills it; runs are saved holding it.
 */
public class ResultInformation implements Serializable
{
	private static final long serialVersionUID = 3212609848371532871L;

	public void setMin(double min) {
		_min = min;
	}

	public double getMin() {
		return _min;
	}

	public void setMax(double max) {
		_max = max;
	}

	public double getMax() {
		return _max;
	}

	public void setAlternativeName(String name) {
		_alternativeName = name;
	}

	public String getAlternativeName() {
		return _alternativeName;
	}

	/**
	 * The setters accept any values, so min <= max is not enforced here. The bounds read 0 and the
	 * name null until set.
	 */
	private double _min = 0;
	private double _max = 0;
	private String _alternativeName = null;
}
