/*
 * Holds five message strings. The constructor sets subject, extra and footer to empty and greeting
 * to "Hello", while title stays null until setTitle stores one.
 */
package unnamed;

public class MessageHolder {
    public String title;
    public String subject;
    public String greeting;
    public String extra;
    public String footer;

    public MessageHolder() {
        subject = "";
        greeting = "Hello";
        extra = "";
        footer = "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
