/*
 * Wires the ad service's dependency graph entirely inside its constructor. Raw suppliers and
 * sources are read from the given AppContext and wrapped in binding factories. Related factories
 * are grouped into ProviderList and ProviderMap collections, which feed larger factories such as
 * the rendering pipeline and the ad loader at the top of the graph. Nothing is resolved or run
 * here: data only flows from AppContext fields into progressively larger factories and finally
 * into the public fields that other code reads. A few objects are shared by many branches: the
 * single ContextBridge over the SettingsStore, the log supplier, flagBindings, hostBinding,
 * executorSupplier and the pipeline supplier. Because several public final fields are read again
 * by later wiring steps, each must be assigned before the first statement that reads it, and the
 * compiler enforces that order.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Exposes every wired provider as a public final field. No field is reassigned after the
 * constructor finishes, so readers see the graph exactly as it was built.
 */
public final class AdServiceComponent extends BaseAdComponent {
    /**
     * Points back at this same instance. Being a field initializer, it runs before the constructor
     * body, so it is already set while the body is wiring the graph.
     */
    public final AdServiceComponent component = this;
    public final AppContext context;
    public final AppScope appScope;
    public final ContextBridge contextBridge;
    public final ApplicationSupplier bridgeSupplier;
    public final ApplicationSupplier fetcherSupplier;
    public final ApplicationSupplier remoteConfigSupplier;
    public final ProviderList defaultProviders;
    public final ApplicationSupplier pipelineSupplier;
    public final ApplicationSupplier scopedBindingsSupplier;
    public final ApplicationSupplier measurementBindingSupplier;
    public final ApplicationSupplier settingsBindingSupplier;
    public final ApplicationSupplier adConfigLoaderSupplier;
    public final ApplicationSupplier rendererCacheSupplier;
    public final ApplicationSupplier adLoaderSupplier;
    public final SignalSourceFactory settingsSignalSource;
    public final ConstantFactory requestConstant;
    public final ListenerFactory flagListener;
    public final SignalSourceFactory settingsStateSource;
    public final ScopeBindingFactory scopeEventBinding;
    public final TaskFactory taskBinding;
    public final SettingsBinding settingsBinding;
    public final ScopeBindingFactory scopeConfigBinding;
    public final ListenerFactory flagObserver;
    public final ApplicationSupplier requestStoreSignals;
    public final SignalSourceFactory settingsFlagSource;
    public final ScopeBindingFactory scopeRequestBinding;
    public final ConstantFactory formatConstant;
    public final ListenerFactory flagCallback;
    public final ApplicationSupplier requestStoreState;
    public final SignalSourceFactory settingsInfoSource;
    public final ScopeBindingFactory scopeStateBinding;
    public final ConstantFactory orientationConstant;
    public final ConstantFactory layoutConstant;
    public final ScopeBindingFactory scopeListenerBinding;
    public final ApplicationSupplier flagEventSupplier;
    public final ApplicationSupplier rendererFlagSupplier;
    public final ApplicationSupplier requestStoreEvents;
    public final ApplicationSupplier cacheSignalSupplier;
    public final SignalSourceFactory configSettingsSource;
    public final ScopeBindingFactory scopeAdBinding;
    public final ConstantFactory scopeConstant;
    public final ApplicationSupplier measurementSignalSupplier;
    public final ApplicationSupplier requestSignalSupplier;
    public final ApplicationSupplier scopedListSupplier;
    public final ScopeBindingFactory scopeDefaultBinding;
    public final EmptyBinding emptyBinding;
    public final ScopeBindingFactory scopeResultBinding;
    public final ApplicationSupplier scopeSetSupplier;
    public final ConstantFactory gravityConstant;
    public final ConstantFactory styleConstant;

