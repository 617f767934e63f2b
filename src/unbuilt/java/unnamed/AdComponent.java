/*
 * Wires a large provider graph from a RootComponent plus the constructor's own arguments, then
 * exposes chosen nodes as public final fields. Control runs strictly top-down in the constructor:
 * each provider is built only from ones created above it, and several fields are assigned midway
 * because later nodes read them. Many nodes are shared, so one cache bridge, one context holder,
 * one executor source and one session supplier reach dozens of consumers. Related providers are
 * gathered into ProviderSets and into maps keyed by message or renderer names. After construction,
 * three accessors read a session bridge from the service registry node, a request sink from the
 * config store and diagnostics from the clock source.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * All collaborators are built once, in the constructor; the class adds only three accessor
 * overrides on top of BaseComponent.
 */
public final class AdComponent extends BaseComponent {
    /**
     * Refers to this same instance; field initializers run before the constructor body, so it is
     * already set when the constructor starts.
     */
    public final AdComponent self = this;
    /**
     * Source of most shared inputs; the constructor reads its fields repeatedly, sometimes the
     * same field under several local names.
     */
    public final RootComponent rootComponent;
    /**
     * Feeds every ClockProvider built below, each with its own byte argument, and backs
     * getDiagnostics.
     */
    public final ClockSource clockSource;
    /**
     * Feeds cacheBridge, the ConfigBoundProviders, throttleGate and two CombinedProviders, and
     * backs getRequestSink.
     */
    public final ConfigStore configStore;

    /**
     * Built from configStore as the constructor's first wiring step; the local cacheRef later
     * aliases this same instance, so every provider given cacheRef shares it.
     */
    public final CacheBridge cacheBridge;
    /**
     * Wraps a DelayProvider over rootComponent.sharedPrefs; handed on as signalsRef to the
     * workflow, the third-set dispatcher, eventProvider, both loader nodes and the network
     * adapter.
     */
    public final ApplicationSupplier signalsProvider;
    /**
     * Wraps a PairedProvider over cacheBridge; aliased as rendererRef and fed to the bridge
     * builder, networkProvider, tokenProvider, joinedGateway and rendererKeyed.
     */
    public final ApplicationSupplier rendererProvider;

    public final ApplicationSupplier networkProvider;
    public final ApplicationSupplier pingProvider;
    public final ApplicationSupplier sessionProvider;
    public final ApplicationSupplier tokenProvider;
    /**
     * The only ProviderSet kept as a field; it holds the single entry ErrorReporter.defaultKey.
     */
    public final ProviderSet topicsProvider;
    public final ApplicationSupplier storageProvider;
    public final ApplicationSupplier clientProvider;
    public final ApplicationSupplier eventProvider;
    /**
     * Top node of the graph, assembled from the workflow, settings maps, loader, unified provider
     * and adapter map; getSessionBridge reads it.
     */
    public final ApplicationSupplier serviceRegistry;
    /**
     * The fields from here down are leaf nodes assigned at the end of the constructor; several are
     * separate instances of one class over one input with different bytes, for example four
     * ResultProviders over filterSupplier with bytes 14 to 17.
     */
    public final MappingProvider loaderFactory;
    public final SimpleProvider reportingConfig;
    public final ResultProvider retryPolicy;
    public final MappingProvider batchLoader;
    public final ClockProvider queueBuffer;
    public final ConfigProvider throttleGate;
    public final ClockProvider dispatchQueue;
    public final ResultProvider flushPolicy;
    public final ApplicationSupplier metricsProvider;
    public final MappingProvider listenerSet;
    public final ClockProvider auditLog;
    public final SimpleProvider timeoutPolicy;
    public final ResultProvider backoffPolicy;
    public final ApplicationSupplier consentProvider;
    public final MappingProvider headerProvider;
    public final ClockProvider cookieStore;
    public final SimpleProvider deviceInfo;
    public final SimpleProvider localeInfo;
    public final ClockProvider fileBuffer;
    public final ApplicationSupplier tokenCache;
    public final ApplicationSupplier pathResolver;
    public final ApplicationSupplier hostResolver;
    public final ApplicationSupplier sessionPool;
    /**
     * The only node that receives the serviceConfig argument, paired with deviceSupplier.
     */
    public final MappingProvider configReader;
    public final ClockProvider sampler;
    /**
     * Unlike the other SimpleProvider fields, built from clockSource rather than from a byte.
     */
    public final SimpleProvider bundleReader;
    public final ApplicationSupplier timerProvider;
    public final ApplicationSupplier eventBatcher;
    public final ApplicationSupplier lockGuard;
    public final ClockProvider nullSink;
    /**
     * The only field built with no inputs at all.
     */
    public final EmptyProvider rateLimiter;
    public final ClockProvider keyProvider;
    public final ApplicationSupplier versionInfo;
    public final SimpleProvider sizeLimit;
    public final SimpleProvider reserveProvider;

