/*
 * Builds a graph of value providers that ends in an asynchronous ad response, which getSignals
 * returns. Fields are assigned in dependency order. Context and configuration feed the ad
 * settings, which with the two stage handlers feed the stage runner. The listener sets feed the
 * load coordinator. Thirty-two signal sources feed a collector, which feeds the request builder,
 * and the builder, the request task chain and the coordinator feed the response provider. The
 * constructor calls get() on no provider, so values are produced only when getSignals asks the
 * response provider.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import client.ClientInfo;
import collect.MapSizes;
import common.CommonProviders;
import config.DefaultString;
import db.EventStores;
import defaults.DefaultProviders;
import request.AdConfigFactory;
import request.AdResponse;
import request.RequestModule;
import request.RequestStringFactory;
import request.RequestTask;
import request.RequestTaskFactory;
import request.ResponseFactory;
import request.StringSetFactory;
import stages.SignalsStage;
import timing.TimeBase;
import worker.WorkerHandle;

/**
 * Every node is a public final field set once in the constructor, so other code can reach any
 * intermediate provider, not only the response.
 */
public final class AdsComponent {
    /**
     * Parent component whose context, executor, scheduled executor, time base, session and signal
     * providers are reused by many nodes below, so one instance of each is shared across this
     * graph.
     */
    public final AppComponent appModule;
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<String> contextStringProvider;
    public final ValueProvider<AdConfig> adConfigProvider;
    public final ValueProvider<String> defaultStringProvider;
    public final ValueProvider<AdSettings> adSettingsProvider;
    public final ValueProvider<StageHandler> signalsHandlerProvider;
    public final ValueProvider<StageHandler> rendererHandlerProvider;
    /**
     * Map provider holding exactly two entries, SIGNALS and RENDERER, each mapped to its handler
     * provider.
     */
    public final ValueProvider<Map<AdStage, StageHandler>> stageHandlersProvider;
    public final ValueProvider<StageRunner> stageRunnerProvider;
    /**
     * Listener set derived from the stage runner; it is one of the two whole sets merged into
     * adListenersProvider.
     */
    public final ValueProvider<Set<ListenerEntry<AdEventListener>>> stageListenersProvider;
    public final ValueProvider<AdScheduler> scheduler;
    public final ValueProvider<LoadTracker> loadTrackerProvider;
    public final ValueProvider defaultListenersProvider;
    public final ValueProvider<LoadEventDispatcher> loadDispatcherProvider;
    public final ValueProvider commonListenersProvider;
    public final ValueProvider<IdSource> idSourceProvider;
    public final ValueProvider<ListenerRegistry> listenerRegistryProvider;
    public final ValueProvider<ListenerEntry<AdEventListener>> dispatcherListenerProvider;
    public final ValueProvider<ImpressionListener> impressionListenerProvider;
    public final ValueProvider<Set<ListenerEntry<AdEventListener>>> impressionListenersProvider;
    public final ValueProvider<EventStore> eventStoreProvider;
    public final ValueProvider<EventRecorder> eventRecorderProvider;
    public final ValueProvider<ListenerEntry<AdEventListener>> recorderListenerProvider;
    /**
     * Union of two single listener entries (dispatcher and recorder) and two listener sets (stage
     * and impression), built as one SetProvider.
     */
    public final ValueProvider<Set<ListenerEntry<AdEventListener>>> adListenersProvider;
    public final ValueProvider listenerAggregatorProvider;
    public final ValueProvider<LoadCoordinator> loadCoordinatorProvider;
    public final ValueProvider<DeviceInfo> deviceInfoProvider;
    public final ValueProvider<RequestQueue> requestQueueProvider;
    public final ValueProvider<RequestScheduler> requestSchedulerProvider;
    public final ValueProvider<RequestTask> requestTaskProvider;
    public final ValueProvider<Context> appContextProvider;
    public final ValueProvider<ApplicationInfo> applicationInfoProvider;
    public final ValueProvider<PackageInfo> packageInfoProvider;
    public final ValueProvider<AsyncResult<String>> asyncStringProvider;
    public final ValueProvider<ClientInfo> clientInfoProvider;
    public final ValueProvider<ClockSource> clockSource;
    public final ValueProvider<ResponseCache> responseCacheProvider;
    public final ValueProvider<CacheLookup> cacheLookupProvider;
    public final ValueProvider<String> cacheKeyProvider;
    public final ValueProvider<CacheStore> cacheStoreProvider;
    public final ValueProvider<CacheSignalSource> cacheSignalProvider;
    public final ValueProvider<ExtraSignalSource> extraSignalProvider;
    public final ValueProvider<ParamSignalSource> paramSignalProvider;
    public final ValueProvider<Set<String>> stringSetProvider;
    public final ValueProvider<PermissionSignalSource> permissionSignalProvider;
    public final ValueProvider<SessionSignalSource> sessionSignalProvider;
    public final ValueProvider<AppContextSignalSource> appContextSignalProvider;
    public final ValueProvider stringSetSignalProvider;
    public final ValueProvider<Bundle> extrasBundleProvider;
    public final ValueProvider<BundleSignalSource> bundleSignalProvider;
    public final ValueProvider<ContextSignalSource> contextSignalProvider;
    public final ValueProvider<PackageSignalSource> packageSignalProvider;
    public final ValueProvider<ExtraOptions> extraOptionsProvider;
    public final ValueProvider<OptionsSignalSource> optionsSignalProvider;
    public final ValueProvider<SchedulerSignalSource> schedulerSignalProvider;
    public final ValueProvider<ExecutorSignalSource> executorSignalProvider;
    public final ValueProvider<AsyncResult<String>> identifierProvider;
    public final ValueProvider<IdentifierSignalSource> identifierSignalProvider;
    public final ValueProvider<WorkerSignalSource> workerSignalProvider;
    public final ValueProvider<StorageSignalSource> storageSignalProvider;
    public final ValueProvider<RuntimeSignalSource> runtimeSignalProvider;
    public final ValueProvider<MediaSignalSource> mediaSignalProvider;
    public final ValueProvider<DisplaySignalSource> displaySignalProvider;
    public final ValueProvider<FlagSignalSource> flagProvider;
    public final ValueProvider<ContextStoreSignalSource> contextStoreProvider;
    public final ValueProvider<String> requestStringProvider;
    public final ValueProvider<SessionSnapshot> sessionSnapshotProvider;
    public final ValueProvider<SlotSignalSource> slotSignalProvider;
    public final ValueProvider<DeviceSignalSource> deviceSignalProvider;
    public final ValueProvider<SdkVersionInfo> sdkVersionInfoProvider;
    public final ValueProvider<VersionSignalSource> versionSignalProvider;
    public final ValueProvider<String> fallbackStringProvider;
    public final ValueProvider<ParamSignalSource> stringParamSignalProvider;
    public final ValueProvider<PlacementSignalSource> placementSignalProvider;
    public final ValueProvider<AdStateSignalSource> adStateSignalProvider;
    public final ValueProvider<ViewabilitySignalSource> viewabilitySignalProvider;
    public final ValueProvider<ClockSignalSource> clockSignalProvider;
    public final ValueProvider<ResourceSignalSource> resourceSignalProvider;
    /**
     * Holds the thirty-two signal sources collected below, in the order they are added, and is the
     * only input apart from the executor factory to signalCollectorProvider.
     */
    public final ValueProvider<Set<SignalSource<? extends Signal<Bundle>>>> signalSourcesProvider;
    public final ValueProvider<SignalCollector<Bundle>> signalCollectorProvider;
    public final ValueProvider<RequestBuilder> requestBuilderProvider;
    /**
     * Last node of the graph; getSignals returns whatever this provider yields.
     */
    public final ValueProvider<AsyncResult<AdResponse>> responseProvider;