    /**
     * Only appContext, appScope and settingsStore are read in many places. configModule,
     * hostEnvironment, requestOptions and hostDetails are each consumed by exactly one factory,
     * and rendererOptions by two (the custom and recursive renderer option bindings).
     */
    public AdServiceComponent(AppContext appContext, AdConfigModule configModule, AppScope appScope, SettingsStore settingsStore, HostEnvironment hostEnvironment, RendererOptions rendererOptions, RequestOptions requestOptions, HostDetails hostDetails) {
        this.context = appContext;
        this.appScope = appScope;
        // contextHolder and deviceInfoSource are read once into locals, so every factory below
        // receives the same references rather than re-reading appContext.
        ContextHolder contextHolder = appContext.contextHolder;
        DeviceInfoSource deviceInfoSource = appContext.deviceInfoSource;
        // implFetchCallerSupplier has two consumers, adServiceCtxSupplier and eventLoader, and
        // both receive this one wrapper object.
        ApplicationSupplier implFetchCallerSupplier = ApplicationSupplier.cached(new PairBindingFactory(contextHolder, deviceInfoSource, (byte) 11));
        WrappedBindingFactory adServiceCtxSupplier = new WrappedBindingFactory(implFetchCallerSupplier, (byte) 12);
        // Left unwrapped and handed both to sdkContextSupplier here and to adRequestFactory
        // further down, so both hold this same factory instance.
        SingleBindingFactory sdkPathProviderSupplier = new SingleBindingFactory(contextHolder, (byte) 19);
        ApplicationSupplier triggerPlatformSupplier = ApplicationSupplier.cached(TriggerDefaults.DEFAULT);
        ClockSource clockSource = appContext.clockSource;
        ConstantFactory executorDefault = ExecutorBindings.DEFAULT;
        // sdkContextSupplier is a root for three branches: requestStoreSupplier, the
        // servicePipeline and the first-party ad loader.
        ApplicationSupplier sdkContextSupplier = ApplicationSupplier.cached(new CompositeBindingFactory(contextHolder, sdkPathProviderSupplier, clockSource, executorDefault, triggerPlatformSupplier));
        InstanceSupplier requestOptionsInstance = InstanceSupplier.ofNullable(requestOptions);
        // requestStoreSupplier is the input to six SignalSourceFactory instances: timerProvider,
        // requestStoreSource, requestStoreRenderer, requestStoreSignals, requestStoreState and
        // requestStoreEvents. They differ only in their byte argument, so that byte is the sole
        // thing telling them apart and must stay unique among them.
        ApplicationSupplier requestStoreSupplier = ApplicationSupplier.cached(new RequestStoreFactory(sdkContextSupplier, requestOptionsInstance, (byte) 1));
        ApplicationSupplier timerProvider = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 10));
        // The only ContextBridge in the graph, built over settingsStore. It is passed directly to
        // many factories, so all of them observe one shared object. It must be assigned before the
        // next line reads it through bridgeSupplier.
        this.contextBridge = new ContextBridge(settingsStore);
        // executionQueueFactory, fetcherSupplier and featureFlagBinding take both the bridge and
        // this supplier, so they reach the same bridge directly and through the wrapper.
        // settingsBindingSupplier and bridgeWrapper take only the supplier.
        this.bridgeSupplier = ApplicationSupplier.cached(new BridgeBindingFactory(this.contextBridge, (byte) 2));
        ApplicationSupplier queueConfigSupplier = appContext.queueConfigSupplier;
        // staticDefault is reused as an input to five places: executionQueueFactory,
        // connectivityInfo, the defaultProviders list, threadSignal and networkRequest.
        StaticBinding staticDefault = DefaultBindings.DEFAULT;
        ApplicationSupplier loggerSupplier = appContext.loggerSupplier;
        ApplicationSupplier deviceTierSupplier = appContext.deviceTierSupplier;
        // executionQueueFactory is one of the most shared nodes. cacheProvider, configProvider,
        // eventLoader, networkRequest, firstPartyRenderer and renderingPipeline all depend on it,
        // so changing its inputs affects all of those branches.
        ApplicationSupplier executionQueueFactory = ApplicationSupplier.cached(new QueueBindingFactory(contextHolder, queueConfigSupplier, deviceInfoSource, this.contextBridge, this.bridgeSupplier, staticDefault, loggerSupplier, deviceTierSupplier));
        // cacheProvider feeds three SignalSourceFactory wrappers that differ only by byte:
        // idProvider, cacheState and cacheSignalSupplier.
        ApplicationSupplier cacheProvider = ApplicationSupplier.cached(new CacheBindingFactory(executionQueueFactory, queueConfigSupplier, contextHolder, (byte) 2));
        ApplicationSupplier idProvider = ApplicationSupplier.cached(new SignalSourceFactory(cacheProvider, (byte) 16));
        ApplicationSupplier adSettingsSupplier = appContext.adSettingsSupplier;
        InstanceSupplier contextInstance = appContext.contextInstance;
        // adSettingsBinding pairs adSettingsSupplier with contextInstance. It is the base of many
        // SignalSourceFactory instances, such as fileProvider, adSettingsState and the settings
        // source fields, as well as adSettingsWrapper and configSettingsSource.
        ApplicationSupplier adSettingsBinding = ApplicationSupplier.cached(new PairBindingFactory(adSettingsSupplier, contextInstance, (byte) 4));
        // fileProvider and dirProvider are later added to the scoped list with addAll rather than
        // add, unlike the cached suppliers beside them.
        SignalSourceFactory fileProvider = new SignalSourceFactory(adSettingsBinding, (byte) 23);
        ScopeBindingFactory dirProvider = new ScopeBindingFactory(appScope, (byte) 2);
        ApplicationSupplier inspectorSupplier = appContext.inspectorSupplier;
        // Assigned early because fsSupplier on the next line and fetcherBinding further down both
        // read this field.
        this.fetcherSupplier = ApplicationSupplier.cached(new FetcherFactory(inspectorSupplier, this.contextBridge, this.bridgeSupplier));
        WrappedBindingFactory fsSupplier = new WrappedBindingFactory(this.fetcherSupplier, (byte) 3);
        ApplicationSupplier signals = ApplicationSupplier.cached(SignalDefaults.DEFAULT);
        StaticBinding rendererDefault = RendererDefaults.DEFAULT;
        ApplicationSupplier renderer = ApplicationSupplier.cached(rendererDefault);
        // Reads the map size hint; the value is not used further
        int mapSizeHint = ProviderMap.sizeHint;
        // Sized for its two entries. The SIGNALS and RENDERER suppliers become a ProviderMap that
        // servicePipeline combines with sdkContextSupplier.
        LinkedHashMap serviceProviders = MapUtils.newLinkedHashMap(2);
        serviceProviders.put(ServiceKey.SIGNALS, signals);
        serviceProviders.put(ServiceKey.RENDERER, renderer);
        ProviderMap serviceMap = new ProviderMap(serviceProviders);
        BinaryBindingFactory servicePipeline = new BinaryBindingFactory(sdkContextSupplier, serviceMap, (byte) 19);
        // adRequestSupplier is added to the provider list with addAll, not add.
        ApplicationSupplier adRequestSupplier = ApplicationSupplier.cached(new DelegateBindingFactory(servicePipeline, (byte) 17));
        // Every ProviderList.builder call in this constructor passes the number of add calls first
        // and the number of addAll calls second. Here builder(2, 0) is followed by two add calls.
        // Below, builder(2, 2) matches add(configSupplier) and add(dataProvider) plus
        // addAll(adRequestSupplier) and addAll(adSettingsWrapper). Keep both numbers in step when
        // changing a list.
        ProviderListBuilder providerBuilderCtx = ProviderList.builder(2, 0);
        providerBuilderCtx.add(ListenerDefaults.DEFAULT);
        providerBuilderCtx.add(BaseExtension.DEFAULT);
        ProviderList providerCtx = providerBuilderCtx.build();
        ApplicationSupplier flagsSupplier = appContext.flagsSupplier;
        // configProvider combines the execution queue, the two-entry providerCtx list and
        // flagsSupplier. configSupplier is then derived from it and placed in the provider list.
        ApplicationSupplier configProvider = ApplicationSupplier.cached(new ConfigBindingFactory(executionQueueFactory, providerCtx, flagsSupplier));
        ApplicationSupplier configSupplier = ApplicationSupplier.cached(new SignalSourceFactory(configProvider, (byte) 19));
        WrappedBindingFactory adSettingsWrapper = new WrappedBindingFactory(adSettingsBinding, (byte) 0);
        ApplicationSupplier configExtractor = ApplicationSupplier.cached(ExtractorDefaults.DEFAULT);
        // Starts a four-step chain. holderBinding is paired with appInfoSupplier, then with
        // preferenceSource, then with configExtractor, and the result is delegated into
        // dataProvider. appInfoBinding and configExtractor are reused later by requestComposite,
        // and configExtractor also by networkAdapter.
        SingleBindingFactory holderBinding = new SingleBindingFactory(contextHolder, (byte) 23);
        ApplicationSupplier appInfoSupplier = appContext.appInfoSupplier;
        BinaryBindingFactory appInfoBinding = new BinaryBindingFactory(holderBinding, appInfoSupplier, (byte) 24);
        StorageSource preferenceSource = appContext.preferenceSource;
        BinaryBindingFactory preferenceBinding = new BinaryBindingFactory(appInfoBinding, preferenceSource, (byte) 26);
        BinaryBindingFactory extractorBinding = new BinaryBindingFactory(configExtractor, preferenceBinding, (byte) 27);
        ApplicationSupplier dataProvider = ApplicationSupplier.cached(new DelegateBindingFactory(extractorBinding, (byte) 19));
        ProviderListBuilder providerBuilder = ProviderList.builder(2, 2);
        providerBuilder.addAll(adRequestSupplier);
        providerBuilder.add(configSupplier);
        providerBuilder.addAll(adSettingsWrapper);
        providerBuilder.add(dataProvider);
        ProviderList provider = providerBuilder.build();
        // providerSet wraps the four-provider list, and log pairs it with executorSupplier on the
        // next line.
        SetBindingFactory providerSet = new SetBindingFactory(provider, (byte) 24);
        ApplicationSupplier executorSupplier = appContext.executorSupplier;
        // log is shared by configCallback, adRequestFactory, the RTB, third-party and custom
        // renderers, renderingPipeline and adLoaderSupplier. Every one of them receives this same
        // wrapper.
        ApplicationSupplier log = ApplicationSupplier.cached(new SignalBindingFactory(executorSupplier, providerSet));
        // remoteConfigSupplier combines settingsStore with contextHolder. It must be assigned
        // before configCallback reads it on the next line.
        this.remoteConfigSupplier = ApplicationSupplier.cached(new BinaryBindingFactory(settingsStore, contextHolder, (byte) 9));
        ApplicationSupplier configCallback = ApplicationSupplier.cached(new CallbackBindingFactory(log, this.remoteConfigSupplier, (byte) 11));
        ApplicationSupplier deviceStateSupplier = appContext.deviceStateSupplier;
        ApplicationSupplier packageInfoSupplier = appContext.packageInfoSupplier;
        ReporterBindingFactory crash = new ReporterBindingFactory(deviceStateSupplier, this.contextBridge, contextHolder, packageInfoSupplier);
        // remote is only a local alias for remoteConfigSupplier; both names refer to one object.
        // It is used by threadSignal, componentConfig, componentLookup, the first-party loader and
        // renderer, customTabsRenderer, cookieHandler and remoteConfigWrapper.
        ApplicationSupplier remote = this.remoteConfigSupplier;
        // From here to the signal list, most entries pair a value binding with executorSupplier
        // through SignalBindingFactory or BinaryBindingFactory. The value bindings come from
        // contextHolder, appContext suppliers or the bridge, and each factory differs from its
        // siblings by its byte argument.
        BinaryBindingFactory netMetric = new BinaryBindingFactory(crash, executorSupplier, (byte) 29);
        ValueBindingFactory holderInfo = new ValueBindingFactory(contextHolder, (byte) 7);
        SignalBindingFactory reportAll = new SignalBindingFactory(holderInfo, executorSupplier, (byte) 9);
        ApplicationSupplier browserSupplier = appContext.browserSupplier;
        ApplicationSupplier userAgentSupplier = appContext.userAgentSupplier;
        ApplicationSupplier webSettingsSupplier = appContext.webSettingsSupplier;
        TripleBindingFactory browserInfo = new TripleBindingFactory(browserSupplier, userAgentSupplier, webSettingsSupplier, (byte) 1);
        SignalBindingFactory resilience = new SignalBindingFactory(browserInfo, executorSupplier, (byte) 0);
        ValueBindingFactory holderState = new ValueBindingFactory(contextHolder, (byte) 3);
        SignalBindingFactory partition = new SignalBindingFactory(holderState, executorSupplier, (byte) 4);
        RuntimeSignalSource runtimeSignalSource = appContext.runtimeSignalSource;
        ApplicationSupplier runtimeSignalSupplier = appContext.runtimeSignalSupplier;
        ApplicationSupplier signalFlagsSupplier = appContext.signalFlagsSupplier;
        TripleBindingFactory indicator = new TripleBindingFactory(runtimeSignalSource, runtimeSignalSupplier, signalFlagsSupplier, (byte) 5);
        MediaSignalSource mediaSignalSource = appContext.mediaSignalSource;
        ApplicationSupplier mediaSignalSupplier = appContext.mediaSignalSupplier;
        // handler is one of six GatedSignalFactory instances: handler, leak, unexpected, hdrInfo,
        // windowSignal and sensorSignal. Each takes a signal source, its supplier, the shared
        // signalFlagsSupplier and executorSupplier, and together their byte arguments cover 0
        // through 5 once each.
        GatedSignalFactory handler = new GatedSignalFactory(mediaSignalSource, mediaSignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 2);
        SessionSignalSource sessionSignalSource = appContext.sessionSignalSource;
        ApplicationSupplier sessionSignalSupplier = appContext.sessionSignalSupplier;
        GatedSignalFactory leak = new GatedSignalFactory(sessionSignalSource, sessionSignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 4);
        PairBindingFactory bridgeInfo = new PairBindingFactory(deviceStateSupplier, executorSupplier, (byte) 8);
        DeviceSignalSource deviceSignalSource = appContext.deviceSignalSource;
        ApplicationSupplier deviceSignalSupplier = appContext.deviceSignalSupplier;
        GatedSignalFactory unexpected = new GatedSignalFactory(deviceSignalSource, deviceSignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 5);
        ApplicationSupplier powerStateSupplier = appContext.powerStateSupplier;
        PairBindingFactory activity = new PairBindingFactory(powerStateSupplier, executorSupplier, (byte) 7);
        ApplicationSupplier memoryInfoSupplier = appContext.memoryInfoSupplier;
        TripleBindingFactory memory = new TripleBindingFactory(memoryInfoSupplier, signalFlagsSupplier, executorSupplier, (byte) 4);
        ApplicationSupplier permissionSupplier = appContext.permissionSupplier;
        ValueBindingFactory permissionInfo = new ValueBindingFactory(permissionSupplier, (byte) 8);
        SignalBindingFactory preferred = new SignalBindingFactory(permissionInfo, executorSupplier, (byte) 10);
        ApplicationSupplier graphicsSupplier = appContext.graphicsSupplier;
        PairBindingFactory graphicsInfo = new PairBindingFactory(graphicsSupplier, contextHolder, (byte) 9);
        SignalBindingFactory gpuOptional = new SignalBindingFactory(graphicsInfo, executorSupplier, (byte) 12);
        // webInfo and appLifeCycle both wrap executorSupplier alone with different bytes.
        // appLifeCycle is added to the signal list with addAll, webInfo with add.
        ValueBindingFactory webInfo = new ValueBindingFactory(executorSupplier, (byte) 2);
        ApplicationSupplier browserSettingsSupplier = appContext.browserSettingsSupplier;
        ValueBindingFactory browserSettingsInfo = new ValueBindingFactory(browserSettingsSupplier, (byte) 6);
        SignalBindingFactory gpuInfo = new SignalBindingFactory(browserSettingsInfo, executorSupplier, (byte) 8);
        DisplaySignalSource displaySignalSource = appContext.displaySignalSource;
        ApplicationSupplier displaySignalSupplier = appContext.displaySignalSupplier;
        GatedSignalFactory hdrInfo = new GatedSignalFactory(displaySignalSource, displaySignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 0);
        ValueBindingFactory holderConfig = new ValueBindingFactory(contextHolder, (byte) 10);
        SignalBindingFactory safeBrowse = new SignalBindingFactory(holderConfig, executorSupplier, (byte) 13);
        InstanceSupplier hostDetailsInstance = InstanceSupplier.ofNullable(hostDetails);
        ValueBindingFactory hostDetailsInfo = new ValueBindingFactory(hostDetailsInstance, (byte) 0);
        SignalBindingFactory network = new SignalBindingFactory(hostDetailsInfo, executorSupplier, (byte) 2);
        ApplicationSupplier connectivitySupplier = appContext.connectivitySupplier;
        // connectivityInfo and clockInfo use FlagBindingFactory with the bridge as a second input,
        // combining a supplier with contextBridge and a third value before being wrapped with the
        // executor.
        FlagBindingFactory connectivityInfo = new FlagBindingFactory(connectivitySupplier, this.contextBridge, staticDefault, (byte) 2);
        SignalBindingFactory http = new SignalBindingFactory(connectivityInfo, executorSupplier, (byte) 3);
        ValueBindingFactory appLifeCycle = new ValueBindingFactory(executorSupplier, (byte) 1);
        ValueBindingFactory inspectorInfo = new ValueBindingFactory(inspectorSupplier, (byte) 5);
        SignalBindingFactory adCache = new SignalBindingFactory(inspectorInfo, executorSupplier, (byte) 7);
        BridgeBindingFactory bridgeState = new BridgeBindingFactory(this.contextBridge, (byte) 4);
        SignalBindingFactory appBundle = new SignalBindingFactory(bridgeState, executorSupplier, (byte) 6);
        ApplicationSupplier bundleSupplier = appContext.bundleSupplier;
        BridgeLookupFactory bundleInfo = new BridgeLookupFactory(this.contextBridge, bundleSupplier, (byte) 1);
        BinaryBindingFactory appBundleId = new BinaryBindingFactory(bundleInfo, executorSupplier, (byte) 28);
        LocaleSignalSource localeSignalSource = appContext.localeSignalSource;
        ApplicationSupplier localeSignalSupplier = appContext.localeSignalSupplier;
        TripleBindingFactory localeSignal = new TripleBindingFactory(localeSignalSource, localeSignalSupplier, signalFlagsSupplier, (byte) 3);
        FlagBindingFactory clockInfo = new FlagBindingFactory(contextHolder, this.contextBridge, clockSource, (byte) 4);
        SignalBindingFactory clockSignal = new SignalBindingFactory(clockInfo, executorSupplier, (byte) 11);
        WindowSignalSource windowSignalSource = appContext.windowSignalSource;
        ApplicationSupplier windowSignalSupplier = appContext.windowSignalSupplier;
        GatedSignalFactory windowSignal = new GatedSignalFactory(windowSignalSource, windowSignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 1);
        ValueBindingFactory holderSignals = new ValueBindingFactory(contextHolder, (byte) 4);
        // Unlike its neighbours, holderSignalSet takes contextHolder as its second argument
        // instead of executorSupplier, and it is added to the signal list with addAll.
        SignalBindingFactory holderSignalSet = new SignalBindingFactory(holderSignals, contextHolder, (byte) 5);
        SensorSignalSource sensorSignalSource = appContext.sensorSignalSource;
        ApplicationSupplier sensorSignalSupplier = appContext.sensorSignalSupplier;
        GatedSignalFactory sensorSignal = new GatedSignalFactory(sensorSignalSource, sensorSignalSupplier, signalFlagsSupplier, executorSupplier, (byte) 3);
        SingleBindingFactory holderFlag = new SingleBindingFactory(contextHolder, (byte) 29);
        SignalBindingFactory holderFlagSignal = new SignalBindingFactory(holderFlag, executorSupplier, (byte) 1);
        // flagDeviceInfo combines flagsSupplier, deviceInfoSource and the bridge. flagBindings
        // forwards flagsSupplier together with it.
        ApplicationSupplier flagDeviceInfo = ApplicationSupplier.cached(new FlagBindingFactory(flagsSupplier, deviceInfoSource, this.contextBridge));
        // flagBindings feeds flagTask, eventLoader and eight ListenerFactory instances (the
        // listener, renderer listener, observer, callback, event and other flag fields). Those
        // instances differ only by byte.
        ApplicationSupplier flagBindings = ApplicationSupplier.cached(new ForwardingBindingFactory(flagsSupplier, flagDeviceInfo, (byte) 1));
        // flagTask is shared by eventLoader here and by adConfigLoaderSupplier further down.
        TaskFactory flagTask = new TaskFactory(flagBindings, (byte) 13);
        ApplicationSupplier eventLoggerSupplier = appContext.eventLoggerSupplier;
        ApplicationSupplier featureFlagSupplier = appContext.featureFlagSupplier;
        ApplicationSupplier timingSupplier = appContext.timingSupplier;
        LoaderBindingFactory eventLoader = new LoaderBindingFactory(contextHolder, flagTask, eventLoggerSupplier, flagBindings, implFetchCallerSupplier, this.contextBridge, executionQueueFactory, featureFlagSupplier, timingSupplier);
        FlagBindingFactory timingInfo = new FlagBindingFactory(flagsSupplier, this.contextBridge, timingSupplier, (byte) 1);
        ProviderListBuilder providerBuilder2 = ProviderList.builder(1, 0);
        providerBuilder2.add(staticDefault);
        // defaultProviders is a one-entry list holding staticDefault. It is assigned before
        // defaultProvidersBinding on the next line reads the field.
        this.defaultProviders = providerBuilder2.build();
        SingleBindingFactory defaultProvidersBinding = new SingleBindingFactory(this.defaultProviders, (byte) 28);
        // settingsReader, settingsWriter and settingsLookup are three SettingsBindingFactory
        // instances over the same settingsStore, told apart only by their byte arguments 0, 1 and
        // 2.
        SettingsBindingFactory settingsReader = new SettingsBindingFactory(settingsStore, (byte) 0);
        DelegateBindingFactory settingsSignal = new DelegateBindingFactory(settingsReader, (byte) 20);
        ValueBindingFactory requestOptionsInfo = new ValueBindingFactory(requestOptionsInstance, (byte) 9);
        BridgeLookupFactory deviceInfoLookup = new BridgeLookupFactory(this.contextBridge, deviceInfoSource, (byte) 2);
        // loggerReporter combines loggerSupplier, contextHolder, the bridge and timingSupplier.
        // loggerSignal then forwards it with executorSupplier.
        ApplicationSupplier loggerReporter = ApplicationSupplier.cached(new ReporterBindingFactory(loggerSupplier, contextHolder, this.contextBridge, timingSupplier));
        ForwardingBindingFactory loggerSignal = new ForwardingBindingFactory(loggerReporter, executorSupplier, (byte) 12);
        // browserBinding is shared by threadSignal and browserForwarding, and both of those also
        // receive the raw browserSupplier alongside it.
        ApplicationSupplier browserBinding = ApplicationSupplier.cached(new SingleBindingFactory(browserSupplier, (byte) 26));
        ApplicationSupplier threadPoolSupplier = appContext.threadPoolSupplier;
        ApplicationSupplier uiThreadSupplier = appContext.uiThreadSupplier;
        QueueBindingFactory threadSignal = new QueueBindingFactory(executorSupplier, staticDefault, threadPoolSupplier, remote, this.contextBridge, browserBinding, browserSupplier, uiThreadSupplier);
        WrappedBindingFactory bridgeWrapper = new WrappedBindingFactory(this.bridgeSupplier, (byte) 10);
        TripleBindingFactory packageSignal = new TripleBindingFactory(contextHolder, packageInfoSupplier, executorSupplier, (byte) 2);
        // holderMarker has two consumers: preferenceSignal on the next line and topicsHandler in
        // the command-handler map.
        SingleBindingFactory holderMarker = new SingleBindingFactory(contextHolder, (byte) 25);
        MultiBindingFactory preferenceSignal = new MultiBindingFactory(preferenceSource, contextHolder, executorSupplier, holderMarker, this.contextBridge, clockSource);
        // Signal providers collected into one set
        ProviderListBuilder signalBuilder = ProviderList.builder(39, 2);
        // The list receives 39 add calls and 2 addAll calls (appLifeCycle and holderSignalSet),
        // which matches builder(39, 2).
        signalBuilder.add(netMetric);
        signalBuilder.add(reportAll);
        signalBuilder.add(resilience);
        signalBuilder.add(partition);
        signalBuilder.add(indicator);
        signalBuilder.add(handler);
        signalBuilder.add(leak);
        signalBuilder.add(bridgeInfo);
        signalBuilder.add(unexpected);
        signalBuilder.add(activity);
        signalBuilder.add(memory);
        signalBuilder.add(preferred);
        signalBuilder.add(gpuOptional);
        signalBuilder.add(webInfo);
        signalBuilder.add(gpuInfo);
        signalBuilder.add(hdrInfo);
        signalBuilder.add(safeBrowse);
        signalBuilder.add(network);
        signalBuilder.add(http);
        signalBuilder.addAll(appLifeCycle);
        signalBuilder.add(adCache);
        signalBuilder.add(appBundle);
        signalBuilder.add(appBundleId);
        signalBuilder.add(localeSignal);
        signalBuilder.add(clockSignal);
        signalBuilder.add(windowSignal);
        signalBuilder.addAll(holderSignalSet);
        signalBuilder.add(sensorSignal);
        signalBuilder.add(holderFlagSignal);
        signalBuilder.add(eventLoader);
        signalBuilder.add(timingInfo);
        signalBuilder.add(defaultProvidersBinding);
        signalBuilder.add(settingsSignal);
        signalBuilder.add(requestOptionsInfo);
        signalBuilder.add(deviceInfoLookup);
        signalBuilder.add(loggerSignal);
        // The only signal entry read straight from appContext rather than through a local.
        signalBuilder.add(appContext.extraSignalSupplier);
        signalBuilder.add(threadSignal);
        signalBuilder.add(bridgeWrapper);
        signalBuilder.add(packageSignal);
        signalBuilder.add(preferenceSignal);
        // signalProviders is consumed only by signalPipeline, which in turn is an input to
        // adRequestFactory.
        ProviderList signalProviders = signalBuilder.build();
        ApplicationSupplier requestIdSupplier = appContext.requestIdSupplier;
        // pipelineSupplier must be assigned before signalPipeline reads it. It is also an input to
        // networkRequest, rendererCacheSupplier, rendererSelector, renderingPipeline and
        // networkAdapter.
        this.pipelineSupplier = ApplicationSupplier.cached(new ValueBindingFactory(requestIdSupplier, (byte) 15));
        ConfigBindingFactory signalPipeline = new ConfigBindingFactory(contextHolder, signalProviders, this.pipelineSupplier);
        // featureFlagBinding serves two paths. One is this listener and its one-entry set, which
        // go into adRequestFactory. The other is the rendererFlagSupplier field, a ListenerFactory
        // with a different byte.
        ApplicationSupplier featureFlagBinding = ApplicationSupplier.cached(new RendererBindingFactory(flagsSupplier, featureFlagSupplier, this.contextBridge, this.bridgeSupplier, (byte) 4));
        ApplicationSupplier featureFlagListener = ApplicationSupplier.cached(new ListenerFactory(featureFlagBinding, (byte) 21));
        // builder(0, 1) matches the single addAll call that follows.
        ProviderListBuilder featureFlagBuilder = ProviderList.builder(0, 1);
        featureFlagBuilder.addAll(featureFlagListener);
        ProviderList featureFlagList = featureFlagBuilder.build();
        ApplicationSupplier featureFlagSet = ApplicationSupplier.cached(new SetBindingFactory(featureFlagList, (byte) 16));
        ApplicationSupplier adUnitSupplier = appContext.adUnitSupplier;
        ApplicationSupplier sessionSupplier = appContext.sessionSupplier;
        // adRequestFactory is not wrapped with ApplicationSupplier.cached. The same instance is
        // placed both into requestComposite and into adLoaderSupplier.
        AdRequestFactory adRequestFactory = new AdRequestFactory(log, clockSource, adUnitSupplier, sdkPathProviderSupplier, sessionSupplier, configCallback, preferenceSource, triggerPlatformSupplier, signalPipeline, this.contextBridge, featureFlagSet);
        CompositeBindingFactory requestComposite = new CompositeBindingFactory(contextHolder, adRequestFactory, configExtractor, appInfoBinding, preferenceSource);
        // requestBinding pairs requestComposite with preferenceSource. It is shared by
        // requestWrapper in the scoped list and by the requestSignalSupplier field, which wrap it
        // with bytes 8 and 9.
        ApplicationSupplier requestBinding = ApplicationSupplier.cached(new BinaryBindingFactory(requestComposite, preferenceSource, (byte) 25));
        ApplicationSupplier requestWrapper = ApplicationSupplier.cached(new WrappedBindingFactory(requestBinding, (byte) 8));
        // Five add calls (adServiceCtxSupplier, timerProvider, idProvider, fsSupplier,
        // requestWrapper) and two addAll calls (fileProvider, dirProvider) match builder(5, 2).
        ProviderListBuilder scopedBuilder = ProviderList.builder(5, 2);
        scopedBuilder.add(adServiceCtxSupplier);
        scopedBuilder.add(timerProvider);
        scopedBuilder.add(idProvider);
        scopedBuilder.addAll(fileProvider);
        scopedBuilder.addAll(dirProvider);
        scopedBuilder.add(fsSupplier);
        scopedBuilder.add(requestWrapper);
        ProviderList scopedBindings = scopedBuilder.build();
        // The scoped list is tied to appScope here. The field must be set before renderingPipeline
        // reads it.
        this.scopedBindingsSupplier = ApplicationSupplier.cached(new BinaryBindingFactory(appScope, scopedBindings, (byte) 10));
        ListenerFactory flagListenerBinding = new ListenerFactory(flagBindings, (byte) 18);
        ApplicationSupplier requestStoreSource = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 14));
        // environmentBinding gathers context, bridge, clock, preferences, user agent, request id
        // and inspector inputs. environmentTask wraps it for the event list.
        ApplicationSupplier environmentBinding = ApplicationSupplier.cached(new EnvironmentBindingFactory(contextHolder, this.contextBridge, clockSource, preferenceSource, userAgentSupplier, requestIdSupplier, inspectorSupplier));
        ApplicationSupplier environmentTask = ApplicationSupplier.cached(new TaskFactory(environmentBinding, (byte) 10));
        ApplicationSupplier mediationSupplier = appContext.mediationSupplier;
        ApplicationSupplier mediationBinding = ApplicationSupplier.cached(new SingleBindingFactory(mediationSupplier, (byte) 15));
        ApplicationSupplier cacheState = ApplicationSupplier.cached(new SignalSourceFactory(cacheProvider, (byte) 15));
        SignalSourceFactory adSettingsState = new SignalSourceFactory(adSettingsBinding, (byte) 26);
        ScopeBindingFactory scopeSignals = new ScopeBindingFactory(appScope, (byte) 11);
        WrappedBindingFactory fetcherBinding = new WrappedBindingFactory(this.fetcherSupplier, (byte) 2);
        PairBindingFactory graphicsBinding = new PairBindingFactory(contextHolder, graphicsSupplier, (byte) 6);
        ApplicationSupplier graphicsDelegate = ApplicationSupplier.cached(new DelegateBindingFactory(graphicsBinding, (byte) 18));
        ApplicationSupplier measurementSupplier = appContext.measurementSupplier;
        // Must be assigned before measurementWrapper on the next line and
        // measurementSignalSupplier near the end read it. Those two wrap it with bytes 5 and 4.
        this.measurementBindingSupplier = ApplicationSupplier.cached(new PairBindingFactory(contextHolder, measurementSupplier, (byte) 5));
        ApplicationSupplier measurementWrapper = ApplicationSupplier.cached(new WrappedBindingFactory(this.measurementBindingSupplier, (byte) 5));
        // Eight add calls and two addAll calls (adSettingsState and scopeSignals) match builder(8,
        // 2).
        ProviderListBuilder eventBuilder = ProviderList.builder(8, 2);
        eventBuilder.add(flagListenerBinding);
        eventBuilder.add(requestStoreSource);
        eventBuilder.add(environmentTask);
        eventBuilder.add(mediationBinding);
        eventBuilder.add(cacheState);
        eventBuilder.addAll(adSettingsState);
        eventBuilder.addAll(scopeSignals);
        eventBuilder.add(fetcherBinding);
        eventBuilder.add(graphicsDelegate);
        eventBuilder.add(measurementWrapper);
        ProviderList eventBindings = eventBuilder.build();
        // eventSet is shared by networkRequest and adapterBinding, so both receive the same event
        // provider set.
        SetBindingFactory eventSet = new SetBindingFactory(eventBindings, (byte) 11);
        ApplicationSupplier httpClientSupplier = appContext.httpClientSupplier;
        // networkRequest has a single consumer, adLoaderSupplier, where it is the first argument.
        RequestBindingFactory networkRequest = new RequestBindingFactory(contextInstance, contextHolder, clockSource, this.contextBridge, staticDefault, this.pipelineSupplier, executionQueueFactory, executorSupplier, httpClientSupplier, eventSet);
        ConsentSource measurementConsentSource = appContext.measurementConsentSource;
        SingleBindingFactory measurementConsentHandler = new SingleBindingFactory(measurementConsentSource, (byte) 9);
        SingleBindingFactory inspectorServerHandler = new SingleBindingFactory(inspectorSupplier, (byte) 4);
        SingleBindingFactory deviceTierHandler = new SingleBindingFactory(deviceTierSupplier, (byte) 7);
        // Setting handlers registered by command name
        LinkedHashMap settingHandlerMap = MapUtils.newLinkedHashMap(3);
        settingHandlerMap.put("setAppMeasurementNPA", measurementConsentHandler);
        settingHandlerMap.put("setInspectorServerData", inspectorServerHandler);
        settingHandlerMap.put("SetDeviceTier", deviceTierHandler);
        ProviderMap settingHandlers = new ProviderMap(settingHandlerMap);
        // cookieHandler wraps the remote config supplier. Among the handlers below,
        // contentUrlOptOutHandler is the only one wrapped with ApplicationSupplier.cached, and
        // privacyConsentHandler is the only one built with LazySupplier.of.
        ListenerFactory cookieHandler = new ListenerFactory(remote, (byte) 4);
        SingleBindingFactory renderInBrowserHandler = new SingleBindingFactory(browserSettingsSupplier, (byte) 8);
        ApplicationSupplier contentUrlOptOutHandler = ApplicationSupplier.cached(new SingleBindingFactory(preferenceSource, (byte) 1));
        // preferenceSource underlies four handlers: the two opt-out handlers and the two queue
        // handlers. inspectorSupplier underlies three: the inspector server data, gesture and test
        // mode handlers. Each is told apart by its byte.
        SingleBindingFactory contentVerticalOptOutHandler = new SingleBindingFactory(preferenceSource, (byte) 2);
        SingleBindingFactory measurementConsentConfigHandler = new SingleBindingFactory(contextHolder, (byte) 5);
        SingleBindingFactory inspectorGestureHandler = new SingleBindingFactory(inspectorSupplier, (byte) 3);
        SingleBindingFactory testModeHandler = new SingleBindingFactory(inspectorSupplier, (byte) 11);
        DependencyProvider privacyConsentHandler = LazySupplier.of(ConsentDefaults.DEFAULT);
        DelegateBindingFactory topicsHandler = new DelegateBindingFactory(holderMarker, (byte) 0);
        SingleBindingFactory inflightLimitHandler = new SingleBindingFactory(preferenceSource, (byte) 10);
        SingleBindingFactory queueCapacityHandler = new SingleBindingFactory(preferenceSource, (byte) 6);
        // Eleven put calls follow, matching the size passed here. All eleven command names differ
        // from each other and from the three setting names above.
        ProviderMapBuilder commandHandlerBuilder = new ProviderMapBuilder(11);
        commandHandlerBuilder.put("setCookie", cookieHandler);
        commandHandlerBuilder.put("setRenderInBrowser", renderInBrowserHandler);
        commandHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutHandler);
        commandHandlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutHandler);
        commandHandlerBuilder.put("setAppMeasurementConsentConfig", measurementConsentConfigHandler);
        commandHandlerBuilder.put("setInspectorGesture", inspectorGestureHandler);
        commandHandlerBuilder.put("setTestMode", testModeHandler);
        commandHandlerBuilder.put("setPrivacyPreservingApiConsent", privacyConsentHandler);
        commandHandlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
        commandHandlerBuilder.put("setZenithTotalInflightAdLimit", inflightLimitHandler);
        commandHandlerBuilder.put("setZenithDefaultQueueCapacity", queueCapacityHandler);
        ProviderMap commandHandlers = commandHandlerBuilder.build();
        // handlerRegistry combines the three setting handlers with the eleven command handlers,
        // giving fourteen names in total. Its only consumer is adLoaderSupplier.
        BinaryBindingFactory handlerRegistry = new BinaryBindingFactory(settingHandlers, commandHandlers, (byte) 1);
        ApplicationSupplier rendererConfigSupplier = appContext.rendererConfigSupplier;
        ApplicationSupplier resourcesSupplier = appContext.resourcesSupplier;
        TripleBindingFactory rendererConfig = new TripleBindingFactory(rendererConfigSupplier, resourcesSupplier, measurementSupplier, (byte) 0);
        // settingsBindingSupplier must be set before hostBinding on the next line reads it.
        // adLoaderSupplier, renderingPipeline and recursiveRenderer read it as well.
        this.settingsBindingSupplier = ApplicationSupplier.cached(new BinaryBindingFactory(settingsStore, this.bridgeSupplier, (byte) 8));
        // hostBinding is shared by adConfigLoaderSupplier, recursiveRenderer, rendererSelector and
        // renderingPipeline.
        ApplicationSupplier hostBinding = ApplicationSupplier.cached(new CompositeBindingFactory(hostEnvironment, flagsSupplier, rendererConfig, this.settingsBindingSupplier, httpClientSupplier));
        SettingsBindingFactory settingsWriter = new SettingsBindingFactory(settingsStore, (byte) 1);
        ApplicationSupplier adapterDefaults = ApplicationSupplier.cached(AdapterDefaults.DEFAULT);
        // adConfigLoaderSupplier reuses flagTask and takes settingsWriter, the byte 1 variant over
        // settingsStore. It must be set before rendererSelector and renderingPipeline read it.
        this.adConfigLoaderSupplier = ApplicationSupplier.cached(new LoaderBindingFactory(hostBinding, clockSource, flagTask, eventLoggerSupplier, contextHolder, settingsWriter, adapterDefaults, flagsSupplier, loggerSupplier));
        // componentInstance wraps this component while the constructor is still running. Every
        // field assigned after this point, from rendererCacheSupplier through styleConstant, still
        // holds null here, so any read of those fields through componentInstance before the
        // constructor returns sees null.
        InstanceSupplier componentInstance = InstanceSupplier.of(this);
        RequestStoreFactory componentConfig = new RequestStoreFactory(remote, componentInstance, (byte) 5);
        ForwardingBindingFactory browserForwarding = new ForwardingBindingFactory(browserBinding, browserSupplier, (byte) 11);
        ApplicationSupplier rtbAdapterSupplier = appContext.rtbAdapterSupplier;
        // The RTB, third-party and custom renderers share log and rtbAdapterSupplier. They differ
        // in their third and fourth inputs and in their bytes 5, 13 and 14.
        RendererBindingFactory rtbRenderer = new RendererBindingFactory(log, rtbAdapterSupplier, componentConfig, browserForwarding, (byte) 5);
        ScopedLookupFactory componentLookup = new ScopedLookupFactory(remote, clockSource, componentInstance, (byte) 1);
        ApplicationSupplier thirdPartyAdapterSupplier = appContext.thirdPartyAdapterSupplier;
        RendererBindingFactory thirdPartyRenderer = new RendererBindingFactory(log, rtbAdapterSupplier, thirdPartyAdapterSupplier, componentLookup, (byte) 13);
        // Must be set before firstPartyLoader on the next lines reads it.
        this.rendererCacheSupplier = ApplicationSupplier.cached(new CacheBindingFactory(contextHolder, executorSupplier, this.pipelineSupplier));
        EventSink eventSink = appContext.eventSink;
        SingleBindingFactory eventSinkBinding = new SingleBindingFactory(eventSink, (byte) 17);
        MetricsSource metricsSource = appContext.metricsSource;
        ApplicationSupplier viewabilitySupplier = appContext.viewabilitySupplier;
        ApplicationSupplier visibilitySupplier = appContext.visibilitySupplier;
        ApplicationSupplier uriSupplier = appContext.uriSupplier;
        ApplicationSupplier firstPartyLoader = ApplicationSupplier.cached(new AdLoaderFactory(remote, loggerSupplier, this.rendererCacheSupplier, clockSource, metricsSource, sdkContextSupplier, eventSinkBinding, viewabilitySupplier, visibilitySupplier, measurementSupplier, uriSupplier));
        ApplicationSupplier activityTrackerSupplier = appContext.activityTrackerSupplier;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(remote, clockSource, this.contextBridge, activityTrackerSupplier, componentInstance, firstPartyLoader, viewabilitySupplier, executionQueueFactory, measurementSupplier, (byte) 1);
        RendererOptionBindingFactory customRendererOptions = new RendererOptionBindingFactory(rendererOptions, (byte) 0);
        ComponentBindingFactory componentBinding = new ComponentBindingFactory(componentInstance, (byte) 1);
        RendererBindingFactory customRenderer = new RendererBindingFactory(log, rtbAdapterSupplier, customRendererOptions, componentBinding, (byte) 14);
        CompositeBindingFactory customTabsRenderer = new CompositeBindingFactory(remote, activityTrackerSupplier, componentInstance, browserSettingsSupplier, measurementSupplier);
        SettingsBindingFactory settingsLookup = new SettingsBindingFactory(settingsStore, (byte) 2);
        RendererOptionBindingFactory recursiveRendererOptions = new RendererOptionBindingFactory(rendererOptions, (byte) 1);
        ScopeBindingFactory scopeRenderer = new ScopeBindingFactory(appScope, (byte) 14);
        // recursiveRenderer takes hostBinding and settingsBindingSupplier, the same nodes the
        // rendering pipeline uses, plus its own renderer options, settings lookup and scope
        // binding.
        MultiBindingFactory recursiveRenderer = new MultiBindingFactory(contextInstance, settingsLookup, recursiveRendererOptions, scopeRenderer, hostBinding, this.settingsBindingSupplier, (byte) 7);
        // Renderers keyed by renderer name
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(6);
        // Six renderer names are registered, matching ProviderMap.builder(6).
        rendererBuilder.putProvider("RtbRendererInterstitial", rtbRenderer);
        rendererBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.putProvider("CustomRenderer", customRenderer);
        rendererBuilder.putProvider("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.putProvider("RecursiveRenderer", recursiveRenderer);
        ProviderMap renderers = rendererBuilder.build();
        // rendererRegistry is shared by rendererSelector and renderingPipeline.
        ApplicationSupplier rendererRegistry = ApplicationSupplier.cached(new DelegateBindingFactory(renderers, (byte) 7));
        // The casts fix which MultiBindingFactory constructor overload the compiler selects.
        // Removing them could select a different overload or make the call ambiguous.
        MultiBindingFactory rendererSelector = new MultiBindingFactory((DependencyProvider) contextHolder, this.pipelineSupplier, (DependencyProvider) executorSupplier, rendererRegistry, hostBinding, this.adConfigLoaderSupplier);
        // renderingPipeline has a single consumer, adLoaderSupplier.
        RenderingPipelineFactory renderingPipeline = new RenderingPipelineFactory(contextHolder, log, hostBinding, this.scopedBindingsSupplier, this.adConfigLoaderSupplier, httpClientSupplier, rendererRegistry, executorSupplier, this.settingsBindingSupplier, this.pipelineSupplier, rendererSelector, executionQueueFactory);
        ListenerFactory flagRendererListener = new ListenerFactory(flagBindings, (byte) 19);
        ApplicationSupplier requestStoreRenderer = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 12));
        ProviderListBuilder rendererListenerBuilder = ProviderList.builder(2, 0);
        rendererListenerBuilder.add(flagRendererListener);
        rendererListenerBuilder.add(requestStoreRenderer);
        ProviderList rendererListeners = rendererListenerBuilder.build();
        ApplicationSupplier rendererListenerSet = ApplicationSupplier.cached(new SetBindingFactory(rendererListeners, (byte) 15));
        InstanceSupplier emptyInstance = InstanceSupplier.ofNullable(null);
        SingleBindingFactory holderNetwork = new SingleBindingFactory(contextHolder, (byte) 21);
        NetworkInfoSource networkInfoSource = appContext.networkInfoSource;
        SingleBindingFactory networkInfoBinding = new SingleBindingFactory(networkInfoSource, (byte) 22);
        NetworkClientSource networkClientSource = appContext.networkClientSource;
        ApplicationSupplier networkConfigSupplier = appContext.networkConfigSupplier;
        ApplicationSupplier networkCacheSupplier = appContext.networkCacheSupplier;
        // networkClient is shared by networkBinding and networkConfigBinding. The latter pairs it
        // with the wrapped remote config, and networkAdapter consumes it.
        MultiBindingFactory networkClient = new MultiBindingFactory(contextHolder, networkClientSource, networkInfoBinding, networkConfigSupplier, requestIdSupplier, networkCacheSupplier);
        BinaryBindingFactory networkBinding = new BinaryBindingFactory(holderNetwork, networkClient, (byte) 23);
        WrappedBindingFactory remoteConfigWrapper = new WrappedBindingFactory(remote, (byte) 7);
        BinaryBindingFactory networkConfigBinding = new BinaryBindingFactory(remoteConfigWrapper, networkClient, (byte) 21);
        MultiBindingFactory networkAdapter = new MultiBindingFactory(contextHolder, this.contextBridge, networkConfigBinding, executorSupplier, configExtractor, this.pipelineSupplier);
        // A one-entry adapter map, sized for that single entry, that holds the network adapter.
        // adapterBinding then pairs the map with the shared eventSet.
        LinkedHashMap adapterMap = MapUtils.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        ProviderMapFactory adapterProviders = new ProviderMapFactory(adapterMap);
        BinaryBindingFactory adapterBinding = new BinaryBindingFactory(adapterProviders, eventSet, (byte) 22);
        // The top of the graph: the ad loader takes the network request, bridge, log, handler
        // registry, rendering pipeline, renderer listener set, network and adapter bindings,
        // adRequestFactory and settingsBindingSupplier.
        this.adLoaderSupplier = ApplicationSupplier.cached(new AdLoaderFactory(networkRequest, this.contextBridge, log, handlerRegistry, renderingPipeline, rendererListenerSet, emptyInstance, networkBinding, adRequestFactory, adapterBinding, this.settingsBindingSupplier));
        // The remaining fields are built from roots already created above: adSettingsBinding,
        // appScope, flagBindings, requestStoreSupplier, cacheProvider, featureFlagBinding,
        // measurementBindingSupplier and requestBinding. Each is told apart from its siblings only
        // by its byte, so those bytes must stay distinct.
        this.settingsSignalSource = new SignalSourceFactory(adSettingsBinding, (byte) 24);
        // ConstantFactory instances take only a byte. The exception is scopeConstant, which uses
        // the overload taking appScope.
        this.requestConstant = new ConstantFactory((byte) 21);
        this.flagListener = new ListenerFactory(flagBindings, (byte) 15);
        this.settingsStateSource = new SignalSourceFactory(adSettingsBinding, (byte) 22);
        this.scopeEventBinding = new ScopeBindingFactory(appScope, (byte) 5);
        ApplicationSupplier taskDefaults = ApplicationSupplier.cached(TaskDefaults.DEFAULT);
        this.taskBinding = new TaskFactory(taskDefaults, (byte) 28);
        this.settingsBinding = new SettingsBinding(settingsStore);
        this.scopeConfigBinding = new ScopeBindingFactory(appScope, (byte) 10);
        this.flagObserver = new ListenerFactory(flagBindings, (byte) 16);
        this.requestStoreSignals = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 11));
        this.settingsFlagSource = new SignalSourceFactory(adSettingsBinding, (byte) 29);
        this.scopeRequestBinding = new ScopeBindingFactory(appScope, (byte) 4);
        this.formatConstant = new ConstantFactory((byte) 23);
        this.flagCallback = new ListenerFactory(flagBindings, (byte) 14);
        this.requestStoreState = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 9));
        this.settingsInfoSource = new SignalSourceFactory(adSettingsBinding, (byte) 28);
        this.scopeStateBinding = new ScopeBindingFactory(appScope, (byte) 1);
        this.orientationConstant = new ConstantFactory((byte) 25);
        this.layoutConstant = new ConstantFactory((byte) 27);
        this.scopeListenerBinding = new ScopeBindingFactory(appScope, (byte) 13);
        this.flagEventSupplier = ApplicationSupplier.cached(new ListenerFactory(flagBindings, (byte) 17));
        this.rendererFlagSupplier = ApplicationSupplier.cached(new ListenerFactory(featureFlagBinding, (byte) 20));
        this.requestStoreEvents = ApplicationSupplier.cached(new SignalSourceFactory(requestStoreSupplier, (byte) 13));
        this.cacheSignalSupplier = ApplicationSupplier.cached(new SignalSourceFactory(cacheProvider, (byte) 17));
        // The only place configModule is read. It uses the two-argument SignalSourceFactory
        // constructor, which takes no byte.
        this.configSettingsSource = new SignalSourceFactory(configModule, adSettingsBinding);
        this.scopeAdBinding = new ScopeBindingFactory(appScope, (byte) 6);
        this.scopeConstant = new ConstantFactory(appScope);
        this.measurementSignalSupplier = ApplicationSupplier.cached(new WrappedBindingFactory(this.measurementBindingSupplier, (byte) 4));
        this.requestSignalSupplier = ApplicationSupplier.cached(new WrappedBindingFactory(requestBinding, (byte) 9));
        SignalSourceFactory adSettingsScope = new SignalSourceFactory(adSettingsBinding, (byte) 27);
        ScopeBindingFactory scopeList = new ScopeBindingFactory(appScope, (byte) 12);
        // Two addAll calls match builder(0, 2). The resulting list is wrapped as the
        // scopedListSupplier set.
        ProviderListBuilder scopedListBuilder = ProviderList.builder(0, 2);
        scopedListBuilder.addAll(adSettingsScope);
        scopedListBuilder.addAll(scopeList);
        ProviderList scopedList = scopedListBuilder.build();
        this.scopedListSupplier = ApplicationSupplier.cached(new SetBindingFactory(scopedList, (byte) 14));
        this.scopeDefaultBinding = new ScopeBindingFactory(appScope, (byte) 0);
        this.emptyBinding = new EmptyBinding();
        this.scopeResultBinding = new ScopeBindingFactory(appScope, (byte) 3);
        ScopeBindingFactory scopeSet = new ScopeBindingFactory(appScope, (byte) 8);
        // A single addAll call matches builder(0, 1). The byte 8 scope binding becomes the only
        // member of the scopeSetSupplier set.
        ProviderListBuilder scopeSetBuilder = ProviderList.builder(0, 1);
        scopeSetBuilder.addAll(scopeSet);
        ProviderList scopeSetList = scopeSetBuilder.build();
        this.scopeSetSupplier = ApplicationSupplier.cached(new SetBindingFactory(scopeSetList, (byte) 7));
        this.gravityConstant = new ConstantFactory((byte) 26);
        this.styleConstant = new ConstantFactory((byte) 24);
    }
}
