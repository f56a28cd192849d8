package au.gov.priravex.dnr.dss.interfaces;

public interface IPrintable {
	/* request that this object print itself.*/
	void print();
}
