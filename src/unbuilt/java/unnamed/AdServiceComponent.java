/*
 * Builds, in one constructor pass, a graph of provider factories from the bindings held by an
 * AppContext and from the module and config objects passed in, then exposes selected nodes of that
 * graph as public final fields. Parent bindings such as contextHolder, taskSupplier,
 * scheduleSupplier and appScope are read once and handed to many factories, so those objects are
 * shared by every provider that receives them. Data flows upward: dozens of small source factories
 * are grouped into provider lists and keyed maps, those feed the assembly factories, and the
 * assemblies feed the service, renderer, request and loader suppliers. The only ordering rule is
 * that each local or field must exist before the factory that takes it, which fixes the order of
 * most statements.
 */
package unnamed;

import java.util.LinkedHashMap;

// Builds the providers of this component from the bindings of the parent component and the given modules.
public final class AdServiceComponent extends BaseComponent {
	/**
	 * Refers to this same instance; as a field initializer it is assigned before any statement of
	 * the constructor body runs.
	 */
	public final AdServiceComponent self = this;

	/**
	 * Kept from the constructor argument; the constructor reads nearly every parent binding from
	 * it, such as contextHolder, appConfig, taskSupplier and the per-signal suppliers.
	 */
	public final AppContext appContext;

	public final AppScope appScope;

	public final SettingsStore settingsStore;

	public final DispatcherProvider dispatcherProvider;

	/**
	 * Created once from settingsStore and passed to dozens of factories below, so every provider
	 * that receives a bridge shares this single instance.
	 */
	public final ContextBridge contextBridge;

	public final ApplicationSupplier contextSupplier;

	public final ApplicationSupplier configSupplier;

	public final ApplicationSupplier eventSupplier;

	/**
	 * Built from settingsStore and contextHolder, and read by the task settings, interceptor,
	 * cookie setter, pipeline and renderer factories, so it must be assigned before all of them.
	 */
	public final ApplicationSupplier settingsSupplier;

	/**
	 * One-element list holding InterceptorFactories.DEFAULT, fed both to interceptorSource and,
	 * through interceptorListSignal, into the signal list.
	 */
	public final ProviderList interceptorList;

	/**
	 * Built from appContext.timingSupplier and shared by the signal set, loader, token, request
	 * and network assemblies.
	 */
	public final ApplicationSupplier sessionSupplier;

	public final ApplicationSupplier serviceSupplier;

	public final ApplicationSupplier networkSupplier;

	public final ApplicationSupplier storeSupplier;

	public final ApplicationSupplier rendererSupplier;

	public final ApplicationSupplier tokenSupplier;

	/**
	 * Wraps the same requestConfig that the two RequestConfigFactory instances receive; the
	 * pipeline assembly and the recursive renderer banner take this holder instead of the raw
	 * config.
	 */
	public final RequestConfigHolder requestConfigHolder;

	/**
	 * Wraps the six-entry renderer map keyed by renderer name, and is then fed to both the request
	 * assembly input and the request assembly.
	 */
	public final ApplicationSupplier adSupplier;

	/**
	 * Top of the graph: built from the loader, setter registry, request, session, service and
	 * network assemblies, so it is assigned only after all of those exist.
	 */
	public final ApplicationSupplier adLoader;

	public final SingleSupplierFactory configViewFactory;

	public final StandaloneFactory localLogStorage;

	public final WrappedSupplierFactory cookieSettings;

	public final SingleSupplierFactory startupReport;

	public final ScopedFactory cookieStore;

	public final SettingsStoreFactory androidStorageKeys;

	public final ScopedFactory analyticsContext;

	public final WrappedSupplierFactory contextData;

	public final ApplicationSupplier assetFetcher;

	public final SingleSupplierFactory reportingPlatform;

	public final ScopedFactory cookiePolicy;

	public final WrappedSupplierFactory dataService;

	public final ApplicationSupplier attestationProvider;

	public final SingleSupplierFactory reducedApi;

	public final ScopedFactory encodingRules;

	public final StandaloneFactory tablesScheme;

	public final StandaloneFactory schemaFactory;

	public final ScopedFactory changelog;

	public final ApplicationSupplier transactionFlow;

	public final ApplicationSupplier adLoggerFactory;

	public final ApplicationSupplier adEventGenerator;

	public final ApplicationSupplier appRequestBuilder;

	public final ApplicationSupplier rendererExtension;

	public final ApplicationSupplier dataBridge;

	public final ScopedFactory assetMatcher;

	public final StandaloneFactory fallbackContent;

	public final ApplicationSupplier mobileDataDownload;

	public final ScopedFactory scopeFactory;

	public final DefaultFactory startupTimer;

	public final ScopedFactory writeInstrumentation;

	public final DispatcherFactory dispatcherFactory;

	public final SingleSupplierFactory relevanceScoreFilter;

	public final ScopedFactory dataMigration;

	public final StandaloneFactory schemeValidator;

	public final ScopeBoundFactory httpCache;

	public final ScopedFactory uiAppAnalytics;

	public final SupplierWrapperFactory serviceLoader;

	public final DispatcherBoundFactory registryProvider;

	public final ApplicationSupplier lifecycleCoordinator;

	public final StandaloneFactory taskScheduler;

	public final StandaloneFactory dataScheme;

