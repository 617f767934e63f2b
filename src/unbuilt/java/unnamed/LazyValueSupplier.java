/*
 * Produces one of three values on each get(), chosen by tag: a PackageInfo, a zzu built from a
 * context and a string, or a ResultHolder. Nothing is cached, so every get() reads both suppliers
 * again and repeats the work.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.common.wrappers.Wrappers;

public final class LazyValueSupplier implements ConfigSupplier {
    public final ApplicationSupplier valueSource;
    public final ContextHolder contextProvider;
    public final byte tag;

    public LazyValueSupplier(ContextHolder contextProvider, ApplicationSupplier valueSource) {
        // The two-argument form fixes tag 2, which get() sends to buildResult.
        this.tag = (byte) 2;
        this.valueSource = valueSource;
        this.contextProvider = contextProvider;
    }

    public ResultHolder buildResult() {
        DataResult result = (DataResult) this.valueSource.get();
        this.contextProvider.getContext();
        return new ResultHolder(result, (byte) 24);
    }

    @Override // unnamed.ConfigSupplier
    public final Object get() {
        PackageInfo packageInfo = null;
        // Tags other than 0 and 1 fall through to buildResult. valueSource must return the type
        // that each branch casts to, or a ClassCastException follows.
        switch (this.tag) {
            case 0:
                Context context = this.contextProvider.getContext();
                ApplicationInfo applicationInfo = (ApplicationInfo) this.valueSource.get();
                try {
                    packageInfo = Wrappers.packageManager(context).getPackageInfo(applicationInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                return packageInfo;
            case 1:
                Context context2 = this.contextProvider.getContext();
                String str = (String) this.valueSource.get();
                return new zzu(context2, str);
            default:
                return buildResult();
        }
    }

    public LazyValueSupplier(ContextHolder contextProvider, ApplicationSupplier valueSource, byte tag) {
        this.tag = tag;
        this.contextProvider = contextProvider;
        this.valueSource = valueSource;
    }
}
