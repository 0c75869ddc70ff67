// Stand-in for the app platform's runtime class hsh.Java.gn.JSON.JsonHelper (not served by any registry).
package hsh.Java.gn.JSON;

/**
 * Another name for JsonUtils.
 */
public class JsonHelper extends JsonUtils
{
}
