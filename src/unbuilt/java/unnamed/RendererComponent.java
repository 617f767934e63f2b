/*
 * Builds, in a single constructor, the object graph for ad rendering: providers taken from the
 * parent component, the constructor arguments and the modules are wrapped in small factory
 * objects, which are then combined into larger nodes. Data moves in layers: leaf factories are
 * gathered into provider sets (request setup, signals, loader) and string-keyed maps (message
 * handlers, renderers), and these feed rootProvider, the topmost assembly. Many nodes are wrapped
 * once with ApplicationSupplier.cached, and that one wrapper object is handed to several
 * consumers, so they all share it. Statement order matters: every node must exist before it is
 * passed on, and a field must be assigned before a local of the same name copies it. The public
 * final fields expose chosen nodes: self is set at its declaration, the rest in the constructor,
 * and none can change afterwards.
 */
package unnamed;

/**
 * Declares no methods besides its constructor, so the whole graph is built at construction time
 * and reached afterwards through the public final fields below.
 */
public final class RendererComponent extends RendererComponentBase {

    /**
     * Same object as this; Java runs field initializers before the constructor body, so self is
     * already set when the body starts.
     */
    public final RendererComponent self = this;
    /**
     * Kept after construction; inside the constructor it is the source of most leaf providers,
     * read once each into locals.
     */
    public final ParentComponent parent;
    public final RendererConfig config;
    /**
     * A single ModuleWrapperFactory around rendererModule, passed to dozens of factories below, so
     * every one of them receives the same wrapper object rather than its own.
     */
    public final ModuleWrapperFactory wrapperFactory;
    /**
     * Built from parent.coreProvider, and read later by the request factory, the signal collector,
     * networkProvider, the render flow and the network renderer.
     */
    public final ApplicationSupplier coreHolder;
    public final ApplicationSupplier accessorHolder;
    public final ApplicationSupplier runnerHolder;
    /**
     * Combines rendererModule with the main-thread provider, and feeds the cookie setter,
     * mergedEvents, the context signal, the settings signal, both self bindings, the view assembly
     * and the first-party nodes.
     */
    public final ApplicationSupplier eventHolder;
    /**
     * Combines rendererModule with accessorHolder, and is read by the dispatch aggregate, the
     * recursive renderer, the render flow and rootProvider.
     */
    public final ApplicationSupplier dispatcher;
    public final ConfigBridge bridge;
    /**
     * A plain ProviderSet, not wrapped by ApplicationSupplier.cached, holding the bridge source
     * and the initial-request callback.
     */
    public final ProviderSet listProvider;
    public final ApplicationSupplier loaderProvider;
    public final ApplicationSupplier executorProvider;
    public final ApplicationSupplier networkProvider;
    public final ApplicationSupplier viewProvider;
    /**
     * The top of the graph; see its assignment near the end of the constructor for the eleven
     * nodes it joins.
     */
    public final ApplicationSupplier rootProvider;
    /**
     * From this field to the end of the list, the fields are assigned at the end of the
     * constructor; most wrap a node built earlier (errorDependency, linkedWrapper,
     * optionsDependency, adModule) using another byte argument.
     */
    public final ScopedDependencyFactory sessionProvider;
    public final StaticFactory cacheHolder;
    public final CachedDependencyFactory receiverHolder;
    public final ScopedDependencyFactory stateProvider;
    public final AdModuleFactory emitterHolder;
    public final RendererModuleAdapter storageHolder;
    public final AdModuleFactory authHolder;
    public final CachedDependencyFactory loggerHolder;
    public final ApplicationSupplier clockProvider;
    public final ScopedDependencyFactory tokenProvider;
    public final AdModuleFactory callbackHolder;
    public final CachedDependencyFactory resolverHolder;
    public final ApplicationSupplier schedulerProvider;
    public final ScopedDependencyFactory handlerProvider;
    public final AdModuleFactory trackerHolder;
    public final StaticFactory flagHolder;
    public final StaticFactory settingsHolder;
    public final AdModuleFactory observerHolder;
    public final ApplicationSupplier topicsProvider;
    public final ApplicationSupplier consentProvider;
    public final ApplicationSupplier adProvider;
    public final ApplicationSupplier mediatorProvider;
    public final ScopedDependencyFactory gateHolder;
    public final AdModuleFactory pixelHolder;
    public final StaticFactory monitorHolder;
    public final ApplicationSupplier rendererProvider;
    public final ApplicationSupplier inspectorProvider;
    public final ApplicationSupplier bannerProvider;
    public final AdModuleFactory timerHolder;
    public final DefaultFactory queueHolder;
    public final AdModuleFactory factoryHolder;
    public final AdModuleAdapter poolHolder;
    public final AdModuleFactory supplierHolder;
    public final SingleSourceFactory gateProvider;
    public final StaticFactory sinkHolder;
    public final ApplicationSupplier reporterHolder;
    public final StaticFactory unusedHolder;

