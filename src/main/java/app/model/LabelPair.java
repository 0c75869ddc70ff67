/*
 * Two string fields start empty, not null, and are visible to subclasses.
 */
package app.model;

public class LabelPair {
    protected String first = "";
    protected String second = "";
}