	/**
	 * Every public field is final and assigned exactly once here, so reading this.x above its
	 * assignment would not compile. requestDataModule and hostDataModule are wrapped with
	 * InstanceProvider.ofNullable, while moduleDependency, secondaryModule, lifecycleModule,
	 * requestConfig and featureDependency go straight into factories.
	 */
	public AdServiceComponent(AppContext appContext, ModuleDependency moduleDependency, DispatcherProvider dispatcherProvider, FeatureDependency featureDependency, AppScope appScope, SettingsStore settingsStore, ModuleDependency secondaryModule, LifecycleModule lifecycleModule, RequestConfig requestConfig, RequestDataModule requestDataModule, HostDataModule hostDataModule) {
		this.appContext = appContext;
		this.appScope = appScope;
		this.settingsStore = settingsStore;
		this.dispatcherProvider = dispatcherProvider;
		ContextHolder contextHolder = appContext.contextHolder;
		AppConfig appConfig = appContext.appConfig;
		// appConfigSupplier is reused twice: wrapped as appConfigWrapper for the service list, and
		// passed raw to assemblySignal.
		ApplicationSupplier appConfigSupplier = ApplicationSupplier.cached(new PairedFactory(contextHolder, appConfig, (byte) 11));
		SupplierWrapperFactory appConfigWrapper = new SupplierWrapperFactory(appConfigSupplier, (byte) 12);
		// contextFactory is shared by compositeSupplier and, much later, by serviceAssembly.
		SingleArgFactory contextFactory = new SingleArgFactory(contextHolder, (byte) 19);
		ApplicationSupplier baseCache = ApplicationSupplier.cached(BaseFactories.DEFAULT);
		ExecutionContext executionContext = appContext.executionContext;
		// compositeSupplier feeds three places: requestDataSupplier, the keyed factory over the
		// SIGNALS and RENDERER map, and pipelineSupplier.
		ApplicationSupplier compositeSupplier = ApplicationSupplier.cached(new CompositeFactory(contextHolder, contextFactory, executionContext, ColorUtils.DEFAULT, baseCache));
		InstanceProvider requestDataInstance = InstanceProvider.ofNullable(requestDataModule);
		// requestDataSupplier fans out into six SingleSupplierFactory views, with byte arguments
		// 10, 14, 12, 9, 11 and 13, that all share this one supplier.
		ApplicationSupplier requestDataSupplier = ApplicationSupplier.cached(new InstanceBoundFactory(compositeSupplier, requestDataInstance, (byte) 1));
		ApplicationSupplier requestDataFactory = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 10));
		// The bridge must exist before the next line, because BridgeFactory takes the field, and
		// before configurationSupplier, which takes both the bridge and contextSupplier.
		this.contextBridge = new ContextBridge(settingsStore);
		this.contextSupplier = ApplicationSupplier.cached(new BridgeFactory(this.contextBridge, (byte) 2));
		ApplicationSupplier metadataSupplier = appContext.metadataSupplier;
		StandaloneFactory interceptorEntry = InterceptorFactories.DEFAULT;
		// configurationSupplier is reused by metadataCache, entrySetSupplier, assemblySignal,
		// loaderAssembly, firstPartyAssembly and requestAssembly, so all of them share one
		// instance.
		ApplicationSupplier configurationSupplier = ApplicationSupplier.cached(new ConfigurationFactory(contextHolder, metadataSupplier, appConfig, this.contextBridge, this.contextSupplier, interceptorEntry, appContext.loggerSupplier, appContext.deviceTierSupplier));
		// metadataCache is read through three SingleSupplierFactory views that differ only in
		// their byte argument: 16 here, 15 for metadataDetail, and 17 for appRequestBuilder.
		ApplicationSupplier metadataCache = ApplicationSupplier.cached(new TripleFactory(configurationSupplier, metadataSupplier, contextHolder, (byte) 2));
		ApplicationSupplier metadataFactory = ApplicationSupplier.cached(new SingleSupplierFactory(metadataCache, (byte) 16));
		// configSupplier backs every SingleSupplierFactory view of config, with byte arguments 23,
		// 26, 24, 22, 28, 29 and 27, as well as configWrapper and relevanceScoreFilter.
		this.configSupplier = ApplicationSupplier.cached(new PairedFactory(appContext.defaultsSupplier, appContext.instanceSource, (byte) 4));
		SingleSupplierFactory configFactory = new SingleSupplierFactory(this.configSupplier, (byte) 23);
		// Each ScopedFactory over appScope is a new instance that differs only in its byte
		// argument, so none of these scope entries is shared between lists or fields.
		ScopedFactory scopeEntry = new ScopedFactory(appScope, (byte) 2);
		ApplicationSupplier inspectorSupplier = appContext.inspectorSupplier;
		// eventSupplier needs the bridge and contextSupplier built above, and is wrapped three
		// times with byte arguments 3, 2 and 1 for the service list, the request list and
		// serviceLoader.
		this.eventSupplier = ApplicationSupplier.cached(new BridgeSupplierFactory(inspectorSupplier, this.contextBridge, this.contextSupplier));
		SupplierWrapperFactory eventWrapper = new SupplierWrapperFactory(this.eventSupplier, (byte) 3);
		ApplicationSupplier signalsSupplier = ApplicationSupplier.cached(SignalsFactories.DEFAULT);
		ApplicationSupplier rendererCache = ApplicationSupplier.cached(RendererFactories.DEFAULT);
		int defaultSize = ProviderMap.DEFAULT_SIZE;
		// LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER; the capacity of 2
		// matches the two puts.
		LinkedHashMap keyedSuppliers = MapUtils.newLinkedHashMap(2);
		keyedSuppliers.put(ProviderKey.SIGNALS, signalsSupplier);
		keyedSuppliers.put(ProviderKey.RENDERER, rendererCache);
		ProviderMap keyedMap = new ProviderMap(keyedSuppliers);
		CombinedFactory keyedFactory = new CombinedFactory(compositeSupplier, keyedMap, (byte) 19);
		ApplicationSupplier keyedSupplier = ApplicationSupplier.cached(new WrappingFactory(keyedFactory, (byte) 17));
		// builder sizes: individual entries, then collection entries
		ProviderListBuilder entryBuilder = ProviderList.builder(2, 0);
		// With two add calls and no addCollection, this matches the builder sizes (2, 0).
		entryBuilder.add(PrimaryEntries.DEFAULT);
		entryBuilder.add(SecondaryEntries.DEFAULT);
		ProviderList entries = entryBuilder.build();
		ApplicationSupplier coreSupplier = appContext.coreSupplier;
		ApplicationSupplier entrySetSupplier = ApplicationSupplier.cached(new ProviderSetFactory(configurationSupplier, entries, coreSupplier));
		ApplicationSupplier entrySetFactory = ApplicationSupplier.cached(new SingleSupplierFactory(entrySetSupplier, (byte) 19));
		SupplierWrapperFactory configWrapper = new SupplierWrapperFactory(this.configSupplier, (byte) 0);
		ApplicationSupplier sharedSupplier = ApplicationSupplier.cached(SharedFactories.DEFAULT);
		SingleArgFactory contextSource = new SingleArgFactory(contextHolder, (byte) 23);
		// This chain nests three CombinedFactory steps: the context source with featureSupplier,
		// then with preferenceHolder, then with sharedSupplier. featureFactory and sharedSupplier
		// are reused by serviceComposite.
		CombinedFactory featureFactory = new CombinedFactory(contextSource, appContext.featureSupplier, (byte) 24);
		PreferenceHolder preferenceHolder = appContext.preferenceHolder;
		CombinedFactory preferenceFactory = new CombinedFactory(featureFactory, preferenceHolder, (byte) 26);
		CombinedFactory sharedPreferenceFactory = new CombinedFactory(sharedSupplier, preferenceFactory, (byte) 27);
		ApplicationSupplier sharedPreferenceSupplier = ApplicationSupplier.cached(new WrappingFactory(sharedPreferenceFactory, (byte) 19));
		// add and addCollection calls may interleave. Here keyedSupplier and configWrapper are the
		// two collection entries and entrySetFactory and sharedPreferenceSupplier the two
		// individual ones, giving sizes (2, 2).
		ProviderListBuilder taskEntryBuilder = ProviderList.builder(2, 2);
		taskEntryBuilder.addCollection(keyedSupplier);
		taskEntryBuilder.add(entrySetFactory);
		taskEntryBuilder.addCollection(configWrapper);
		taskEntryBuilder.add(sharedPreferenceSupplier);
		ProviderList taskEntries = taskEntryBuilder.build();
		SetWrappingFactory taskEntrySet = new SetWrappingFactory(taskEntries, (byte) 24);
		ApplicationSupplier taskSupplier = appContext.taskSupplier;
		// taskSetSupplier is the task set shared by taskSettingsSupplier, serviceAssembly, three
		// renderer factories, requestAssembly and adLoader.
		ApplicationSupplier taskSetSupplier = ApplicationSupplier.cached(new ExecutorBoundFactory(taskSupplier, taskEntrySet));
		this.settingsSupplier = ApplicationSupplier.cached(new CombinedFactory(settingsStore, contextHolder, (byte) 9));
		// This uses this.settingsSupplier, so it must follow the assignment on the line above.
		ApplicationSupplier taskSettingsSupplier = ApplicationSupplier.cached(new DualSupplierFactory(taskSetSupplier, this.settingsSupplier, (byte) 11));
		// moduleFactory wraps moduleDependency once and is shared by moduleBridgeFactory,
		// interceptorSource and recursiveRendererBanner.
		WrappingFactory moduleFactory = new WrappingFactory(moduleDependency, (byte) 1);
		TripleArgFactory moduleBridgeFactory = new TripleArgFactory(contextHolder, this.contextBridge, moduleFactory, (byte) 11);
		// From here down to the builder, each signal pairs a source factory with taskSupplier,
		// through CombinedFactory or ExecutorBoundFactory. Some also take scheduleSupplier, and
		// every signal is later added to signalBuilder.
		CombinedFactory moduleSignal = new CombinedFactory(moduleBridgeFactory, taskSupplier, (byte) 3);
		BridgeFactory bridgeSource = new BridgeFactory(this.contextBridge, (byte) 3);
		CombinedFactory bridgeSignal = new CombinedFactory(bridgeSource, taskSupplier, (byte) 4);
		ProviderListBuilder interceptorBuilder = ProviderList.builder(1, 0);
		interceptorBuilder.add(interceptorEntry);
		// interceptorList must be built before interceptorSource and interceptorListSignal, the
		// two factories that take it.
		this.interceptorList = interceptorBuilder.build();
		TripleArgFactory interceptorSource = new TripleArgFactory(moduleFactory, this.settingsSupplier, this.interceptorList, (byte) 23);
		CombinedFactory interceptorSignal = new CombinedFactory(interceptorSource, taskSupplier, (byte) 5);
		ApplicationSupplier eventLogSupplier = appContext.eventLogSupplier;
		ApplicationSupplier storageSupplier = appContext.storageSupplier;
		QuadFactory eventLogSource = new QuadFactory(eventLogSupplier, this.contextBridge, contextHolder, storageSupplier);
		CombinedFactory eventLogSignal = new CombinedFactory(eventLogSource, taskSupplier, (byte) 29);
		SourceFactory contextFactorySource = new SourceFactory(contextHolder, (byte) 7);
		ExecutorBoundFactory contextSignal = new ExecutorBoundFactory(contextFactorySource, taskSupplier, (byte) 9);
		ApplicationSupplier stateSupplier = appContext.stateSupplier;
		TriSourceFactory stateLocaleSource = new TriSourceFactory(stateSupplier, appContext.localeSupplier, appContext.flagsSupplier, (byte) 1);
		ExecutorBoundFactory stateLocaleSignal = new ExecutorBoundFactory(stateLocaleSource, taskSupplier, (byte) 0);
		SourceFactory contextInfoSource = new SourceFactory(contextHolder, (byte) 3);
		ExecutorBoundFactory contextInfoSignal = new ExecutorBoundFactory(contextInfoSource, taskSupplier, (byte) 4);
		ThreeWayFactory primarySecondarySource = new ThreeWayFactory(appContext.primarySupplier, appContext.secondarySupplier, contextHolder);
		ApplicationSupplier scheduleSupplier = appContext.scheduleSupplier;
		TriSourceFactory historySignal = new TriSourceFactory(primarySecondarySource, appContext.historySupplier, scheduleSupplier, (byte) 5);
		ContextFactory contextCapture = new ContextFactory(contextHolder);
		// ScheduledSourceFactory signals take both scheduleSupplier and taskSupplier. The same
		// shape recurs for memory, orientation, upload, identity and auxiliary signals, each with
		// its own byte argument.
		ScheduledSourceFactory keySignal = new ScheduledSourceFactory(contextCapture, appContext.keySupplier, scheduleSupplier, taskSupplier, (byte) 2);
		StateFactory stateSource = new StateFactory(contextHolder, executionContext, appContext.sharedState);
		ScheduledSourceFactory memorySignal = new ScheduledSourceFactory(stateSource, appContext.memorySupplier, scheduleSupplier, taskSupplier, (byte) 4);
		PairedFactory eventLogTaskSignal = new PairedFactory(eventLogSupplier, taskSupplier, (byte) 8);
		ContextOnlyFactory contextSnapshot = new ContextOnlyFactory(contextHolder);
		ScheduledSourceFactory orientationSignal = new ScheduledSourceFactory(contextSnapshot, appContext.orientationSupplier, scheduleSupplier, taskSupplier, (byte) 5);
		PairedFactory packageSignal = new PairedFactory(appContext.packageSupplier, taskSupplier, (byte) 7);
		TriSourceFactory quotaSignal = new TriSourceFactory(appContext.quotaSupplier, scheduleSupplier, taskSupplier, (byte) 4);
		SourceFactory referrerSource = new SourceFactory(appContext.referrerSupplier, (byte) 8);
		ExecutorBoundFactory referrerSignal = new ExecutorBoundFactory(referrerSource, taskSupplier, (byte) 10);
		ApplicationSupplier assetSupplier = appContext.assetSupplier;
		PairedFactory assetSource = new PairedFactory(assetSupplier, contextHolder, (byte) 9);
		ExecutorBoundFactory assetSignal = new ExecutorBoundFactory(assetSource, taskSupplier, (byte) 12);
		// taskSignal and taskSignalSet below are both SourceFactory over taskSupplier with
		// different byte arguments. The first is added as an individual entry and the second as a
		// collection entry.
		SourceFactory taskSignal = new SourceFactory(taskSupplier, (byte) 2);
		ApplicationSupplier browserRenderSupplier = appContext.browserRenderSupplier;
		SourceFactory browserRenderSource = new SourceFactory(browserRenderSupplier, (byte) 6);
		ExecutorBoundFactory browserRenderSignal = new ExecutorBoundFactory(browserRenderSource, taskSupplier, (byte) 8);
		SupplierOnlyFactory storageSource = new SupplierOnlyFactory(storageSupplier);
		ScheduledSourceFactory uploadSignal = new ScheduledSourceFactory(storageSource, appContext.uploadSupplier, scheduleSupplier, taskSupplier, (byte) 0);
		SourceFactory contextDetailSource = new SourceFactory(contextHolder, (byte) 10);
		ExecutorBoundFactory contextDetailSignal = new ExecutorBoundFactory(contextDetailSource, taskSupplier, (byte) 13);
		// hostDataInstance is used only by hostDataSignal, while requestDataInstance is used by
		// both requestDataSupplier and requestDataSignal.
		InstanceProvider hostDataInstance = InstanceProvider.ofNullable(hostDataModule);
		SourceFactory hostDataSource = new SourceFactory(hostDataInstance, (byte) 0);
		ExecutorBoundFactory hostDataSignal = new ExecutorBoundFactory(hostDataSource, taskSupplier, (byte) 2);
		TriBridgeFactory bufferSource = new TriBridgeFactory(appContext.bufferSupplier, this.contextBridge, interceptorEntry, (byte) 2);
		ExecutorBoundFactory bufferSignal = new ExecutorBoundFactory(bufferSource, taskSupplier, (byte) 3);
		SourceFactory taskSignalSet = new SourceFactory(taskSupplier, (byte) 1);
		SourceFactory inspectorSource = new SourceFactory(inspectorSupplier, (byte) 5);
		ExecutorBoundFactory inspectorSignal = new ExecutorBoundFactory(inspectorSource, taskSupplier, (byte) 7);
		BridgeFactory bridgeDetailSource = new BridgeFactory(this.contextBridge, (byte) 4);
		ExecutorBoundFactory bridgeDetailSignal = new ExecutorBoundFactory(bridgeDetailSource, taskSupplier, (byte) 6);
		BridgePairFactory webSource = new BridgePairFactory(this.contextBridge, appContext.webSupplier, (byte) 1);
		CombinedFactory webSignal = new CombinedFactory(webSource, taskSupplier, (byte) 28);
		ContextSourceFactory displayContext = new ContextSourceFactory(contextHolder);
		TriSourceFactory displaySignal = new TriSourceFactory(displayContext, appContext.displaySupplier, scheduleSupplier, (byte) 3);
		TriBridgeFactory executionSource = new TriBridgeFactory(contextHolder, this.contextBridge, executionContext, (byte) 4);
		ExecutorBoundFactory executionSignal = new ExecutorBoundFactory(executionSource, taskSupplier, (byte) 11);
		ExecutionFactory identityContext = new ExecutionFactory(executionContext);
		ScheduledSourceFactory identitySignal = new ScheduledSourceFactory(identityContext, appContext.identitySupplier, scheduleSupplier, taskSupplier, (byte) 1);
		SourceFactory contextStateSource = new SourceFactory(contextHolder, (byte) 4);
		// Unlike its neighbours, this ExecutorBoundFactory takes contextHolder as its second
		// argument, and it is added to the signal list with addCollection.
		ExecutorBoundFactory contextStateSignals = new ExecutorBoundFactory(contextStateSource, contextHolder, (byte) 5);
		ContextPairFactory regionSource = new ContextPairFactory(contextHolder, appContext.regionSupplier);
		ScheduledSourceFactory auxiliarySignal = new ScheduledSourceFactory(regionSource, appContext.auxiliarySupplier, scheduleSupplier, taskSupplier, (byte) 3);
		SingleArgFactory contextSummarySource = new SingleArgFactory(contextHolder, (byte) 29);
		ExecutorBoundFactory contextSummarySignal = new ExecutorBoundFactory(contextSummarySource, taskSupplier, (byte) 1);
		// coreConfigSupplier feeds coreLinkedSupplier, which in turn feeds errorSignalsProvider,
		// assemblySignal and six WrappedSupplierFactory views with byte arguments 18, 19, 15, 14,
		// 16 and 17.
		ApplicationSupplier coreConfigSupplier = ApplicationSupplier.cached(new TriBridgeFactory(coreSupplier, appConfig, this.contextBridge));
		ApplicationSupplier coreLinkedSupplier = ApplicationSupplier.cached(new LinkedFactory(coreSupplier, coreConfigSupplier, (byte) 1));
		SignalWrapperFactory errorSignalsProvider = new SignalWrapperFactory(coreLinkedSupplier, (byte) 13);
		ApplicationSupplier versionSupplier = appContext.versionSupplier;
		ApplicationSupplier cacheSupplier = appContext.cacheSupplier;
		ApplicationSupplier downloadSupplier = appContext.downloadSupplier;
		// assemblySignal takes nine inputs, all built earlier in this constructor, including the
		// appConfig, configuration, cache and download suppliers.
		AssemblyFactory assemblySignal = new AssemblyFactory(contextHolder, errorSignalsProvider, versionSupplier, coreLinkedSupplier, appConfigSupplier, this.contextBridge, configurationSupplier, cacheSupplier, downloadSupplier);
		TriBridgeFactory downloadSignal = new TriBridgeFactory(coreSupplier, this.contextBridge, downloadSupplier, (byte) 1);
		SingleArgFactory interceptorListSignal = new SingleArgFactory(this.interceptorList, (byte) 28);
		StoreFactory storeSource = new StoreFactory(settingsStore, (byte) 0);
		WrappingFactory storeSignal = new WrappingFactory(storeSource, (byte) 20);
		SourceFactory requestDataSignal = new SourceFactory(requestDataInstance, (byte) 9);
		BridgePairFactory appConfigSignal = new BridgePairFactory(this.contextBridge, appConfig, (byte) 2);
		ApplicationSupplier loggerCache = ApplicationSupplier.cached(new QuadFactory(appContext.loggerSupplier, contextHolder, this.contextBridge, downloadSupplier));
		LinkedFactory loggerSignal = new LinkedFactory(loggerCache, taskSupplier, (byte) 12);
		// stateCache is shared by usageSignal and stateLinkedFactory, the state input of the RTB
		// renderer banner.
		ApplicationSupplier stateCache = ApplicationSupplier.cached(new SingleArgFactory(stateSupplier, (byte) 26));
		ConfigurationFactory usageSignal = new ConfigurationFactory(taskSupplier, interceptorEntry, appContext.usageSupplier, this.settingsSupplier, this.contextBridge, stateCache, stateSupplier, appContext.windowSupplier);
		SupplierWrapperFactory contextSupplierSignal = new SupplierWrapperFactory(this.contextSupplier, (byte) 10);
		TriSourceFactory storageSignal = new TriSourceFactory(contextHolder, storageSupplier, taskSupplier, (byte) 2);
		// contextSelector is shared by preferenceSignal and topicsApiInvoker.
		SingleArgFactory contextSelector = new SingleArgFactory(contextHolder, (byte) 25);
		MultiSourceFactory preferenceSignal = new MultiSourceFactory(preferenceHolder, contextHolder, taskSupplier, contextSelector, this.contextBridge, executionContext);
		// Counting the calls that follow gives 44 in total, of which two use addCollection
		// (taskSignalSet and contextStateSignals), leaving 42 individual entries, which matches
		// the sizes (42, 2).
		ProviderListBuilder signalBuilder = ProviderList.builder(42, 2);
		signalBuilder.add(moduleSignal);
		signalBuilder.add(bridgeSignal);
		signalBuilder.add(interceptorSignal);
		signalBuilder.add(eventLogSignal);
		signalBuilder.add(contextSignal);
		signalBuilder.add(stateLocaleSignal);
		signalBuilder.add(contextInfoSignal);
		signalBuilder.add(historySignal);
		signalBuilder.add(keySignal);
		signalBuilder.add(memorySignal);
		signalBuilder.add(eventLogTaskSignal);
		signalBuilder.add(orientationSignal);
		signalBuilder.add(packageSignal);
		signalBuilder.add(quotaSignal);
		signalBuilder.add(referrerSignal);
		signalBuilder.add(assetSignal);
		signalBuilder.add(taskSignal);
		signalBuilder.add(browserRenderSignal);
		signalBuilder.add(uploadSignal);
		signalBuilder.add(contextDetailSignal);
		signalBuilder.add(hostDataSignal);
		signalBuilder.add(bufferSignal);
		signalBuilder.addCollection(taskSignalSet);
		signalBuilder.add(inspectorSignal);
		signalBuilder.add(bridgeDetailSignal);
		signalBuilder.add(webSignal);
		signalBuilder.add(displaySignal);
		signalBuilder.add(executionSignal);
		signalBuilder.add(identitySignal);
		signalBuilder.addCollection(contextStateSignals);
		signalBuilder.add(auxiliarySignal);
		signalBuilder.add(contextSummarySignal);
		signalBuilder.add(assemblySignal);
		signalBuilder.add(downloadSignal);
		signalBuilder.add(interceptorListSignal);
		signalBuilder.add(storeSignal);
		signalBuilder.add(requestDataSignal);
		signalBuilder.add(appConfigSignal);
		signalBuilder.add(loggerSignal);
		// This one signal comes straight from the parent context instead of being built here.
		signalBuilder.add(appContext.extraSignalSource);
		signalBuilder.add(usageSignal);
		signalBuilder.add(contextSupplierSignal);
		signalBuilder.add(storageSignal);
		signalBuilder.add(preferenceSignal);
		ProviderList signals = signalBuilder.build();
		// sessionSupplier must be assigned before signalSetFactory on the next line, which takes
		// it.
		this.sessionSupplier = ApplicationSupplier.cached(new SourceFactory(appContext.timingSupplier, (byte) 15));
		ProviderSetFactory signalSetFactory = new ProviderSetFactory(contextHolder, signals, this.sessionSupplier);
		ApplicationSupplier cacheBridgeSupplier = ApplicationSupplier.cached(new QuadArgFactory(coreSupplier, cacheSupplier, this.contextBridge, this.contextSupplier, (byte) 4));
		ApplicationSupplier cacheBridgeWrapper = ApplicationSupplier.cached(new WrappedSupplierFactory(cacheBridgeSupplier, (byte) 21));
		// A single addCollection matches the sizes (0, 1).
		ProviderListBuilder cacheBridgeBuilder = ProviderList.builder(0, 1);
		cacheBridgeBuilder.addCollection(cacheBridgeWrapper);
		ProviderList cacheBridgeEntries = cacheBridgeBuilder.build();
		ApplicationSupplier cacheBridgeSetSupplier = ApplicationSupplier.cached(new SetWrappingFactory(cacheBridgeEntries, (byte) 16));
		// serviceAssembly is used twice: inside serviceComposite here, and again as an input of
		// adLoader.
		ServiceAssemblyFactory serviceAssembly = new ServiceAssemblyFactory(taskSetSupplier, executionContext, appContext.primarySupplier, contextFactory, appContext.secondarySupplier, taskSettingsSupplier, preferenceHolder, baseCache, signalSetFactory, this.contextBridge, cacheBridgeSetSupplier);
		CompositeFactory serviceComposite = new CompositeFactory(contextHolder, serviceAssembly, sharedSupplier, featureFactory, preferenceHolder);
		ApplicationSupplier serviceCompositeSupplier = ApplicationSupplier.cached(new CombinedFactory(serviceComposite, preferenceHolder, (byte) 25));
		ApplicationSupplier serviceCompositeWrapper = ApplicationSupplier.cached(new SupplierWrapperFactory(serviceCompositeSupplier, (byte) 8));
		// Five add calls plus two addCollection calls, for configFactory and scopeEntry, give the
		// sizes (5, 2).
		ProviderListBuilder serviceBuilder = ProviderList.builder(5, 2);
		serviceBuilder.add(appConfigWrapper);
		serviceBuilder.add(requestDataFactory);
		serviceBuilder.add(metadataFactory);
		serviceBuilder.addCollection(configFactory);
		serviceBuilder.addCollection(scopeEntry);
		serviceBuilder.add(eventWrapper);
		serviceBuilder.add(serviceCompositeWrapper);
		ProviderList serviceEntries = serviceBuilder.build();
		// serviceSupplier is assigned here so that requestAssembly can read it below.
		this.serviceSupplier = ApplicationSupplier.cached(new CombinedFactory(appScope, serviceEntries, (byte) 10));
		WrappedSupplierFactory coreLinkedWrapper = new WrappedSupplierFactory(coreLinkedSupplier, (byte) 18);
		ApplicationSupplier requestDataDetail = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 14));
		ComponentAssemblyFactory componentAssembly = new ComponentAssemblyFactory(contextHolder, this.contextBridge, executionContext, preferenceHolder, appContext.localeSupplier, appContext.timingSupplier, inspectorSupplier);
		ApplicationSupplier componentAssemblySupplier = ApplicationSupplier.cached(componentAssembly);
		ApplicationSupplier componentSignalSupplier = ApplicationSupplier.cached(new SignalWrapperFactory(componentAssemblySupplier, (byte) 10));
		ApplicationSupplier formatCache = ApplicationSupplier.cached(new SingleArgFactory(appContext.formatSupplier, (byte) 15));
		ApplicationSupplier metadataDetail = ApplicationSupplier.cached(new SingleSupplierFactory(metadataCache, (byte) 15));
		SingleSupplierFactory configDetailFactory = new SingleSupplierFactory(this.configSupplier, (byte) 26);
		ScopedFactory scopeDetailEntry = new ScopedFactory(appScope, (byte) 11);
		SupplierWrapperFactory eventDetailWrapper = new SupplierWrapperFactory(this.eventSupplier, (byte) 2);
		PairedFactory contextAssetSource = new PairedFactory(contextHolder, assetSupplier, (byte) 6);
		ApplicationSupplier contextAssetSupplier = ApplicationSupplier.cached(new WrappingFactory(contextAssetSource, (byte) 18));
		ApplicationSupplier linkSupplier = appContext.linkSupplier;
		// networkSupplier feeds networkWrapper for the request list and, later, rendererExtension,
		// with byte arguments 5 and 4.
		this.networkSupplier = ApplicationSupplier.cached(new PairedFactory(contextHolder, linkSupplier, (byte) 5));
		ApplicationSupplier networkWrapper = ApplicationSupplier.cached(new SupplierWrapperFactory(this.networkSupplier, (byte) 5));
		ApplicationSupplier requestConfigSupplier = ApplicationSupplier.cached(new RequestConfigFactory(requestConfig, (byte) 0));
		// Eleven calls, two of them addCollection (configDetailFactory and scopeDetailEntry), give
		// the sizes (9, 2).
		ProviderListBuilder requestBuilder = ProviderList.builder(9, 2);
		requestBuilder.add(coreLinkedWrapper);
		requestBuilder.add(requestDataDetail);
		requestBuilder.add(componentSignalSupplier);
		requestBuilder.add(formatCache);
		requestBuilder.add(metadataDetail);
		requestBuilder.addCollection(configDetailFactory);
		requestBuilder.addCollection(scopeDetailEntry);
		requestBuilder.add(eventDetailWrapper);
		requestBuilder.add(contextAssetSupplier);
		requestBuilder.add(networkWrapper);
		requestBuilder.add(requestConfigSupplier);
		ProviderList requestEntries = requestBuilder.build();
		// requestEntrySet is shared by loaderAssembly and networkFactory.
		SetWrappingFactory requestEntrySet = new SetWrappingFactory(requestEntries, (byte) 11);
		// InterceptorFactories.DEFAULT here is the same object held in interceptorEntry.
		LoaderAssemblyFactory loaderAssembly = new LoaderAssemblyFactory(appContext.instanceSource, contextHolder, executionContext, this.contextBridge, InterceptorFactories.DEFAULT, this.sessionSupplier, configurationSupplier, taskSupplier, appContext.policySupplier, requestEntrySet);
		SingleArgFactory measurementNpaSetter = new SingleArgFactory(appContext.measurementHolder, (byte) 9);
		SingleArgFactory inspectorServerDataSetter = new SingleArgFactory(inspectorSupplier, (byte) 4);
		SingleArgFactory deviceTierSetter = new SingleArgFactory(appContext.deviceTierSupplier, (byte) 7);
		// The three puts match the capacity of 3. Each key is a literal string naming the setter
		// registered under it.
		ProviderMapBuilder primarySetterBuilder = ProviderMap.builder(3);
		primarySetterBuilder.put("setAppMeasurementNPA", measurementNpaSetter);
		primarySetterBuilder.put("setInspectorServerData", inspectorServerDataSetter);
		primarySetterBuilder.put("SetDeviceTier", deviceTierSetter);
		ProviderMap primarySetters = primarySetterBuilder.build();
		WrappedSupplierFactory cookieSetter = new WrappedSupplierFactory(this.settingsSupplier, (byte) 4);
		SingleArgFactory renderInBrowserSetter = new SingleArgFactory(browserRenderSupplier, (byte) 8);
		// Of these setters only contentUrlOptOutSetter is passed through
		// ApplicationSupplier.cached; the rest are registered as bare factories.
		ApplicationSupplier contentUrlOptOutSetter = ApplicationSupplier.cached(new SingleArgFactory(preferenceHolder, (byte) 1));
		SingleArgFactory contentVerticalOptOutSetter = new SingleArgFactory(preferenceHolder, (byte) 2);
		SingleArgFactory measurementConsentSetter = new SingleArgFactory(contextHolder, (byte) 5);
		SingleArgFactory inspectorGestureSetter = new SingleArgFactory(inspectorSupplier, (byte) 3);
		SingleArgFactory testModeSetter = new SingleArgFactory(inspectorSupplier, (byte) 11);
		// This setter comes from LazySources.wrap over a shared default instead of being built
		// from a parent binding.
		DependencySource privacyConsentSetter = LazySources.wrap(ConsentFactories.DEFAULT);
		WrappingFactory topicsApiInvoker = new WrappingFactory(contextSelector, (byte) 0);
		SingleArgFactory inflightLimitSetter = new SingleArgFactory(preferenceHolder, (byte) 10);
		SingleArgFactory queueCapacitySetter = new SingleArgFactory(preferenceHolder, (byte) 6);
		// Eleven puts follow, matching the capacity of 11.
		ProviderMapBuilder secondarySetterBuilder = ProviderMap.builder(11);
		secondarySetterBuilder.put("setCookie", cookieSetter);
		secondarySetterBuilder.put("setRenderInBrowser", renderInBrowserSetter);
		secondarySetterBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetter);
		secondarySetterBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetter);
		secondarySetterBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetter);
		secondarySetterBuilder.put("setInspectorGesture", inspectorGestureSetter);
		secondarySetterBuilder.put("setTestMode", testModeSetter);
		secondarySetterBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetter);
		secondarySetterBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApiInvoker);
		secondarySetterBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetter);
		secondarySetterBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetter);
		ProviderMap secondarySetters = secondarySetterBuilder.build();
		// setterRegistry joins the primary and secondary setter maps, and adLoader is its only
		// consumer.
		CombinedFactory setterRegistry = new CombinedFactory(primarySetters, secondarySetters, (byte) 1);
		TriSourceFactory globalRegistrySource = new TriSourceFactory(appContext.globalSupplier, appContext.registrySupplier, linkSupplier, (byte) 0);
		// storeSupplier must be assigned before secondaryModuleComposite, which takes it on the
		// next line.
		this.storeSupplier = ApplicationSupplier.cached(new CombinedFactory(settingsStore, this.contextSupplier, (byte) 8));
		CompositeFactory secondaryModuleComposite = new CompositeFactory(secondaryModule, coreSupplier, globalRegistrySource, this.storeSupplier, appContext.policySupplier);
		ApplicationSupplier secondaryModuleSupplier = ApplicationSupplier.cached(secondaryModuleComposite);
		StoreFactory storeDetailSource = new StoreFactory(settingsStore, (byte) 1);
		ApplicationSupplier auxiliaryCache = ApplicationSupplier.cached(AuxiliaryFactories.DEFAULT);
		this.rendererSupplier = ApplicationSupplier.cached(new AssemblyFactory(secondaryModuleSupplier, executionContext, errorSignalsProvider, versionSupplier, contextHolder, storeDetailSource, auxiliaryCache, coreSupplier, appContext.loggerSupplier));
		// componentInstance refers to this component before the constructor has finished. Fields
		// assigned below it, such as adSupplier, adLoader and every field set after the loader,
		// are still null at this point.
		InstanceProvider componentInstance = InstanceProvider.of(this);
		InstanceBoundFactory settingsInstanceFactory = new InstanceBoundFactory(this.settingsSupplier, componentInstance, (byte) 4);
		LinkedFactory stateLinkedFactory = new LinkedFactory(stateCache, stateSupplier, (byte) 11);
		ApplicationSupplier handlerSupplier = appContext.handlerSupplier;
		QuadArgFactory rtbRendererBanner = new QuadArgFactory(taskSetSupplier, handlerSupplier, settingsInstanceFactory, stateLinkedFactory, (byte) 2);
		// tokenSupplier must exist before pipelineSupplier, which takes it two lines down.
		this.tokenSupplier = ApplicationSupplier.cached(new TripleFactory(contextHolder, taskSupplier, this.sessionSupplier));
		this.requestConfigHolder = new RequestConfigHolder(requestConfig);
		ApplicationSupplier pipelineSupplier = ApplicationSupplier.cached(new PipelineAssemblyFactory(this.settingsSupplier, appContext.loggerSupplier, this.tokenSupplier, executionContext, appContext.runtimeState, compositeSupplier, this.requestConfigHolder, appContext.queueSupplier, appContext.retrySupplier, linkSupplier, appContext.outputSupplier));
		ApplicationSupplier settingsBridgeSupplier = ApplicationSupplier.cached(new BridgeSupplierFactory(this.settingsSupplier, executionContext, this.contextBridge));
		ApplicationSupplier baseSupplier = appContext.baseSupplier;
		ComponentAssemblyFactory firstPartyAssembly = new ComponentAssemblyFactory(componentInstance, this.settingsSupplier, baseSupplier, pipelineSupplier, this.contextBridge, settingsBridgeSupplier, configurationSupplier);
		WrappingFactory firstPartyRendererBanner = new WrappingFactory(firstPartyAssembly, (byte) 5);
		StoreFactory storeRendererSource = new StoreFactory(settingsStore, (byte) 2);
		LifecycleFactory lifecycleSource = new LifecycleFactory(lifecycleModule, (byte) 1);
		ScopedFactory scopeRendererEntry = new ScopedFactory(appScope, (byte) 14);
		WrappingFactory dispatcherSource = new WrappingFactory(dispatcherProvider, (byte) 9);
		ApplicationSupplier requestConfigDetail = ApplicationSupplier.cached(new RequestConfigFactory(requestConfig, (byte) 1));
		// This one instance is registered twice: under RecursiveRendererBanner and inside
		// recursiveRendererSwitcher.
		LoaderAssemblyFactory recursiveRendererBanner = new LoaderAssemblyFactory(appContext.instanceSource, storeRendererSource, lifecycleSource, scopeRendererEntry, dispatcherSource, this.requestConfigHolder, moduleFactory, requestConfigDetail, secondaryModuleSupplier, this.storeSupplier);
		InstanceTripleFactory thirdPartyInstanceFactory = new InstanceTripleFactory(this.settingsSupplier, componentInstance, baseSupplier, (byte) 0);
		QuadArgFactory thirdPartyRendererBanner = new QuadArgFactory(taskSetSupplier, handlerSupplier, appContext.interactionSupplier, thirdPartyInstanceFactory, (byte) 13);
		// The switcher holds the same recursive and third-party banner instances that the map also
		// registers under their own names.
		CombinedFactory recursiveRendererSwitcher = new CombinedFactory(recursiveRendererBanner, thirdPartyRendererBanner, (byte) 6);
		LifecycleFactory lifecycleRendererSource = new LifecycleFactory(lifecycleModule, (byte) 0);
		CompositeFactory customRenderer = new CompositeFactory(this.settingsSupplier, componentInstance, taskSetSupplier, handlerSupplier, lifecycleRendererSource);
		// Six puts follow, matching the capacity of 6.
		ProviderMapBuilder rendererBuilder = ProviderMap.builder(6);
		rendererBuilder.put("RtbRendererBanner", rtbRendererBanner);
		rendererBuilder.put("FirstPartyRendererBanner", firstPartyRendererBanner);
		rendererBuilder.put("RecursiveRendererSwitcher", recursiveRendererSwitcher);
		rendererBuilder.put("ThirdPartyRendererBanner", thirdPartyRendererBanner);
		rendererBuilder.put("CustomRenderer", customRenderer);
		rendererBuilder.put("RecursiveRendererBanner", recursiveRendererBanner);
		ProviderMap rendererMap = rendererBuilder.build();
		this.adSupplier = ApplicationSupplier.cached(new WrappingFactory(rendererMap, (byte) 7));
		// The two casts fix the static type of contextHolder and taskSupplier as DependencySource
		// for overload resolution.
		MultiSourceFactory requestAssemblyInput = new MultiSourceFactory((DependencySource) contextHolder, this.sessionSupplier, (DependencySource) taskSupplier, this.adSupplier, secondaryModuleSupplier, this.rendererSupplier);
		// requestAssembly reads serviceSupplier, rendererSupplier, adSupplier and storeSupplier,
		// so all four must be assigned above this line.
		RequestAssemblyFactory requestAssembly = new RequestAssemblyFactory(contextHolder, taskSetSupplier, secondaryModuleSupplier, this.serviceSupplier, this.rendererSupplier, appContext.policySupplier, this.adSupplier, taskSupplier, this.storeSupplier, this.sessionSupplier, requestAssemblyInput, configurationSupplier);
		WrappedSupplierFactory coreLinkedDetail = new WrappedSupplierFactory(coreLinkedSupplier, (byte) 19);
		ApplicationSupplier requestDataSummary = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 12));
		ProviderListBuilder summaryBuilder = ProviderList.builder(2, 0);
		summaryBuilder.add(coreLinkedDetail);
		summaryBuilder.add(requestDataSummary);
		ProviderList summaryEntries = summaryBuilder.build();
		ApplicationSupplier summarySetSupplier = ApplicationSupplier.cached(new SetWrappingFactory(summaryEntries, (byte) 15));
		// This InstanceProvider is built from a literal null and takes an input slot of adLoader.
		InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
		SingleArgFactory contextClientSource = new SingleArgFactory(contextHolder, (byte) 21);
		SingleArgFactory clientStateSource = new SingleArgFactory(appContext.clientState, (byte) 22);
		// sessionAssembly is shared by sessionFactory and settingsSessionFactory, so both combine
		// the same instance.
		MultiSourceFactory sessionAssembly = new MultiSourceFactory(contextHolder, appContext.sessionState, clientStateSource, appContext.backoffSupplier, appContext.timingSupplier, appContext.extrasSupplier);
		CombinedFactory sessionFactory = new CombinedFactory(contextClientSource, sessionAssembly, (byte) 23);
		SupplierWrapperFactory settingsWrapper = new SupplierWrapperFactory(this.settingsSupplier, (byte) 7);
		CombinedFactory settingsSessionFactory = new CombinedFactory(settingsWrapper, sessionAssembly, (byte) 21);
		MultiSourceFactory networkAssembly = new MultiSourceFactory(contextHolder, this.contextBridge, settingsSessionFactory, taskSupplier, sharedSupplier, this.sessionSupplier);
		// A one-entry map, keyed "Network", holding networkAssembly; the capacity of 1 matches the
		// single put.
		LinkedHashMap networkSuppliers = MapUtils.newLinkedHashMap(1);
		networkSuppliers.put("Network", networkAssembly);
		ProviderMapSource networkMap = new ProviderMapSource(networkSuppliers);
		CombinedFactory networkFactory = new CombinedFactory(networkMap, requestEntrySet, (byte) 22);
		this.adLoader = ApplicationSupplier.cached(new PipelineAssemblyFactory(loaderAssembly, this.contextBridge, taskSetSupplier, setterRegistry, requestAssembly, summarySetSupplier, emptyInstance, sessionFactory, serviceAssembly, networkFactory, this.storeSupplier));
		// From here on, most public fields are thin views over suppliers built above, such as
		// configSupplier, coreLinkedSupplier, requestDataSupplier and appScope, each told apart by
		// its byte argument.
		this.configViewFactory = new SingleSupplierFactory(this.configSupplier, (byte) 24);
		this.localLogStorage = new StandaloneFactory((byte) 21);
		this.cookieSettings = new WrappedSupplierFactory(coreLinkedSupplier, (byte) 15);
		this.startupReport = new SingleSupplierFactory(this.configSupplier, (byte) 22);
		this.cookieStore = new ScopedFactory(appScope, (byte) 5);
		this.androidStorageKeys = new SettingsStoreFactory(settingsStore);
		this.analyticsContext = new ScopedFactory(appScope, (byte) 10);
		this.contextData = new WrappedSupplierFactory(coreLinkedSupplier, (byte) 14);
		this.assetFetcher = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 9));
		this.reportingPlatform = new SingleSupplierFactory(this.configSupplier, (byte) 28);
		this.cookiePolicy = new ScopedFactory(appScope, (byte) 1);
		this.dataService = new WrappedSupplierFactory(coreLinkedSupplier, (byte) 16);
		this.attestationProvider = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 11));
		this.reducedApi = new SingleSupplierFactory(this.configSupplier, (byte) 29);
		this.encodingRules = new ScopedFactory(appScope, (byte) 4);
		this.tablesScheme = new StandaloneFactory((byte) 25);
		this.schemaFactory = new StandaloneFactory((byte) 27);
		this.changelog = new ScopedFactory(appScope, (byte) 13);
		// transactionFlow is passed through ApplicationSupplier.cached, whereas cookieSettings,
		// contextData and dataService are bare WrappedSupplierFactory views of the same
		// coreLinkedSupplier.
		this.transactionFlow = ApplicationSupplier.cached(new WrappedSupplierFactory(coreLinkedSupplier, (byte) 17));
		this.adLoggerFactory = ApplicationSupplier.cached(new WrappedSupplierFactory(cacheBridgeSupplier, (byte) 20));
		this.adEventGenerator = ApplicationSupplier.cached(new SingleSupplierFactory(requestDataSupplier, (byte) 13));
		this.appRequestBuilder = ApplicationSupplier.cached(new SingleSupplierFactory(metadataCache, (byte) 17));
		this.rendererExtension = ApplicationSupplier.cached(new SupplierWrapperFactory(this.networkSupplier, (byte) 4));
		this.dataBridge = ApplicationSupplier.cached(new SupplierWrapperFactory(serviceCompositeSupplier, (byte) 9));
		this.assetMatcher = new ScopedFactory(appScope, (byte) 9);
		this.fallbackContent = new StandaloneFactory((byte) 23);
		SingleSupplierFactory downloadConfigFactory = new SingleSupplierFactory(this.configSupplier, (byte) 27);
		ScopedFactory downloadScopeEntry = new ScopedFactory(appScope, (byte) 12);
		// Two addCollection calls and no individual entries match the sizes (0, 2).
		ProviderListBuilder downloadBuilder = ProviderList.builder(0, 2);
		downloadBuilder.addCollection(downloadConfigFactory);
		downloadBuilder.addCollection(downloadScopeEntry);
		ProviderList downloadEntries = downloadBuilder.build();
		this.mobileDataDownload = ApplicationSupplier.cached(new SetWrappingFactory(downloadEntries, (byte) 14));
		this.scopeFactory = new ScopedFactory(appScope, (byte) 0);
		this.startupTimer = new DefaultFactory();
		this.writeInstrumentation = new ScopedFactory(appScope, (byte) 3);
		this.dispatcherFactory = new DispatcherFactory(dispatcherProvider);
		// This uses a different SingleSupplierFactory constructor, taking featureDependency
		// together with configSupplier and no byte argument.
		this.relevanceScoreFilter = new SingleSupplierFactory(featureDependency, this.configSupplier);
		this.dataMigration = new ScopedFactory(appScope, (byte) 6);
		// Unlike the other StandaloneFactory fields, which take a byte argument, this one is built
		// from appScope.
		this.schemeValidator = new StandaloneFactory(appScope);
		this.httpCache = new ScopeBoundFactory(appScope);
		this.uiAppAnalytics = new ScopedFactory(appScope, (byte) 7);
		this.serviceLoader = new SupplierWrapperFactory(this.eventSupplier, (byte) 1);
		this.registryProvider = new DispatcherBoundFactory(dispatcherProvider);
		ScopedFactory lifecycleScopeEntry = new ScopedFactory(appScope, (byte) 8);
		// A single scope entry is added as a collection, matching the sizes (0, 1).
		ProviderListBuilder lifecycleBuilder = ProviderList.builder(0, 1);
		lifecycleBuilder.addCollection(lifecycleScopeEntry);
		ProviderList lifecycleEntries = lifecycleBuilder.build();
		this.lifecycleCoordinator = ApplicationSupplier.cached(new SetWrappingFactory(lifecycleEntries, (byte) 7));
		this.taskScheduler = new StandaloneFactory((byte) 26);
		this.dataScheme = new StandaloneFactory((byte) 24);
	}
}
