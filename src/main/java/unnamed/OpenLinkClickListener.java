/*
 * On click, when enabled, asks Android to open the input field's URI with a view intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public class OpenLinkClickListener implements View.OnClickListener
{
	public final InputField field;
	public final boolean enabled;
	
	public OpenLinkClickListener(InputField field, boolean enabled)
	{
		field = field;
		this.enabled = enabled;
	}
	
    @Override
    public void onClick(View view)
    {
    	if (!enabled)
    		return;

		final Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(InputField.getUri(field), "*/*");
		InputField.getContext(field).startActivity(intent);	    	
    }
}
