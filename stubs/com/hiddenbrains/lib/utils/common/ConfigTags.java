package com.hiddenbrains.lib.utils.common;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): the tags that the
 * screens pass to the framework's calls.
 */
public class ConfigTags {
    public enum SOURCE_TYPE { SESSION, RESPONSE, CURRENTPAGE }

    public enum PROPERTY_TYPE { VALUE, HIDDEN, TEXT_COLOR, HBDATA }

    public enum CONTROL_EVENTS { LOAD, CLICK }

    public enum SidePanelProperty { LEFT_PANEL_SHOW }
}
