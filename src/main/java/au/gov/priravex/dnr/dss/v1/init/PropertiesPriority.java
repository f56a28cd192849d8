package au.gov.priravex.dnr.dss.v1.init;

/**  Priorities of the property sets.
 */
public interface PropertiesPriority
{
    /**
     * Runtime sets outrank initial ones; UserPropertiesManagerImpl passes 5000 as a literal rather
     * than this constant.
     */
    public int RUNTIME = 5000;
    public int INITIAL = 2000;
}
