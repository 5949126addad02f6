/*
 * Holds one operator from the bundled list. Every field is a string that starts empty, so an entry
 * built without setters has empty rather than null values. MainActivity fills all six fields from
 * JSON keys of the same names.
 */
package unnamed;

/**
 * One operator of the shipped list: enabled is the text "true" or "false".
 */
public class OperatorEntry {
    public String code = "";
    public String name = "";
    public String circle = "";
    public String icon = "";
    /**
     * Kept as text rather than a boolean, so readers must compare the string "true" or "false".
     */
    public String enabled = "";
    public String type = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
