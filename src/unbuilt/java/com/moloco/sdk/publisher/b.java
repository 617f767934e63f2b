/*
 * Builds SDK service objects on demand: invoke switches on the byte fixed at construction and runs
 * one of 29 numbered branches (0 to 28) or the default branch. Branches wire the application
 * Context from d.d(null), values pulled from service locator lazy holders through getValue(), and
 * other instances of b. Reading a holder can run that holder's own construction, so invoking one
 * branch may build its dependencies first. Cases 10 and 14 pass new b instances with ids 9 and 18
 * as suppliers, so those lookups run only when the supplier is invoked, not while the outer object
 * is built.
 */
package com.moloco.sdk.publisher;

import android.content.Context;
import android.content.SharedPreferences;

import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb;
import com.moloco.sdk.internal.error.crash.data.network.g;
import com.moloco.sdk.internal.error.crash.delivery.h;
import com.moloco.sdk.internal.error.crash.delivery.q;
import com.moloco.sdk.internal.services.a0;
import com.moloco.sdk.internal.services.c0;
import com.moloco.sdk.internal.services.i;
import com.moloco.sdk.internal.services.init.n;
import com.moloco.sdk.internal.services.j;
import com.moloco.sdk.internal.services.k;
import com.moloco.sdk.internal.services.o;
import com.moloco.sdk.internal.services.r;
import com.moloco.sdk.internal.services.s;
import com.moloco.sdk.internal.services.u;
import com.moloco.sdk.internal.services.w;
import com.moloco.sdk.service_locator.l;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import unnamed.DebugStrings;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.IoDispatcher;
import unnamed.LifecycleSource;
import unnamed.NetworkClient;
import unnamed.ProcessLifecycleHolder;
import unnamed.ResultCompanion;
import unnamed.ResultFailure;
import unnamed.ResultWrapper;
import unnamed.TaskScope;
import unnamed.TaskScopes;

// Lazy factory for SDK services; a_4 selects which one is built.
public final class b implements Function0 {
    /**
     * Selector read on every invoke; a byte spans -128 to 127, and any value outside 0 to 28 runs
     * the default branch rather than failing.
     */
    public final byte a_4;

