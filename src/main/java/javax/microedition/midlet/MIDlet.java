package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.achieve.AndroidSystem;

/** MIDP MIDlet hosted by ShanZhaiActivity. */
public abstract class MIDlet {
	private final MIDletAccess access = new MIDletAccess(this);

	protected MIDlet() {
	}

	protected abstract void startApp() throws Exception;

	public MIDletAccess getMidletAccess() {
		return access;
	}

	/** There is no JAD or manifest attribute source on Android, so every property is absent. */
	public final String getAppProperty(String key) {
		return null;
	}

	/** Opens the URL with ACTION_VIEW. Returns false: the MIDlet need not exit first. */
	public final boolean platformRequest(String url) {
		ShanZhaiActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public final void notifyDestroyed() {
		AndroidSystem.instance.notifyDestroyed();
	}
}
