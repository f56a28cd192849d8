package org.dorledex.facilitator.port.ui.option;

/**
 * The interface which is used when registering options with the framework. 
 * 
 */
public interface OptionPropertiesComponent extends OptionComponent, PropertiesConfig { }
