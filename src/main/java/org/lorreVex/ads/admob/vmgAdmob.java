/*
 * Declares an empty subclass, so all of its behavior is inherited from its parent class.
 */
package org.lorreVex.ads.admob;

import org.lorreVex.vmgFramework;

public class vmgAdmob extends vmgFramework {
}
