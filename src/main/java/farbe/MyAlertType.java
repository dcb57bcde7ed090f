/*
 * Wraps another AlertType. playSound forwards to it only when soundOn was set at construction and
 * returns that flag, so a silenced alert reports that no sound was played.
 */
package farbe;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

// Wraps an AlertType and plays its sound only when sound is switched on.
class MyAlertType extends AlertType
	{
	private AlertType base;
	private boolean soundOn;
	
	public MyAlertType( AlertType base, boolean soundOn )
		{
		super();
		this.base = base;
		this.soundOn = soundOn;
		}
	
	public boolean playSound( Display display )
		{
		if( soundOn )
			{
			base.playSound(display);
			}
		return soundOn;
		}
	}
