/*
 * Runnable that holds an adapter, a provider type and a list, and on run passes all three to one
 * of two static methods of the mediation SDK class c, chosen by callbackType.
 */
package unnamed;

import com.ironsource.mediationsdk.AbstractAdapter;

import java.util.List;

public final class AdapterTask implements Runnable {
    
    public final byte callbackType;
    public final AbstractAdapter adapter;
    public final String providerType;
    public final List viewSources;
    
    public AdapterTask(AbstractAdapter abstractAdapter, String providerType, List list, byte callbackType) {
        this.callbackType = callbackType;
        this.adapter = abstractAdapter;
        this.providerType = providerType;
        this.viewSources = list;
    }
     
    @Override
    public final void run() {
        // callbackType 0 calls c; every other value calls f. All fields are final, so each run
        // repeats the same call with the same arguments.
        switch (callbackType) {
            case 0:
                com.ironsource.mediationsdk.c.c(adapter, providerType, viewSources);
                break;
            default:
                com.ironsource.mediationsdk.c.f(adapter, providerType, viewSources);
                break;
        }
    }
}
