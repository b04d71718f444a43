// Stand-in for the plug-in framework's install callback: told the install state (5 installed,
// 7 an older one replaced, -1 failed) and the bundle (null on failure).
package org.zenlavia.Bundle;

import org.osgi.framework.Bundle;

public interface installCallback {
	void callback(int state, Bundle bundle);
}
