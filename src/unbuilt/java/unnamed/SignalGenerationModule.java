/*
 * Builds the object graph behind signal generation from the component's providers, the request
 * info and the request module, wrapping many factories in ApplicationSupplier.of and keeping two
 * suppliers in fields. Statements run in dependency order, each factory created after its inputs,
 * and many inputs such as context, moduleFactory, taskExecutor, adRequest and signalTasks are
 * shared by several factories. Request parameters, a collector and a task set feed signalTasks;
 * per-signal factories are gathered into a signal set for a second collector; signalTasks, a
 * loader task, a renderer and a result set then make the generator that zza returns, while zzb
 * returns the cache.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.signalgeneration.zzat;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.ads.nonagon.signalgeneration.zzav;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaw;
import com.google.android.gms.ads.nonagon.signalgeneration.zzax;
import com.google.android.gms.ads.nonagon.signalgeneration.zzay;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbb;
import com.google.android.gms.ads.nonagon.signalgeneration.zzs;
import com.google.android.gms.ads.nonagon.signalgeneration.zzx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class SignalGenerationModule extends zzx {
    public final ApplicationSupplier signalCacheProvider;
    public final ApplicationSupplier signalGeneratorProvider;

    public SignalGenerationModule(AdsComponent comp, zzat requestInfo, SignalRequestModule requestModule) {
        ContextProvider context = comp.contextProvider;
        // The trailing byte is handed to the factory along with its inputs; several classes here
        // are built on the same input with different bytes, for example ContextBoundFactory over
        // context with 19, 20, 23, 25 and 29, so a copied line must keep its byte.
        ContextBoundFactory requestContext = new ContextBoundFactory(context, (byte) 19);
        ApplicationSupplier requestInfoSupplier = ApplicationSupplier.of(zzau.zza(requestInfo));
        // clockSupplier wraps ClockFactories.SYSTEM and feeds just the parameter factory and the
        // renderer; the other clock users take comp.clockProvider instead.
        ApplicationSupplier clockSupplier = ApplicationSupplier.of(ClockFactories.SYSTEM);
        ExecutorProvider executor = comp.executorProvider;
        ApplicationSupplier paramsSupplier = ApplicationSupplier.of(
                new SignalParamsFactory(context, requestContext, executor, requestInfoSupplier, clockSupplier));
        ApplicationSupplier signalsParser = ApplicationSupplier.of(SignalParsers.SIGNALS);
        ApplicationSupplier rendererParser = ApplicationSupplier.of(RendererParsers.RENDERER);
        int mapSize = ProviderMapFactory.DEFAULT_SIZE;
        // The parser map holds two entries in insertion order, SIGNALS then RENDERER; a put with
        // an existing key would replace that entry rather than add a third.
        LinkedHashMap parsers = ErrorReporter.newLinkedHashMap(2);
        parsers.put(SignalKind.SIGNALS, signalsParser);
        parsers.put(SignalKind.RENDERER, rendererParser);
        ProviderMapFactory parserMap = new ProviderMapFactory(parsers);
        PairedFactory parsedParams = new PairedFactory(paramsSupplier, parserMap, (byte) 19);
        ListeningExecutor backgroundExecutor = AdExecutors.BACKGROUND;
        ApplicationSupplier parsedParamsSupplier = ApplicationSupplier.of(new WrappingFactory(parsedParams, (byte) 17));
        // moduleFactory wraps the request module once and is passed to more than a dozen factories
        // below, so they all read the same module.
        ModuleInstanceFactory moduleFactory = new ModuleInstanceFactory(requestModule);
        ApplicationSupplier moduleDerived = ApplicationSupplier.of(new ModuleDerivedFactory(moduleFactory, (byte) 2));
        ApplicationSupplier requestOptions = ApplicationSupplier.of(zzav.zza(requestInfo));
        // adRequest joins context, request config, clock, module, options, ad id and SDK version;
        // the first collector, the composite signal, the adapter signal and the mapped request all
        // reuse it, so they share one request source.
        ApplicationSupplier adRequest = ApplicationSupplier.of(new AdRequestFactory(context, comp.requestConfigProvider,
                comp.clockProvider, moduleFactory, moduleDerived, requestOptions, comp.adIdProvider,
                comp.sdkVersionProvider));
        int setSize = ProviderSetFactory.DEFAULT_SIZE;
        // Capacity 2 matches the two defaults added; the empty list gives this set no collection
        // entries.
        List defaultSignals = new ArrayList<>(2);
        List noDefaultCollections = Collections.EMPTY_LIST;
        defaultSignals.add(DefaultSignalProviders.PRIMARY);
        defaultSignals.add(BaseExtension.SECONDARY);
        ProviderSetFactory defaultSignalSet = new ProviderSetFactory(defaultSignals, noDefaultCollections);
        ApplicationSupplier application = comp.applicationProvider;
        ApplicationSupplier collector = ApplicationSupplier.of(
                new SignalCollectorFactory(adRequest, defaultSignalSet, application));
        ApplicationSupplier collectorTask = ApplicationSupplier.of(new CollectorTaskFactory(collector, (byte) 19));
        // settings pairs the settings and flags providers; settingsSource wraps it for the task
        // set.
        ApplicationSupplier settings = ApplicationSupplier.of(
                new BinaryFactory(comp.settingsProvider, comp.flagsProvider, (byte) 4));
        SingleSourceFactory settingsSource = new SingleSourceFactory(settings, (byte) 0);
        ApplicationSupplier emptySignals = ApplicationSupplier.of(EmptySignals.INSTANCE);
        ContextBoundFactory packageContext = new ContextBoundFactory(context, (byte) 23);
        PairedFactory packagePair = new PairedFactory(packageContext, comp.packageManagerProvider, (byte) 24);
        PairedFactory configPair = new PairedFactory(packagePair, comp.configProvider, (byte) 26);
        // A chain of pairs: packageContext with the package manager, that with config, then the
        // empty signals with the result.
        PairedFactory signalPair = new PairedFactory(emptySignals, configPair, (byte) 27);
        ApplicationSupplier signalPairSupplier = ApplicationSupplier.of(new WrappingFactory(signalPair, (byte) 19));
        // parsedParamsSupplier and settingsSource go in the collection list, collectorTask and
        // signalPairSupplier in the provider list; each list keeps its own add order despite the
        // interleaving.
        List taskProviders = new ArrayList<>(2);
        List taskCollections = new ArrayList<>(2);
        taskCollections.add(parsedParamsSupplier);
        taskProviders.add(collectorTask);
        taskCollections.add(settingsSource);
        taskProviders.add(signalPairSupplier);
        // taskSet ends with two providers and two collection entries; SetConsumerFactory wraps it
        // and SignalTaskFactory pairs that with taskExecutor.
        ProviderSetFactory taskSet = new ProviderSetFactory(taskProviders, taskCollections);
        SetConsumerFactory taskConsumer = new SetConsumerFactory(taskSet, (byte) 24);
        ApplicationSupplier taskExecutor = comp.taskExecutorProvider;
        ApplicationSupplier signalTasks = ApplicationSupplier.of(new SignalTaskFactory(taskExecutor, taskConsumer));
        ContextBoundFactory loaderContext = new ContextBoundFactory(context, (byte) 20);
        ContextBoundFactory storageFactory = new ContextBoundFactory(comp.storageProvider, (byte) 22);
        // The session factory draws on context, session, storage, timeout, UI executor and session
        // config, and feeds just the loader task.
        SessionFactory sessionFactory = new SessionFactory(context, comp.sessionProvider, storageFactory,
                comp.sessionTimeoutProvider, comp.uiExecutorProvider, comp.sessionConfigProvider);
        // The loader task is built with the background executor rather than taskExecutor; its
        // factory combines taskExecutor, a loader context and the session factory.
        zzbb loaderTask = zzbb.zzc(backgroundExecutor,
                new SignalLoaderFactory(taskExecutor, loaderContext, sessionFactory));
        ApplicationSupplier moduleContext = ApplicationSupplier.of(new PairedFactory(requestModule, context, (byte) 9));
        // mergedResults reuses signalTasks together with the module-and-context pair;
        // moduleContext is also passed to the request signal further down.
        ApplicationSupplier mergedResults = ApplicationSupplier.of(
                new ResultMergerFactory(signalTasks, moduleContext, (byte) 11));
        ApplicationSupplier loader = comp.loaderProvider;
        ApplicationSupplier loaderConfig = comp.loaderConfigProvider;
        // loaderState combines loader, module, context and loaderConfig; loader and loaderConfig
        // each feed another signal below as well.
        LoaderStateFactory loaderState = new LoaderStateFactory(loader, moduleFactory, context, loaderConfig);
        PairedFactory loaderSignal = new PairedFactory(loaderState, taskExecutor, (byte) 29);
        // From here most signals are a source factory wrapped in SignalTaskFactory with
        // taskExecutor, or a Binary, Triple or Quad factory taking taskExecutor or signalConfig
        // directly; one signalConfig supplier is shared by every Triple and Quad source that takes
        // it.
        SignalSourceFactory appSource = new SignalSourceFactory(context, (byte) 7);
        SignalTaskFactory appSignal = new SignalTaskFactory(appSource, taskExecutor, (byte) 9);
        ApplicationSupplier device = comp.deviceProvider;
        TripleSourceFactory screenSource = new TripleSourceFactory(device, comp.displayProvider,
                comp.orientationProvider, (byte) 1);
        SignalTaskFactory screenSignal = new SignalTaskFactory(screenSource, taskExecutor, (byte) 0);
        SignalSourceFactory packageSource = new SignalSourceFactory(context, (byte) 3);
        SignalTaskFactory packageSignal = new SignalTaskFactory(packageSource, taskExecutor, (byte) 4);
        ApplicationSupplier signalConfig = comp.signalConfigProvider;
        TripleSourceFactory deviceInfoSignal = new TripleSourceFactory(comp.deviceInfoSource,
                comp.deviceInfoConfigProvider, signalConfig, (byte) 5);
        QuadSourceFactory networkSignal = new QuadSourceFactory(comp.networkInfoSource, comp.networkConfigProvider,
                signalConfig, taskExecutor, (byte) 2);
        QuadSourceFactory audioSignal = new QuadSourceFactory(comp.audioInfoSource, comp.audioConfigProvider,
                signalConfig, taskExecutor, (byte) 4);
        BinaryFactory loaderTaskSignal = new BinaryFactory(loader, taskExecutor, (byte) 8);
        QuadSourceFactory batterySignal = new QuadSourceFactory(comp.batteryInfoSource, comp.batteryConfigProvider,
                signalConfig, taskExecutor, (byte) 5);
        BinaryFactory memorySignal = new BinaryFactory(comp.memoryProvider, taskExecutor, (byte) 7);
        TripleSourceFactory storageSignal = new TripleSourceFactory(comp.storageInfoProvider, signalConfig,
                taskExecutor, (byte) 4);
        SignalSourceFactory telephonySource = new SignalSourceFactory(comp.telephonyProvider, (byte) 8);
        SignalTaskFactory telephonySignal = new SignalTaskFactory(telephonySource, taskExecutor, (byte) 10);
        BinaryFactory webViewSource = new BinaryFactory(comp.webViewProvider, context, (byte) 9);
        SignalTaskFactory webViewSignal = new SignalTaskFactory(webViewSource, taskExecutor, (byte) 12);
        SignalSourceFactory executorSignal = new SignalSourceFactory(taskExecutor, (byte) 2);
        SignalSourceFactory accessibilitySource = new SignalSourceFactory(comp.accessibilityProvider, (byte) 6);
        SignalTaskFactory accessibilitySignal = new SignalTaskFactory(accessibilitySource, taskExecutor, (byte) 8);
        QuadSourceFactory displaySignal = new QuadSourceFactory(comp.displayInfoSource, comp.displayConfigProvider,
                signalConfig, taskExecutor, (byte) 0);
        SignalSourceFactory resourcesSource = new SignalSourceFactory(context, (byte) 10);
        SignalTaskFactory resourcesSignal = new SignalTaskFactory(resourcesSource, taskExecutor, (byte) 13);
        ConstantProvider emptyConstant = ConstantProvider.EMPTY;
        SignalSourceFactory emptySource = new SignalSourceFactory(emptyConstant, (byte) 0);
        SignalTaskFactory emptySignal = new SignalTaskFactory(emptySource, taskExecutor, (byte) 2);
        // Location uses the same requestOptions supplier as adRequest, so both read one request's
        // options.
        TripleFactory locationSource = new TripleFactory(comp.locationProvider, moduleFactory, requestOptions, (byte) 2);
        SignalTaskFactory locationSignal = new SignalTaskFactory(locationSource, taskExecutor, (byte) 3);
        SignalSourceFactory executorSignals = new SignalSourceFactory(taskExecutor, (byte) 1);
        SignalSourceFactory timezoneSource = new SignalSourceFactory(comp.timezoneProvider, (byte) 5);
        SignalTaskFactory timezoneSignal = new SignalTaskFactory(timezoneSource, taskExecutor, (byte) 7);
        ModuleDerivedFactory moduleSource = new ModuleDerivedFactory(moduleFactory, (byte) 4);
        SignalTaskFactory moduleSignal = new SignalTaskFactory(moduleSource, taskExecutor, (byte) 6);
        ModulePairFactory consentSource = new ModulePairFactory(moduleFactory, comp.consentProvider, (byte) 1);
        PairedFactory consentSignal = new PairedFactory(consentSource, taskExecutor, (byte) 28);
        TripleSourceFactory localeSignal = new TripleSourceFactory(comp.localeInfoSource, comp.localeConfigProvider,
                signalConfig, (byte) 3);
        TripleFactory executorSource = new TripleFactory(context, moduleFactory, executor, (byte) 4);
        SignalTaskFactory executorTaskSignal = new SignalTaskFactory(executorSource, taskExecutor, (byte) 11);
        QuadSourceFactory packageInfoSignal = new QuadSourceFactory(comp.packageInfoSource,
                comp.packageConfigProvider, signalConfig, taskExecutor, (byte) 1);
        SignalSourceFactory contextSource = new SignalSourceFactory(context, (byte) 4);
        SignalTaskFactory contextSignals = new SignalTaskFactory(contextSource, context, (byte) 5);
        QuadSourceFactory connectivitySignal = new QuadSourceFactory(comp.connectivityInfoSource,
                comp.connectivityConfigProvider, signalConfig, taskExecutor, (byte) 3);
        ContextBoundFactory contextBoundSource = new ContextBoundFactory(context, (byte) 29);
        SignalTaskFactory contextBoundSignal = new SignalTaskFactory(contextBoundSource, taskExecutor, (byte) 1);
        ClockProvider clock = comp.clockProvider;
        // clockState combines application, the component clock and the module; clockPair pairs
        // application with it, and both clockResult and the composite signal read clockPair.
        ApplicationSupplier clockState = ApplicationSupplier.of(new TripleFactory(application, clock, moduleFactory));
        ApplicationSupplier clockPair = ApplicationSupplier.of(new ContextPairFactory(application, clockState, (byte) 1));
        ResultFactory clockResult = new ResultFactory(clockPair, (byte) 13);
        ApplicationSupplier contextClock = ApplicationSupplier.of(new BinaryFactory(context, clock, (byte) 11));
        ApplicationSupplier queryConfig = comp.queryConfigProvider;
        CompositeSignalFactory compositeSignal = new CompositeSignalFactory(context, clockResult, comp.cacheProvider,
                clockPair, contextClock, moduleFactory, adRequest, comp.queryInfoProvider, queryConfig);
        TripleFactory querySignal = new TripleFactory(application, moduleFactory, queryConfig, (byte) 1);
        ApplicationSupplier requestExtras = ApplicationSupplier.of(zzaw.zza(requestInfo));
        ContextBoundFactory extrasSignal = new ContextBoundFactory(requestExtras, (byte) 28);
        ModuleOptionFactory moduleOptions = new ModuleOptionFactory(requestModule, (byte) 0);
        WrappingFactory moduleOptionsSignal = new WrappingFactory(moduleOptions, (byte) 20);
        SignalSourceFactory defaultSignal = new SignalSourceFactory(emptyConstant, (byte) 9);
        ModulePairFactory moduleClockSignal = new ModulePairFactory(moduleFactory, clock, (byte) 2);
        // adIdState takes comp.adIdProvider, which adRequest also takes, and queryConfig, which
        // also reaches the composite and query signals.
        ApplicationSupplier adIdState = ApplicationSupplier.of(
                new LoaderStateFactory(comp.adIdProvider, context, moduleFactory, queryConfig));
        ContextPairFactory adIdSignal = new ContextPairFactory(adIdState, taskExecutor, (byte) 12);
        ApplicationSupplier deviceState = ApplicationSupplier.of(new ContextBoundFactory(device, (byte) 26));
        AdRequestFactory requestSignal = new AdRequestFactory(taskExecutor, requestOptions, comp.requestIdProvider,
                moduleContext, moduleFactory, deviceState, device, comp.requestTimeProvider);
        SingleSourceFactory moduleDerivedSignal = new SingleSourceFactory(moduleDerived, (byte) 10);
        TripleSourceFactory loaderConfigSignal = new TripleSourceFactory(context, loaderConfig, taskExecutor, (byte) 2);
        ContextBoundFactory configContext = new ContextBoundFactory(context, (byte) 25);
        SessionFactory configSignal = new SessionFactory(comp.configProvider, context, taskExecutor, configContext,
                moduleFactory, executor);
        // 39 and 2 equal the number of addProvider and addCollectionProvider calls below, so
        // adding or removing a signal changes the matching count.
        ProviderSetBuilder signalSetBuilder = new ProviderSetBuilder(39, 2);
        signalSetBuilder.addProvider(loaderSignal);
        signalSetBuilder.addProvider(appSignal);
        signalSetBuilder.addProvider(screenSignal);
        signalSetBuilder.addProvider(packageSignal);
        signalSetBuilder.addProvider(deviceInfoSignal);
        signalSetBuilder.addProvider(networkSignal);
        signalSetBuilder.addProvider(audioSignal);
        signalSetBuilder.addProvider(loaderTaskSignal);
        signalSetBuilder.addProvider(batterySignal);
        signalSetBuilder.addProvider(memorySignal);
        signalSetBuilder.addProvider(storageSignal);
        signalSetBuilder.addProvider(telephonySignal);
        signalSetBuilder.addProvider(webViewSignal);
        signalSetBuilder.addProvider(executorSignal);
        signalSetBuilder.addProvider(accessibilitySignal);
        signalSetBuilder.addProvider(displaySignal);
        signalSetBuilder.addProvider(resourcesSignal);
        signalSetBuilder.addProvider(emptySignal);
        signalSetBuilder.addProvider(locationSignal);
        // executorSignals and, further down, contextSignals are the two entries added as
        // collection providers; every other signal is added as a single provider.
        signalSetBuilder.addCollectionProvider(executorSignals);
        signalSetBuilder.addProvider(timezoneSignal);
        signalSetBuilder.addProvider(moduleSignal);
        signalSetBuilder.addProvider(consentSignal);
        signalSetBuilder.addProvider(localeSignal);
        signalSetBuilder.addProvider(executorTaskSignal);
        signalSetBuilder.addProvider(packageInfoSignal);
        signalSetBuilder.addCollectionProvider(contextSignals);
        signalSetBuilder.addProvider(connectivitySignal);
        signalSetBuilder.addProvider(contextBoundSignal);
        signalSetBuilder.addProvider(compositeSignal);
        signalSetBuilder.addProvider(querySignal);
        signalSetBuilder.addProvider(extrasSignal);
        signalSetBuilder.addProvider(moduleOptionsSignal);
        signalSetBuilder.addProvider(defaultSignal);
        signalSetBuilder.addProvider(moduleClockSignal);
        signalSetBuilder.addProvider(adIdSignal);
        // The component's extra signals provider joins the set as is, with no wrapping factory.
        signalSetBuilder.addProvider(comp.extraSignalsProvider);
        signalSetBuilder.addProvider(requestSignal);
        signalSetBuilder.addProvider(moduleDerivedSignal);
        signalSetBuilder.addProvider(loaderConfigSignal);
        signalSetBuilder.addProvider(configSignal);
        ProviderSetFactory signalSet = signalSetBuilder.build();
        ApplicationSupplier uiExecutor = comp.uiExecutorProvider;
        // signalCacheProvider is assigned before the collector is built because the collector
        // takes it as an input, so the cache zzb returns comes from the same supplier the
        // collector reads.
        signalCacheProvider = ApplicationSupplier.of(new SignalSourceFactory(uiExecutor, (byte) 14));
        // Same collector class as the one over adRequest, but built over context, the signal set
        // and the cache instead of a request, a default set and application.
        SignalCollectorFactory signalCollector = new SignalCollectorFactory(context, signalSet, signalCacheProvider);
        ApplicationSupplier queryInfo = ApplicationSupplier.of(new QueryFactory(application, comp.queryInfoProvider,
                moduleFactory, moduleDerived, (byte) 4));
        ApplicationSupplier queryResult = ApplicationSupplier.of(new QueryResultFactory(queryInfo, (byte) 21));
        List noQueryProviders = Collections.EMPTY_LIST;
        List queryCollections = new ArrayList<>(1);
        queryCollections.add(queryResult);
        // No single providers and one collection entry, queryResult.
        ProviderSetFactory querySet = new ProviderSetFactory(noQueryProviders, queryCollections);
        ApplicationSupplier queryConsumer = ApplicationSupplier.of(new SetConsumerFactory(querySet, (byte) 16));
        ConfigProvider config = comp.configProvider;
        // The renderer gathers signalTasks, mergedResults, the signal collector, queryConsumer and
        // the system clockSupplier among its inputs, so it sits downstream of the task, merge,
        // signal and query chains.
        RendererFactory renderer = new RendererFactory(signalTasks, executor, comp.rendererConfigProvider,
                requestContext, comp.rendererExecutorProvider, mergedResults, config, clockSupplier, signalCollector,
                moduleFactory, queryConsumer);
        // The adapter signal combines adRequest, the adapter provider and moduleDerived, and is
        // built with the background executor.
        ApplicationSupplier adapterSignal = ApplicationSupplier.of(zzax.zza(
                ApplicationSupplier.of(zzs.zza(adRequest, comp.adapterProvider, moduleDerived)), backgroundExecutor));
        // gmsRequest reads the display and timezone providers that also feed the screen and
        // timezone signals.
        ApplicationSupplier gmsRequest = ApplicationSupplier.of(new GmsRequestFactory(context, moduleFactory, executor,
                config, comp.displayProvider, uiExecutor, comp.timezoneProvider));
        ApplicationSupplier gmsResult = ApplicationSupplier.of(new ResultFactory(gmsRequest, (byte) 11));
        ApplicationSupplier gmsVersion = ApplicationSupplier.of(
                new ContextBoundFactory(comp.gmsVersionProvider, (byte) 16));
        // mappedRequest maps adRequest with request config and context, then the same
        // CollectorTaskFactory class used for collectorTask turns it into a task, with byte 18
        // instead of 19.
        ApplicationSupplier mappedRequest = ApplicationSupplier.of(
                new AdRequestMapperFactory(adRequest, comp.requestConfigProvider, context, (byte) 2));
        ApplicationSupplier mappedTask = ApplicationSupplier.of(new CollectorTaskFactory(mappedRequest, (byte) 18));
        ApplicationSupplier appInfo = ApplicationSupplier.of(
                new BinaryFactory(context, comp.appInfoProvider, (byte) 5));
        ApplicationSupplier appInfoSource = ApplicationSupplier.of(new SingleSourceFactory(appInfo, (byte) 6));
        // Five result providers in this fixed order and no collection entries; the capacity
        // matches.
        List resultProviders = new ArrayList<>(5);
        List noResultCollections = Collections.EMPTY_LIST;
        resultProviders.add(adapterSignal);
        resultProviders.add(gmsResult);
        resultProviders.add(gmsVersion);
        resultProviders.add(mappedTask);
        resultProviders.add(appInfoSource);
        ProviderSetFactory resultSet = new ProviderSetFactory(resultProviders, noResultCollections);
        // The generator is assembled from signalTasks, the loader task, the renderer and a
        // consumer over the result set, so signalTasks reaches it both directly and through the
        // renderer.
        this.signalGeneratorProvider = ApplicationSupplier.of(zzay.zza(signalTasks, loaderTask, renderer,
                ApplicationSupplier.of(new SetConsumerFactory(resultSet, (byte) 23))));
    }

    @Override
    public final SignalGenerator zza() {
        return (SignalGenerator) signalGeneratorProvider.zzb();
    }

    @Override
    public final SignalCache zzb() {
        return (SignalCache) signalCacheProvider.zzb();
    }
}