    /**
     * renderOptions and hostOptions go through ConstantProvider.ofNullable, the same call that
     * wraps a literal null for emptyProvider, unlike this, which uses of. featureModule reaches
     * only gateHolder, adContext only adContextSource, and secondaryAdContext only the dispatch
     * aggregate.
     */
    public RendererComponent(ParentComponent parent, AdContext adContext, RendererConfig config, FeatureModule featureModule,
            AdModule adModule, RendererModule rendererModule, AdContext secondaryAdContext, RenderOptions renderOptions,
            HostOptions hostOptions) {
        this.parent = parent;
        this.config = config;
        // Must come first: accessorHolder on the next lines wraps it, and nearly every factory
        // after that takes it as an argument.
        this.wrapperFactory = new ModuleWrapperFactory(rendererModule);
        var coreProvider = parent.coreProvider;
        this.coreHolder = ApplicationSupplier.cached(new SignalSourceFactory(coreProvider, (byte) 15));
        this.accessorHolder = ApplicationSupplier.cached(new WrapperDependencyFactory(this.wrapperFactory, (byte) 2));

        var mainThreadProvider = parent.mainThreadProvider;
        var networkExecutorProvider = parent.networkExecutorProvider;
        var applicationScopeProvider = parent.applicationScopeProvider;
        // Taken from DefaultCallbacks rather than the parent, and reused by the request pipeline,
        // the request factory, the throttle source, the settings signal and listProvider.
        var onInitialRequestCallbackProvider = DefaultCallbacks.initialRequest;
        var enableRenderCacheProvider = parent.enableRenderCacheProvider;
        var affectorLoggerProvider = parent.affectorLoggerProvider;
        // These locals are the same references as the fields, so using either gives the same
        // object; each field is already assigned just above, which the copy depends on.
        var coreHolder = this.coreHolder;
        var wrapperFactory = this.wrapperFactory;
        var accessorHolder = this.accessorHolder;
        // One shared pipeline instance; taskDependency, the request factory, the collector,
        // pipelineSignal, both first-party assemblies, the first-party renderer and the render
        // flow all receive this same object.
        var requestPipeline = ApplicationSupplier.cached(new MultiDependencyFactory(mainThreadProvider, networkExecutorProvider,
                applicationScopeProvider, wrapperFactory, accessorHolder, onInitialRequestCallbackProvider,
                enableRenderCacheProvider, affectorLoggerProvider));

        var buyerVariantsWebAppHelperProvider = parent.buyerVariantsWebAppHelperProvider;
        // Two-step chain: the buyer-variants helper, application scope and wrapper are combined
        // here, then linked with the helper again on the next statement. The resulting
        // linkedWrapper is reused by six CachedDependencyFactory nodes (bytes 18, 19, 15, 14, 16,
        // 17), one WrappedDependencyFactory and pipelineSignal.
        var scopedWrapper = ApplicationSupplier.cached(new TripleDependencyFactory(buyerVariantsWebAppHelperProvider,
                applicationScopeProvider, wrapperFactory));
        var linkedWrapper = ApplicationSupplier.cached(new LinkedDependencyFactory(buyerVariantsWebAppHelperProvider,
                scopedWrapper, (byte) 1));
        // Not wrapped by ApplicationSupplier.cached, unlike linkedWrapper; it goes straight into
        // the first provider set.
        var cachedLinked = new CachedDependencyFactory(linkedWrapper, (byte) 18);

        var mainThreadDependency = new ParentDependencyFactory(mainThreadProvider, (byte) 19);
        var markProvider = ApplicationSupplier.cached(MarkFactory.instance);
        var chimeraUtilsProvider = parent.chimeraUtilsProvider;
        var cooldownTraceHelperProvider = TraceHelpers.cooldownTrace;
        // aggregate is read by optionsDependency, the staged aggregate, viewProvider and the
        // first-party factory, so all of them share one instance.
        var aggregate = ApplicationSupplier.cached(new AggregateFactory(mainThreadProvider, mainThreadDependency,
                chimeraUtilsProvider, cooldownTraceHelperProvider, markProvider));
        // A null renderOptions is not rejected here; it goes through the same ofNullable path as
        // the literal null passed for emptyProvider.
        var renderOptionsProvider = ConstantProvider.ofNullable(renderOptions);
        // optionsDependency is wrapped by ScopedDependencyFactory six times (bytes 14, 10, 12, 9,
        // 11, 13); each call creates a separate object, so the first set, the loader set, the
        // options set and four fields each get their own wrapper over the one shared dependency.
        var optionsDependency = ApplicationSupplier.cached(new OptionsDependencyFactory(aggregate, renderOptionsProvider, (byte) 1));
        var scopedOptions = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 14));
        var formatUtilsProvider = parent.formatUtilsProvider;
        var inAppLoggerProcessHelperProvider = parent.inAppLoggerProcessHelperProvider;
        var adReportProvider = parent.adReportProvider;
        var assembly = ApplicationSupplier.cached(new AssemblyFactory(mainThreadProvider, wrapperFactory, chimeraUtilsProvider,
                formatUtilsProvider, inAppLoggerProcessHelperProvider, coreProvider, adReportProvider));
        var wrappedAssembly = ApplicationSupplier.cached(new WrappedDependencyFactory(assembly, (byte) 10));
        var annotationResolverProvider = parent.annotationResolverProvider;
        var annotationDependency = ApplicationSupplier.cached(new ParentDependencyFactory(annotationResolverProvider, (byte) 15));
        // Built on requestPipeline, network executor and main thread; scoped three times below
        // with bytes 15, 16 and 17, once each for the first set, the loader set and
        // mediatorProvider.
        var taskDependency = ApplicationSupplier.cached(new TaskDependencyFactory(requestPipeline, networkExecutorProvider,
                mainThreadProvider, (byte) 2));
        var scopedTask = ApplicationSupplier.cached(new ScopedDependencyFactory(taskDependency, (byte) 15));
        var errorHandlerProvider = parent.errorHandlerProvider;
        var definedInAppLoggerProvider = parent.definedInAppLoggerProvider;
        // errorDependency is the most reused node here: ScopedDependencyFactory wraps it with
        // bytes 26, 23, 24, 22, 28, 29 and 27, SingleSourceFactory with byte 0, and gateHolder
        // pairs it with featureModule.
        var errorDependency = ApplicationSupplier.cached(new PairedDependencyFactory(errorHandlerProvider,
                definedInAppLoggerProvider, (byte) 4));
        // Added to the set below with addAll rather than add, as are every AdModuleFactory and
        // several other sources; the builder counts add and addAll calls separately.
        var scopedError = new ScopedDependencyFactory(errorDependency, (byte) 26);
        // adModule gets its own AdModuleFactory at each use site: byte 11 here for the first set,
        // and bytes 2, 14, 5, 10, 1, 4, 13, 6, 12, 0, 3, 7 and 8 further down.
        var adModuleSource = new AdModuleFactory(adModule, (byte) 11);
        // Shared report dependency, read through SingleSourceFactory with byte 2 here, byte 3 in
        // the loader set and byte 1 for gateProvider.
        var reportDependency = ApplicationSupplier.cached(new ReportDependencyFactory(adReportProvider, wrapperFactory,
                accessorHolder));
        var reportSource = new SingleSourceFactory(reportDependency, (byte) 2);
        var currentTimeProvider = parent.currentTimeProvider;
        var timeDependency = new PairedDependencyFactory(mainThreadProvider, currentTimeProvider, (byte) 6);
        var derivedTime = ApplicationSupplier.cached(new DerivedDependencyFactory(timeDependency, (byte) 18));
        var taskRunnerProvider = parent.taskRunnerProvider;
        // Assigned before runnerSource uses it; the local copy two lines down is read again near
        // the end for rendererProvider with byte 4, while runnerSource uses byte 5.
        this.runnerHolder = ApplicationSupplier.cached(new PairedDependencyFactory(mainThreadProvider, taskRunnerProvider, (byte) 5));
        var runnerSource = ApplicationSupplier.cached(new SingleSourceFactory(this.runnerHolder, (byte) 5));
        var runnerHolder = this.runnerHolder;

        // The builder arguments equal the calls that follow: 8 add calls (cachedLinked,
        // scopedOptions, wrappedAssembly, annotationDependency, scopedTask, reportSource,
        // derivedTime, runnerSource) and 2 addAll calls (scopedError, adModuleSource). Every
        // ProviderSet.builder in this constructor keeps that match, so adding a member means
        // changing the matching count.
        var firstSetBuilder = ProviderSet.builder(8, 2);
        firstSetBuilder.add(cachedLinked);
        firstSetBuilder.add(scopedOptions);
        firstSetBuilder.add(wrappedAssembly);
        firstSetBuilder.add(annotationDependency);
        firstSetBuilder.add(scopedTask);
        firstSetBuilder.addAll(scopedError);
        firstSetBuilder.addAll(adModuleSource);
        firstSetBuilder.add(reportSource);
        firstSetBuilder.add(derivedTime);
        firstSetBuilder.add(runnerSource);
        var firstSet = firstSetBuilder.build();
        // firstSetDependency is read twice: by the request factory just below and by
        // networkRendererSet near the end, so the first set reaches rootProvider along both paths.
        var firstSetDependency = new SetDependencyFactory(firstSet, (byte) 11);

        var crashStatsProvider = parent.crashStatsProvider;
        var sharedUtilsProvider = parent.sharedUtilsProvider;
        // Joins the first set with logging, threading, callback, core, pipeline, crash-stats and
        // shared-utils inputs; the result is passed only to rootProvider.
        var request = new RequestFactory(definedInAppLoggerProvider, mainThreadProvider, chimeraUtilsProvider, wrapperFactory,
                onInitialRequestCallbackProvider, coreHolder, requestPipeline, crashStatsProvider, sharedUtilsProvider,
                firstSetDependency);
        var signalsStage = ApplicationSupplier.cached(SignalsStageFactory.instance);
        var rendererStage = ApplicationSupplier.cached(RendererStageFactory.instance);
        // Touches ProviderMap's static state; the value itself is not used.
        int defaultCapacity = ProviderMap.defaultCapacity;
        // Exactly two stage entries, keyed by RequestStage values, with the map sized to match;
        // the map is wrapped in a ProviderMap and then combined with aggregate.
        var stageMap = MapUtils.newLinkedHashMap(2);
        stageMap.put(RequestStage.SIGNALS, signalsStage);
        stageMap.put(RequestStage.RENDERER, rendererStage);
        var stages = new ProviderMap(stageMap);
        // Stage chain: aggregate plus the stage map (byte 19), derived with byte 17, then added to
        // the second set through addAll.
        var stagedAggregate = new CombinedDependencyFactory(aggregate, stages, (byte) 19);
        var derivedStages = ApplicationSupplier.cached(new DerivedDependencyFactory(stagedAggregate, (byte) 17));
        // Two entry factories, both shared instances, matching the 2 add calls and 0 addAll calls;
        // the collector below reads them together with requestPipeline.
        var entryBuilder = ProviderSet.builder(2, 0);
        entryBuilder.add(PrimaryEntryFactory.instance);
        entryBuilder.add(SecondaryEntryFactory.instance);
        var entries = entryBuilder.build();
        var collector = ApplicationSupplier.cached(new CollectorFactory(requestPipeline, entries,
                buyerVariantsWebAppHelperProvider));
        var scopedCollector = ApplicationSupplier.cached(new ScopedDependencyFactory(collector, (byte) 19));
        var errorSource = new SingleSourceFactory(errorDependency, (byte) 0);
        // sharedState has three readers: the cookie-flow chain, the load aggregate and the network
        // renderer.
        var sharedState = ApplicationSupplier.cached(SharedStateFactory.instance);
        // Cookie-flow chain: main-thread state plus the parent cookie flow (24), plus format utils
        // (26), plus shared state (27), then derived with 19. The first link, cookieFlow, is also
        // passed unwrapped to the load aggregate.
        var mainThreadState = new ParentDependencyFactory(mainThreadProvider, (byte) 23);
        var cookieFlowProvider = parent.cookieFlowProvider;
        var cookieFlow = new CombinedDependencyFactory(mainThreadState, cookieFlowProvider, (byte) 24);
        var formattedCookieFlow = new CombinedDependencyFactory(cookieFlow, formatUtilsProvider, (byte) 26);
        var sharedCookieFlow = new CombinedDependencyFactory(sharedState, formattedCookieFlow, (byte) 27);
        var derivedCookieFlow = ApplicationSupplier.cached(new DerivedDependencyFactory(sharedCookieFlow, (byte) 19));
        // 2 add calls (scopedCollector, derivedCookieFlow) and 2 addAll calls (derivedStages,
        // errorSource), as the builder arguments state.
        var secondSetBuilder = ProviderSet.builder(2, 2);
        secondSetBuilder.addAll(derivedStages);
        secondSetBuilder.add(scopedCollector);
        secondSetBuilder.addAll(errorSource);
        secondSetBuilder.add(derivedCookieFlow);
        var secondSet = secondSetBuilder.build();
        var secondSetDependency = new SetDependencyFactory(secondSet, (byte) 24);
        // Binds crash stats to the second set; read by mergedEvents, the load coordinator, the
        // third-party and RTB renderers, the render flow and rootProvider.
        var signalBinder = ApplicationSupplier.cached(new SignalBinderFactory(crashStatsProvider, secondSetDependency));
        var measurementProvider = parent.measurementProvider;
        // Three of these parent lookups become message handlers keyed by the exact strings below;
        // the eleven setting handlers that follow are joined with them into allHandlers.
        var measurementNpa = new ParentDependencyFactory(measurementProvider, (byte) 9);
        var inspectorServerData = new ParentDependencyFactory(adReportProvider, (byte) 4);
        var deviceTier = new ParentDependencyFactory(affectorLoggerProvider, (byte) 7);

        // Sized for its three entries; together with the eleven entries of settingHandlers this
        // yields fourteen string-keyed handlers.
        var messageMap = MapUtils.newLinkedHashMap(3);
        messageMap.put("setAppMeasurementNPA", measurementNpa);
        messageMap.put("setInspectorServerData", inspectorServerData);
        messageMap.put("SetDeviceTier", deviceTier);
        var messageHandlers = new ProviderMap(messageMap);

        // Assigned here because the cookie setter on the next line and the local copy a few lines
        // below both read the field.
        this.eventHolder = ApplicationSupplier.cached(new CombinedDependencyFactory(rendererModule, mainThreadProvider, (byte) 9));
        var cookieSetter = new CachedDependencyFactory(this.eventHolder, (byte) 4);
        var renderInBrowserProvider = parent.renderInBrowserProvider;
        var renderInBrowser = new ParentDependencyFactory(renderInBrowserProvider, (byte) 8);
        var contentUrlOptOut = ApplicationSupplier.cached(new ParentDependencyFactory(formatUtilsProvider, (byte) 1));
        var contentVerticalOptOut = new ParentDependencyFactory(formatUtilsProvider, (byte) 2);
        var measurementConsent = new ParentDependencyFactory(mainThreadProvider, (byte) 5);
        var inspectorGesture = new ParentDependencyFactory(adReportProvider, (byte) 3);
        var eventHolder = this.eventHolder;
        var testMode = new ParentDependencyFactory(adReportProvider, (byte) 11);
        // The only handler built with DoubleCheckedProvider.of over a shared factory instance,
        // instead of a ParentDependencyFactory or ApplicationSupplier.cached.
        var privacyConsent = DoubleCheckedProvider.of(PrivacyConsentFactory.instance);
        var topicsSource = new ParentDependencyFactory(mainThreadProvider, (byte) 25);
        // topicsSource is shared: derived with byte 0 here for the setting handler, and passed
        // again to topicsSignal in the signal set.
        var topicsInvoker = new DerivedDependencyFactory(topicsSource, (byte) 0);
        var inflightLimit = new ParentDependencyFactory(formatUtilsProvider, (byte) 10);
        var queueCapacity = new ParentDependencyFactory(formatUtilsProvider, (byte) 6);

        // Capacity 11 matches the eleven put calls that follow.
        var sd = new ProviderMapBuilder(11);
        sd.put("setCookie", cookieSetter);
        sd.put("setRenderInBrowser", renderInBrowser);
        sd.put("contentUrlOptedOutSetting", contentUrlOptOut);
        sd.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        sd.put("setAppMeasurementConsentConfig", measurementConsent);
        sd.put("setInspectorGesture", inspectorGesture);
        sd.put("setTestMode", testMode);
        sd.put("setPrivacyPreservingApiConsent", privacyConsent);
        sd.put("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        sd.put("setZenithTotalInflightAdLimit", inflightLimit);
        sd.put("setZenithDefaultQueueCapacity", queueCapacity);
        var settingHandlers = sd.build();

        // Joins both handler maps (byte 1); passed only to rootProvider.
        var allHandlers = new CombinedDependencyFactory(messageHandlers, settingHandlers, (byte) 1);

        var requestConfigProvider = parent.requestConfigProvider;
        var requestStateProvider = parent.requestStateProvider;
        // Built from the parent request config, request state and task runner, and consumed only
        // by the dispatch aggregate.
        var requestSource = new ConfiguredSourceFactory(requestConfigProvider, requestStateProvider, taskRunnerProvider, (byte) 0);

        // Must be assigned before the aggregate below, which takes the field; the local copy after
        // it reads the same object.
        this.dispatcher = ApplicationSupplier.cached(new CombinedDependencyFactory(rendererModule, accessorHolder, (byte) 8));

        var dispatchAggregate = new AggregateFactory(secondaryAdContext, buyerVariantsWebAppHelperProvider, requestSource,
                this.dispatcher, sharedUtilsProvider);
        var dispatcher = this.dispatcher;
        // dispatchSource is read by executorProvider, the recursive renderer, the renderer
        // registry, the render-flow context and the render flow.
        var dispatchSource = ApplicationSupplier.cached(dispatchAggregate);
        // Read by scopeSource for the loader set and by pipelineSignal.
        var scopeDependency = ApplicationSupplier.cached(new PairedDependencyFactory(mainThreadProvider, applicationScopeProvider,
                (byte) 11));
        var scopeSource = new SingleSourceFactory(scopeDependency, (byte) 12);
        // These re-wrap the shared dependencies with different bytes than the first set (10
        // instead of 14, 16 instead of 15, 23 instead of 26, 2 instead of 11, 3 instead of 2), so
        // the loader set gets its own wrappers over the same underlying nodes.
        var rescopedOptions = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 10));
        var rescopedTask = ApplicationSupplier.cached(new ScopedDependencyFactory(taskDependency, (byte) 16));
        var rescopedError = new ScopedDependencyFactory(errorDependency, (byte) 23);
        var secondAdModuleSource = new AdModuleFactory(adModule, (byte) 2);
        var secondReportSource = new SingleSourceFactory(reportDependency, (byte) 3);
        // Combines signalBinder and eventHolder with byte 11; consumed only by the load
        // coordinator.
        var mergedEvents = ApplicationSupplier.cached(new MergedDependencyFactory(signalBinder, eventHolder, (byte) 11));

        // Signal sources collected into one set below.
        var environmentProvider = parent.environmentProvider;
        var deviceInfoProvider = parent.deviceInfoProvider;
        // Most signals below pair a source with crashStatsProvider through SignalBinderFactory,
        // KeyedSourceFactory or CombinedDependencyFactory. Exceptions include threadInfoSignals,
        // which binds to mainThreadProvider instead, and appInfoSignal, which has no crash-stats
        // input.
        var loader = new LoaderDependencyFactory(environmentProvider, wrapperFactory, mainThreadProvider, deviceInfoProvider);
        var loaderSignal = new CombinedDependencyFactory(loader, crashStatsProvider, (byte) 29);
        var mainThreadSignalSource = new SignalSourceFactory(mainThreadProvider, (byte) 7);
        var mainThreadSignal = new SignalBinderFactory(mainThreadSignalSource, crashStatsProvider, (byte) 9);
        var adSessionProvider = parent.adSessionProvider;
        var sessionConfigProvider = parent.sessionConfigProvider;
        var sessionSignalSource = new ConfiguredSourceFactory(adSessionProvider, inAppLoggerProcessHelperProvider,
                sessionConfigProvider, (byte) 1);
        var sessionSignal = new SignalBinderFactory(sessionSignalSource, crashStatsProvider, (byte) 0);
        var threadStateSource = new SignalSourceFactory(mainThreadProvider, (byte) 3);
        var threadStateSignal = new SignalBinderFactory(threadStateSource, crashStatsProvider, (byte) 4);
        var clientSignalSource = parent.clientSignalSource;
        var clientSignalConfig = parent.clientSignalConfig;
        var signalExecutorProvider = parent.signalExecutorProvider;
        var clientSignal = new ConfiguredSourceFactory(clientSignalSource, clientSignalConfig, signalExecutorProvider, (byte) 5);
        var environmentSignalSource = parent.environmentSignalSource;
        var environmentSignalConfig = parent.environmentSignalConfig;
        // The keyed pattern (source, config, signal executor, crash stats) recurs for environment,
        // connection, platform, cache, session-state and screen signals, each with its own byte
        // argument.
        var environmentSignal = new KeyedSourceFactory(environmentSignalSource, environmentSignalConfig, signalExecutorProvider,
                crashStatsProvider, (byte) 2);
        var connectionSignalSource = parent.connectionSignalSource;
        var connectionSignalConfig = parent.connectionSignalConfig;
        var connectionSignal = new KeyedSourceFactory(connectionSignalSource, connectionSignalConfig, signalExecutorProvider,
                crashStatsProvider, (byte) 4);
        var environmentStateSignal = new PairedDependencyFactory(environmentProvider, crashStatsProvider, (byte) 8);
        var platformSignalSource = parent.platformSignalSource;
        var platformSignalConfig = parent.platformSignalConfig;
        var platformSignal = new KeyedSourceFactory(platformSignalSource, platformSignalConfig, signalExecutorProvider,
                crashStatsProvider, (byte) 5);
        var storageSignalProvider = parent.storageSignalProvider;
        var storageSignal = new PairedDependencyFactory(storageSignalProvider, crashStatsProvider, (byte) 7);
        var localeSignalProvider = parent.localeSignalProvider;
        var localeSignal = new ConfiguredSourceFactory(localeSignalProvider, signalExecutorProvider, crashStatsProvider, (byte) 4);
        var identifierProvider = parent.identifierProvider;
        var identifierSource = new SignalSourceFactory(identifierProvider, (byte) 8);
        var identifierSignal = new SignalBinderFactory(identifierSource, crashStatsProvider, (byte) 10);
        var timeSource = new PairedDependencyFactory(currentTimeProvider, mainThreadProvider, (byte) 9);
        var timeSignal = new SignalBinderFactory(timeSource, crashStatsProvider, (byte) 12);
        var crashStatsSignal = new SignalSourceFactory(crashStatsProvider, (byte) 2);
        var renderInBrowserSource = new SignalSourceFactory(renderInBrowserProvider, (byte) 6);
        var renderInBrowserSignal = new SignalBinderFactory(renderInBrowserSource, crashStatsProvider, (byte) 8);
        var cacheSignalSource = parent.cacheSignalSource;
        var cacheSignalConfig = parent.cacheSignalConfig;
        var cacheSignal = new KeyedSourceFactory(cacheSignalSource, cacheSignalConfig, signalExecutorProvider, crashStatsProvider,
                (byte) 0);
        var mainThreadInfoSource = new SignalSourceFactory(mainThreadProvider, (byte) 10);
        var mainThreadInfoSignal = new SignalBinderFactory(mainThreadInfoSource, crashStatsProvider, (byte) 13);
        // hostOptions may be null here, since it is wrapped with ofNullable like renderOptions.
        var hostOptionsProvider = ConstantProvider.ofNullable(hostOptions);
        var hostOptionsSource = new SignalSourceFactory(hostOptionsProvider, (byte) 0);
        var hostOptionsSignal = new SignalBinderFactory(hostOptionsSource, crashStatsProvider, (byte) 2);
        var throttleInMsProvider = parent.throttleInMsProvider;
        var throttleSource = new TripleDependencyFactory(throttleInMsProvider, wrapperFactory, onInitialRequestCallbackProvider,
                (byte) 2);
        var throttleSignal = new SignalBinderFactory(throttleSource, crashStatsProvider, (byte) 3);
        // Two SignalSourceFactory nodes over crash stats exist: byte 2 added with add, and this
        // byte 1 node added with addAll.
        var crashStatsSignals = new SignalSourceFactory(crashStatsProvider, (byte) 1);
        var adReportSource = new SignalSourceFactory(adReportProvider, (byte) 5);
        var adReportSignal = new SignalBinderFactory(adReportSource, crashStatsProvider, (byte) 7);
        var wrapperSource = new WrapperDependencyFactory(wrapperFactory, (byte) 4);
        var wrapperSignal = new SignalBinderFactory(wrapperSource, crashStatsProvider, (byte) 6);
        var contentInfoProvider = parent.contentInfoProvider;
        var contentInfoSource = new ContentDependencyFactory(wrapperFactory, contentInfoProvider, (byte) 1);
        var contentInfoSignal = new CombinedDependencyFactory(contentInfoSource, crashStatsProvider, (byte) 28);
        var preferenceSignalSource = parent.preferenceSignalSource;
        var preferenceSignalConfig = parent.preferenceSignalConfig;
        var preferenceSignal = new ConfiguredSourceFactory(preferenceSignalSource, preferenceSignalConfig, signalExecutorProvider,
                (byte) 3);
        var utilsSource = new TripleDependencyFactory(mainThreadProvider, wrapperFactory, chimeraUtilsProvider, (byte) 4);
        var utilsSignal = new SignalBinderFactory(utilsSource, crashStatsProvider, (byte) 11);
        var sessionStateSignalSource = parent.sessionStateSignalSource;
        var sessionStateSignalConfig = parent.sessionStateSignalConfig;
        var sessionStateSignal = new KeyedSourceFactory(sessionStateSignalSource, sessionStateSignalConfig,
                signalExecutorProvider, crashStatsProvider, (byte) 1);
        var threadInfoSource = new SignalSourceFactory(mainThreadProvider, (byte) 4);
        // Unlike its neighbours, this binds to mainThreadProvider rather than crashStatsProvider,
        // and it goes into the set through addAll.
        var threadInfoSignals = new SignalBinderFactory(threadInfoSource, mainThreadProvider, (byte) 5);
        var screenSignalSource = parent.screenSignalSource;
        var screenSignalConfig = parent.screenSignalConfig;
        var screenSignal = new KeyedSourceFactory(screenSignalSource, screenSignalConfig, signalExecutorProvider,
                crashStatsProvider, (byte) 3);
        var displaySource = new ParentDependencyFactory(mainThreadProvider, (byte) 29);
        var displaySignal = new SignalBinderFactory(displaySource, crashStatsProvider, (byte) 1);
        var appInfoProvider = parent.appInfoProvider;
        // Built with the three-argument TripleDependencyFactory constructor, without the byte
        // argument used elsewhere.
        var appInfoSignal = new TripleDependencyFactory(wrapperFactory, appInfoProvider, formatUtilsProvider);
        var adContextSource = new DerivedDependencyFactory(adContext, (byte) 1);
        // The bridge wraps config; it feeds bridgeSource here and, through the local copy, the
        // renderer map dependency later.
        this.bridge = new ConfigBridge(config);
        var bridgeSource = new DerivedDependencyFactory(this.bridge, (byte) 10);
        var bridge = this.bridge;
        // 1 add call and 1 addAll call, built straight into the listProvider field, which
        // contextSignal and listSignal then read.
        var listBuilder = ProviderSet.builder(1, 1);
        listBuilder.addAll(bridgeSource);
        listBuilder.add(onInitialRequestCallbackProvider);
        this.listProvider = listBuilder.build();
        var contextSignal = new TripleBindingFactory(adContextSource, eventHolder, this.listProvider, (byte) 23);
        var wrappedLinked = new WrappedDependencyFactory(linkedWrapper, (byte) 13);
        var viewConfigProvider = parent.viewConfigProvider;
        var renderCacheProvider = parent.renderCacheProvider;
        var mediationProvider = parent.mediationProvider;
        // Takes linkedWrapper both directly and through wrappedLinked, which executorProvider also
        // reads.
        var pipelineSignal = new PipelineFactory(mainThreadProvider, wrappedLinked, viewConfigProvider, linkedWrapper,
                scopeDependency, wrapperFactory, requestPipeline, renderCacheProvider, mediationProvider);
        var mediationSignal = new TripleDependencyFactory(buyerVariantsWebAppHelperProvider, wrapperFactory, mediationProvider,
                (byte) 1);
        var listSignal = new ParentDependencyFactory(this.listProvider, (byte) 28);
        var rendererModuleSource = new RendererModuleFactory(rendererModule, (byte) 0);
        var rendererModuleSignal = new DerivedDependencyFactory(rendererModuleSource, (byte) 20);
        var renderOptionsSignal = new SignalSourceFactory(renderOptionsProvider, (byte) 9);
        var scopeSignal = new ContentDependencyFactory(wrapperFactory, applicationScopeProvider, (byte) 2);
        var renderCacheLoader = ApplicationSupplier.cached(new LoaderDependencyFactory(enableRenderCacheProvider,
                mainThreadProvider, wrapperFactory, mediationProvider));
        var renderCacheSignal = new LinkedDependencyFactory(renderCacheLoader, crashStatsProvider, (byte) 12);
        // Shared by the settings signal and the RTB session link.
        var adSessionDependency = ApplicationSupplier.cached(new ParentDependencyFactory(adSessionProvider, (byte) 26));
        var userSettingsProvider = parent.userSettingsProvider;
        var webSettingsProvider = parent.webSettingsProvider;
        var settingsSignal = new MultiDependencyFactory(crashStatsProvider, onInitialRequestCallbackProvider, userSettingsProvider,
                eventHolder, wrapperFactory, adSessionDependency, adSessionProvider, webSettingsProvider);
        var accessorSignal = new SingleSourceFactory(accessorHolder, (byte) 10);
        var deviceInfoSignal = new ConfiguredSourceFactory(mainThreadProvider, deviceInfoProvider, crashStatsProvider, (byte) 2);
        var topicsSignal = new ContextualFactory(formatUtilsProvider, mainThreadProvider, crashStatsProvider, topicsSource,
                wrapperFactory, chimeraUtilsProvider);

        // 41 add calls and 2 addAll calls (crashStatsSignals, threadInfoSignals), matching the
        // builder arguments; a signal added or removed here needs the matching count changed.
        var signalBuilder = ProviderSet.builder(41, 2);
        signalBuilder.add(loaderSignal);
        signalBuilder.add(mainThreadSignal);
        signalBuilder.add(sessionSignal);
        signalBuilder.add(threadStateSignal);
        signalBuilder.add(clientSignal);
        signalBuilder.add(environmentSignal);
        signalBuilder.add(connectionSignal);
        signalBuilder.add(environmentStateSignal);
        signalBuilder.add(platformSignal);
        signalBuilder.add(storageSignal);
        signalBuilder.add(localeSignal);
        signalBuilder.add(identifierSignal);
        signalBuilder.add(timeSignal);
        signalBuilder.add(crashStatsSignal);
        signalBuilder.add(renderInBrowserSignal);
        signalBuilder.add(cacheSignal);
        signalBuilder.add(mainThreadInfoSignal);
        signalBuilder.add(hostOptionsSignal);
        signalBuilder.add(throttleSignal);
        signalBuilder.addAll(crashStatsSignals);
        signalBuilder.add(adReportSignal);
        signalBuilder.add(wrapperSignal);
        signalBuilder.add(contentInfoSignal);
        signalBuilder.add(preferenceSignal);
        signalBuilder.add(utilsSignal);
        signalBuilder.add(sessionStateSignal);
        signalBuilder.addAll(threadInfoSignals);
        signalBuilder.add(screenSignal);
        signalBuilder.add(displaySignal);
        signalBuilder.add(appInfoSignal);
        signalBuilder.add(contextSignal);
        signalBuilder.add(pipelineSignal);
        signalBuilder.add(mediationSignal);
        signalBuilder.add(listSignal);
        signalBuilder.add(rendererModuleSignal);
        signalBuilder.add(renderOptionsSignal);
        signalBuilder.add(scopeSignal);
        signalBuilder.add(renderCacheSignal);
        // The only member taken straight from the parent with no wrapping factory.
        signalBuilder.add(parent.additionalSignalSource);
        signalBuilder.add(settingsSignal);
        signalBuilder.add(accessorSignal);
        signalBuilder.add(deviceInfoSignal);
        signalBuilder.add(topicsSignal);
        var signalSources = signalBuilder.build();
        // Gathers every signal source with the main thread and coreHolder; read only by the load
        // coordinator.
        var signalCollector = new CollectorFactory(mainThreadProvider, signalSources, coreHolder);

        // Shared by the one-member render-cache set (byte 21) and consentProvider (byte 20).
        var renderCacheBinding = ApplicationSupplier.cached(new RendererBindingFactory(buyerVariantsWebAppHelperProvider,
                renderCacheProvider, wrapperFactory, accessorHolder, (byte) 4));
        var cachedRenderCache = ApplicationSupplier.cached(new CachedDependencyFactory(renderCacheBinding, (byte) 21));
        var renderCacheSetBuilder = ProviderSet.builder(0, 1);
        renderCacheSetBuilder.addAll(cachedRenderCache);
        var renderCacheSet = renderCacheSetBuilder.build();
        var renderCacheSetDependency = ApplicationSupplier.cached(new SetDependencyFactory(renderCacheSet, (byte) 16));
        var scriptEngineProvider = parent.scriptEngineProvider;
        // The load coordinator is passed unwrapped both to the load aggregate below and directly
        // to rootProvider, so both read the same object.
        var loadCoordinator = new LoadCoordinatorFactory(signalBinder, chimeraUtilsProvider, scriptEngineProvider,
                mainThreadDependency, appInfoProvider, mergedEvents, formatUtilsProvider, markProvider, signalCollector,
                wrapperFactory, renderCacheSetDependency);
        // Load chain: aggregate, combined with format utils (25), then a SingleSourceFactory with
        // byte 8 for the loader set; inspectorProvider reads loadDependency again with byte 9.
        var loadAggregate = new AggregateFactory(mainThreadProvider, loadCoordinator, sharedState, cookieFlow, formatUtilsProvider);
        var loadDependency = ApplicationSupplier.cached(new CombinedDependencyFactory(loadAggregate, formatUtilsProvider, (byte) 25));
        var loadSource = ApplicationSupplier.cached(new SingleSourceFactory(loadDependency, (byte) 8));
        // 5 add calls and 2 addAll calls, matching the arguments.
        var loaderSetBuilder = ProviderSet.builder(5, 2);
        loaderSetBuilder.add(scopeSource);
        loaderSetBuilder.add(rescopedOptions);
        loaderSetBuilder.add(rescopedTask);
        loaderSetBuilder.addAll(rescopedError);
        loaderSetBuilder.addAll(secondAdModuleSource);
        loaderSetBuilder.add(secondReportSource);
        loaderSetBuilder.add(loadSource);
        var loaderSet = loaderSetBuilder.build();
        // Here adModule is passed raw, not through an AdModuleFactory, and combined with the
        // loader set (byte 10).
        this.loaderProvider = ApplicationSupplier.cached(new CombinedDependencyFactory(adModule, loaderSet, (byte) 10));

        var secondRendererModuleSource = new RendererModuleFactory(rendererModule, (byte) 1);
        var taskRunner = ApplicationSupplier.cached(TaskRunnerFactory.instance);
        var loaderProvider = this.loaderProvider;
        // Read by the render-flow context and the render flow through the local copy below.
        this.executorProvider = ApplicationSupplier.cached(new PipelineFactory(dispatchSource, chimeraUtilsProvider, wrappedLinked,
                viewConfigProvider, mainThreadProvider, secondRendererModuleSource, taskRunner, buyerVariantsWebAppHelperProvider,
                enableRenderCacheProvider));

        // configSource is shared by the recursive renderer and the renderer registry.
        var configSource = new DerivedDependencyFactory(config, (byte) 9);
        var thirdRendererModuleSource = new RendererModuleFactory(rendererModule, (byte) 2);
        var recursiveAdModuleSource = new AdModuleFactory(adModule, (byte) 14);
        var recursiveRenderer = new ContextualFactory(definedInAppLoggerProvider, configSource, thirdRendererModuleSource,
                recursiveAdModuleSource, dispatchSource, dispatcher, (byte) 6);
        // One entry, matching builder(1); it joins the other renderer maps in the renderer map
        // dependency.
        var recursiveBuilder = ProviderMap.builder(1);
        recursiveBuilder.put("RecursiveRendererNative", recursiveRenderer);
        var recursiveRenderers = recursiveBuilder.build();

        // Wraps this component with of rather than ofNullable; passed to both self bindings and to
        // the first-party renderer.
        var selfProvider = ConstantProvider.of(this);
        var applicationContextProvider = parent.applicationContextProvider;
        var thirdPartyBinding = new SelfBindingFactory(eventHolder, selfProvider, applicationContextProvider, (byte) 2);
        var adapterFactoryProvider = parent.adapterFactoryProvider;
        var thirdPartyConfigProvider = parent.thirdPartyConfigProvider;
        // Third-party and RTB renderers have the same shape: signalBinder, the adapter factory, a
        // config or session node and a self binding, both with byte 13.
        var thirdPartyRenderer = new RendererBindingFactory(signalBinder, adapterFactoryProvider, thirdPartyConfigProvider,
                thirdPartyBinding, (byte) 13);
        var rtbSession = new LinkedDependencyFactory(adSessionDependency, adSessionProvider, (byte) 11);
        var rtbBinding = new SelfBindingFactory(eventHolder, selfProvider, chimeraUtilsProvider, (byte) 3);
        var rtbRenderer = new RendererBindingFactory(signalBinder, adapterFactoryProvider, rtbSession, rtbBinding, (byte) 13);
        // Uses putBinding, as the first-party map does, while the recursive map uses put.
        var externalBuilder = ProviderMap.builder(2);
        externalBuilder.putBinding("ThirdPartyRenderer", thirdPartyRenderer);
        externalBuilder.putBinding("RtbRendererNative", rtbRenderer);
        var externalRenderers = externalBuilder.build();

        // Both DoubleCheckedProvider nodes serve only the first-party factory, which receives
        // mainThreadPair.
        var mainThreadValue = DoubleCheckedProvider.of(new ParentDependencyFactory(mainThreadProvider, (byte) 0));
        var mainThreadPair = DoubleCheckedProvider.of(new PairedDependencyFactory(mainThreadValue,
                buyerVariantsWebAppHelperProvider, (byte) 3));
        // networkProvider has one reader in this constructor: viewProvider.
        this.networkProvider = ApplicationSupplier.cached(new TaskDependencyFactory(mainThreadProvider, crashStatsProvider, coreHolder));
        var rendererRegistryProvider = parent.rendererRegistryProvider;
        var rendererRegistryDependency = new ParentDependencyFactory(rendererRegistryProvider, (byte) 17);
        var loggingProvider = parent.loggingProvider;
        var adRequestProvider = parent.adRequestProvider;
        var adResponseProvider = parent.adResponseProvider;
        var overlayProvider = parent.overlayProvider;
        // viewProvider is read by both the first-party assembly and the first-party factory.
        this.viewProvider = ApplicationSupplier.cached(new ComponentAssemblyFactory(eventHolder, enableRenderCacheProvider,
                this.networkProvider, chimeraUtilsProvider, loggingProvider, aggregate, rendererRegistryDependency,
                adRequestProvider, adResponseProvider, taskRunnerProvider, overlayProvider));
        // timestampProvider is shared by the first-party assembly, factory and renderer.
        var timestampProvider = ApplicationSupplier.cached(TimestampFactory.instance);
        var nativeAdConfigProvider = parent.nativeAdConfigProvider;
        var optionalConfigProvider = parent.optionalConfigProvider;
        var executorProvider = this.executorProvider;
        var firstPartyAssembly = ApplicationSupplier.cached(new ComponentAssemblyFactory(wrapperFactory,
                applicationContextProvider, this.viewProvider, eventHolder, taskRunnerProvider, sharedUtilsProvider,
                nativeAdConfigProvider, timestampProvider, requestPipeline, identifierProvider, optionalConfigProvider));
        // firstPartyFactory is read twice: combined with requestPipeline (byte 15), then bound
        // with that combination and the pipeline again (byte 7).
        var firstPartyFactory = new FirstPartyRendererFactory(eventHolder, mainThreadPair, enableRenderCacheProvider,
                chimeraUtilsProvider, loggingProvider, aggregate, wrapperFactory, firstPartyAssembly, this.viewProvider,
                crashStatsProvider, taskRunnerProvider, sharedUtilsProvider, nativeAdConfigProvider, timestampProvider,
                adRequestProvider, adResponseProvider, requestPipeline, identifierProvider, optionalConfigProvider);
        var firstPartyPipeline = new CombinedDependencyFactory(firstPartyFactory, requestPipeline, (byte) 15);
        var firstPartyBinding = new TripleBindingFactory(firstPartyFactory, firstPartyPipeline, requestPipeline, (byte) 7);
        var timingProvider = parent.timingProvider;
        // AssemblyFactory again, this time with seven other inputs, to build the first-party
        // renderer registered below.
        var firstPartyRenderer = new AssemblyFactory(selfProvider, firstPartyBinding, timingProvider, timestampProvider,
                requestPipeline, chimeraUtilsProvider, eventHolder);
        var firstPartyBuilder = ProviderMap.builder(1);
        firstPartyBuilder.putBinding("FirstPartyRenderer", firstPartyRenderer);
        var firstPartyRenderers = firstPartyBuilder.build();

        var rendererRegistry = ApplicationSupplier.cached(new ContextualFactory(definedInAppLoggerProvider,
                thirdRendererModuleSource, recursiveAdModuleSource, configSource, rendererRegistryProvider, dispatchSource));
        // Joins four named renderers from three maps with the registry and the bridge (byte 5);
        // read by the render-flow context and the render flow.
        var rendererMapDependency = ApplicationSupplier.cached(new AggregateFactory(recursiveRenderers, externalRenderers,
                firstPartyRenderers, rendererRegistry, bridge, (byte) 5));
        // ContextualFactory is called with several argument lists in this constructor; the casts
        // fix the static argument types Java uses to choose the constructor.
        var renderFlowContext = new ContextualFactory((ValueProvider) mainThreadProvider, coreHolder,
                (ValueProvider) crashStatsProvider, rendererMapDependency, dispatchSource, executorProvider);
        // The render flow brings the signal, dispatch, loader, executor and renderer-map nodes
        // together, and is passed only to rootProvider.
        var renderFlow = new RenderFlowFactory(mainThreadProvider, signalBinder, dispatchSource, loaderProvider, executorProvider,
                sharedUtilsProvider, rendererMapDependency, crashStatsProvider, dispatcher, coreHolder, renderFlowContext,
                requestPipeline);
        // These use bytes 19 and 12, separate from the first set's 18 and 14, so the options set
        // gets its own wrappers.
        var cachedLinkedAlt = new CachedDependencyFactory(linkedWrapper, (byte) 19);
        var scopedOptionsAlt = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 12));
        var optionsSetBuilder = ProviderSet.builder(2, 0);
        optionsSetBuilder.add(cachedLinkedAlt);
        optionsSetBuilder.add(scopedOptionsAlt);
        var optionsSet = optionsSetBuilder.build();
        var optionsSetDependency = ApplicationSupplier.cached(new SetDependencyFactory(optionsSet, (byte) 15));
        // Holds a literal null; passed to rootProvider as its seventh argument.
        var emptyProvider = ConstantProvider.ofNullable(null);
        var networkSource = new ParentDependencyFactory(mainThreadProvider, (byte) 21);
        var deviceStateProvider = parent.deviceStateProvider;
        var deviceStateSource = new ParentDependencyFactory(deviceStateProvider, (byte) 22);
        var networkConfigProvider = parent.networkConfigProvider;
        var networkStateProvider = parent.networkStateProvider;
        var connectivityProvider = parent.connectivityProvider;
        // networkContext is shared by networkBinding and eventNetwork.
        var networkContext = new ContextualFactory(mainThreadProvider, networkConfigProvider, deviceStateSource,
                networkStateProvider, coreProvider, connectivityProvider);
        var networkBinding = new CombinedDependencyFactory(networkSource, networkContext, (byte) 23);
        var eventSource = new SingleSourceFactory(eventHolder, (byte) 7);
        var eventNetwork = new CombinedDependencyFactory(eventSource, networkContext, (byte) 21);
        var networkRenderer = new ContextualFactory(mainThreadProvider, wrapperFactory, eventNetwork, crashStatsProvider,
                sharedState, coreHolder);
        // One-entry map for the "Network" renderer, wrapped as a NamedProviderMap rather than a
        // ProviderMap.
        var networkMap = MapUtils.newLinkedHashMap(1);
        networkMap.put("Network", networkRenderer);
        var networkRenderers = new NamedProviderMap(networkMap);
        // Combining with firstSetDependency means the first set reaches rootProvider here as well
        // as through the request factory.
        var networkRendererSet = new CombinedDependencyFactory(networkRenderers, firstSetDependency, (byte) 22);

        // Joins eleven nodes (request, wrapper, signalBinder, handlers, render flow, options set,
        // the null provider, network binding, load coordinator, network renderer set and
        // dispatcher) into the topmost assembly.
        rootProvider = ApplicationSupplier.cached(new ComponentAssemblyFactory(request, wrapperFactory, signalBinder, allHandlers,
                renderFlow, optionsSetDependency, emptyProvider, networkBinding, loadCoordinator, networkRendererSet, dispatcher));
        // None of the objects assigned from here to the end is passed into another node in this
        // constructor; each is reachable only through its own field.
        sessionProvider = new ScopedDependencyFactory(errorDependency, (byte) 24);
        this.cacheHolder = new StaticFactory((byte) 21);
        this.receiverHolder = new CachedDependencyFactory(linkedWrapper, (byte) 15);
        stateProvider = new ScopedDependencyFactory(errorDependency, (byte) 22);
        this.emitterHolder = new AdModuleFactory(adModule, (byte) 5);
        this.storageHolder = new RendererModuleAdapter(rendererModule);
        this.authHolder = new AdModuleFactory(adModule, (byte) 10);
        this.loggerHolder = new CachedDependencyFactory(linkedWrapper, (byte) 14);
        this.clockProvider = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 9));
        this.tokenProvider = new ScopedDependencyFactory(errorDependency, (byte) 28);
        callbackHolder = new AdModuleFactory(adModule, (byte) 1);
        resolverHolder = new CachedDependencyFactory(linkedWrapper, (byte) 16);
        schedulerProvider = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 11));
        handlerProvider = new ScopedDependencyFactory(errorDependency, (byte) 29);
        trackerHolder = new AdModuleFactory(adModule, (byte) 4);
        flagHolder = new StaticFactory((byte) 25);
        settingsHolder = new StaticFactory((byte) 27);
        observerHolder = new AdModuleFactory(adModule, (byte) 13);
        topicsProvider = ApplicationSupplier.cached(new CachedDependencyFactory(linkedWrapper, (byte) 17));
        consentProvider = ApplicationSupplier.cached(new CachedDependencyFactory(renderCacheBinding, (byte) 20));
        adProvider = ApplicationSupplier.cached(new ScopedDependencyFactory(optionsDependency, (byte) 13));
        mediatorProvider = ApplicationSupplier.cached(new ScopedDependencyFactory(taskDependency, (byte) 17));
        // Uses the two-argument ScopedDependencyFactory constructor with no byte, and is the only
        // place featureModule is used.
        gateHolder = new ScopedDependencyFactory(featureModule, errorDependency);
        pixelHolder = new AdModuleFactory(adModule, (byte) 6);
        // StaticFactory is built from adModule here, while the other StaticFactory fields take
        // only a byte.
        monitorHolder = new StaticFactory(adModule);
        rendererProvider = ApplicationSupplier.cached(new SingleSourceFactory(runnerHolder, (byte) 4));
        inspectorProvider = ApplicationSupplier.cached(new SingleSourceFactory(loadDependency, (byte) 9));
        // A set of 0 add calls and 2 addAll calls, wrapped as bannerProvider with byte 14.
        var scopedErrorSet = new ScopedDependencyFactory(errorDependency, (byte) 27);
        var adModuleSet = new AdModuleFactory(adModule, (byte) 12);
        var bannerSetBuilder = ProviderSet.builder(0, 2);
        bannerSetBuilder.addAll(scopedErrorSet);
        bannerSetBuilder.addAll(adModuleSet);
        var bannerSet = bannerSetBuilder.build();
        bannerProvider = ApplicationSupplier.cached(new SetDependencyFactory(bannerSet, (byte) 14));
        timerHolder = new AdModuleFactory(adModule, (byte) 0);
        queueHolder = new DefaultFactory();
        factoryHolder = new AdModuleFactory(adModule, (byte) 3);
        poolHolder = new AdModuleAdapter(adModule);
        supplierHolder = new AdModuleFactory(adModule, (byte) 7);
        // The third SingleSourceFactory over reportDependency: byte 1 here, after bytes 2 and 3 in
        // the two earlier sets.
        gateProvider = new SingleSourceFactory(reportDependency, (byte) 1);
        sinkHolder = new StaticFactory((byte) 26);
        var reporterSource = new AdModuleFactory(adModule, (byte) 8);
        // A one-member set of 0 add calls and 1 addAll call, wrapped as reporterHolder with byte
        // 7.
        var reporterSetBuilder = ProviderSet.builder(0, 1);
        reporterSetBuilder.addAll(reporterSource);
        var reporterSet = reporterSetBuilder.build();
        reporterHolder = ApplicationSupplier.cached(new SetDependencyFactory(reporterSet, (byte) 7));
        this.unusedHolder = new StaticFactory((byte) 23);
    }
}
