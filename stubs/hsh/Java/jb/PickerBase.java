// Stand-in for the app platform's runtime class hsh.Java.jb.PickerBase (not served by any registry).
package hsh.Java.jb;

/**
 * Base of the picker dialogs in hsh.anzh.picker; they use none of its members.
 */
public class PickerBase
{
}
