/*
 * Holds a notice's message and type; both start as empty strings, so the getters return empty
 * rather than null until a setter stores null.
 */
package unnamed;

public class Notice {
    public String message = "";
    public String type = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