    /**
     * serviceConfig, userContext, resourceSource and hostSource each enter the graph at exactly
     * one place (configReader, userBinding, resourceHolder and hostHolder); the other arguments
     * feed many nodes.
     */
    public AdComponent(RootComponent rootComponent, ServiceConfig serviceConfig, ClockSource clockSource,
                       ConfigStore configStore, UserContext userContext, ResourceSource resourceSource, HostSource hostSource) {
        this.rootComponent = rootComponent;
        this.configStore = configStore;
        this.clockSource = clockSource;

        // Must precede everything below: rendererProvider, cacheRef and most later nodes read this
        // field, and the compiler rejects reading a blank final field before it is definitely
        // assigned.
        this.cacheBridge = new CacheBridge(configStore);
        ApplicationSupplier sharedPrefs = rootComponent.sharedPrefs;
        // Built from the same sharedPrefs local that loaderSupplier receives later.
        this.signalsProvider = ApplicationSupplier.of(new DelayProvider(sharedPrefs, (byte) 15));
        // Reads this.cacheBridge, so this line has to stay below that field's assignment.
        this.rendererProvider = ApplicationSupplier.of(new PairedProvider(cacheBridge, (byte) 2));

        ContextHolder contextHolder = rootComponent.contextHolder;
        ApplicationSupplier storage = rootComponent.storage;
        ProfileConfig profileConfig = rootComponent.profileConfig;
        SimpleProvider defaultKey = ErrorReporter.defaultKey;
        ApplicationSupplier hostCache = rootComponent.hostCache;
        ApplicationSupplier lookupCache = rootComponent.lookupCache;
        ApplicationSupplier rendererRef;
        CacheBridge cacheRef;
        // The assignments inside the argument list capture this.cacheBridge as cacheRef and
        // this.rendererProvider as rendererRef; later code uses those aliases, which name the same
        // objects as the fields.
        ApplicationSupplier bridgeSupplier = ApplicationSupplier.of(new BuilderProvider(
                contextHolder,
                storage,
                profileConfig,
                cacheRef = this.cacheBridge,
                rendererRef = this.rendererProvider,
                defaultKey,
                hostCache,
                lookupCache
        ));
        ApplicationSupplier gateway = rootComponent.gateway;
        // transformSupplier feeds only filterSupplier, and both read the same gateway.
        ApplicationSupplier transformSupplier = ApplicationSupplier.of(new TransformProvider(gateway, profileConfig, cacheRef));
        // filterSupplier is the input of every ResultProvider over filters here (resultOne,
        // filterResult and four fields) and of filterDeferred and profileEvents.
        ApplicationSupplier filterSupplier = ApplicationSupplier.of(new FilterProvider(gateway, transformSupplier, (byte) 1));
        ResultProvider resultOne = new ResultProvider(filterSupplier, (byte) 18);
        // factoryOne is kept under the alias factoryRef and passed again to the unified provider.
        FactoryProvider factoryOne = new FactoryProvider(contextHolder, (byte) 19);
        ApplicationSupplier adEventSupplier = ApplicationSupplier.of(AdModule.adEvent);
        SessionHolder sessionHolder = rootComponent.sessionHolder;
        SimpleProvider defaultFilter = DefaultsModule.defaultFilter;
        ContextHolder contextHolderRef;
        FactoryProvider factoryRef;
        // sessionSupplier is reused by componentBinding and assemblySupplier, so all three paths
        // share one instance.
        ApplicationSupplier sessionSupplier = ApplicationSupplier.of(new PairProvider(
                contextHolderRef = contextHolder,
                factoryRef = factoryOne,
                sessionHolder,
                defaultFilter,
                adEventSupplier
        ));
        // resourceHolder wraps the constructor argument and is read twice: here through
        // resourceSupplier and later through resourceDelay in the third set.
        ValueHolder resourceHolder = ValueHolder.wrap(resourceSource);
        ApplicationSupplier resourceSupplier = ApplicationSupplier.of(new ValueProvider(sessionSupplier, resourceHolder, (byte) 1));
        // resourceSupplier feeds six MappingProviders, one per consumer, with bytes 9 to 14: here
        // 14, then storage 10, fifth set 12, and the fields consentProvider 9, metricsProvider 11
        // and hostResolver 13.
        ApplicationSupplier resourceMapped = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 14));
        FlagHolder flagHolder = rootComponent.flagHolder;
        ApplicationSupplier settingsSource = rootComponent.settingsSource;
        ApplicationSupplier environmentSource = rootComponent.environmentSource;
        ApplicationSupplier signalsRef = this.signalsProvider;
        ContextHolder contextHolderLocal;
        // contextHolderLocal, contextHolderRef and contextHolder all name the same object read
        // from rootComponent.contextHolder.
        ApplicationSupplier loaderSupplier = ApplicationSupplier.of(new ReaderProvider(
                contextHolderLocal = contextHolderRef,
                cacheBridge,
                sessionHolder,
                flagHolder,
                settingsSource,
                sharedPrefs,
                environmentSource
        ));
        ApplicationSupplier deferredSupplier = ApplicationSupplier.of(new DeferredProvider(loaderSupplier, (byte) 10));
        ApplicationSupplier featureSource = rootComponent.featureSource;
        ApplicationSupplier featureSupplier = ApplicationSupplier.of(new FactoryProvider(featureSource, (byte) 15));
        // compositeSupplier joins bridgeSupplier, storage and the context holder; MappingProviders
        // over it carry bytes 15 (first set), 16 (storage set) and 17 (sessionPool).
        ApplicationSupplier compositeSupplier = ApplicationSupplier.of(new CompositeProvider(bridgeSupplier, storage, contextHolderLocal, (byte) 2));
        ApplicationSupplier compositeMapped = ApplicationSupplier.of(new MappingProvider(compositeSupplier, (byte) 15));
        ApplicationSupplier deviceSource = rootComponent.deviceSource;
        ValueHolder appContextHolder = rootComponent.appContextHolder;
        // deviceSupplier is the most reused input: MappingProviders over it carry bytes 22, 23, 24
        // and 26 to 29, one per consumer, besides deviceKeyed and configReader.
        ApplicationSupplier deviceSupplier = ApplicationSupplier.of(new BindingProvider(deviceSource, appContextHolder, (byte) 4));
        MappingProvider deviceMapped = new MappingProvider(deviceSupplier, (byte) 26);
        ClockProvider clockEntries = new ClockProvider(clockSource, (byte) 11);
        // Assigned here because networkKeyed on the next line and storageNetwork later read this
        // field.
        this.networkProvider = ApplicationSupplier.of(new MergeProvider(environmentSource, cacheRef, rendererRef));
        KeyedProvider networkKeyed = new KeyedProvider(this.networkProvider, (byte) 2);
        ApplicationSupplier adapterSource = rootComponent.adapterSource;
        BindingProvider adapterBinding = new BindingProvider(contextHolderLocal, adapterSource, (byte) 6);
        ApplicationSupplier adapterSupplier = ApplicationSupplier.of(new DelegateProvider(adapterBinding, (byte) 18));
        ApplicationSupplier networkSource = rootComponent.networkSource;
        // Read right after by pingKeyed and at the end by timerProvider, so the assignment must
        // stay above both.
        this.pingProvider = ApplicationSupplier.of(new BindingProvider(contextHolderLocal, networkSource, (byte) 5));
        ApplicationSupplier pingKeyed = ApplicationSupplier.of(new KeyedProvider(this.pingProvider, (byte) 5));
        // The builder arguments equal the counts that follow: 8 addProvider calls and 2
        // addCollectionProvider calls. Every set below keeps this pairing, so keep the numbers in
        // step when editing a list.
        ProviderSetBuilder firstSetBuilder = ProviderSet.builder(8, 2);
        firstSetBuilder.addProvider(resultOne);
        firstSetBuilder.addProvider(resourceMapped);
        firstSetBuilder.addProvider(deferredSupplier);
        firstSetBuilder.addProvider(featureSupplier);
        firstSetBuilder.addProvider(compositeMapped);
        firstSetBuilder.addCollectionProvider(deviceMapped);
        firstSetBuilder.addCollectionProvider(clockEntries);
        firstSetBuilder.addProvider(networkKeyed);
        firstSetBuilder.addProvider(adapterSupplier);
        firstSetBuilder.addProvider(pingKeyed);
        ProviderSet firstSet = firstSetBuilder.build();
        // This ListProvider over the first set is shared by the workflow node and by
        // adapterMapBinding.
        ListProvider listProvider = new ListProvider(firstSet, (byte) 11);
        // These locals read the same rootComponent fields already read above under other names.
        ValueHolder workflowContext = rootComponent.appContextHolder;
        ContextHolder workflowHolder = rootComponent.contextHolder;
        SessionHolder workflowSession = rootComponent.sessionHolder;
        ApplicationSupplier executorSource = rootComponent.executorSource;
        ApplicationSupplier parserSource = rootComponent.parserSource;
        // Ten inputs; the resulting node is the first argument of serviceRegistry.
        WorkflowProvider workflow = new WorkflowProvider(workflowContext, workflowHolder, workflowSession, cacheRef, defaultKey,
                signalsRef, bridgeSupplier, executorSource, parserSource, listProvider);
        ApplicationSupplier signalsSupplier = ApplicationSupplier.of(SignalsModule.signalsFactory);
        ApplicationSupplier rendererSupplier = ApplicationSupplier.of(RendererModule.rendererFactory);
        int defaultCapacity = ProviderMap.defaultCapacity;
        // Presized for the two entries that follow; LinkedHashMap keeps insertion order, and
        // putting an existing key again would replace the earlier provider rather than add a
        // second one.
        LinkedHashMap componentMap = ErrorReporter.newLinkedHashMap(2);
        componentMap.put(ComponentKey.SIGNALS, signalsSupplier);
        componentMap.put(ComponentKey.RENDERER, rendererSupplier);
        ProviderMap componentProviders = new ProviderMap(componentMap);
        CombinedProvider componentBinding = new CombinedProvider(sessionSupplier, componentProviders, (byte) 19);
        ApplicationSupplier componentSupplier = ApplicationSupplier.of(new DelegateProvider(componentBinding, (byte) 17));
        // 2 and 0 match the two static listeners added next and no collection entries.
        ProviderSetBuilder listenerSetBuilder = ProviderSet.builder(2, 0);
        listenerSetBuilder.addProvider(PrimaryListenerModule.listener);
        listenerSetBuilder.addProvider(SecondaryListenerModule.listener);
        ProviderSet listenerProviders = listenerSetBuilder.build();
        // Dispatches over the two listeners with bridgeSupplier and the gateway; reached only
        // through dispatchMapped in the second set.
        ApplicationSupplier dispatchSupplier = ApplicationSupplier.of(new DispatchProvider(bridgeSupplier, listenerProviders, gateway));
        ApplicationSupplier dispatchMapped = ApplicationSupplier.of(new MappingProvider(dispatchSupplier, (byte) 19));
        KeyedProvider deviceKeyed = new KeyedProvider(deviceSupplier, (byte) 0);
        ApplicationSupplier eventSupplier = ApplicationSupplier.of(EventModule.eventFactory);
        ContextHolder eventHolder = rootComponent.contextHolder;
        FactoryProvider eventFactory = new FactoryProvider(eventHolder, (byte) 23);
        ApplicationSupplier fileSource = rootComponent.fileSource;
        // Each CombinedProvider in this chain layers one more input onto the previous one:
        // eventFactory, then fileSource (24), then flags (26), then eventSupplier (27);
        // eventFileBinding is also reused by unifiedPair.
        CombinedProvider eventFileBinding = new CombinedProvider(eventFactory, fileSource, (byte) 24);
        FlagHolder eventFlags = rootComponent.flagHolder;
        CombinedProvider eventFlagBinding = new CombinedProvider(eventFileBinding, eventFlags, (byte) 26);
        CombinedProvider eventBinding = new CombinedProvider(eventSupplier, eventFlagBinding, (byte) 27);
        ApplicationSupplier eventDelegate = ApplicationSupplier.of(new DelegateProvider(eventBinding, (byte) 19));
        // 2 and 2 match componentSupplier and deviceKeyed as collection entries and dispatchMapped
        // and eventDelegate as single entries.
        ProviderSetBuilder secondSetBuilder = ProviderSet.builder(2, 2);
        secondSetBuilder.addCollectionProvider(componentSupplier);
        secondSetBuilder.addProvider(dispatchMapped);
        secondSetBuilder.addCollectionProvider(deviceKeyed);
        secondSetBuilder.addProvider(eventDelegate);
        ProviderSet secondSet = secondSetBuilder.build();
        ListProvider secondList = new ListProvider(secondSet, (byte) 24);
        ApplicationSupplier optionalExecutor = rootComponent.executorSource;
        // optionalSupplier pairs executorSource with the second list and is shared by
        // joinedSupplier, the unified provider, two renderers, the loader and serviceRegistry.
        ApplicationSupplier optionalSupplier = ApplicationSupplier.of(new OptionalProvider(optionalExecutor, secondList));
        RegistryHolder registryHolder = rootComponent.registryHolder;
        FactoryProvider registryFactory = new FactoryProvider(registryHolder, (byte) 9);
        ApplicationSupplier environmentRef = rootComponent.environmentSource;
        FactoryProvider inspectorFactory = new FactoryProvider(environmentRef, (byte) 4);
        ApplicationSupplier lookupRef = rootComponent.lookupCache;
        FactoryProvider tierFactory = new FactoryProvider(lookupRef, (byte) 7);
        // Setting handlers looked up by their message name
        LinkedHashMap settingsMap = ErrorReporter.newLinkedHashMap(3);
        settingsMap.put("setAppMeasurementNPA", registryFactory);
        settingsMap.put("setInspectorServerData", inspectorFactory);
        settingsMap.put("SetDeviceTier", tierFactory);
        // These three names are joined below with eleven more in settingsBinding, fourteen names
        // in all.
        ProviderMap settingsProviders = new ProviderMap(settingsMap);
        // Assigned before its many readers: cookieResult, joinedSupplier, sessionBuilder, both
        // session values, assemblySupplier, firstPartyRenderer and sessionKeyed.
        this.sessionProvider = ApplicationSupplier.of(new CombinedProvider(configStore, eventHolder, (byte) 9));
        ResultProvider cookieResult = new ResultProvider(this.sessionProvider, (byte) 4);
        ApplicationSupplier statusSource = rootComponent.statusSource;
        FactoryProvider browserFactory = new FactoryProvider(statusSource, (byte) 8);
        // The only one of these setting nodes wrapped with ApplicationSupplier.of; the flag-based
        // settings read eventFlags with bytes 1, 2, 6 and 10.
        ApplicationSupplier urlOptOut = ApplicationSupplier.of(new FactoryProvider(eventFlags, (byte) 1));
        FactoryProvider verticalOptOut = new FactoryProvider(eventFlags, (byte) 2);
        FactoryProvider consentConfigFactory = new FactoryProvider(eventHolder, (byte) 5);
        FactoryProvider gestureFactory = new FactoryProvider(environmentRef, (byte) 3);
        FactoryProvider testModeFactory = new FactoryProvider(environmentRef, (byte) 11);
        // Comes from InstanceFactory.of over a static module value rather than from a
        // FactoryProvider.
        InstanceSource privacyConsent = InstanceFactory.of(ConsentModule.consentValue);
        FactoryProvider topicsFactory = new FactoryProvider(eventHolder, (byte) 25);
        // topicsFactory is used again, unwrapped, by topicsPipeline.
        DelegateProvider topicsDelegate = new DelegateProvider(topicsFactory, (byte) 0);
        FactoryProvider inflightLimitFactory = new FactoryProvider(eventFlags, (byte) 10);
        FactoryProvider queueCapacityFactory = new FactoryProvider(eventFlags, (byte) 6);
        // Sized for the eleven puts that follow; a repeated name would overwrite its earlier
        // entry.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(11);
        settingsBuilder.put("setCookie", cookieResult);
        settingsBuilder.put("setRenderInBrowser", browserFactory);
        settingsBuilder.put("contentUrlOptedOutSetting", urlOptOut);
        settingsBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentConfigFactory);
        settingsBuilder.put("setInspectorGesture", gestureFactory);
        settingsBuilder.put("setTestMode", testModeFactory);
        settingsBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsDelegate);
        settingsBuilder.put("setZenithTotalInflightAdLimit", inflightLimitFactory);
        settingsBuilder.put("setZenithDefaultQueueCapacity", queueCapacityFactory);
        ProviderMap settingsOverrides = settingsBuilder.build();
        // The two maps currently share no names, so all fourteen settings stay reachable through
        // this binding.
        CombinedProvider settingsBinding = new CombinedProvider(settingsProviders, settingsOverrides, (byte) 1);
        ApplicationSupplier gatewayConfig = rootComponent.gatewayConfig;
        ApplicationSupplier requestSource = rootComponent.requestSource;
        TripleProvider gatewayBinding = new TripleProvider(gatewayConfig, requestSource, networkSource, (byte) 0);
        // Read by userBinding, recursiveRenderer, the loader and serviceRegistry, so it is
        // assigned before all of them.
        this.tokenProvider = ApplicationSupplier.of(new CombinedProvider(configStore, rendererRef, (byte) 8));
        ApplicationSupplier gatewayRef = rootComponent.gateway;
        ApplicationSupplier parserRef = rootComponent.parserSource;
        // The only place userContext enters the graph; userSupplier then feeds clientProvider,
        // recursiveRenderer, loaderPipeline and the loader.
        PairProvider userBinding = new PairProvider(userContext, gatewayRef, gatewayBinding, this.tokenProvider, parserRef);
        ApplicationSupplier userSupplier = ApplicationSupplier.of(userBinding);
        ContextHolder profileHolder = rootComponent.contextHolder;
        ProfileConfig profileRef = rootComponent.profileConfig;
        // profileSupplier feeds profileKeyed in the storage set and profileEvents in the third
        // set.
        ApplicationSupplier profileSupplier = ApplicationSupplier.of(new BindingProvider(profileHolder, profileRef, (byte) 11));
        KeyedProvider profileKeyed = new KeyedProvider(profileSupplier, (byte) 12);
        // These storage entries mirror the first set's entries over the same inputs with other
        // bytes (resource 10 vs 14, composite 16 vs 15, device 23 vs 26, clock 2 vs 11, network 3
        // vs 2).
        ApplicationSupplier storageResource = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 10));
        ApplicationSupplier storageComposite = ApplicationSupplier.of(new MappingProvider(compositeSupplier, (byte) 16));
        MappingProvider storageDevice = new MappingProvider(deviceSupplier, (byte) 23);
        ClockProvider storageClock = new ClockProvider(clockSource, (byte) 2);
        KeyedProvider storageNetwork = new KeyedProvider(this.networkProvider, (byte) 3);
        // Used only by the unified provider.
        ApplicationSupplier joinedSupplier = ApplicationSupplier.of(new JoinProvider(optionalSupplier, this.sessionProvider, (byte) 11));
        ApplicationSupplier eventSource = rootComponent.eventSource;
        ApplicationSupplier globalSource = rootComponent.globalSource;
        LayeredProvider eventLayer = new LayeredProvider(eventSource, cacheRef, profileHolder, globalSource);
        CombinedProvider eventLayerBinding = new CombinedProvider(eventLayer, optionalExecutor, (byte) 29);
        DelayProvider profileDelay = new DelayProvider(profileHolder, (byte) 7);
        // Most third-set entries follow this pattern: an inner provider over one root source
        // wrapped in an OptionalProvider with executorSource; across the set the OptionalProvider
        // bytes run 0 to 13 with no repeats.
        OptionalProvider profileOptional = new OptionalProvider(profileDelay, optionalExecutor, (byte) 9);
        ApplicationSupplier sessionSource = rootComponent.sessionSource;
        ApplicationSupplier settingsRef = rootComponent.settingsSource;
        ApplicationSupplier flagSource = rootComponent.flagSource;
        TripleProvider sessionTriple = new TripleProvider(sessionSource, settingsRef, flagSource, (byte) 1);
        OptionalProvider sessionOptional = new OptionalProvider(sessionTriple, optionalExecutor, (byte) 0);
        DelayProvider profileTimer = new DelayProvider(profileHolder, (byte) 3);
        OptionalProvider profileTimerOptional = new OptionalProvider(profileTimer, optionalExecutor, (byte) 4);
        MetadataHolder metadataSource = rootComponent.metadataSource;
        ApplicationSupplier headerSource = rootComponent.headerSource;
        ApplicationSupplier inputSource = rootComponent.inputSource;
        TripleProvider metadataTriple = new TripleProvider(metadataSource, headerSource, inputSource, (byte) 5);
        CacheHolder cacheSource = rootComponent.cacheSource;
        ApplicationSupplier keySource = rootComponent.keySource;
        // Each RoutedProvider pairs a root holder and source with inputSource and executorSource;
        // the six of them use bytes 0 to 5 once each.
        RoutedProvider cacheRoute = new RoutedProvider(cacheSource, keySource, inputSource, optionalExecutor, (byte) 2);
        ListHolder listSource = rootComponent.listSource;
        ApplicationSupplier mapSource = rootComponent.mapSource;
        RoutedProvider listRoute = new RoutedProvider(listSource, mapSource, inputSource, optionalExecutor, (byte) 4);
        BindingProvider eventExecutorBinding = new BindingProvider(eventSource, optionalExecutor, (byte) 8);
        NameHolder nameSource = rootComponent.nameSource;
        ApplicationSupplier optionSource = rootComponent.optionSource;
        RoutedProvider nameRoute = new RoutedProvider(nameSource, optionSource, inputSource, optionalExecutor, (byte) 5);
        ApplicationSupplier pathSource = rootComponent.pathSource;
        BindingProvider pathBinding = new BindingProvider(pathSource, optionalExecutor, (byte) 7);
        ApplicationSupplier querySource = rootComponent.querySource;
        TripleProvider queryTriple = new TripleProvider(querySource, inputSource, optionalExecutor, (byte) 4);
        ApplicationSupplier resultSource = rootComponent.resultSource;
        DelayProvider resultDelay = new DelayProvider(resultSource, (byte) 8);
        OptionalProvider resultOptional = new OptionalProvider(resultDelay, optionalExecutor, (byte) 10);
        BindingProvider adapterProfileBinding = new BindingProvider(adapterSource, profileHolder, (byte) 9);
        OptionalProvider adapterOptional = new OptionalProvider(adapterProfileBinding, optionalExecutor, (byte) 12);
        DelayProvider executorDelay = new DelayProvider(optionalExecutor, (byte) 2);
        DelayProvider statusDelay = new DelayProvider(statusSource, (byte) 6);
        OptionalProvider statusOptional = new OptionalProvider(statusDelay, optionalExecutor, (byte) 8);
        TokenHolder tokenSource = rootComponent.tokenSource;
        ApplicationSupplier userSource = rootComponent.userSource;
        RoutedProvider tokenRoute = new RoutedProvider(tokenSource, userSource, inputSource, optionalExecutor, (byte) 0);
        DelayProvider profileCheck = new DelayProvider(profileHolder, (byte) 10);
        OptionalProvider profileCheckOptional = new OptionalProvider(profileCheck, optionalExecutor, (byte) 13);
        // The only use of the hostSource argument.
        ValueHolder hostHolder = ValueHolder.wrap(hostSource);
        DelayProvider hostDelay = new DelayProvider(hostHolder, (byte) 0);
        OptionalProvider hostOptional = new OptionalProvider(hostDelay, optionalExecutor, (byte) 2);
        ApplicationSupplier bufferSource = rootComponent.bufferSource;
        TransformProvider bufferTransform = new TransformProvider(bufferSource, cacheRef, defaultKey, (byte) 2);
        OptionalProvider bufferOptional = new OptionalProvider(bufferTransform, optionalExecutor, (byte) 3);
        DelayProvider executorDelayOne = new DelayProvider(optionalExecutor, (byte) 1);
        DelayProvider environmentDelay = new DelayProvider(environmentRef, (byte) 5);
        OptionalProvider environmentOptional = new OptionalProvider(environmentDelay, optionalExecutor, (byte) 7);
        PairedProvider cachePair = new PairedProvider(cacheRef, (byte) 4);
        OptionalProvider cacheOptional = new OptionalProvider(cachePair, optionalExecutor, (byte) 6);
        ApplicationSupplier windowSource = rootComponent.windowSource;
        WrapperProvider windowWrapper = new WrapperProvider(cacheRef, windowSource, (byte) 1);
        CombinedProvider windowBinding = new CombinedProvider(windowWrapper, optionalExecutor, (byte) 28);
        WatchHolder valueSource = rootComponent.valueSource;
        ApplicationSupplier watchSource = rootComponent.watchSource;
        TripleProvider watchTriple = new TripleProvider(valueSource, watchSource, inputSource, (byte) 3);
        SessionHolder profileSession = rootComponent.sessionHolder;
        TransformProvider sessionTransform = new TransformProvider(profileHolder, cacheRef, profileSession, (byte) 4);
        OptionalProvider sessionTransformOptional = new OptionalProvider(sessionTransform, optionalExecutor, (byte) 11);
        ExchangeHolder exchangeSource = rootComponent.exchangeSource;
        ApplicationSupplier responseSource = rootComponent.responseSource;
        RoutedProvider exchangeRoute = new RoutedProvider(exchangeSource, responseSource, inputSource, optionalExecutor, (byte) 1);
        DelayProvider profileProbe = new DelayProvider(profileHolder, (byte) 4);
        // Unlike its neighbours, this OptionalProvider takes profileHolder as its second input
        // instead of executorSource, and it is added to the set as a collection entry.
        OptionalProvider profileSelfOptional = new OptionalProvider(profileProbe, profileHolder, (byte) 5);
        FetchHolder fetchSource = rootComponent.fetchSource;
        ApplicationSupplier batchSource = rootComponent.batchSource;
        RoutedProvider fetchRoute = new RoutedProvider(fetchSource, batchSource, inputSource, optionalExecutor, (byte) 3);
        FactoryProvider profileFactory = new FactoryProvider(profileHolder, (byte) 29);
        OptionalProvider profileFactoryOptional = new OptionalProvider(profileFactory, optionalExecutor, (byte) 1);
        // filterDeferred is shared with clientProvider, which receives the same instance.
        DeferredProvider filterDeferred = new DeferredProvider(filterSupplier, (byte) 13);
        ApplicationSupplier versionSource = rootComponent.versionSource;
        ApplicationSupplier configSource = rootComponent.configSource;
        ApplicationSupplier dataSource = rootComponent.dataSource;
        EventProvider profileEvents = new EventProvider(profileHolder, filterDeferred, versionSource, filterSupplier, profileSupplier,
                cacheRef, bridgeSupplier, configSource, dataSource);
        TransformProvider dataTransform = new TransformProvider(gatewayRef, cacheRef, dataSource, (byte) 1);
        ProviderSetBuilder topicsBuilder = ProviderSet.builder(1, 0);
        topicsBuilder.addProvider(defaultKey);
        // Assigned here because topicsSetFactory on the next line reads it.
        this.topicsProvider = topicsBuilder.build();
        FactoryProvider topicsSetFactory = new FactoryProvider(this.topicsProvider, (byte) 28);
        ConfigBoundProvider configBinding = new ConfigBoundProvider(configStore, (byte) 0);
        DelegateProvider configDelegate = new DelegateProvider(configBinding, (byte) 20);
        DelayProvider resourceDelay = new DelayProvider(resourceHolder, (byte) 9);
        WrapperProvider profileWrapper = new WrapperProvider(cacheRef, profileRef, (byte) 2);
        ApplicationSupplier hostCacheRef = rootComponent.hostCache;
        ContextHolder layerHolder = rootComponent.contextHolder;
        ApplicationSupplier dataRef = rootComponent.dataSource;
        // hostLayer reaches the third set only through hostFilter.
        ApplicationSupplier hostLayer = ApplicationSupplier.of(new LayeredProvider(hostCacheRef, layerHolder, cacheRef, dataRef));
        ApplicationSupplier layerExecutor = rootComponent.executorSource;
        FilterProvider hostFilter = new FilterProvider(hostLayer, layerExecutor, (byte) 12);
        ApplicationSupplier sessionRef = rootComponent.sessionSource;
        ApplicationSupplier sessionFactorySupplier = ApplicationSupplier.of(new FactoryProvider(sessionRef, (byte) 26));
        ApplicationSupplier uploadSource = rootComponent.uploadSource;
        ApplicationSupplier workerSource = rootComponent.workerSource;
        // Eight inputs, including sessionProvider and sessionFactorySupplier, which is also reused
        // by sessionFilter.
        BuilderProvider sessionBuilder = new BuilderProvider(layerExecutor, defaultKey, uploadSource, this.sessionProvider, cacheRef,
                sessionFactorySupplier, sessionRef, workerSource);
        KeyedProvider rendererKeyed = new KeyedProvider(rendererRef, (byte) 10);
        TripleProvider layerTriple = new TripleProvider(layerHolder, globalSource, layerExecutor, (byte) 2);
        FlagHolder layerFlags = rootComponent.flagHolder;
        SessionHolder layerSession = rootComponent.sessionHolder;
        PipelineProvider topicsPipeline = new PipelineProvider(layerFlags, layerHolder, layerExecutor, topicsFactory, cacheRef, layerSession);
        // 39 and 2 match the forty-one calls below: 39 addProvider and 2 addCollectionProvider,
        // the latter being executorDelayOne and profileSelfOptional.
        ProviderSetBuilder thirdSetBuilder = ProviderSet.builder(39, 2);
        thirdSetBuilder.addProvider(eventLayerBinding);
        thirdSetBuilder.addProvider(profileOptional);
        thirdSetBuilder.addProvider(sessionOptional);
        thirdSetBuilder.addProvider(profileTimerOptional);
        thirdSetBuilder.addProvider(metadataTriple);
        thirdSetBuilder.addProvider(cacheRoute);
        thirdSetBuilder.addProvider(listRoute);
        thirdSetBuilder.addProvider(eventExecutorBinding);
        thirdSetBuilder.addProvider(nameRoute);
        thirdSetBuilder.addProvider(pathBinding);
        thirdSetBuilder.addProvider(queryTriple);
        thirdSetBuilder.addProvider(resultOptional);
        thirdSetBuilder.addProvider(adapterOptional);
        thirdSetBuilder.addProvider(executorDelay);
        thirdSetBuilder.addProvider(statusOptional);
        thirdSetBuilder.addProvider(tokenRoute);
        thirdSetBuilder.addProvider(profileCheckOptional);
        thirdSetBuilder.addProvider(hostOptional);
        thirdSetBuilder.addProvider(bufferOptional);
        thirdSetBuilder.addCollectionProvider(executorDelayOne);
        thirdSetBuilder.addProvider(environmentOptional);
        thirdSetBuilder.addProvider(cacheOptional);
        thirdSetBuilder.addProvider(windowBinding);
        thirdSetBuilder.addProvider(watchTriple);
        thirdSetBuilder.addProvider(sessionTransformOptional);
        thirdSetBuilder.addProvider(exchangeRoute);
        thirdSetBuilder.addCollectionProvider(profileSelfOptional);
        thirdSetBuilder.addProvider(fetchRoute);
        thirdSetBuilder.addProvider(profileFactoryOptional);
        thirdSetBuilder.addProvider(profileEvents);
        thirdSetBuilder.addProvider(dataTransform);
        thirdSetBuilder.addProvider(topicsSetFactory);
        thirdSetBuilder.addProvider(configDelegate);
        thirdSetBuilder.addProvider(resourceDelay);
        thirdSetBuilder.addProvider(profileWrapper);
        thirdSetBuilder.addProvider(hostFilter);
        // Added directly from the root, with no wrapper.
        thirdSetBuilder.addProvider(rootComponent.extensionSource);
        thirdSetBuilder.addProvider(sessionBuilder);
        thirdSetBuilder.addProvider(rendererKeyed);
        thirdSetBuilder.addProvider(layerTriple);
        thirdSetBuilder.addProvider(topicsPipeline);
        ProviderSet thirdSet = thirdSetBuilder.build();
        // The whole third set reaches the graph only through this dispatcher, and the dispatcher
        // only through the unified provider.
        DispatchProvider signalsDispatch = new DispatchProvider(eventHolder, thirdSet, signalsRef);
        ApplicationSupplier configRef = rootComponent.configSource;
        // joinedGateway feeds joinedResult (21) here and pathResolver (20) at the end.
        ApplicationSupplier joinedGateway = ApplicationSupplier.of(new JoinedProvider(gateway, configRef, cacheRef, rendererRef, (byte) 4));
        ApplicationSupplier joinedResult = ApplicationSupplier.of(new ResultProvider(joinedGateway, (byte) 21));
        // 0 and 1 match the single collection entry added next.
        ProviderSetBuilder fourthSetBuilder = ProviderSet.builder(0, 1);
        fourthSetBuilder.addCollectionProvider(joinedResult);
        ProviderSet fourthSet = fourthSetBuilder.build();
        ApplicationSupplier fourthList = ApplicationSupplier.of(new ListProvider(fourthSet, (byte) 16));
        SessionHolder unifiedSession = rootComponent.sessionHolder;
        ApplicationSupplier jobSource = rootComponent.jobSource;
        ApplicationSupplier taskSource = rootComponent.taskSource;
        FlagHolder unifiedFlags = rootComponent.flagHolder;
        // Eleven inputs, including the third-set dispatcher and fourthList; the same instance is
        // used by unifiedPair and directly by serviceRegistry.
        UnifiedProvider unified = new UnifiedProvider(optionalSupplier, unifiedSession, jobSource, factoryRef, taskSource, joinedSupplier,
                unifiedFlags, adEventSupplier, signalsDispatch, cacheRef, fourthList);
        ContextHolder unifiedHolder = rootComponent.contextHolder;
        PairProvider unifiedPair = new PairProvider(unifiedHolder, unified, eventSupplier, eventFileBinding, unifiedFlags);
        // unifiedSupplier feeds unifiedKeyed (8) in the storage set and eventBatcher (9).
        ApplicationSupplier unifiedSupplier = ApplicationSupplier.of(new CombinedProvider(unifiedPair, unifiedFlags, (byte) 25));
        ApplicationSupplier unifiedKeyed = ApplicationSupplier.of(new KeyedProvider(unifiedSupplier, (byte) 8));
        // 5 and 2 match the five single entries and the two collection entries storageDevice and
        // storageClock.
        ProviderSetBuilder storageBuilder = ProviderSet.builder(5, 2);
        storageBuilder.addProvider(profileKeyed);
        storageBuilder.addProvider(storageResource);
        storageBuilder.addProvider(storageComposite);
        storageBuilder.addCollectionProvider(storageDevice);
        storageBuilder.addCollectionProvider(storageClock);
        storageBuilder.addProvider(storageNetwork);
        storageBuilder.addProvider(unifiedKeyed);
        ProviderSet storageSet = storageBuilder.build();
        // Read by the loader, so it must be assigned before it.
        this.storageProvider = ApplicationSupplier.of(new CombinedProvider(clockSource, storageSet, (byte) 10));
        ConfigBoundProvider configBindingOne = new ConfigBoundProvider(configStore, (byte) 1);
        ApplicationSupplier defaultLoaderSupplier = ApplicationSupplier.of(DefaultsModule.defaultLoader);
        SessionHolder clientSession = rootComponent.sessionHolder;
        ApplicationSupplier clientVersion = rootComponent.versionSource;
        ContextHolder clientHolder = rootComponent.contextHolder;
        ApplicationSupplier clientGateway = rootComponent.gateway;
        ApplicationSupplier clientHostCache = rootComponent.hostCache;
        // Built from the same EventProvider class as profileEvents but with other inputs; read by
        // loaderPipeline and the loader.
        this.clientProvider = ApplicationSupplier.of(new EventProvider(userSupplier, clientSession, filterDeferred, clientVersion, clientHolder,
                configBindingOne, defaultLoaderSupplier, clientGateway, clientHostCache));
        // Wraps this component while it is still being constructed; fields assigned further down,
        // such as serviceRegistry, stay null until the constructor body reaches them.
        ValueHolder selfHolder = ValueHolder.create(this);
        // Pairs sessionProvider with this component; sessionValueTwo below does the same with byte
        // 2.
        ValueProvider sessionValue = new ValueProvider(this.sessionProvider, selfHolder, (byte) 3);
        FilterProvider sessionFilter = new FilterProvider(sessionFactorySupplier, sessionSource, (byte) 11);
        ApplicationSupplier handlerSource = rootComponent.handlerSource;
        JoinedProvider rtbRenderer = new JoinedProvider(optionalSupplier, handlerSource, sessionValue, sessionFilter, (byte) 1);
        // Assigned before assemblySupplier, which reads it.
        this.eventProvider = ApplicationSupplier.of(new CompositeProvider(eventHolder, optionalExecutor, signalsRef));
        TimerHolder timerSource = rootComponent.timerSource;
        FactoryProvider timerFactory = new FactoryProvider(timerSource, (byte) 17);
        ApplicationSupplier assemblyHostCache = rootComponent.hostCache;
        SessionHolder assemblySession = rootComponent.sessionHolder;
        LayoutHolder layoutSource = rootComponent.layoutSource;
        ApplicationSupplier queueSource = rootComponent.queueSource;
        ApplicationSupplier rendererSource = rootComponent.rendererSource;
        ApplicationSupplier assemblyNetwork = rootComponent.networkSource;
        ApplicationSupplier outputSource = rootComponent.outputSource;
        // Same AssemblyProvider class as serviceRegistry, here with eleven session and rendering
        // inputs.
        ApplicationSupplier assemblySupplier = ApplicationSupplier.of(new AssemblyProvider(this.sessionProvider, assemblyHostCache,
                this.eventProvider, assemblySession, layoutSource, sessionSupplier, timerFactory, queueSource, rendererSource,
                assemblyNetwork, outputSource));
        ApplicationSupplier displaySource = rootComponent.displaySource;
        AppOpenProvider firstPartyRenderer = new AppOpenProvider(selfHolder, this.sessionProvider, displaySource, assemblySupplier, cacheRef,
                assemblySession, queueSource, bridgeSupplier, assemblyNetwork);
        ConfigBoundProvider configBindingTwo = new ConfigBoundProvider(configStore, (byte) 2);
        ClockProvider recursiveClock = new ClockProvider(clockSource, (byte) 14);
        ValueHolder recursiveContext = rootComponent.appContextHolder;
        // Six-argument PairProvider with a byte, unlike the five-argument ones above.
        PairProvider recursiveRenderer = new PairProvider(recursiveContext, configBindingTwo, recursiveClock, userSupplier,
                this.tokenProvider, (byte) 11);
        ValueProvider sessionValueTwo = new ValueProvider(this.sessionProvider, selfHolder, (byte) 2);
        ApplicationSupplier interstitialSource = rootComponent.interstitialSource;
        JoinedProvider thirdPartyRenderer = new JoinedProvider(optionalSupplier, handlerSource, interstitialSource, sessionValueTwo, (byte) 13);
        // App open interstitial renderers keyed by renderer type
        LinkedHashMap rendererMap = ErrorReporter.newLinkedHashMap(4);
        rendererMap.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMap.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        // rendererDelegate over these four names feeds both loaderPipeline and the loader.
        ProviderMap rendererProviders = new ProviderMap(rendererMap);
        ApplicationSupplier rendererDelegate = ApplicationSupplier.of(new DelegateProvider(rendererProviders, (byte) 7));
        ContextHolder loaderHolder = rootComponent.contextHolder;
        ApplicationSupplier loaderExecutor = rootComponent.executorSource;
        // The casts give the first and third arguments the static type InstanceSource for
        // constructor resolution, and each throws ClassCastException at run time if the object
        // does not implement it.
        PipelineProvider loaderPipeline = new PipelineProvider((InstanceSource) loaderHolder, signalsRef, (InstanceSource) loaderExecutor,
                rendererDelegate, userSupplier, this.clientProvider);
        ApplicationSupplier loaderParser = rootComponent.parserSource;
        // Twelve inputs, among them loaderPipeline, which already holds rendererDelegate,
        // userSupplier and clientProvider.
        LoaderProvider loader = new LoaderProvider(loaderHolder, optionalSupplier, userSupplier, this.storageProvider, this.clientProvider,
                loaderParser, rendererDelegate, loaderExecutor, this.tokenProvider, signalsRef, loaderPipeline, bridgeSupplier);
        ResultProvider filterResult = new ResultProvider(filterSupplier, (byte) 19);
        ApplicationSupplier resourceListed = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 12));
        // 2 and 0 match the two single entries that follow.
        ProviderSetBuilder fifthSetBuilder = ProviderSet.builder(2, 0);
        fifthSetBuilder.addProvider(filterResult);
        fifthSetBuilder.addProvider(resourceListed);
        ProviderSet fifthSet = fifthSetBuilder.build();
        ApplicationSupplier fifthList = ApplicationSupplier.of(new ListProvider(fifthSet, (byte) 15));
        ContextHolder networkHolder = rootComponent.contextHolder;
        FactoryProvider networkFactory = new FactoryProvider(networkHolder, (byte) 21);
        ViewStateHolder viewSource = rootComponent.viewSource;
        FactoryProvider viewFactory = new FactoryProvider(viewSource, (byte) 22);
        PolicyHolder policySource = rootComponent.policySource;
        ApplicationSupplier bridgeSource = rootComponent.bridgeSource;
        ApplicationSupplier prefsRef = rootComponent.sharedPrefs;
        ApplicationSupplier extraSource = rootComponent.extraSource;
        // networkPipeline is shared by networkBinding and sessionPipeline.
        PipelineProvider networkPipeline = new PipelineProvider(networkHolder, policySource, viewFactory, bridgeSource, prefsRef, extraSource);
        CombinedProvider networkBinding = new CombinedProvider(networkFactory, networkPipeline, (byte) 23);
        KeyedProvider sessionKeyed = new KeyedProvider(this.sessionProvider, (byte) 7);
        CombinedProvider sessionPipeline = new CombinedProvider(sessionKeyed, networkPipeline, (byte) 21);
        ApplicationSupplier networkExecutor = rootComponent.executorSource;
        PipelineProvider networkAdapter = new PipelineProvider(networkHolder, cacheRef, sessionPipeline, networkExecutor, eventSupplier, signalsRef);
        LinkedHashMap adapterMap = ErrorReporter.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        // Uses LazyProviderMap, unlike the ProviderMaps above, for its single "Network" entry.
        LazyProviderMap adapterProviders = new LazyProviderMap(adapterMap);
        // Pairs the adapter map with the first-set list again.
        CombinedProvider adapterMapBinding = new CombinedProvider(adapterProviders, listProvider, (byte) 22);
        // ValueHolder.NONE fills the seventh slot; the unified provider is passed both here and
        // inside unifiedKeyed.
        this.serviceRegistry = ApplicationSupplier.of(new AssemblyProvider(workflow, cacheRef, optionalSupplier, settingsBinding, loader,
                fifthList, ValueHolder.NONE, networkBinding, unified, adapterMapBinding, this.tokenProvider));
        this.loaderFactory = new MappingProvider(deviceSupplier, (byte) 24);
        this.reportingConfig = new SimpleProvider((byte) 21);
        this.retryPolicy = new ResultProvider(filterSupplier, (byte) 15);
        this.batchLoader = new MappingProvider(deviceSupplier, (byte) 22);
        this.queueBuffer = new ClockProvider(clockSource, (byte) 5);
        this.throttleGate = new ConfigProvider(configStore);
        this.dispatchQueue = new ClockProvider(clockSource, (byte) 10);
        this.flushPolicy = new ResultProvider(filterSupplier, (byte) 16);
        this.metricsProvider = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 11));
        this.listenerSet = new MappingProvider(deviceSupplier, (byte) 29);
        this.auditLog = new ClockProvider(clockSource, (byte) 4);
        this.timeoutPolicy = new SimpleProvider((byte) 23);
        this.backoffPolicy = new ResultProvider(filterSupplier, (byte) 14);
        this.consentProvider = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 9));
        this.headerProvider = new MappingProvider(deviceSupplier, (byte) 28);
        this.cookieStore = new ClockProvider(clockSource, (byte) 1);
        this.deviceInfo = new SimpleProvider((byte) 25);
        this.localeInfo = new SimpleProvider((byte) 27);
        this.fileBuffer = new ClockProvider(clockSource, (byte) 13);
        this.tokenCache = ApplicationSupplier.of(new ResultProvider(filterSupplier, (byte) 17));
        this.pathResolver = ApplicationSupplier.of(new ResultProvider(joinedGateway, (byte) 20));
        this.hostResolver = ApplicationSupplier.of(new MappingProvider(resourceSupplier, (byte) 13));
        this.sessionPool = ApplicationSupplier.of(new MappingProvider(compositeSupplier, (byte) 17));
        // Two-argument MappingProvider constructor, unlike the other MappingProviders, which take
        // a source and a byte.
        this.configReader = new MappingProvider(serviceConfig, deviceSupplier);
        this.sampler = new ClockProvider(clockSource, (byte) 6);
        this.bundleReader = new SimpleProvider(clockSource);
        this.timerProvider = ApplicationSupplier.of(new KeyedProvider(this.pingProvider, (byte) 4));
        this.eventBatcher = ApplicationSupplier.of(new KeyedProvider(unifiedSupplier, (byte) 9));
        MappingProvider lockDevice = new MappingProvider(deviceSupplier, (byte) 27);
        ClockProvider lockClock = new ClockProvider(clockSource, (byte) 12);
        // 0 and 2 match the two collection entries that follow.
        ProviderSetBuilder lockBuilder = ProviderSet.builder(0, 2);
        lockBuilder.addCollectionProvider(lockDevice);
        lockBuilder.addCollectionProvider(lockClock);
        ProviderSet lockSet = lockBuilder.build();
        this.lockGuard = ApplicationSupplier.of(new ListProvider(lockSet, (byte) 14));
        this.nullSink = new ClockProvider(clockSource, (byte) 0);
        this.rateLimiter = new EmptyProvider();
        this.keyProvider = new ClockProvider(clockSource, (byte) 3);
        ClockProvider versionClock = new ClockProvider(clockSource, (byte) 8);
        // 0 and 1 match the single collection entry versionClock.
        ProviderSetBuilder versionBuilder = ProviderSet.builder(0, 1);
        versionBuilder.addCollectionProvider(versionClock);
        ProviderSet versionSet = versionBuilder.build();
        this.versionInfo = ApplicationSupplier.of(new ListProvider(versionSet, (byte) 7));
        this.sizeLimit = new SimpleProvider((byte) 26);
        this.reserveProvider = new SimpleProvider((byte) 24);
    }

    /**
     * Each call invokes serviceRegistry.get() and casts the result; a value of another type throws
     * ClassCastException.
     */
    @Override
    public final SessionBridge getSessionBridge() {
        return (SessionBridge) serviceRegistry.get();
    }

    @Override
    public final RequestSink getRequestSink() {
        // Read from configStore on every call rather than cached, then passed through
        // ColorUtils.checkNotNull before being returned.
        RequestSink requestSink = this.configStore.requestSink;
        ColorUtils.checkNotNull(requestSink);
        return requestSink;
    }

    @Override
    public final Diagnostics getDiagnostics() {
        // Returns whatever the clock source's diagnostics field holds, with no check here.
        return this.clockSource.diagnostics;
    }
}