    /**
     * configSource feeds the ad config, string set and request string providers. clockProvider
     * feeds the context, scheduler and client info providers. environment feeds the app context,
     * clock source, cache key and extras bundle providers. executors is used only by the
     * impression listener set. extraOptions and sdkVersionInfo are wrapped as fixed-value
     * providers.
     */
    public AdsComponent(
            AppComponent appModule,
            RequestModule configSource,
            SharedFactories sharedFactories,
            ExecutorsModule executors,
            EnvironmentModule environment,
            ContextModule clockProvider,
            ExtraOptions extraOptions,
            SdkVersionInfo sdkVersionInfo
    ) {
        this.appModule = appModule;

        // The context provider combines the clock module with the parent's base context; later
        // context-based signal factories read this one rather than the parent's.
        ValueProvider<Context> baseContextProvider = appModule.contextProvider;
        this.contextProvider = new ContextFactory(clockProvider, baseContextProvider);
        this.contextStringProvider = new ContextStringFactory(this.contextProvider);

        // Ad config comes from the request module; its trailing argument is passed through
        // unchanged.
        ValueProvider adConfigFactory = new AdConfigFactory(configSource, 0);
        Object unsetMarker = CachedProvider.UNSET;
        // The instanceof test wraps a factory in CachedProvider only when it is not one already,
        // so a provider is never wrapped twice. The same test is repeated for every cached node
        // below.
        this.adConfigProvider = adConfigFactory instanceof CachedProvider
                ? adConfigFactory
                : new CachedProvider(adConfigFactory);

        ValueProvider defaultStringFactory = DefaultString.PROVIDER;
        this.defaultStringProvider = !(defaultStringFactory instanceof CachedProvider)
                ? new CachedProvider(defaultStringFactory)
                : defaultStringFactory;

        ValueProvider<Context> settingsContextProvider = appModule.contextProvider;
        ValueProvider<WorkerPool> workerPoolProvider = appModule.workerPoolProvider;
        // Settings read the context string, ad config and default string built just above, so
        // those three assignments must come first.
        ValueProvider adSettingsFactory = new AdSettingsFactory(
                settingsContextProvider,
                this.contextStringProvider,
                workerPoolProvider,
                this.adConfigProvider,
                this.defaultStringProvider
        );
        this.adSettingsProvider = !(adSettingsFactory instanceof CachedProvider)
                ? new CachedProvider(adSettingsFactory)
                : adSettingsFactory;

        ValueProvider signalsStage = SignalsStage.PROVIDER;
        this.signalsHandlerProvider = !(signalsStage instanceof CachedProvider)
                ? new CachedProvider(signalsStage)
                : signalsStage;

        ValueProvider rendererStage = RendererStage.PROVIDER;
        this.rendererHandlerProvider = !(rendererStage instanceof CachedProvider)
                ? new CachedProvider(rendererStage)
                : rendererStage;

        int mapSizeMarker = MapProvider.SIZE_MARKER;
        // Capacity is sized for exactly two entries, and LinkedHashMap keeps the insertion order
        // SIGNALS then RENDERER when the map is iterated.
        LinkedHashMap handlers = new LinkedHashMap<>(MapSizes.capacityFor(2));
        handlers.put(AdStage.SIGNALS, this.signalsHandlerProvider);
        handlers.put(AdStage.RENDERER, this.rendererHandlerProvider);
        this.stageHandlersProvider = new MapProvider<>(handlers);

        // The stage runner pairs the cached settings with the stage map; it is the only input to
        // the stage listener set besides the executor factory.
        this.stageRunnerProvider = new StageRunnerFactory(this.adSettingsProvider, this.stageHandlersProvider);

        // Shared executor factory passed to the stage listeners, dispatcher listener, recorder
        // listener, request chain and most signal factories.
        ExecutorFactory executorFactory = SharedFactories.EXECUTOR;
        ValueProvider stageListenersFactory = new LinkedFactory(executorFactory, this.stageRunnerProvider, 2);
        this.stageListenersProvider = !(stageListenersFactory instanceof CachedProvider)
                ? new CachedProvider(stageListenersFactory)
                : stageListenersFactory;

        ValueProvider<SdkInfo> sdkInfoProvider = appModule.sdkInfoProvider;
        // Not wrapped in CachedProvider here. It is read by the load tracker, response cache,
        // cache store and scheduler signal factories.
        this.scheduler = new SchedulerFactory(clockProvider, sdkInfoProvider);

        ValueProvider<LoadMonitor> loadMonitorProvider = appModule.loadMonitorProvider;
        // Load tracker binds the parent's load monitor to the scheduler; the dispatcher below
        // depends on it.
        ValueProvider loadTrackerFactory = new BoundFactory(loadMonitorProvider, this.scheduler, 2);
        this.loadTrackerProvider = !(loadTrackerFactory instanceof CachedProvider)
                ? new CachedProvider(loadTrackerFactory)
                : loadTrackerFactory;

        int setSizeMarker = SetProvider.SIZE_MARKER;
        // Default listeners consist of one single provider and an empty list of set providers, so
        // the resulting set has one element.
        ArrayList defaultListeners = new ArrayList<>(1);
        List defaultListenerSets = Collections.emptyList();
        defaultListeners.add(DefaultProviders.LISTENER);
        this.defaultListenersProvider = new SetProvider<>(defaultListeners, defaultListenerSets);

        ValueProvider<TimeBase> timeBaseProvider = appModule.timeBaseProvider;
        // Dispatcher combines the load tracker, the default listener set and the parent's time
        // base.
        ValueProvider dispatcherFactory = new DispatcherFactory(
                this.loadTrackerProvider,
                this.defaultListenersProvider,
                timeBaseProvider,
                1
        );
        this.loadDispatcherProvider = !(dispatcherFactory instanceof CachedProvider)
                ? new CachedProvider(dispatcherFactory)
                : dispatcherFactory;

        // Common listener set is built the same way as the default set: one provider and no nested
        // sets.
        ArrayList commonListeners = new ArrayList<>(1);
        List commonListenerSets = Collections.emptyList();
        commonListeners.add(CommonProviders.LISTENER);
        this.commonListenersProvider = new SetProvider<>(commonListeners, commonListenerSets);

        ValueProvider idSourceFactory = new IdSourceFactory(this.defaultStringProvider, 0);
        this.idSourceProvider = !(idSourceFactory instanceof CachedProvider)
                ? new CachedProvider(idSourceFactory)
                : idSourceFactory;

        // Listener registry pairs the common listener set with the cached id source, which itself
        // depends on the default string provider.
        ValueProvider registryFactory = new PairedFactory(this.commonListenersProvider, this.idSourceProvider, 5);
        this.listenerRegistryProvider = !(registryFactory instanceof CachedProvider)
                ? new CachedProvider(registryFactory)
                : registryFactory;

        // Dispatcher listener entry wires the load dispatcher to the registry through the shared
        // executor factory.
        ValueProvider dispatcherListenerFactory = new ListenerEntryFactory(
                this.loadDispatcherProvider,
                executorFactory,
                this.listenerRegistryProvider,
                2
        );
        this.dispatcherListenerProvider = !(dispatcherListenerFactory instanceof CachedProvider)
                ? new CachedProvider(dispatcherListenerFactory)
                : dispatcherListenerFactory;

        ValueProvider<ImpressionTracker> impressionTrackerProvider = appModule.impressionTrackerProvider;
        ValueProvider<ViewabilityMonitor> viewabilityProvider = appModule.viewabilityProvider;
        // Impression listener pairs the parent's impression tracker with its viewability monitor;
        // the same viewability provider is reused later by the viewability signal.
        ValueProvider impressionListenerFactory = new PairedFactory(impressionTrackerProvider, viewabilityProvider, 4);
        this.impressionListenerProvider = !(impressionListenerFactory instanceof CachedProvider)
                ? new CachedProvider(impressionListenerFactory)
                : impressionListenerFactory;

        // The executors module is consumed only here, to build the impression listener set.
        this.impressionListenersProvider = new ImpressionListenerSetFactory(
                executors,
                this.impressionListenerProvider,
                executorFactory
        );

        ValueProvider eventStoreFactory = EventStores.PROVIDER;
        this.eventStoreProvider = !(eventStoreFactory instanceof CachedProvider)
                ? new CachedProvider(eventStoreFactory)
                : eventStoreFactory;

        // Event recorder reads the cached event store; the recorder listener entry wraps it with
        // the executor factory.
        this.eventRecorderProvider = new EventRecorderFactory(this.eventStoreProvider);

        ValueProvider recorderListenerFactory = new ExecutorBoundFactory(this.eventRecorderProvider, executorFactory, 4);
        this.recorderListenerProvider = !(recorderListenerFactory instanceof CachedProvider)
                ? new CachedProvider(recorderListenerFactory)
                : recorderListenerFactory;

        // Both lists are sized for two. listenerProviders ends with the dispatcher and recorder
        // entries, and listenerSetProviders ends with the stage and impression sets.
        ArrayList listenerProviders = new ArrayList<>(2);
        ArrayList listenerSetProviders = new ArrayList<>(2);
        listenerSetProviders.add(this.stageListenersProvider);
        listenerProviders.add(this.dispatcherListenerProvider);
        listenerSetProviders.add(this.impressionListenersProvider);
        listenerProviders.add(this.recorderListenerProvider);
        this.adListenersProvider = new SetProvider<>(listenerProviders, listenerSetProviders);

        // Aggregator is built over the merged listener set and is the listener input of the load
        // coordinator.
        this.listenerAggregatorProvider = new ListenerAggregatorFactory(this.adListenersProvider);

        ValueProvider<ScheduledExecutorService> scheduledExecutorProvider = this.appModule.scheduledExecutorProvider;
        // Load coordinator joins the executor factory, the parent's scheduled executor and the
        // aggregated listeners. It feeds the async string, request builder and response providers.
        ValueProvider coordinatorFactory = new ScheduledFactory(
                executorFactory,
                scheduledExecutorProvider,
                this.listenerAggregatorProvider,
                1
        );
        this.loadCoordinatorProvider = !(coordinatorFactory instanceof CachedProvider)
                ? new CachedProvider(coordinatorFactory)
                : coordinatorFactory;

        ValueProvider<Context> deviceContextProvider = this.appModule.contextProvider;
        // Device info reads the parent's context directly, not this component's derived context
        // provider.
        this.deviceInfoProvider = new DeviceInfoFactory(deviceContextProvider);

        ValueProvider<Context> queueContextProvider = this.appModule.contextProvider;
        ValueProvider<Executor> executorProvider = this.appModule.executorProvider;
        QueuePolicy queuePolicy = QueuePolicies.DEFAULT;
        ValueProvider<QueueConfig> queueConfigProvider = this.appModule.queueConfigProvider;
        ValueProvider<WorkerHandle> workerProvider = this.appModule.workerProvider;
        ValueProvider<ArrayDeque<QueuedRequest>> pendingRequestsProvider = this.appModule.pendingRequestsProvider;
        SharedDefaults sharedDefaults = SharedFactories.DEFAULTS;
        // Request queue gathers the parent's context, executor, queue config, worker and
        // pending-request deque with the default policy and shared defaults.
        this.requestQueueProvider = new RequestQueueFactory(
                queueContextProvider,
                executorProvider,
                queuePolicy,
                queueConfigProvider,
                workerProvider,
                pendingRequestsProvider,
                sharedDefaults,
                0
        );

        ValueProvider<ScheduledExecutorService> requestExecutorProvider = this.appModule.scheduledExecutorProvider;
        // Request scheduler combines the scheduled executor, device info and request queue; the
        // request task provider is built on top of it.
        this.requestSchedulerProvider = new RequestSchedulerFactory(
                requestExecutorProvider,
                executorFactory,
                this.deviceInfoProvider,
                this.requestQueueProvider
        );
        this.requestTaskProvider = new RequestTaskFactory(executorFactory, this.requestSchedulerProvider);

        // App context comes from the environment module and the derived context. It feeds
        // application info, package info, the async string and several signal factories.
        ValueProvider appContextFactory = new EnvironmentContextFactory(environment, this.contextProvider, 2);
        this.appContextProvider = !(appContextFactory instanceof CachedProvider)
                ? new CachedProvider(appContextFactory)
                : appContextFactory;

        this.applicationInfoProvider = new ApplicationInfoFactory(this.appContextProvider);

        // Package info needs both the app context and the application info built from it, so those
        // two come first.
        ValueProvider packageInfoFactory = new PackageInfoFactory(this.appContextProvider, this.applicationInfoProvider, 2);
        this.packageInfoProvider = !(packageInfoFactory instanceof CachedProvider)
                ? new CachedProvider(packageInfoFactory)
                : packageInfoFactory;

        // Async string binds the load coordinator to the app context and is one of the request
        // builder's inputs.
        ValueProvider asyncStringFactory = new BoundFactory(this.loadCoordinatorProvider, this.appContextProvider, 4);
        this.asyncStringProvider = !(asyncStringFactory instanceof CachedProvider)
                ? new CachedProvider(asyncStringFactory)
                : asyncStringFactory;

        ValueProvider<SdkInfo> clientSdkInfoProvider = this.appModule.sdkInfoProvider;
        this.clientInfoProvider = new ClientInfoFactory(clockProvider, clientSdkInfoProvider);
        // The clock source is built from the environment module and reused by the cache, extra,
        // param, scheduler, slot, placement, viewability and clock signal nodes.
        this.clockSource = new ClockSourceFactory(environment);

        ValueProvider<TimeBase> cacheTimeBaseProvider = this.appModule.timeBaseProvider;
        // Response cache combines the parent's time base, the scheduler and the clock source. The
        // cache lookup, cache key and cache signal providers are layered on it in that order.
        ValueProvider responseCacheFactory = new CacheFactory(cacheTimeBaseProvider, this.scheduler, this.clockSource, 1);
        this.responseCacheProvider = !(responseCacheFactory instanceof CachedProvider)
                ? new CachedProvider(responseCacheFactory)
                : responseCacheFactory;

        ValueProvider<TimeBase> lookupTimeBaseProvider = this.appModule.timeBaseProvider;
        ValueProvider cacheLookupFactory = new ChainedFactory(lookupTimeBaseProvider, this.responseCacheProvider, 1);
        this.cacheLookupProvider = cacheLookupFactory instanceof CachedProvider
                ? cacheLookupFactory
                : new CachedProvider(cacheLookupFactory);

        this.cacheKeyProvider = new CacheKeyFactory(environment, this.cacheLookupProvider);

        ValueProvider cacheStoreFactory = new ContextBoundFactory(this.contextProvider, this.scheduler, 4);
        this.cacheStoreProvider = cacheStoreFactory instanceof CachedProvider
                ? cacheStoreFactory
                : new CachedProvider(cacheStoreFactory);

        ValueProvider<String> appStringProvider = this.appModule.appStringProvider;
        // Cache signal draws on the cache key, app string, lookup, store and clock. Its lookup and
        // store are the cached instances built just above.
        this.cacheSignalProvider = new CacheSignalFactory(
                this.cacheKeyProvider,
                appStringProvider,
                this.cacheLookupProvider,
                this.cacheStoreProvider,
                this.clockSource,
                1
        );

        ValueProvider<CachedSignal<AppSignal>> cachedSignalProvider = this.appModule.cachedSignalProvider;
        ValueProvider<SdkInfo> extraSdkInfoProvider = this.appModule.sdkInfoProvider;
        // Extra signal reads the parent's cached app signal, which is also added as a signal
        // source on its own further down.
        this.extraSignalProvider = new ExtraSignalFactory(
                cachedSignalProvider,
                this.clockSource,
                this.contextProvider,
                extraSdkInfoProvider,
                2
        );

        ValueProvider<TimeBase> paramTimeBaseProvider = this.appModule.timeBaseProvider;
        this.paramSignalProvider = new TimedFactory(paramTimeBaseProvider, this.clockSource, 4);

        // String set from the request module is cached once and shared by the permission signal
        // and the string-set signal.
        ValueProvider stringSetFactory = new StringSetFactory(configSource, 0);
        this.stringSetProvider = !(stringSetFactory instanceof CachedProvider)
                ? new CachedProvider(stringSetFactory)
                : stringSetFactory;

        this.permissionSignalProvider = new PermissionSignalFactory(
                executorFactory,
                this.contextProvider,
                this.stringSetProvider,
                1
        );

        ValueProvider<SessionState> sessionStateProvider = this.appModule.sessionStateProvider;
        ValueProvider<DeviceState> deviceStateProvider = this.appModule.deviceStateProvider;
        ValueProvider<SessionStore> sessionStoreProvider = this.appModule.sessionStoreProvider;
        // Session signal joins the parent's session state, device state and session store through
        // the executor factory.
        this.sessionSignalProvider = new SessionSignalFactory(
                executorFactory,
                sessionStateProvider,
                deviceStateProvider,
                sessionStoreProvider,
                2
        );

        this.appContextSignalProvider = new ContextBoundFactory(this.appContextProvider, executorFactory, 3);
        this.stringSetSignalProvider = new StringSetSignalFactory(this.stringSetProvider, 2);
        this.extrasBundleProvider = new ExtrasBundleFactory(environment);
        this.bundleSignalProvider = new ExecutorBoundFactory(executorFactory, this.extrasBundleProvider, 5);
        this.contextSignalProvider = new ContextExecutorFactory(this.contextProvider, executorFactory, 5);
        this.packageSignalProvider = new PairedFactory(this.applicationInfoProvider, this.packageInfoProvider, 6);
        // InstanceProvider.of turns the extra options passed to the constructor into a provider so
        // the options signal can take it like any other node.
        this.extraOptionsProvider = InstanceProvider.of(extraOptions);
        this.optionsSignalProvider = new OptionsSignalFactory(this.extraOptionsProvider, 4);

        ValueProvider<WorkerPool> schedulerWorkerPoolProvider = this.appModule.workerPoolProvider;
        // Scheduler signal combines the executor factory, clock source, the parent's worker pool
        // and the scheduler created earlier.
        this.schedulerSignalProvider = new SchedulerSignalFactory(
                executorFactory,
                this.clockSource,
                schedulerWorkerPoolProvider,
                this.scheduler
        );
        this.executorSignalProvider = new ContextExecutorFactory(executorFactory, this.contextProvider, 4);

        ValueProvider<IdentifierClient> identifierClientProvider = this.appModule.identifierClientProvider;
        // Identifier provider combines the parent's identifier client with the context; it is
        // cached, and the identifier signal reads it.
        ValueProvider identifierFactory = new ScheduledFactory(
                identifierClientProvider,
                this.contextProvider,
                executorFactory,
                0
        );
        this.identifierProvider = !(identifierFactory instanceof CachedProvider)
                ? new CachedProvider(identifierFactory)
                : identifierFactory;

        this.identifierSignalProvider = new IdentifierSignalFactory(this.identifierProvider, executorFactory, 4);

        ValueProvider<WorkerPool> signalWorkerPoolProvider = this.appModule.workerPoolProvider;
        this.workerSignalProvider = new WorkerSignalFactory(
                executorFactory,
                this.contextProvider,
                signalWorkerPoolProvider,
                4
        );
        this.storageSignalProvider = new ChainedFactory(executorFactory, this.contextProvider, 5);
        this.runtimeSignalProvider = new ExecutorSignalFactory(executorFactory, 4);

        ValueProvider<MediaState> mediaStateProvider = this.appModule.mediaStateProvider;
        this.mediaSignalProvider = new MediaSignalFactory(mediaStateProvider, executorFactory, this.contextProvider, 3);
        this.displaySignalProvider = new DisplaySignalFactory(executorFactory, 4);

        ValueProvider<ExceptionMapper> exceptionMapperProvider = this.appModule.exceptionMapperProvider;
        // Flag signal takes the executor factory and the parent's exception mapper.
        this.flagProvider = new TimedFactory(executorFactory, exceptionMapperProvider, 5);

        ValueProvider<SdkInfo> contextSdkInfoProvider = this.appModule.sdkInfoProvider;
        this.contextStoreProvider = new ExecutorParamFactory(executorFactory, contextSdkInfoProvider, 5);

        ValueProvider requestStringFactory = new RequestStringFactory(configSource, 0);
        // Request string is cached once and shared by the slot, placement and viewability signals.
        this.requestStringProvider = !(requestStringFactory instanceof CachedProvider)
                ? new CachedProvider(requestStringFactory)
                : requestStringFactory;

        ValueProvider<SessionState> snapshotSessionProvider = this.appModule.sessionStateProvider;
        ValueProvider snapshotFactory = new SessionSnapshotFactory(snapshotSessionProvider, 3);
        // Session snapshot is cached and used only by the slot signal.
        this.sessionSnapshotProvider = snapshotFactory instanceof CachedProvider
                ? snapshotFactory
                : new CachedProvider(snapshotFactory);

        ValueProvider<ScheduledExecutorService> slotExecutorProvider = this.appModule.scheduledExecutorProvider;
        ValueProvider<SlotRegistry> slotRegistryProvider = this.appModule.slotRegistryProvider;
        ValueProvider<SessionState> slotSessionProvider = this.appModule.sessionStateProvider;
        ValueProvider<FlagSignalSource> currentFlagProvider = this.flagProvider;
        ValueProvider<ContextStoreSignalSource> currentContextStoreProvider = this.contextStoreProvider;
        // Slot signal combines the scheduled executor, request string, slot registry, app context,
        // clock, session snapshot and the parent's session state.
        this.slotSignalProvider = new SlotSignalFactory(
                executorFactory,
                slotExecutorProvider,
                this.requestStringProvider,
                slotRegistryProvider,
                this.appContextProvider,
                this.clockSource,
                this.sessionSnapshotProvider,
                slotSessionProvider,
                0
        );

        this.deviceSignalProvider = new DeviceSignalFactory(executorFactory, this.contextProvider, 3);
        this.sdkVersionInfoProvider = InstanceProvider.of(sdkVersionInfo);
        // Version signal reads the SDK version info passed to the constructor, wrapped as a
        // fixed-value provider above.
        this.versionSignalProvider = new VersionSignalFactory(this.sdkVersionInfoProvider, 3);

        ValueProvider fallbackStringFactory = DefaultProviders.STRING;
        this.fallbackStringProvider = !(fallbackStringFactory instanceof CachedProvider)
                ? new CachedProvider(fallbackStringFactory)
                : fallbackStringFactory;

        // String param signal links the default string with the cached fallback string.
        this.stringParamSignalProvider = new LinkedFactory(this.defaultStringProvider, this.fallbackStringProvider, 5);

        ValueProvider<PlacementState> placementStateProvider = this.appModule.placementStateProvider;
        this.placementSignalProvider = new PlacementSignalFactory(
                executorFactory,
                placementStateProvider,
                this.clockSource,
                this.requestStringProvider,
                1
        );

        ValueProvider<AdState> adStateProvider = this.appModule.adStateProvider;
        this.adStateSignalProvider = new ContextExecutorFactory(executorFactory, adStateProvider, 6);

        ValueProvider<ScheduledExecutorService> viewabilityExecutorProvider = this.appModule.scheduledExecutorProvider;
        ValueProvider<AdStateSignalSource> currentAdStateSignalProvider = this.adStateSignalProvider;
        ValueProvider<PlacementSignalSource> currentPlacementSignalProvider = this.placementSignalProvider;
        ValueProvider<ViewabilityMonitor> monitorProvider = this.appModule.viewabilityProvider;
        ValueProvider<ParamSignalSource> currentStringParamSignalProvider = this.stringParamSignalProvider;
        // Viewability signal reuses the parent's viewability monitor that the impression listener
        // also reads.
        this.viewabilitySignalProvider = new ViewabilitySignalFactory(
                executorFactory,
                viewabilityExecutorProvider,
                this.requestStringProvider,
                this.appContextProvider,
                this.clockSource,
                monitorProvider
        );
        this.clockSignalProvider = new ExecutorParamFactory(executorFactory, this.clockSource, 6);
        this.resourceSignalProvider = new ResourceSignalFactory(this.contextProvider, 2);

        // The builder is sized for the thirty-two sources appended below. Twenty-four go through
        // add() and the last eight are appended straight to its items list. The parent's cached
        // and additional signal providers are included among them.
        SetBuilder signalSources = new SetBuilder(32, 0);
        signalSources.add(this.cacheSignalProvider);
        signalSources.add(this.extraSignalProvider);
        signalSources.add(this.paramSignalProvider);
        signalSources.add(this.permissionSignalProvider);
        signalSources.add(this.sessionSignalProvider);
        signalSources.add(this.appContextSignalProvider);
        signalSources.add(this.stringSetSignalProvider);
        signalSources.add(this.bundleSignalProvider);
        signalSources.add(this.contextSignalProvider);
        signalSources.add(this.packageSignalProvider);
        signalSources.add(this.optionsSignalProvider);
        signalSources.add(this.schedulerSignalProvider);
        signalSources.add(this.executorSignalProvider);
        signalSources.add(this.identifierSignalProvider);
        signalSources.add(this.workerSignalProvider);
        signalSources.add(this.appModule.cachedSignalProvider);
        signalSources.add(this.storageSignalProvider);
        signalSources.add(this.appModule.additionalSignalProvider);
        signalSources.add(this.runtimeSignalProvider);
        signalSources.add(this.mediaSignalProvider);
        signalSources.add(this.displaySignalProvider);
        signalSources.add(this.flagProvider);
        signalSources.add(this.contextStoreProvider);
        signalSources.add(this.slotSignalProvider);
        ((List) signalSources.items).add(this.deviceSignalProvider);
        ((List) signalSources.items).add(this.versionSignalProvider);
        ((List) signalSources.items).add(this.stringParamSignalProvider);
        ((List) signalSources.items).add(this.placementSignalProvider);
        ((List) signalSources.items).add(this.adStateSignalProvider);
        ((List) signalSources.items).add(this.viewabilitySignalProvider);
        ((List) signalSources.items).add(this.clockSignalProvider);
        ((List) signalSources.items).add(this.resourceSignalProvider);
        // The set of sources is fixed here; nothing after this point adds to it.
        this.signalSourcesProvider = signalSources.build();

        // Collector runs the thirty-two sources through the executor factory to produce a
        // Bundle-based signal collection.
        this.signalCollectorProvider = new SignalCollectorFactory<>(executorFactory, this.signalSourcesProvider);

        ValueProvider<WorkerPool> requestWorkerPoolProvider = this.appModule.workerPoolProvider;
        SignalParser signalParser = CommonProviders.PARSER;
        // Request builder combines the load coordinator, worker pool, app and package info,
        // context string, parser, async string, client info, default string and signal collector.
        this.requestBuilderProvider = new RequestBuilderFactory(
                this.loadCoordinatorProvider,
                requestWorkerPoolProvider,
                this.applicationInfoProvider,
                this.contextStringProvider,
                signalParser,
                this.packageInfoProvider,
                this.asyncStringProvider,
                this.clientInfoProvider,
                this.defaultStringProvider,
                this.signalCollectorProvider
        );

        // Response joins the load coordinator, the request task chain and the request builder, so
        // it sits downstream of both the listener and signal halves of the graph.
        ValueProvider responseFactory = new ResponseFactory(
                this.loadCoordinatorProvider,
                this.requestTaskProvider,
                this.requestBuilderProvider
        );
        this.responseProvider = !(responseFactory instanceof CachedProvider)
                ? new CachedProvider(responseFactory)
                : responseFactory;
    }

    /**
     * Every call delegates to the cached response provider.
     */
    public final AsyncResult<AdResponse> getSignals() {
        return this.responseProvider.get();
    }

}
