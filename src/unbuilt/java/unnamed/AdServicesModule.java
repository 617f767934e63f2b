/*
 * Builds, in one constructor pass, the whole object graph behind the ad services component. Each
 * collaborator is a small factory object given the suppliers it depends on, and shared ones are
 * usually wrapped with ApplicationSupplier.of, so later factories receive the wrapper rather than
 * the raw factory. Inputs flow from the AdEnvironment and the dispatcher, scheduler, clock and
 * feature modules into intermediate factories, then into supplier sets and name-keyed maps, and
 * finally into rootProvider, which getRootDelegate reads. Statement order is dependency order:
 * each factory is created after everything it is given, and each field is assigned before local
 * copies are taken of it. After construction the class only serves three accessors: the root
 * delegate, the dispatcher's executor and the scheduler's logger.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Concrete AdServicesComponent whose public final fields expose selected providers of the graph;
 * every field is final and the accessors only read them, so nothing is rebuilt after the
 * constructor returns.
 */
public final class AdServicesModule extends AdServicesComponent {

    /**
     * Set first in the constructor; the same reference is later wrapped as selfInstance and handed
     * to the gateway and renderer factories.
     */
    public final AdServicesModule self;

    /**
     * Source of most inputs: the constructor reads dozens of its fields, some several times, and
     * contextHolder3 through contextHolder9 are all reads of environment.contextHolder rather than
     * distinct holders.
     */
    public final AdEnvironment environment;
    /**
     * Kept because getExecutorService reads its executor on every call; the constructor also
     * builds MessengerFactory, CompositeFactory, DispatcherFactory and AsyncFactory instances over
     * it.
     */
    public final DispatcherModule dispatcher;
    /**
     * Kept because getLogger returns its logger; the constructor also builds many SchedulerFactory
     * instances over this one module, differing only in their byte argument.
     */
    public final SchedulerModule scheduler;

    /**
     * Created before anything else in the graph because nearly every later factory takes it,
     * mostly through the local messengerLocal.
     */
    public final MessengerFactory messenger;
    /**
     * Besides its direct uses, providerF is the only member of flagMap, so that set and this field
     * hold the same factory.
     */
    public final MessengerProviderFactory providerF;
    public final ApplicationSupplier signalsProvider;
    public final ApplicationSupplier rendererProvider;
    public final MessengerProviderFactory providerI;
    public final ApplicationSupplier eventProvider;
    public final ApplicationSupplier consentProvider;
    public final ApplicationSupplier networkProvider;
    public final ApplicationSupplier measurementProvider;
    /**
     * Built from a single add call in the middle of the constructor, then wrapped by flagSetting,
     * which joins the large signal set.
     */
    public final SupplierSet flagMap;
    public final ApplicationSupplier topicsProvider;
    public final ApplicationSupplier clockProvider;
    public final ApplicationSupplier rendererRegistry;
    public final ApplicationSupplier adServicesSupplier;
    /**
     * Top of the graph: its EventQueueFactory takes the workflow, settings, loader, link, network
     * and request branches, and getRootDelegate casts whatever it yields.
     */
    public final ApplicationSupplier rootProvider;
    /**
     * This field and the ones below it through streamProvider are assigned in the last block of
     * the constructor, after rootProvider, and nothing in the constructor reads them back; each is
     * a new factory over a supplier or module built earlier.
     */
    public final WorkerFactory sessionProvider;
    public final DeferredFactory timerProvider;
    public final ListenerFactory storageProvider;
    public final WorkerFactory cacheProvider;
    public final SchedulerFactory logProvider;
    public final WorkerFactory configProvider;
    public final AsyncFactory idProvider;
    public final SchedulerFactory adIdProvider;
    public final ListenerFactory sdkProvider;
    public final ApplicationSupplier jsBridgeProvider;
    public final WorkerFactory sessionSupplier;
    public final SchedulerFactory adSelectionProvider;
    public final DeferredFactory appInfoProvider;
    public final ListenerFactory userProvider;
    public final ApplicationSupplier runtimeProvider;
    public final WorkerFactory jobProvider;
    public final SchedulerFactory appProvider;
    public final DeferredFactory consentManager;
    public final DeferredFactory deviceProvider;
    public final SchedulerFactory fledgeProvider;
    public final ApplicationSupplier encryptionProvider;
    public final ApplicationSupplier uiProvider;
    public final ApplicationSupplier adsProvider;
    public final ApplicationSupplier pageProvider;
    public final WorkerFactory viewProvider;
    public final SchedulerFactory cookieProvider;
    public final DeferredFactory gdprProvider;
    public final ApplicationSupplier webViewProvider;
    public final ApplicationSupplier jsonProvider;
    public final ApplicationSupplier keyProvider;
    public final SchedulerFactory reporterProvider;
    public final EmptyFactory lockProvider;
    public final SchedulerFactory backupProvider;
    public final ApplicationSupplier collectorProvider;
    public final DeferredFactory hashProvider;
    public final DeferredFactory streamProvider;