    /**
     * Returns Object, so each caller must cast to the type its id builds; branches that use new
     * give a fresh object per call, while branches that read getValue() return the holder's shared
     * instance.
     */
    @Override
    public final Object invoke() {
        switch (this.a_4) {
            case 0:
                return Moloco.c();
            case 1: {
                // Context and recorder are fetched at call time, so a context that isn't yet
                // available surfaces here, not at b construction.
                Context context = d.d(null);
                com.moloco.sdk.acm.recorder.c recorder = com.moloco.sdk.acm.recorder.a.b();
                return new j(context, recorder);
            }
            case 2: {
                com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.j persistentTransport = com.moloco.sdk.service_locator.j.b();
                com.moloco.sdk.internal.services.events.c events = l.a();
                com.moloco.sdk.internal.services.events.f value = (com.moloco.sdk.internal.services.events.f) l.c.getValue();
                return new com.moloco.sdk.internal.services.analytics.b(persistentTransport, events, value);
            }
            case 3: {
                com.moloco.sdk.internal.services.analytics.b value = (com.moloco.sdk.internal.services.analytics.b) com.moloco.sdk.service_locator.b.a.getValue();
                i rendererServices = com.moloco.sdk.service_locator.i.b();
                return new k(value, rendererServices);
            }
            case 4: {
                LifecycleSource lifecycle = ProcessLifecycleHolder.instance.lifecycle;
                k value = (k) com.moloco.sdk.service_locator.b.b.getValue();
                return new r(lifecycle, value);
            }
            case 5: {
                com.moloco.sdk.internal.services.config.a configService = com.moloco.sdk.service_locator.c.a();
                i rendererServices = com.moloco.sdk.service_locator.i.b();
                com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c value = (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c) com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.d.a.getValue();
                com.moloco.sdk.internal.error.api.a errorApi = com.moloco.sdk.internal.error.api.a.a;
                // The processor is given error.api.a.a directly, whereas case 10 passes a deferred
                // supplier in the same argument position.
                com.moloco.sdk.acm.eventprocessing.d processor = new com.moloco.sdk.acm.eventprocessing.d(rendererServices, value, errorApi);
                return new com.moloco.sdk.internal.error.b(configService, processor);
            }
            case 6: {
                Context context = d.d(null);
                return new com.moloco.sdk.internal.ilrd.k(context);
            }
            case 7:
                return new com.moloco.sdk.internal.services.config.b();
            case 8:
                return x.d();
            case 9:
                // Returns the instance from the d.i holder instead of building one; this is the
                // branch the supplier in case 10 resolves.
                return (com.moloco.sdk.internal.error.crash.j) com.moloco.sdk.service_locator.d.i.getValue();
            case 10: {
                // A single-element filter list, which later becomes the first argument of the
                // outer processor.
                List list = kotlin.collections.CollectionsKt.listOf(new com.moloco.sdk.internal.error.crash.filters.a());
                i rendererServices = com.moloco.sdk.service_locator.i.b();
                com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c value = (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c) com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.d.a.getValue();
                // Id 9 delays reading d.i until the processor calls the supplier, so building this
                // branch does not force that holder.
                b supplier = new b((byte) 9);
                com.moloco.sdk.acm.eventprocessing.d processor = new com.moloco.sdk.acm.eventprocessing.d(rendererServices, value, supplier);
                com.moloco.sdk.acm.recorder.c recorder = com.moloco.sdk.acm.recorder.a.b();
                // Wraps the first processor: the filter list, then the inner processor, then the
                // recorder.
                com.moloco.sdk.acm.eventprocessing.d filteredProcessor = new com.moloco.sdk.acm.eventprocessing.d(list, processor, recorder);
                return new com.moloco.sdk.internal.error.crash.b(filteredProcessor);
            }
            case 11: {
                // Uses the fallback crash settings when they cannot be built from the config.
                Object result;
                try {
                    ResultCompanion companion = ResultWrapper.companion;
                    // Any Throwable from d.f, including Errors, lands in the catch and becomes a
                    // ResultFailure.
                    result = d.f(com.moloco.sdk.service_locator.c.a());
                } catch (Throwable throwable) {
                    ResultCompanion companion = ResultWrapper.companion;
                    result = new ResultFailure(throwable);
                }
                // Example: if d.f throws, result is a ResultFailure, the test is true and k.h is
                // returned; otherwise the computed value is cast and returned.
                return (com.moloco.sdk.internal.error.crash.k) (result instanceof ResultFailure
                        ? com.moloco.sdk.internal.error.crash.k.h : result);
            }
            case 12: {
                // Gets the database for the app context from CrashReportDb.a.b and takes its c()
                // accessor as the store's source.
                com.moloco.sdk.internal.error.crash.data.local.e dao = CrashReportDb.a.b(d.d(null)).c();
                com.facebook.ads.a store = new com.facebook.ads.a(dao);
                // d.c is itself a b, so this branch hands another factory of this class to the
                // built object.
                b provider = com.moloco.sdk.service_locator.d.c;
                return new com.moloco.sdk.internal.error.crash.data.b(store, provider);
            }
            case 13: {
                Context context = d.d(null);
                com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k transport = new com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k(context);
                com.moloco.sdk.internal.error.crash.data.b value = (com.moloco.sdk.internal.error.crash.data.b) com.moloco.sdk.service_locator.d.d.getValue();
                return new h(transport, value);
            }
            case 14: {
                com.moloco.sdk.internal.error.crash.data.b value = (com.moloco.sdk.internal.error.crash.data.b) com.moloco.sdk.service_locator.d.d.getValue();
                NetworkClient transportSource = com.moloco.sdk.service_locator.j.a();
                g value1 = (g) com.moloco.sdk.service_locator.d.a.getValue();
                // When the d.a holder yields null, the endpoint is null and the sender is still
                // built with it.
                String endpoint = value1 != null ? value1.b : null;
                com.moloco.sdk.acm.eventprocessing.d sender = new com.moloco.sdk.acm.eventprocessing.d(transportSource, endpoint);
                // Id 18 defers the lookup in case 18 until the supplier is called.
                b supplier = new b((byte) 18);
                a0 value2 = (a0) com.moloco.sdk.service_locator.e.e.getValue();
                // A function reference bound to value2 for isNetworkAvailable()Z, with arity 0
                // since it takes no arguments.
                com.moloco.sdk.internal.error.crash.delivery.c networkCheck = new com.moloco.sdk.internal.error.crash.delivery.c(0,
                        value2, a0.class, "isNetworkAvailable", "isNetworkAvailable()Z", 0, (byte) 3);
                b provider = com.moloco.sdk.service_locator.d.c;
                com.moloco.sdk.internal.error.crash.c value3 = (com.moloco.sdk.internal.error.crash.c) com.moloco.sdk.service_locator.d.g.getValue();
                // Bound reference to recordReportOutcome, arity 2 matching its DeliveryOutcome and
                // String parameters, returning void.
                com.moloco.sdk.internal.error.crash.delivery.d outcomeRecorder = new com.moloco.sdk.internal.error.crash.delivery.d(2,
                        value3, com.moloco.sdk.internal.error.crash.c.class, "recordReportOutcome",
                        "recordReportOutcome(Lcom/moloco/sdk/internal/error/crash/delivery/DeliveryOutcome;Ljava/lang/String;)V",
                        0, (byte) 1);
                return new q(value, sender, supplier, networkCheck, provider, outcomeRecorder);
            }
            case 15: {
                com.moloco.sdk.acm.recorder.c recorder = com.moloco.sdk.acm.recorder.a.b();
                return new com.moloco.sdk.internal.error.crash.c(recorder);
            }
            case 16: {
                Context context = d.d(null);
                com.moloco.sdk.internal.error.crash.anr.a anrSource = new com.moloco.sdk.internal.error.crash.anr.a(context);
                // A second, separate d.d(null) call supplies the store's context.
                Context otherContext = d.d(null);
                com.moloco.sdk.internal.error.crash.anr.i anrStore = new com.moloco.sdk.internal.error.crash.anr.i(otherContext,
                        (byte) 0);
                com.moloco.sdk.internal.error.crash.anr.d anrDetector = new com.moloco.sdk.internal.error.crash.anr.d();
                com.moloco.sdk.internal.error.crash.data.b value = (com.moloco.sdk.internal.error.crash.data.b) com.moloco.sdk.service_locator.d.d.getValue();
                com.moloco.sdk.internal.error.crash.c value1 = (com.moloco.sdk.internal.error.crash.c) com.moloco.sdk.service_locator.d.g.getValue();
                b provider = com.moloco.sdk.service_locator.d.c;
                // Shares the d.d and d.g holder values with cases 14 and 17, so all three see the
                // same instances.
                return new com.moloco.sdk.internal.error.crash.anr.g(anrSource, anrStore, anrDetector, value, value1, provider);
            }
            case 17: {
                Context context = d.d(null);
                b provider = com.moloco.sdk.service_locator.d.c;
                com.facebook.ads.a reporter = new com.facebook.ads.a(provider);
                com.moloco.sdk.internal.error.crash.data.b value = (com.moloco.sdk.internal.error.crash.data.b) com.moloco.sdk.service_locator.d.d.getValue();
                h value1 = (h) com.moloco.sdk.service_locator.d.e.getValue();
                q value2 = (q) com.moloco.sdk.service_locator.d.f.getValue();
                com.moloco.sdk.internal.services.config.a configService = com.moloco.sdk.service_locator.c.a();
                u unitServices = com.moloco.sdk.service_locator.e.a();
                s serviceHub = com.moloco.sdk.service_locator.e.b();
                com.moloco.sdk.internal.services.g value3 = (com.moloco.sdk.internal.services.g) com.moloco.sdk.service_locator.e.d.getValue();
                o value4 = (o) com.moloco.sdk.service_locator.i.c.getValue();
                com.moloco.sdk.internal.services.usertracker.c value5 = (com.moloco.sdk.internal.services.usertracker.c) l.b.getValue();
                com.moloco.sdk.internal.error.crash.c value6 = (com.moloco.sdk.internal.error.crash.c) com.moloco.sdk.service_locator.d.g.getValue();
                com.moloco.sdk.internal.error.crash.anr.g value7 = (com.moloco.sdk.internal.error.crash.anr.g) com.moloco.sdk.service_locator.d.h.getValue();
                // Reads ten locator values before construction, so invoking this branch can
                // trigger building each of those holders' services, including the ones from cases
                // 13, 14 and 16.
                return new com.moloco.sdk.internal.error.crash.j(context, reporter, value, value1, value2, configService,
                        unitServices, serviceHub, value3, value4, value5, value6, value7);
            }
            case 18:
                // Reads field c off the object returned by a() on the u instance from e.a(), which
                // case 19 builds.
                return com.moloco.sdk.service_locator.e.a().a().c;
            case 19:
                // Cases 19 to 25 each wrap a fresh object around the app context and take no other
                // dependencies.
                return new u(d.d(null));
            case 20:
                return new s(d.d(null));
            case 21:
                return new w(d.d(null));
            case 22:
                return new com.moloco.sdk.internal.services.g(d.d(null));
            case 23:
                return new c0(d.d(null));
            case 24:
                return new com.moloco.sdk.internal.services.x(d.d(null));
            case 25:
                return new com.moloco.sdk.internal.services.l(d.d(null));
            case 26: {
                com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c value = (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c) com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.d.a.getValue();
                return new com.moloco.sdk.internal.services.init.q(value);
            }
            case 27: {
                s serviceHub = com.moloco.sdk.service_locator.e.b();
                u unitServices = com.moloco.sdk.service_locator.e.a();
                com.moloco.sdk.internal.services.usertracker.c value = (com.moloco.sdk.internal.services.usertracker.c) l.b.getValue();
                NetworkClient transportSource = com.moloco.sdk.service_locator.j.a();
                o value1 = (o) com.moloco.sdk.service_locator.i.c.getValue();
                return new com.moloco.sdk.internal.services.init.e(serviceHub, unitServices, value, transportSource, value1);
            }
            case 28: {
                com.moloco.sdk.internal.services.init.e value = (com.moloco.sdk.internal.services.init.e) com.moloco.sdk.service_locator.f.d.getValue();
                // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
                SharedPreferences sharedPreferences = d.d(null).getSharedPreferences("moloco_sdk_init_cache", 0);
                DispatcherProvider dispatchers = DispatcherHolder.instance;
                CoroutineContext ioContext = IoDispatcher.instance;
                com.moloco.sdk.internal.services.init.g cache = new com.moloco.sdk.internal.services.init.g(sharedPreferences,
                        ioContext);
                // The scope combines the I/O context with a new job, so every n built here gets a
                // scope separate from other scopes.
                TaskScope scope = TaskScopes.create(ioContext.plus(DebugStrings.newJob()));
                return new n(value, cache, scope);
            }
            default:
                // The cast requires c.a() to return a config.b; any other implementation throws
                // ClassCastException. The media.j setting is looked up by class, with media.k.a as
                // the second argument.
                return (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j) ((com.moloco.sdk.internal.services.config.b) com.moloco.sdk.service_locator.c.a())
                        .a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j.class,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.k.a);
        }
    }

    /**
     * Only stores the id; no branch runs until invoke.
     */
    public b(byte id) {
        this.a_4 = id;
    }
}
