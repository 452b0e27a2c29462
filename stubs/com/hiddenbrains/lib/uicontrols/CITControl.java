package com.hiddenbrains.lib.uicontrols;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): a control of a screen,
 * wrapping the view whose id's resource name is strIdText.
 */
public class CITControl {
    private Object control;
    private final int intId;
    private final String strIdText;
    private String dataSourceId;

    public CITControl(Object control, int intId, String strIdText) {
        this.control = control;
        this.intId = intId;
        this.strIdText = strIdText;
    }

    public Object getControlAsObject() {
        return control;
    }

    public void setControlAsObject(Object control) {
        this.control = control;
    }

    public int getIntId() {
        return intId;
    }

    public String getStrIdText() {
        return strIdText;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}
