/*
 * Fans each ad lifecycle callback out to a fixed group of AdEventListener instances, calling them
 * in list order with the same arguments. The listeners are copied into a CopyOnWriteArrayList at
 * construction, and each dispatch walks a snapshot iterator of it, so adding or removing entries
 * during a callback does not disturb the loop in progress. Every dispatch method is final, so
 * subclasses cannot change the fan-out.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CompositeAdListener implements AdEventListener {
    public final CopyOnWriteArrayList listeners;

    public CompositeAdListener(ArrayList listeners) {
        // Later changes to the caller's ArrayList are not seen here, and a null argument throws
        // before the field is set.
        this.listeners = new CopyOnWriteArrayList(listeners);
    }

    @Override
    public final void onLoadFailed(AdError2 adError) {
        // A null error throws NullPointerException before any listener runs, so no listener sees a
        // partial dispatch; onRendered and the view callbacks do the same for a null view.
        adError.getClass();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onLoadFailed(adError);
        }
    }

    @Override
    public final void onRendered(View view, ViewGroup viewGroup) {
        view.getClass();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onRendered(view, viewGroup);
        }
    }

    @Override
    public final void onClicked() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onClicked();
        }
    }

    @Override
    public final void onShown() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onShown();
        }
    }

    @Override
    public final void dismissWith(Runnable runnable) {
        CopyOnWriteArrayList listeners = this.listeners;
        // With a runnable, every listener receives the same CountDownRunnable, built with the
        // listener count around a TaggedRunnable that holds this object, the runnable and a
        // Handler on this thread's looper, or on the main looper when the thread has none; with a
        // null runnable each listener gets null.
        CountDownRunnable countDown = runnable != null ? new CountDownRunnable(listeners.size(), new TaggedRunnable(this, new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper()), runnable, (byte) 7)) : null;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).dismissWith(countDown);
        }
    }

    @Override
    public final void onViewAttached(View view) {
        view.getClass();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onViewAttached(view);
        }
    }

    @Override
    public final void onViewDetached(View view) {
        view.getClass();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((AdEventListener) it.next()).onViewDetached(view);
        }
    }
}
