package au.gov.priravex.dnr.dss.view.support;

/**
 * Mutable holder of public flags for import and export options. It has no behaviour.
 */
public class ImportExportState {
    public boolean alternatives;
    public boolean criteria;
    public boolean fullname;
    public boolean tab;
    public boolean comma;
}
