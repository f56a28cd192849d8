/*
 * List-control contract over strings addressed by index, with single and multiple selection
 * queries, insertion, replacement, deletion and clearing.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface IList {
	void addItem(String item);
	void addItem(String item,int index);
	void delItem(int index);

	String getItem(int index);
	int getItemCount();
	int getSelectedIndex();
	int[] getSelectedIndexes();
	void deselect(int index);
	void select(int index);

	void replaceItem(String item,int index);
	void removeAll();


}
