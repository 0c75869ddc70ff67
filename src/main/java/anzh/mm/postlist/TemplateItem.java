/*
 * Holds one row's data; strings start empty, so the adapter hides any part that is left unset.
 */
package anzh.mm.postlist;

import android.graphics.Color;

public class TemplateItem
{
	public Object
            userData = new Object();
	public String
			title = "",
            subtitle = "",
            description = "",
            label = "";
	public int
			titleColor = Color.BLACK,
			count = 0;
	public Object
			image;
}