    /**
     * renderDelegate and handlerDelegate go through InstanceSupplier.ofNullable, so they may be
     * null; feature is used only by viewProvider and clock only by clockRequest. Moving a
     * statement above the one that creates its inputs either fails to compile, for locals, or
     * passes null, for final fields read through this.
     */
    public AdServicesModule(AdEnvironment environment, FeatureModule feature, SchedulerModule scheduler, DispatcherModule dispatcher, ClockModule clock, RenderDelegate renderDelegate, HandlerDelegate handlerDelegate) {
        // Assigned before any factory is created, so the self reference is already in place when
        // selfInstance wraps the module later.
        this.self = this;
        this.environment = environment;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;

        // messenger must exist before providerF, rendererProvider and providerI, which are all
        // MessengerProviderFactory instances over it with different byte arguments.
        this.messenger = new MessengerFactory(dispatcher);
        this.providerF = new MessengerProviderFactory(this.messenger, (byte) 1);

        ApplicationSupplier signalConfig = environment.signalConfig;
        this.signalsProvider = ApplicationSupplier.of(new SignalFactory(signalConfig, (byte) 15));
        this.rendererProvider = ApplicationSupplier.of(new MessengerProviderFactory(this.messenger, (byte) 2));

        ContextHolder contextHolder = environment.contextHolder;
        ApplicationSupplier flagSupplier = environment.flagSupplier;
        DeviceConfigHolder deviceConfig = environment.deviceConfig;
        ApplicationSupplier renderingConfig = environment.renderingConfig;
        ApplicationSupplier deviceTierSupplier = environment.deviceTierSupplier;
        // These locals copy fields that were just assigned; read before those assignments,
        // this.signalsProvider and the others would still be null, so the copies must stay below
        // them.
        ApplicationSupplier signalsSupplier = this.signalsProvider;
        MessengerFactory messengerLocal = this.messenger;
        MessengerProviderFactory providerFLocal = this.providerF;
        ApplicationSupplier rendererLocal = this.rendererProvider;
        // adConfigSupplier is shared: WorkflowFactory, adapterSupplier, dispatchSupplier,
        // signalEngine, firstPartyRenderer and adLoader all draw from this one wrapped instance.
        ApplicationSupplier adConfigSupplier = ApplicationSupplier.of(new AdConfigFactory(
                contextHolder,
                flagSupplier,
                deviceConfig,
                messengerLocal,
                rendererLocal,
                providerFLocal,
                renderingConfig,
                deviceTierSupplier
        ));

        ApplicationSupplier networkSupplier = environment.networkSupplier;
        // The network supplier feeds a two-step chain: serviceSupplier is built first because
        // LinkFactory takes it, and the resulting linkSupplier is reused by six ListenerFactory
        // variants and by linkEvent.
        ApplicationSupplier serviceSupplier = ApplicationSupplier.of(new ServiceFactory(networkSupplier, deviceConfig, messengerLocal));
        ApplicationSupplier linkSupplier = ApplicationSupplier.of(new LinkFactory(networkSupplier, serviceSupplier, (byte) 1));
        ListenerFactory linkListener18 = new ListenerFactory(linkSupplier, (byte) 18);
        SettingFactory contextSetting = new SettingFactory(contextHolder, (byte) 19);
        // providerI is assigned here, before requestFactorySupplier on the following lines reads
        // it through this.providerI.
        this.providerI = new MessengerProviderFactory(messengerLocal, (byte) 0);
        ApplicationSupplier defaultStateSupplier = ApplicationSupplier.of(DefaultStateFactory.INSTANCE);
        SettingsHolder settings = environment.settings;
        // requestFactorySupplier is used by delegateSupplier, requestComposite and
        // firstPartyQueue, so all three see the same wrapped RequestFactory.
        ApplicationSupplier requestFactorySupplier = ApplicationSupplier.of(new RequestFactory(contextHolder, contextSetting, settings, this.providerI, defaultStateSupplier));

        // ofNullable accepts a null renderDelegate; the same wrapper is reused by
        // renderDelegateSignal, so both consumers see the same value.
        InstanceSupplier renderDelegateInstance = InstanceSupplier.ofNullable(renderDelegate);
        ApplicationSupplier delegateSupplier = ApplicationSupplier.of(new DelegateFactory(requestFactorySupplier, renderDelegateInstance, (byte) 1));
        // delegateSupplier backs six WorkerFactory instances in this constructor (bytes 14, 10,
        // 12, 11, 9 and 13); only this one joins the startup set.
        ApplicationSupplier runtimeWorker = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 14));
        FlagsHolder flags = environment.flags;
        ApplicationSupplier versionSupplier = environment.versionSupplier;
        ApplicationSupplier inspectorSupplier = environment.inspectorSupplier;
        ApplicationSupplier serviceRequestSupplier = ApplicationSupplier.of(new ServiceRequestFactory(contextHolder, messengerLocal, settings, flags, versionSupplier, signalConfig, inspectorSupplier));
        ApplicationSupplier eventSupplier = ApplicationSupplier.of(new EventFactory(serviceRequestSupplier, (byte) 10));
        ApplicationSupplier loggingSupplier = environment.loggingSupplier;
        ApplicationSupplier loggingSetting = ApplicationSupplier.of(new SettingFactory(loggingSupplier, (byte) 15));
        ApplicationSupplier adapterSupplier = ApplicationSupplier.of(new AdapterFactory(adConfigSupplier, flagSupplier, contextHolder, (byte) 2));
        ApplicationSupplier adapterWorker = ApplicationSupplier.of(new WorkerFactory(adapterSupplier, (byte) 15));
        ApplicationSupplier sessionIdSupplier = environment.sessionIdSupplier;
        InstanceSupplier applicationInstance = environment.applicationInstance;
        // bindingSupplier is the common source for WorkerFactory variants 26, 23, 24, 22, 29, 28
        // and 27, KeyedFactory variant 0 and viewProvider, so all of them share one wrapped
        // BindingFactory.
        ApplicationSupplier bindingSupplier = ApplicationSupplier.of(new BindingFactory(sessionIdSupplier, applicationInstance, (byte) 4));
        WorkerFactory bindingWorker = new WorkerFactory(bindingSupplier, (byte) 26);
        SchedulerFactory schedulerFactory = new SchedulerFactory(scheduler, (byte) 11);

        // eventProvider must be assigned before eventKeyed here and eventKeyed2 later read it;
        // both are KeyedFactory variants over the same MonitorFactory.
        this.eventProvider = ApplicationSupplier.of(new MonitorFactory(inspectorSupplier, messengerLocal, rendererLocal));
        KeyedFactory eventKeyed = new KeyedFactory(this.eventProvider, (byte) 2);
        ApplicationSupplier adUnitSupplier = environment.adUnitSupplier;
        ApplicationSupplier eventProviderLocal = this.eventProvider;
        BindingFactory adUnitBinding = new BindingFactory(contextHolder, adUnitSupplier, (byte) 6);
        ApplicationSupplier adUnitDecorator = ApplicationSupplier.of(new DecoratorFactory(adUnitBinding, (byte) 18));
        ApplicationSupplier timeSupplier = environment.timeSupplier;
        // consentProvider feeds consentKeyed here and webViewProvider at the end of the
        // constructor.
        this.consentProvider = ApplicationSupplier.of(new BindingFactory(contextHolder, timeSupplier, (byte) 5));
        ApplicationSupplier consentKeyed = ApplicationSupplier.of(new KeyedFactory(this.consentProvider, (byte) 5));
        ApplicationSupplier consentProviderLocal = this.consentProvider;

        // The builder's two arguments match the calls that follow: eight add calls and two addAll
        // calls (bindingWorker and schedulerFactory). Every SupplierSet builder in this
        // constructor keeps that match, for example builder(39, 2) for the signal set, so adding
        // or removing an entry means changing the matching count.
        SupplierSetBuilder startupBuilder = SupplierSet.builder(8, 2);
        startupBuilder.add(linkListener18);
        startupBuilder.add(runtimeWorker);
        startupBuilder.add(eventSupplier);
        startupBuilder.add(loggingSetting);
        startupBuilder.add(adapterWorker);
        startupBuilder.addAll(bindingWorker);
        startupBuilder.addAll(schedulerFactory);
        startupBuilder.add(eventKeyed);
        startupBuilder.add(adUnitDecorator);
        startupBuilder.add(consentKeyed);
        SupplierSet startupSet = startupBuilder.build();

        // startupConsumer is shared: WorkflowFactory takes it just below, and networkStartup pairs
        // it with the Network map near the end, so both paths consume the same startup set.
        SetConsumerFactory startupConsumer = new SetConsumerFactory(startupSet, (byte) 11);
        // Reads several environment fields directly instead of the locals above; they are the same
        // objects, and this factory ends up inside rootProvider.
        WorkflowFactory workflowFactory = new WorkflowFactory(
                environment.applicationInstance,
                environment.contextHolder,
                environment.settings,
                messengerLocal,
                providerFLocal,
                signalsSupplier,
                adConfigSupplier,
                environment.executorSupplier,
                environment.mainExecutorSupplier,
                startupConsumer
        );

        ApplicationSupplier signalsDefault = ApplicationSupplier.of(SignalsDefaultFactory.INSTANCE);
        ApplicationSupplier rendererDefault = ApplicationSupplier.of(RendererDefaultFactory.INSTANCE);
        int mapMarker = SupplierMap.marker;
        // Sized for exactly the two puts that follow; LinkedHashMap iterates in insertion order,
        // SIGNALS then RENDERER.
        LinkedHashMap componentMap = ErrorReporter.newLinkedHashMap(2);
        componentMap.put(AdComponentType.SIGNALS, signalsDefault);
        componentMap.put(AdComponentType.RENDERER, rendererDefault);
        SupplierMap componentSuppliers = new SupplierMap(componentMap);
        // requestComposite joins requestFactorySupplier with the two enum-keyed defaults; the
        // decorator over it enters the observer set through addAll.
        CompositeFactory requestComposite = new CompositeFactory(requestFactorySupplier, componentSuppliers, (byte) 19);
        ApplicationSupplier requestDecorator = ApplicationSupplier.of(new DecoratorFactory(requestComposite, (byte) 17));

        // A fixed two-member handler set made only of singleton INSTANCE objects, consumed by
        // dispatchSupplier together with adConfigSupplier and the network supplier.
        SupplierSetBuilder handlerBuilder = SupplierSet.builder(2, 0);
        handlerBuilder.add(FirstHandlerFactory.INSTANCE);
        handlerBuilder.add(BaseExtension.INSTANCE);
        SupplierSet handlerSet = handlerBuilder.build();
        ApplicationSupplier dispatchSupplier = ApplicationSupplier.of(new DispatchFactory(adConfigSupplier, handlerSet, networkSupplier));
        ApplicationSupplier dispatchWorker = ApplicationSupplier.of(new WorkerFactory(dispatchSupplier, (byte) 19));
        KeyedFactory bindingKeyed = new KeyedFactory(bindingSupplier, (byte) 0);

        // storageDefault is reused by storageComposite, pipelineRequest and
        // networkRequestPipeline.
        ApplicationSupplier storageDefault = ApplicationSupplier.of(StorageDefaultFactory.INSTANCE);
        ContextHolder contextHolder3 = environment.contextHolder;
        SettingFactory storageSetting = new SettingFactory(contextHolder3, (byte) 23);
        ApplicationSupplier preferencesSupplier = environment.preferencesSupplier;
        // The storage branch nests three composites: storageSetting with preferences, that result
        // with flags, then storageDefault with the whole chain, so each must be built after the
        // one it wraps; preferencesComposite is also reused by pipelineRequest.
        CompositeFactory preferencesComposite = new CompositeFactory(storageSetting, preferencesSupplier, (byte) 24);
        FlagsHolder flags1 = environment.flags;
        CompositeFactory flagsComposite = new CompositeFactory(preferencesComposite, flags1, (byte) 26);
        CompositeFactory storageComposite = new CompositeFactory(storageDefault, flagsComposite, (byte) 27);
        ApplicationSupplier storageDecorator = ApplicationSupplier.of(new DecoratorFactory(storageComposite, (byte) 19));

        // Two add calls (dispatchWorker, storageDecorator) and two addAll calls (requestDecorator,
        // bindingKeyed), matching builder(2, 2).
        SupplierSetBuilder observerBuilder = SupplierSet.builder(2, 2);
        observerBuilder.addAll(requestDecorator);
        observerBuilder.add(dispatchWorker);
        observerBuilder.addAll(bindingKeyed);
        observerBuilder.add(storageDecorator);
        SupplierSet observerSet = observerBuilder.build();

        SetConsumerFactory observerConsumer = new SetConsumerFactory(observerSet, (byte) 24);
        ApplicationSupplier executorSupplier = environment.executorSupplier;
        // observerSupplier is one of the most shared nodes: joinSupplier, requestPipeline, the
        // three LinkedRendererFactory renderers, adLoader and rootProvider all take it.
        ApplicationSupplier observerSupplier = ApplicationSupplier.of(new ObserverFactory(executorSupplier, observerConsumer));

        MeasurementHolder measurementNpa = environment.measurementNpa;
        SettingFactory npaSetting = new SettingFactory(measurementNpa, (byte) 9);
        ApplicationSupplier inspectorSupplier1 = environment.inspectorSupplier;
        SettingFactory inspectorDataSetting = new SettingFactory(inspectorSupplier1, (byte) 4);
        ApplicationSupplier deviceTierSupplier1 = environment.deviceTierSupplier;
        SettingFactory deviceTierSetting = new SettingFactory(deviceTierSupplier1, (byte) 7);
        // Sized for the three named handlers below; keys are plain strings compared by equality,
        // so callers must match spelling and case exactly, including the leading capital in
        // SetDeviceTier.
        LinkedHashMap settingMap = ErrorReporter.newLinkedHashMap(3);
        settingMap.put("setAppMeasurementNPA", npaSetting);
        settingMap.put("setInspectorServerData", inspectorDataSetting);
        settingMap.put("SetDeviceTier", deviceTierSetting);
        SupplierMap settingSuppliers = new SupplierMap(settingMap);

        // networkProvider pairs the dispatcher with the context holder; it reaches cookieListener,
        // joinSupplier, storageConfig, both gateways, selfDelegate, firstPartyQueue,
        // firstPartyRenderer and networkKeyed.
        this.networkProvider = ApplicationSupplier.of(new CompositeFactory(dispatcher, contextHolder3, (byte) 9));
        ListenerFactory cookieListener = new ListenerFactory(this.networkProvider, (byte) 4);
        ApplicationSupplier browserSupplier = environment.browserSupplier;
        SettingFactory browserSetting = new SettingFactory(browserSupplier, (byte) 8);
        // Only urlOptOutSetting is wrapped with ApplicationSupplier.of; verticalOptOutSetting,
        // built from the same flags with another byte, goes into the map as a bare factory.
        ApplicationSupplier urlOptOutSetting = ApplicationSupplier.of(new SettingFactory(flags1, (byte) 1));
        SettingFactory verticalOptOutSetting = new SettingFactory(flags1, (byte) 2);
        SettingFactory consentConfigSetting = new SettingFactory(contextHolder3, (byte) 5);
        ApplicationSupplier networkProviderLocal = this.networkProvider;
        SettingFactory inspectorGestureSetting = new SettingFactory(inspectorSupplier1, (byte) 3);
        SettingFactory testModeSetting = new SettingFactory(inspectorSupplier1, (byte) 11);
        // Unlike its neighbours, this entry is a SingleSupplier over a singleton default rather
        // than a SettingFactory, so it reads nothing from the environment.
        ComponentSupplier privacyConsentSupplier = SingleSupplier.of(ConsentDefaultFactory.INSTANCE);
        // topicsSetting is shared by topicsDecorator here and topicsPipeline in the signal set.
        SettingFactory topicsSetting = new SettingFactory(contextHolder3, (byte) 25);
        DecoratorFactory topicsDecorator = new DecoratorFactory(topicsSetting, (byte) 0);
        SettingFactory inflightLimitSetting = new SettingFactory(flags1, (byte) 10);
        SettingFactory queueCapacitySetting = new SettingFactory(flags1, (byte) 6);

        // Handlers keyed by the setting name they apply
        SupplierMapBuilder settingBuilder = new SupplierMapBuilder(11);
        // Eleven put calls, matching new SupplierMapBuilder(11).
        settingBuilder.put("setCookie", cookieListener);
        settingBuilder.put("setRenderInBrowser", browserSetting);
        settingBuilder.put("contentUrlOptedOutSetting", urlOptOutSetting);
        settingBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        settingBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingBuilder.put("setTestMode", testModeSetting);
        settingBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSupplier);
        settingBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsDecorator);
        settingBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetting);
        settingBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetting);
        SupplierMap namedSettings = settingBuilder.build();

        // settingComposite merges both maps, the three names from settingSuppliers and the eleven
        // from namedSettings, fourteen in all, and is handed to rootProvider.
        CompositeFactory settingComposite = new CompositeFactory(settingSuppliers, namedSettings, (byte) 1);

        ApplicationSupplier renderSupplier = environment.renderSupplier;
        ApplicationSupplier requestSupplier = environment.requestSupplier;
        // renderInput feeds only clockRequest; timeSupplier here is the same one consentProvider
        // was built from.
        InputFactory renderInput = new InputFactory(renderSupplier, requestSupplier, timeSupplier, (byte) 0);

        // measurementProvider pairs the dispatcher with rendererProvider and goes to clockRequest,
        // recursivePipeline, adLoader and rootProvider.
        this.measurementProvider = ApplicationSupplier.of(new CompositeFactory(dispatcher, rendererLocal, (byte) 8));
        ApplicationSupplier networkSupplier2 = environment.networkSupplier;
        ApplicationSupplier mainExecutorSupplier = environment.mainExecutorSupplier;
        // The only use of the clock module; the wrapped clockRequestSupplier goes to
        // rendererRegistry, recursivePipeline, loadPipeline and adLoader.
        RequestFactory clockRequest = new RequestFactory(clock, networkSupplier2, renderInput, this.measurementProvider, mainExecutorSupplier);
        ApplicationSupplier measurementProviderLocal = this.measurementProvider;
        ApplicationSupplier clockRequestSupplier = ApplicationSupplier.of(clockRequest);

        ContextHolder contextHolder4 = environment.contextHolder;
        DeviceConfigHolder deviceConfig1 = environment.deviceConfig;
        // deviceBinding feeds deviceKeyed for the topics set and signalEngine for the signal set.
        ApplicationSupplier deviceBinding = ApplicationSupplier.of(new BindingFactory(contextHolder4, deviceConfig1, (byte) 11));
        KeyedFactory deviceKeyed = new KeyedFactory(deviceBinding, (byte) 12);
        // Like deviceKeyed above, these are further variants, with new byte arguments, of the
        // delegate, adapter, binding, scheduler and event sources already used for the startup
        // set; they are collected in the topics set.
        ApplicationSupplier delegateWorker = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 10));
        ApplicationSupplier adapterWorker2 = ApplicationSupplier.of(new WorkerFactory(adapterSupplier, (byte) 16));
        WorkerFactory bindingWorker2 = new WorkerFactory(bindingSupplier, (byte) 23);
        SchedulerFactory schedulerFactory2 = new SchedulerFactory(scheduler, (byte) 2);
        KeyedFactory eventKeyed2 = new KeyedFactory(eventProviderLocal, (byte) 3);
        // joinSupplier needs observerSupplier and networkProvider, so it comes after both;
        // requestPipeline takes it later.
        ApplicationSupplier joinSupplier = ApplicationSupplier.of(new JoinFactory(observerSupplier, networkProviderLocal, (byte) 11));

        ApplicationSupplier signalStoreSupplier = environment.signalStoreSupplier;
        ApplicationSupplier identifierSupplier = environment.identifierSupplier;
        // signalStoreSupplier and identifierSupplier are reused: signalStoreBinding takes the
        // store and contextInput takes the identifier.
        LoaderFactory signalLoader = new LoaderFactory(signalStoreSupplier, messengerLocal, contextHolder4, identifierSupplier);
        CompositeFactory signalLoaderComposite = new CompositeFactory(signalLoader, executorSupplier, (byte) 29);
        SignalFactory contextSignal7 = new SignalFactory(contextHolder4, (byte) 7);
        ObserverFactory contextObserver9 = new ObserverFactory(contextSignal7, executorSupplier, (byte) 9);
        ApplicationSupplier storageSupplier = environment.storageSupplier;
        ApplicationSupplier versionSupplier1 = environment.versionSupplier;
        ApplicationSupplier appInfoSupplier = environment.appInfoSupplier;
        InputFactory storageInput = new InputFactory(storageSupplier, versionSupplier1, appInfoSupplier, (byte) 1);
        ObserverFactory storageObserver = new ObserverFactory(storageInput, executorSupplier, (byte) 0);
        SignalFactory contextSignal3 = new SignalFactory(contextHolder4, (byte) 3);
        ObserverFactory contextObserver4 = new ObserverFactory(contextSignal3, executorSupplier, (byte) 4);

        // Each signal source from the environment is paired with its supplier and signalExecutor;
        // the ResultFactory variants also take executorSupplier, the app and battery InputFactory
        // variants do not, and every result joins the signal set.
        AppSignalSource appSignalSource = environment.appSignalSource;
        ApplicationSupplier appSignalSupplier = environment.appSignalSupplier;
        ApplicationSupplier signalExecutor = environment.signalExecutor;
        InputFactory appSignalInput = new InputFactory(appSignalSource, appSignalSupplier, signalExecutor, (byte) 5);
        DeviceSignalSource deviceSignalSource = environment.deviceSignalSource;
        ApplicationSupplier deviceSignalSupplier = environment.deviceSignalSupplier;
        ResultFactory deviceSignalResult = new ResultFactory(deviceSignalSource, deviceSignalSupplier, signalExecutor, executorSupplier, (byte) 2);
        NetworkSignalSource networkSignalSource = environment.networkSignalSource;
        ApplicationSupplier networkSignalSupplier = environment.networkSignalSupplier;
        ResultFactory networkSignalResult = new ResultFactory(networkSignalSource, networkSignalSupplier, signalExecutor, executorSupplier, (byte) 4);
        BindingFactory signalStoreBinding = new BindingFactory(signalStoreSupplier, executorSupplier, (byte) 8);
        LocationSignalSource locationSignalSource = environment.locationSignalSource;
        ApplicationSupplier locationSignalSupplier = environment.locationSignalSupplier;
        ResultFactory locationSignalResult = new ResultFactory(locationSignalSource, locationSignalSupplier, signalExecutor, executorSupplier, (byte) 5);
        ApplicationSupplier packageSignalSupplier = environment.packageSignalSupplier;
        BindingFactory packageSignalBinding = new BindingFactory(packageSignalSupplier, executorSupplier, (byte) 7);
        ApplicationSupplier permissionSignalSupplier = environment.permissionSignalSupplier;
        InputFactory permissionSignalInput = new InputFactory(permissionSignalSupplier, signalExecutor, executorSupplier, (byte) 4);
        ApplicationSupplier displaySignalSupplier = environment.displaySignalSupplier;
        SignalFactory displaySignal = new SignalFactory(displaySignalSupplier, (byte) 8);
        ObserverFactory displayObserver = new ObserverFactory(displaySignal, executorSupplier, (byte) 10);
        BindingFactory adUnitBinding2 = new BindingFactory(adUnitSupplier, contextHolder4, (byte) 9);
        ObserverFactory adUnitObserver = new ObserverFactory(adUnitBinding2, executorSupplier, (byte) 12);
        SignalFactory executorSignal2 = new SignalFactory(executorSupplier, (byte) 2);
        SignalFactory browserSignal = new SignalFactory(browserSupplier, (byte) 6);
        ObserverFactory browserObserver = new ObserverFactory(browserSignal, executorSupplier, (byte) 8);
        AudioSignalSource audioSignalSource = environment.audioSignalSource;
        ApplicationSupplier audioSignalSupplier = environment.audioSignalSupplier;
        ResultFactory audioSignalResult = new ResultFactory(audioSignalSource, audioSignalSupplier, signalExecutor, executorSupplier, (byte) 0);
        SignalFactory contextSignal10 = new SignalFactory(contextHolder4, (byte) 10);
        ObserverFactory contextObserver13 = new ObserverFactory(contextSignal10, executorSupplier, (byte) 13);
        // handlerDelegate may be null, as renderDelegate may; this wrapper is used only by
        // handlerSignal.
        InstanceSupplier handlerDelegateInstance = InstanceSupplier.ofNullable(handlerDelegate);
        SignalFactory handlerSignal = new SignalFactory(handlerDelegateInstance, (byte) 0);
        ObserverFactory handlerObserver = new ObserverFactory(handlerSignal, executorSupplier, (byte) 2);
        ApplicationSupplier mediationSupplier = environment.mediationSupplier;
        ServiceFactory mediationService = new ServiceFactory(mediationSupplier, messengerLocal, providerFLocal, (byte) 2);
        ObserverFactory mediationObserver = new ObserverFactory(mediationService, executorSupplier, (byte) 3);
        SignalFactory executorSignal1 = new SignalFactory(executorSupplier, (byte) 1);
        SignalFactory inspectorSignal = new SignalFactory(inspectorSupplier1, (byte) 5);
        ObserverFactory inspectorObserver = new ObserverFactory(inspectorSignal, executorSupplier, (byte) 7);
        MessengerProviderFactory messengerProvider4 = new MessengerProviderFactory(messengerLocal, (byte) 4);
        ObserverFactory messengerObserver = new ObserverFactory(messengerProvider4, executorSupplier, (byte) 6);
        ApplicationSupplier webViewSupplier = environment.webViewSupplier;
        WrapperFactory webViewWrapper = new WrapperFactory(messengerLocal, webViewSupplier, (byte) 1);
        CompositeFactory webViewComposite = new CompositeFactory(webViewWrapper, executorSupplier, (byte) 28);
        BatterySignalSource batterySignalSource = environment.batterySignalSource;
        ApplicationSupplier batterySignalSupplier = environment.batterySignalSupplier;
        InputFactory batterySignalInput = new InputFactory(batterySignalSource, batterySignalSupplier, signalExecutor, (byte) 3);
        SettingsHolder settings7 = environment.settings;
        ServiceFactory settingsService = new ServiceFactory(contextHolder4, messengerLocal, settings7, (byte) 4);
        ObserverFactory settingsObserver = new ObserverFactory(settingsService, executorSupplier, (byte) 11);
        ScreenSignalSource screenSignalSource = environment.screenSignalSource;
        ApplicationSupplier screenSignalSupplier = environment.screenSignalSupplier;
        ResultFactory screenSignalResult = new ResultFactory(screenSignalSource, screenSignalSupplier, signalExecutor, executorSupplier, (byte) 1);
        SignalFactory contextSignal4 = new SignalFactory(contextHolder4, (byte) 4);
        ObserverFactory contextObserver5 = new ObserverFactory(contextSignal4, contextHolder4, (byte) 5);
        StorageSignalSource storageSignalSource = environment.storageSignalSource;
        ApplicationSupplier storageSignalSupplier = environment.storageSignalSupplier;
        ResultFactory storageSignalResult = new ResultFactory(storageSignalSource, storageSignalSupplier, signalExecutor, executorSupplier, (byte) 3);
        SettingFactory contextSetting29 = new SettingFactory(contextHolder4, (byte) 29);
        ObserverFactory contextObserver1 = new ObserverFactory(contextSetting29, executorSupplier, (byte) 1);
        // linkEvent is shared by signalEngine and rendererRegistry.
        EventFactory linkEvent = new EventFactory(linkSupplier, (byte) 13);
        ApplicationSupplier clientVersionSupplier = environment.clientVersionSupplier;
        ApplicationSupplier adRequestSupplier = environment.adRequestSupplier;
        ApplicationSupplier requestConfigSupplier = environment.requestConfigSupplier;
        // signalEngine takes nine collaborators, including linkSupplier both directly and through
        // linkEvent.
        EngineFactory signalEngine = new EngineFactory(contextHolder4, linkEvent, clientVersionSupplier, linkSupplier, deviceBinding, messengerLocal, adConfigSupplier, adRequestSupplier, requestConfigSupplier);
        ServiceFactory requestConfigService = new ServiceFactory(networkSupplier2, messengerLocal, requestConfigSupplier, (byte) 1);

        SupplierSetBuilder flagBuilder = SupplierSet.builder(1, 0);
        flagBuilder.add(providerFLocal);
        this.flagMap = flagBuilder.build();
        SettingFactory flagSetting = new SettingFactory(this.flagMap, (byte) 28);
        DispatcherFactory dispatcherFactory0 = new DispatcherFactory(dispatcher, (byte) 0);
        DecoratorFactory dispatcherDecorator = new DecoratorFactory(dispatcherFactory0, (byte) 20);
        SignalFactory renderDelegateSignal = new SignalFactory(renderDelegateInstance, (byte) 9);
        WrapperFactory deviceConfigWrapper = new WrapperFactory(messengerLocal, deviceConfig1, (byte) 2);
        ApplicationSupplier renderingConfig1 = environment.renderingConfig;
        ContextHolder contextHolder5 = environment.contextHolder;
        ApplicationSupplier requestConfigSupplier1 = environment.requestConfigSupplier;
        // renderingLoader is wrapped before renderingLink pairs it with executorSupplier4, another
        // read of environment.executorSupplier.
        ApplicationSupplier renderingLoader = ApplicationSupplier.of(new LoaderFactory(renderingConfig1, contextHolder5, messengerLocal, requestConfigSupplier1));
        ApplicationSupplier executorSupplier4 = environment.executorSupplier;
        LinkFactory renderingLink = new LinkFactory(renderingLoader, executorSupplier4, (byte) 12);
        ApplicationSupplier storageSupplier1 = environment.storageSupplier;
        // storageSetting26 is wrapped because it is shared: storageConfig and storageLink both
        // take it.
        ApplicationSupplier storageSetting26 = ApplicationSupplier.of(new SettingFactory(storageSupplier1, (byte) 26));
        ApplicationSupplier userAgentSupplier = environment.userAgentSupplier;
        ApplicationSupplier webStorageSupplier = environment.webStorageSupplier;
        AdConfigFactory storageConfig = new AdConfigFactory(executorSupplier4, providerFLocal, userAgentSupplier, networkProviderLocal, messengerLocal, storageSetting26, storageSupplier1, webStorageSupplier);
        KeyedFactory rendererKeyed = new KeyedFactory(rendererLocal, (byte) 10);
        InputFactory contextInput = new InputFactory(contextHolder5, identifierSupplier, executorSupplier4, (byte) 2);
        FlagsHolder flags2 = environment.flags;
        SettingsHolder settings9 = environment.settings;
        PipelineFactory topicsPipeline = new PipelineFactory(flags2, contextHolder5, executorSupplier4, topicsSetting, messengerLocal, settings9);

        // 39 add calls and 2 addAll calls (executorSignal1 and contextObserver5), matching
        // builder(39, 2); the built set goes only to signalDispatch.
        SupplierSetBuilder signalBuilder = SupplierSet.builder(39, 2);
        signalBuilder.add(signalLoaderComposite);
        signalBuilder.add(contextObserver9);
        signalBuilder.add(storageObserver);
        signalBuilder.add(contextObserver4);
        signalBuilder.add(appSignalInput);
        signalBuilder.add(deviceSignalResult);
        signalBuilder.add(networkSignalResult);
        signalBuilder.add(signalStoreBinding);
        signalBuilder.add(locationSignalResult);
        signalBuilder.add(packageSignalBinding);
        signalBuilder.add(permissionSignalInput);
        signalBuilder.add(displayObserver);
        signalBuilder.add(adUnitObserver);
        signalBuilder.add(executorSignal2);
        signalBuilder.add(browserObserver);
        signalBuilder.add(audioSignalResult);
        signalBuilder.add(contextObserver13);
        signalBuilder.add(handlerObserver);
        signalBuilder.add(mediationObserver);
        signalBuilder.addAll(executorSignal1);
        signalBuilder.add(inspectorObserver);
        signalBuilder.add(messengerObserver);
        signalBuilder.add(webViewComposite);
        signalBuilder.add(batterySignalInput);
        signalBuilder.add(settingsObserver);
        signalBuilder.add(screenSignalResult);
        signalBuilder.addAll(contextObserver5);
        signalBuilder.add(storageSignalResult);
        signalBuilder.add(contextObserver1);
        signalBuilder.add(signalEngine);
        signalBuilder.add(requestConfigService);
        signalBuilder.add(flagSetting);
        signalBuilder.add(dispatcherDecorator);
        signalBuilder.add(renderDelegateSignal);
        signalBuilder.add(deviceConfigWrapper);
        signalBuilder.add(renderingLink);
        // Taken straight from the environment, so the set includes whatever supplier the
        // environment holds in that field.
        signalBuilder.add(environment.extraSignalSupplier);
        signalBuilder.add(storageConfig);
        signalBuilder.add(rendererKeyed);
        signalBuilder.add(contextInput);
        signalBuilder.add(topicsPipeline);
        SupplierSet signalSet = signalBuilder.build();

        // signalDispatch joins the context holder, the full signal set and signalsProvider, and is
        // consumed only by requestPipeline.
        DispatchFactory signalDispatch = new DispatchFactory(contextHolder3, signalSet, signalsSupplier);
        ApplicationSupplier adRequestSupplier1 = environment.adRequestSupplier;
        // rendererLink is wrapped because rendererLinkListener here and uiProvider at the end both
        // take it.
        ApplicationSupplier rendererLink = ApplicationSupplier.of(new LinkedRendererFactory(networkSupplier, adRequestSupplier1, messengerLocal, rendererLocal, (byte) 4));
        ApplicationSupplier rendererLinkListener = ApplicationSupplier.of(new ListenerFactory(rendererLink, (byte) 21));
        // No add call and one addAll call, matching builder(0, 1).
        SupplierSetBuilder rendererBuilder = SupplierSet.builder(0, 1);
        rendererBuilder.addAll(rendererLinkListener);
        SupplierSet rendererSet = rendererBuilder.build();
        ApplicationSupplier rendererConsumer = ApplicationSupplier.of(new SetConsumerFactory(rendererSet, (byte) 16));
        SettingsHolder settings10 = environment.settings;
        ApplicationSupplier cookieSupplier = environment.cookieSupplier;
        ApplicationSupplier webSettingsSupplier = environment.webSettingsSupplier;
        FlagsHolder flags3 = environment.flags;
        // requestPipeline takes eleven collaborators, so it must follow observerSupplier,
        // joinSupplier, signalDispatch and rendererConsumer; the same instance is used by
        // pipelineRequest just below and by rootProvider.
        RequestPipelineFactory requestPipeline = new RequestPipelineFactory(observerSupplier, settings10, cookieSupplier, contextSetting, webSettingsSupplier, joinSupplier, flags3, defaultStateSupplier, signalDispatch, messengerLocal, rendererConsumer);
        ContextHolder contextHolder6 = environment.contextHolder;
        RequestFactory pipelineRequest = new RequestFactory(contextHolder6, requestPipeline, storageDefault, preferencesComposite, flags3);
        // pipelineComposite is wrapped because pipelineKeyed (byte 8) and jsonProvider (byte 9)
        // both key over it.
        ApplicationSupplier pipelineComposite = ApplicationSupplier.of(new CompositeFactory(pipelineRequest, flags3, (byte) 25));
        ApplicationSupplier pipelineKeyed = ApplicationSupplier.of(new KeyedFactory(pipelineComposite, (byte) 8));

        // Five add calls and two addAll calls (bindingWorker2, schedulerFactory2), matching
        // builder(5, 2).
        SupplierSetBuilder topicsBuilder = SupplierSet.builder(5, 2);
        topicsBuilder.add(deviceKeyed);
        topicsBuilder.add(delegateWorker);
        topicsBuilder.add(adapterWorker2);
        topicsBuilder.addAll(bindingWorker2);
        topicsBuilder.addAll(schedulerFactory2);
        topicsBuilder.add(eventKeyed2);
        topicsBuilder.add(pipelineKeyed);
        SupplierSet topicsSet = topicsBuilder.build();
        // topicsProvider combines the scheduler with the topics set; adLoader reads it later
        // through topicsProviderLocal.
        this.topicsProvider = ApplicationSupplier.of(new CompositeFactory(scheduler, topicsSet, (byte) 10));

        DispatcherFactory dispatcherFactory1 = new DispatcherFactory(dispatcher, (byte) 1);
        // Assigned without this but still the field; it has to be set before the EngineFactory
        // below, which takes clockProvider as an argument.
        clockProvider = ApplicationSupplier.of(ClockDefaultFactory.INSTANCE);
        SettingsHolder settings11 = environment.settings;
        ApplicationSupplier clientVersionSupplier1 = environment.clientVersionSupplier;
        ContextHolder contextHolder7 = environment.contextHolder;
        ApplicationSupplier networkSupplier3 = environment.networkSupplier;
        ApplicationSupplier renderingConfig2 = environment.renderingConfig;
        // rendererRegistry is read by loadPipeline and adLoader through rendererRegistryLocal.
        this.rendererRegistry = ApplicationSupplier.of(new EngineFactory(clockRequestSupplier, settings11, linkEvent, clientVersionSupplier1, contextHolder7, dispatcherFactory1, clockProvider, networkSupplier3, renderingConfig2));

        // Wraps the module under construction; gateway5, gateway4, selfDelegate and
        // firstPartyRenderer receive it while the fields from adServicesSupplier onward are still
        // unassigned.
        InstanceSupplier selfInstance = InstanceSupplier.of(this);
        ApplicationSupplier clockSupplier = environment.clockSupplier;
        // gateway5 and gateway4 share the same three inputs and differ only in their byte
        // argument; each feeds one LinkedRendererFactory.
        GatewayFactory gateway5 = new GatewayFactory(networkProviderLocal, clockSupplier, selfInstance, (byte) 5);
        ApplicationSupplier rendererConfigSupplier = environment.rendererConfigSupplier;
        ApplicationSupplier thirdPartySupplier = environment.thirdPartySupplier;
        LinkedRendererFactory thirdPartyRenderer = new LinkedRendererFactory(observerSupplier, rendererConfigSupplier, thirdPartySupplier, gateway5, (byte) 13);
        GatewayFactory gateway4 = new GatewayFactory(networkProviderLocal, clockSupplier, selfInstance, (byte) 4);
        ApplicationSupplier rewardedSupplier = environment.rewardedSupplier;
        LinkedRendererFactory rewardedRenderer = new LinkedRendererFactory(observerSupplier, rendererConfigSupplier, rewardedSupplier, gateway4, (byte) 13);
        // Combines the two renderers above; this unified factory is what the ThirdPartyRenderer
        // key maps to.
        UnifiedRendererFactory unifiedRenderer = new UnifiedRendererFactory(thirdPartyRenderer, rewardedRenderer, messengerLocal, (byte) 8);
        DelegateFactory selfDelegate = new DelegateFactory(networkProviderLocal, selfInstance, (byte) 6);
        LinkFactory storageLink = new LinkFactory(storageSetting26, storageSupplier, (byte) 11);
        // rtbRenderer uses selfDelegate and storageLink in the slots where the other two renderers
        // take an environment supplier and a gateway.
        LinkedRendererFactory rtbRenderer = new LinkedRendererFactory(observerSupplier, rendererConfigSupplier, selfDelegate, storageLink, (byte) 9);
        // Assigned before firstPartyQueue, which reads it through this.adServicesSupplier.
        this.adServicesSupplier = ApplicationSupplier.of(new AdapterFactory(contextHolder3, executorSupplier, signalsSupplier));

        ReportingHolder reporting = environment.reporting;
        SettingFactory reportingSetting = new SettingFactory(reporting, (byte) 17);
        ApplicationSupplier renderingConfig3 = environment.renderingConfig;
        SettingsHolder settings12 = environment.settings;
        CacheHolder cache = environment.cache;
        ApplicationSupplier adCacheSupplier = environment.adCacheSupplier;
        ApplicationSupplier adSizeSupplier = environment.adSizeSupplier;
        ApplicationSupplier timeSupplier1 = environment.timeSupplier;
        ApplicationSupplier orientationSupplier = environment.orientationSupplier;
        // firstPartyQueue gathers eleven inputs, including reportingSetting built just above, and
        // is used only by firstPartyRenderer.
        ApplicationSupplier firstPartyQueue = ApplicationSupplier.of(new EventQueueFactory(networkProviderLocal, renderingConfig3, this.adServicesSupplier, settings12, cache, requestFactorySupplier, reportingSetting, adCacheSupplier, adSizeSupplier, timeSupplier1, orientationSupplier));
        ApplicationSupplier rendererRegistryLocal = this.rendererRegistry;
        ApplicationSupplier topicsProviderLocal = this.topicsProvider;
        AdRendererFactory firstPartyRenderer = new AdRendererFactory(networkProviderLocal, settings12, messengerLocal, clockSupplier, selfInstance, firstPartyQueue, adCacheSupplier, adConfigSupplier, timeSupplier1, (byte) 2);
        DispatcherFactory dispatcherFactory2 = new DispatcherFactory(dispatcher, (byte) 2);
        SchedulerFactory schedulerFactory14 = new SchedulerFactory(scheduler, (byte) 14);
        InstanceSupplier applicationInstance3 = environment.applicationInstance;
        // recursivePipeline reuses dispatcherFactory1 from rendererRegistry, alongside new
        // dispatcher and scheduler variants.
        PipelineFactory recursivePipeline = new PipelineFactory(applicationInstance3, dispatcherFactory2, schedulerFactory14, dispatcherFactory1, clockRequestSupplier, measurementProviderLocal, (byte) 8);

        // Renderers keyed by renderer name
        SupplierMapBuilder rendererMapBuilder = SupplierMap.builder(4);
        // Four putProvider calls, matching SupplierMap.builder(4); renderer names are plain string
        // keys.
        rendererMapBuilder.putProvider("ThirdPartyRenderer", unifiedRenderer);
        rendererMapBuilder.putProvider("RtbRendererRewarded", rtbRenderer);
        rendererMapBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
        rendererMapBuilder.putProvider("RecursiveRenderer", recursivePipeline);
        SupplierMap rendererSuppliers = rendererMapBuilder.build();
        // rendererDecorator is wrapped because loadPipeline and adLoader both take it, so they see
        // the same renderer map.
        ApplicationSupplier rendererDecorator = ApplicationSupplier.of(new DecoratorFactory(rendererSuppliers, (byte) 7));

        ContextHolder contextHolder8 = environment.contextHolder;
        ApplicationSupplier executorSupplier5 = environment.executorSupplier;
        // The casts set the static argument types used to choose among PipelineFactory's
        // six-argument constructors; dropping them can change which constructor is chosen or stop
        // the call compiling.
        PipelineFactory loadPipeline = new PipelineFactory((ComponentSupplier) contextHolder8, signalsSupplier, (ComponentSupplier) executorSupplier5, rendererDecorator, clockRequestSupplier, rendererRegistryLocal);
        ApplicationSupplier mainExecutorSupplier1 = environment.mainExecutorSupplier;
        // adLoader takes twelve collaborators, loadPipeline among them, and is passed on only to
        // rootProvider.
        AdLoaderFactory adLoader = new AdLoaderFactory(contextHolder8, observerSupplier, clockRequestSupplier, topicsProviderLocal, rendererRegistryLocal, mainExecutorSupplier1, rendererDecorator, executorSupplier5, measurementProviderLocal, signalsSupplier, loadPipeline, adConfigSupplier);

        ListenerFactory linkListener19 = new ListenerFactory(linkSupplier, (byte) 19);
        ApplicationSupplier delegateWorker12 = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 12));
        // Two add calls, linkListener19 and delegateWorker12, matching builder(2, 0).
        SupplierSetBuilder linkBuilder = SupplierSet.builder(2, 0);
        linkBuilder.add(linkListener19);
        linkBuilder.add(delegateWorker12);
        SupplierSet linkSet = linkBuilder.build();
        ApplicationSupplier linkConsumer = ApplicationSupplier.of(new SetConsumerFactory(linkSet, (byte) 15));
        // An InstanceSupplier built from null; it fills one argument slot of rootProvider's
        // EventQueueFactory.
        InstanceSupplier emptyInstance = InstanceSupplier.ofNullable(null);

        ContextHolder contextHolder9 = environment.contextHolder;
        SettingFactory networkSetting21 = new SettingFactory(contextHolder9, (byte) 21);
        ProfileHolder profile = environment.profile;
        SettingFactory profileSetting = new SettingFactory(profile, (byte) 22);
        NetworkHolder networkStatus = environment.networkStatus;
        ApplicationSupplier bandwidthSupplier = environment.bandwidthSupplier;
        ApplicationSupplier signalConfig1 = environment.signalConfig;
        ApplicationSupplier connectivitySupplier = environment.connectivitySupplier;
        // networkPipeline is shared by networkComposite and networkKeyedComposite, each pairing it
        // with a different first input.
        PipelineFactory networkPipeline = new PipelineFactory(contextHolder9, networkStatus, profileSetting, bandwidthSupplier, signalConfig1, connectivitySupplier);
        CompositeFactory networkComposite = new CompositeFactory(networkSetting21, networkPipeline, (byte) 23);
        KeyedFactory networkKeyed = new KeyedFactory(networkProviderLocal, (byte) 7);
        CompositeFactory networkKeyedComposite = new CompositeFactory(networkKeyed, networkPipeline, (byte) 21);
        ApplicationSupplier executorSupplier6 = environment.executorSupplier;
        PipelineFactory networkRequestPipeline = new PipelineFactory(contextHolder9, messengerLocal, networkKeyedComposite, executorSupplier6, storageDefault, signalsSupplier);
        // A one-entry map under the key Network; unlike the other name-keyed maps it becomes a
        // ProviderMap.
        LinkedHashMap networkMap = ErrorReporter.newLinkedHashMap(1);
        networkMap.put("Network", networkRequestPipeline);
        ProviderMap networkSuppliers = new ProviderMap(networkMap);
        // networkStartup pairs the Network map with startupConsumer, so this branch and
        // WorkflowFactory consume the same startup set.
        CompositeFactory networkStartup = new CompositeFactory(networkSuppliers, startupConsumer, (byte) 22);

        // Must come after every branch it takes: workflowFactory, settingComposite, adLoader,
        // linkConsumer, networkComposite, requestPipeline and networkStartup all exist by this
        // point.
        this.rootProvider = ApplicationSupplier.of(new EventQueueFactory(workflowFactory, messengerLocal, observerSupplier, settingComposite, adLoader, linkConsumer, emptyInstance, networkComposite, requestPipeline, networkStartup, measurementProviderLocal));
        this.sessionProvider = new WorkerFactory(bindingSupplier, (byte) 24);
        this.timerProvider = new DeferredFactory((byte) 21);
        this.storageProvider = new ListenerFactory(linkSupplier, (byte) 15);
        this.cacheProvider = new WorkerFactory(bindingSupplier, (byte) 22);
        this.logProvider = new SchedulerFactory(scheduler, (byte) 5);
        ApplicationSupplier configDefault = ApplicationSupplier.of(ConfigDefaultFactory.INSTANCE);
        this.configProvider = new WorkerFactory(configDefault, (byte) 7);
        // The only provider in this final block built straight from the dispatcher module.
        this.idProvider = new AsyncFactory(dispatcher);
        adIdProvider = new SchedulerFactory(scheduler, (byte) 10);
        sdkProvider = new ListenerFactory(linkSupplier, (byte) 16);
        jsBridgeProvider = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 11));
        sessionSupplier = new WorkerFactory(bindingSupplier, (byte) 29);
        adSelectionProvider = new SchedulerFactory(scheduler, (byte) 4);
        appInfoProvider = new DeferredFactory((byte) 23);
        userProvider = new ListenerFactory(linkSupplier, (byte) 14);
        runtimeProvider = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 9));
        jobProvider = new WorkerFactory(bindingSupplier, (byte) 28);
        appProvider = new SchedulerFactory(scheduler, (byte) 1);
        consentManager = new DeferredFactory((byte) 25);
        deviceProvider = new DeferredFactory((byte) 27);
        fledgeProvider = new SchedulerFactory(scheduler, (byte) 13);
        encryptionProvider = ApplicationSupplier.of(new ListenerFactory(linkSupplier, (byte) 17));
        uiProvider = ApplicationSupplier.of(new ListenerFactory(rendererLink, (byte) 20));
        adsProvider = ApplicationSupplier.of(new WorkerFactory(delegateSupplier, (byte) 13));
        pageProvider = ApplicationSupplier.of(new WorkerFactory(adapterSupplier, (byte) 17));
        // The only use of the feature module; this WorkerFactory constructor takes it with
        // bindingSupplier instead of a byte.
        viewProvider = new WorkerFactory(feature, bindingSupplier);
        cookieProvider = new SchedulerFactory(scheduler, (byte) 6);
        // Unlike the other DeferredFactory fields, which take only a byte, this one is built from
        // the scheduler module.
        gdprProvider = new DeferredFactory(scheduler);
        webViewProvider = ApplicationSupplier.of(new KeyedFactory(consentProviderLocal, (byte) 4));
        jsonProvider = ApplicationSupplier.of(new KeyedFactory(pipelineComposite, (byte) 9));
        WorkerFactory bindingWorker27 = new WorkerFactory(bindingSupplier, (byte) 27);
        SchedulerFactory schedulerFactory12 = new SchedulerFactory(scheduler, (byte) 12);
        // Two addAll calls and no add call, matching builder(0, 2).
        SupplierSetBuilder keyBuilder = SupplierSet.builder(0, 2);
        keyBuilder.addAll(bindingWorker27);
        keyBuilder.addAll(schedulerFactory12);
        SupplierSet keySet = keyBuilder.build();
        keyProvider = ApplicationSupplier.of(new SetConsumerFactory(keySet, (byte) 14));
        reporterProvider = new SchedulerFactory(scheduler, (byte) 0);
        // Built with no arguments, so it depends on nothing else in the graph.
        lockProvider = new EmptyFactory();
        backupProvider = new SchedulerFactory(scheduler, (byte) 3);
        SchedulerFactory schedulerFactory8 = new SchedulerFactory(scheduler, (byte) 8);
        // One addAll call, matching builder(0, 1); the set holds only schedulerFactory8.
        SupplierSetBuilder collectorBuilder = SupplierSet.builder(0, 1);
        collectorBuilder.addAll(schedulerFactory8);
        SupplierSet collectorSet = collectorBuilder.build();
        this.collectorProvider = ApplicationSupplier.of(new SetConsumerFactory(collectorSet, (byte) 7));
        this.hashProvider = new DeferredFactory((byte) 26);
        this.streamProvider = new DeferredFactory((byte) 24);
    }

    /**
     * Asks rootProvider for its value on each call and casts it; a value of another type fails
     * here with ClassCastException.
     */
    @Override
    public final RootDelegate getRootDelegate() {
        return (RootDelegate) rootProvider.get();
    }

    /**
     * Returns the executor held by the dispatcher module given to the constructor, after passing
     * it to ColorUtils.checkNotNull; unlike getRootDelegate it does not go through a supplier.
     */
    @Override
    public final AdExecutor getExecutorService() {
        AdExecutor executor = dispatcher.executor;
        ColorUtils.checkNotNull(executor);
        return executor;
    }

    /**
     * Reads the logger straight from the scheduler module, without the ColorUtils.checkNotNull
     * call that getExecutorService makes.
     */
    @Override
    public final AdLogger getLogger() {
        return scheduler.logger;
    }

}
