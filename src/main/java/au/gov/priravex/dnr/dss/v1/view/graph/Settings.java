package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Named graph settings, each with a label, a description and a value whose class is fixed by its
 * default (Color, Font, Integer or Boolean). A value is read from the properties under the root
 * plus "." plus the key when present and parseable, otherwise the default is used. Keys enumerate
 * in the order they were added.
 */
public class Settings implements Serializable, Cloneable {
    static final long serialVersionUID = 2935614512946170528L;

    protected String propRoot;
    transient Properties props;
    Vector keys = new Vector();
    Hashtable values = new Hashtable();
    Hashtable names = new Hashtable();
    Hashtable descriptions = new Hashtable();
    Hashtable classes = new Hashtable();

    /**
     * props may be null, in which case every setting takes its default.
     */
    public Settings(Properties props, String propRoot) {
        this.props = props;
        this.propRoot = propRoot;
    }

    public void addSetting(String key, String name, String description, Object defaultValue) {
        // Re-adding a key keeps its first position but replaces its label, description, class and
        // value.
        if (!keys.contains(key)) keys.addElement(key);
        names.put(key, name);
        descriptions.put(key, description);
        // A null default throws here, since its class decides how stored text is parsed.
        classes.put(key, defaultValue.getClass());
        Object value = null;
        // props is transient. After deserialisation it is null, but the values, which were
        // serialised, remain.
        String str = props == null ? null : props.getProperty(propRoot + "." + key, null);
        // Text that does not parse leaves value null, so the default is used.
        if (str != null) value = parse(str, defaultValue.getClass());
        values.put(key, value == null ? defaultValue : value);
    }

    /**
     * Null when the text does not parse as the class.
     */
    static Object parse(String str, Class c) {
        if (Color.class.equals(c)) return Colours.parseColour(str);
        if (Font.class.equals(c)) return Fonts.parseFont(str);
        // Boolean.valueOf never returns null. Any text other than "true", in any case, gives false
        // rather than the default.
        if (Boolean.class.equals(c)) return Boolean.valueOf(str.trim());
        if (Integer.class.equals(c)) {
            try {
                return Integer.valueOf(str.trim());
            } catch (NumberFormatException nfe) {
                return null;
            }
        }
        // Classes not listed here keep the raw text.
        return str;
    }

    public Enumeration keys() {
        return keys.elements();
    }

    public Class getSettingClass(String key) {
        return (Class)classes.get(key);
    }

    public String getSettingName(String key) {
        return (String)names.get(key);
    }

    public String getSettingDescription(String key) {
        return (String)descriptions.get(key);
    }

    public void setSetting(String key, Object value) {
        // The class is not checked. A value of the wrong class makes the typed getter throw
        // ClassCastException.
        values.put(key, value);
    }

    public Color getColour(String key) {
        return (Color)values.get(key);
    }

    public Font getFont(String key) {
        return (Font)values.get(key);
    }

    public int getInt(String key) {
        // An unknown key throws NullPointerException here, as does getBoolean.
        return ((Integer)values.get(key)).intValue();
    }

    public boolean getBoolean(String key) {
        return ((Boolean)values.get(key)).booleanValue();
    }

    /**
     * Copies every value of this object into p, which must hold the same keys, and returns p.
     */
    public Object cloneTo(Settings p) {
        // Keys that p does not already hold enter its values but not its key list, so they never
        // enumerate. Values are shared, not copied.
        Enumeration e = keys.elements();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            p.setSetting(key, values.get(key));
        }
        return p;
    }
}
